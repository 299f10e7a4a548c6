/*
 * Shows a program reminder as a conversation-style notification. The clinic becomes the message
 * sender and the reminder type's label becomes the message text. A long-lived dynamic shortcut for
 * the program is pushed so the notification can attach to it. showNotification is the public entry
 * point: it builds the person, style, intent and shortcut, then posts the notification. The
 * program id keys the shortcut, the pending intent and the notification.
 */
package reminder

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.content.ContextCompat
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.os.bundleOf
import app.notification2.NotificationChannelManager
import app.notification2.NotificationUtils
import app.push.type.NotificationType
import app.reminder2.ReminderType
import com.dalverex.h2.MainActivity
import com.h2.partner.model.data.Partner
import com.h2.program.model.data.Program
import com.evvezo.android.h2syncapp.R
import app.files3.ActivityIntents

class ProgramReminderNotifier(
    private val context: Context,
    program: Program,
    clinic: Partner.Clinic,
    private val bitmap: Bitmap,
    taskReminderType: ReminderType,

    ) {
    /**
     * One shortcut id per program, so pushing again for the same program updates that shortcut
     * rather than adding another.
     */
    private val shortcutId: String = "program_reminder_${program.programId}"
    private val programName = program.displayName
    private val clinicName = clinic.name
    private val programId = program.programId
    /**
     * The label is resolved once, at construction, with the context passed in.
     */
    private val reminderText: String = taskReminderType.getLabel(context)

    private fun buildIntent(): Intent {
        return Intent(
            Intent.ACTION_VIEW,
            null,
            context,
            MainActivity::class.java
        ).apply {
            // NEW_TASK lets the activity start from a non-activity context. SINGLE_TOP reuses the
            // activity if it is already on top instead of stacking another copy.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtras(
                bundleOf(
                    "notif_type" to NotificationType.OPEN_PROGRAM_DETAIL.value,
                    "args" to programId.toString(),
                    "need_show_push_notification" to false
                )
            )
        }
    }

    private fun buildMessagingStyle(person: Person): NotificationCompat.MessagingStyle {
        return NotificationCompat.MessagingStyle(person)
            .addMessage(
                NotificationCompat.MessagingStyle.Message(
                    reminderText,
                    System.currentTimeMillis(),
                    person
                )
            )
    }


    private fun buildPerson(
        userProfileBitmap: Bitmap
    ): Person {
        return Person.Builder()
            .setName(clinicName)
            .setIcon(IconCompat.createWithBitmap(userProfileBitmap))
            .build()
    }

    private fun pushShortcut(intent: Intent, person: Person, notificationIcon: Bitmap) {

        // The shortcut and the notification tap use the same intent, so both deliver the same
        // extras to MainActivity.
        val shortcut = ShortcutInfoCompat.Builder(context, shortcutId)
            .setLongLived(true)
            .setIntent(intent)
            .setShortLabel(programName)
            .setPerson(person)
            .setIcon(IconCompat.createWithBitmap(notificationIcon))
            .build()

        ShortcutManagerCompat.pushDynamicShortcut(context, shortcut)
    }

    fun showNotification() {
        val person = buildPerson(bitmap)
        val style = buildMessagingStyle(person)
        val intent = buildIntent()
        // The shortcut is published before the notification that refers to it through
        // setShortcutId.
        pushShortcut(intent, person, bitmap)

        val pendingIntent: PendingIntent = ActivityIntents.getActivityPendingIntent(
            context,
            programId.toInt(),
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        val notification: Notification =
            NotificationCompat.Builder(context, "com.h2.health2sync")
                .setColor(ContextCompat.getColor(context, R.color.primary_green))
                .setStyle(style)
                .setShortcutId(shortcutId)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setSmallIcon(NotificationUtils.getNotificationIcon())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build()

        // Posting with the program id as the notification id replaces any earlier notification for
        // the same program rather than adding a second one.
        NotificationChannelManager.create(context).notificationManager().notify(
            programId.toInt(),
            notification,
        )
    }

    companion object
}
