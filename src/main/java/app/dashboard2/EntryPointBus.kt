/*
 * Passes EntryPoint values to collectors through a shared flow. It has no replay, so a collector
 * only sees values emitted after it subscribes.
 */
package app.dashboard2

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object EntryPointBus {

    /**
     * With extraBufferCapacity of 1, one value can be buffered for slow collectors. tryEmit never
     * suspends.
     */
    private val _entryFlow = MutableSharedFlow<EntryPoint>(extraBufferCapacity = 1)
    private val entryFlow = _entryFlow.asSharedFlow()

    fun emit(entryPoint: EntryPoint) {
        // The Boolean result of tryEmit is ignored, so a value that does not fit the buffer is
        // dropped without any notice.
        _entryFlow.tryEmit(entryPoint)
    }

    fun getEntryFlow(): SharedFlow<EntryPoint> {
        return entryFlow
    }


    enum class EntryPoint {
        CGM_DAILY_PAGE, CGM_MULTI_DAY_TABLE_PAGE
    }
}
