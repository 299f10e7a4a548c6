package notification

import app.push.type.NotificationType

/** The id under which each kind of notification is posted; a video call's is the call notification's. */
enum class NotificationChannelType(val notificationId: Int) {
    VIDEO_CALL(NotificationType.VIDEO_CALL.code)
}
