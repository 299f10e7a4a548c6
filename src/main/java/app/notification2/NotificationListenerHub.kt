/*
 * Keeps a set of listeners and turns each push event into a callback on every registered listener.
 * dispatch chooses the callback from the notification type, and notifyRefresh broadcasts a plain
 * refresh. The set has no synchronization, so registration and dispatch should stay on one thread;
 * FirebaseMessagingManager posts its calls to the main looper.
 */
package app.notification2

import androidx.annotation.StringRes
import app.push.type.NotificationType

/**
 * NotificationListenerHub fans out push notification events to listeners.
 *
 */
class NotificationListenerHub {

    // region Listener model
    interface NotificationListener {
        /**
         * Has an empty default body, so implementers override it only if they need it.
         */
        fun onRefresh() {}
        fun onTargetRangeSet(@StringRes titleResId: Int, message: String)
        fun onDailyRoutineSet(@StringRes titleResId: Int, message: String)
        fun onReminderSet(@StringRes titleResId: Int, message: String)
        /**
         * Has an empty default body like onRefresh, so it is optional.
         */
        fun onInvitationAccepted() {}
        fun onPrescriptionExpiration(message: String, photoUrl: String?)
        fun onPrescriptionRefill(message: String, photoUrl: String?)
        fun onDefaultNotification(@StringRes titleResId: Int, message: String)
    }

    /**
     * A set, so registering the same listener twice keeps one entry, and a single removeListener
     * call drops it.
     */
    private val listeners = mutableSetOf<NotificationListener>()
    // endregion

    // region Public
    fun addListener(listener: NotificationListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: NotificationListener) {
        listeners.remove(listener)
    }

    fun clearListeners() {
        listeners.clear()
    }
    // endregion

    // region Actions
    fun notifyRefresh() {
        listeners.forEach { listener ->
            listener.onRefresh()
        }
    }

    /**
     * Invitation accepted fires before the empty-message check, so it is delivered even with an
     * empty message; all other callbacks need a non-empty message.
     */
    fun dispatch(
        notificationType: NotificationType,
        @StringRes titleResId: Int,
        message: String,
        photoUrl: String?
    ) {
        // Global event (always fires)
        if (notificationType == NotificationType.INVITATION_ACCEPTED) {
            listeners.forEach { it.onInvitationAccepted() }
        }

        if (message.isEmpty()) {
            return
        }

        // Type-specific routing
        when (notificationType) {
            // Target range set is delivered through notifyTitledListeners, which calls
            // onTargetRangeSet.
            NotificationType.TARGET_RANGE_SET -> {
                notifyTitledListeners(
                    titleResId,
                    message
                )
            }

            NotificationType.REMINDER_SET -> {
                listeners.forEach {
                    it.onReminderSet(
                        titleResId,
                        message
                    )
                }
            }

            NotificationType.DAILY_ROUTINE_SET -> {
                listeners.forEach {
                    it.onDailyRoutineSet(
                        titleResId,
                        message
                    )
                }
            }

            // The prescription callbacks receive the photo URL but no title resource.
            NotificationType.PRESCRIPTION_EXPIRATION -> {
                listeners.forEach {
                    it.onPrescriptionExpiration(
                        message,
                        photoUrl
                    )
                }
            }

            NotificationType.PRESCRIPTION_REFILL -> {
                listeners.forEach {
                    it.onPrescriptionRefill(
                        message,
                        photoUrl
                    )
                }
            }

            else -> {
                // Any other type ends up here, including invitation accepted when its message is
                // non-empty, so those listeners get both onInvitationAccepted and
                // onDefaultNotification.
                listeners.forEach {
                    it.onDefaultNotification(
                        titleResId,
                        message
                    )
                }
            }
        }
    }

    /**
     * It is public and can be called without dispatch, so it repeats the empty-message check
     * itself.
     */
    fun notifyTitledListeners(
        @StringRes titleResId: Int,
        message: String
    ) {
        if (message.isEmpty()) {
            return
        }

        listeners.forEach { listener ->
            listener.onTargetRangeSet(
                titleResId,
                message
            )
        }
    }
    // endregion
}
