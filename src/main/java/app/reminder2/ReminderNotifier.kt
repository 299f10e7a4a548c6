/*
 * Wraps ProgramReminderNotifier so a caller can show a reminder notification for a program, its
 * clinic, a bitmap and a reminder type with one call.
 */
package app.reminder2

import android.content.Context
import android.graphics.Bitmap
import com.h2.partner.model.data.Partner
import com.h2.program.model.data.Program
import reminder.ProgramReminderNotifier

class ReminderNotifier(
    private val context: Context,
) {

    fun showNotification(
        program: Program,
        clinic: Partner.Clinic,
        bitmap: Bitmap,
        taskReminderType: ReminderType,
    ) {
        ProgramReminderNotifier(context, program, clinic, bitmap, taskReminderType).showNotification()
    }
}
