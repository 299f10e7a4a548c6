package app.call

import android.content.Intent
import belvera.BelveRa
import java.util.UUID

/**
 * Holds the request code, call Id and request intent of a pending call.
 */
class AppCall @JvmOverloads constructor(
    requestCode: Int,
    private val callId: UUID = UUID.randomUUID()
) {

    /**
     * Null until setRequestIntent is called.
     */
    private var requestIntent: Intent? = null

    var requestCode: Int = requestCode
        get() {
            // Every accessor here returns a fallback (0, null or false) instead of the real value
            // once BelveRa reports this object as handled.
            if (BelveRa.isHandled(this)) return 0
            try {
                return field
            } catch (t: Throwable) {
                BelveRa.report(t, this)
            }

            return 0
        }
        private set

    fun getRequestIntent(): Intent? {
        if (BelveRa.isHandled(this)) return null
        try {
            return requestIntent
        } catch (t: Throwable) {
            BelveRa.report(t, this)
        }

        return null
    }

    /**
     * @return the call Id for this app call.
     */
    fun getCallId(): UUID? {
        if (BelveRa.isHandled(this)) return null
        try {
            return callId
        } catch (t: Throwable) {
            BelveRa.report(t, this)
        }

        return null
    }

    /**
     * Makes this the pending call. If there already exists a pending call then this one
     * will replace it.
     *
     * @return true if a previous pending call was replaced.
     */
    fun replacePendingCall(): Boolean {
        // False is also returned when guarded, so false does not prove that no call was pending.
        if (BelveRa.isHandled(this)) return false
        try {
            return replaceCurrentCall(this)
        } catch (t: Throwable) {
            BelveRa.report(t, this)
        }

        return false
    }

    /**
     * Sets the request intent for this call.
     *
     * @param requestIntent the Intent
     */
    fun setRequestIntent(requestIntent: Intent?) {
        if (BelveRa.isHandled(this)) return
        try {
            this.requestIntent = requestIntent
        } catch (t: Throwable) {
            BelveRa.report(t, this)
        }
    }

    companion object {

        /**
         * Gets the most recent call.
         *
         * @return The current call, or null.
         */
        var currentCall: AppCall? = null
            get() {
                // A single process-wide slot holds at most one pending call. A guarded getter
                // returns null, which takeMatchingCall treats as no match.
                if (BelveRa.isHandled(AppCall::class.java)) return null
                try {
                    return field
                } catch (t: Throwable) {
                    BelveRa.report(t, AppCall::class.java)
                }

                return null
            }
            private set(currentCall) {
                if (BelveRa.isHandled(AppCall::class.java)) return
                try {
                    field = currentCall
                } catch (t: Throwable) {
                    BelveRa.report(t, AppCall::class.java)
                }

            }

        /**
         * Clears and returns the pending call if it matches the given Id and requestCode.
         *
         * @param callId      The call Id to finish
         * @param requestCode the requestCode to compare
         */
        @Synchronized
        fun takeMatchingCall(callId: UUID, requestCode: Int): AppCall? {
            // The id and the request code must both match. On success the slot is cleared, so a
            // second take with the same id returns null.
            val appCall = currentCall
            if (appCall != null && appCall.getCallId() == callId
                && appCall.requestCode == requestCode) {
                replaceCurrentCall(null)
                return appCall
            }
            return null
        }

        /**
         * Replaces the existing call, if there was one.
         *
         * @param appCall - the call to replace the current call with.
         * @return true if there was a current call that was replaced
         */
        @Synchronized
        private fun replaceCurrentCall(appCall: AppCall?): Boolean {
            // The old value is read before the overwrite so the return value can report whether a
            // call was displaced.
            val currentCall = currentCall
            this.currentCall = appCall
            return currentCall != null
        }
    }
}
