/*
 * Translates a MeterState.SyncMode into one of two integer behaviour codes.
 */
package h2.com.basemodule.sync.data.annotation

import androidx.annotation.IntDef
import meter.protocol.MeterState

class PairSyncBehaviorType {
    @IntDef(
        NORMAL,
        SYNC_REQUEST_AFTER_PAIRING,
    )
    @Retention(AnnotationRetention.SOURCE)
    internal annotation class Type


    companion object {
        const val NORMAL = 0
        const val SYNC_REQUEST_AFTER_PAIRING = 1

        /**
         * The when has no else branch, so it compiles only while these two cases cover every
         * SyncMode. A new mode must be mapped here before the build succeeds.
         */
        fun valueOf(value: MeterState.SyncMode): Int {
            return when (value) {
                MeterState.SyncMode.normal -> NORMAL
                MeterState.SyncMode.SyncRequestAfterPairing -> SYNC_REQUEST_AFTER_PAIRING
            }
        }
    }

}
