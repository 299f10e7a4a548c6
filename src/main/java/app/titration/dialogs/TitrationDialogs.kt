/*
 * Groups one-off alert dialogs for titration screens. Each is built with AppAlertDialogBuilder and
 * shown at once with a message and a single positive button. Dialogs without a callback pass a
 * null listener to that button. The reminder and survey-reason dialogs are set non-cancelable and
 * run caller lambdas from their button. The survey-reason dialog takes its title and message from
 * TitrationCardHelper by reason type, and that type also picks its button.
 */
package app.titration.dialogs

import android.content.Context
import android.content.DialogInterface
import app.calendar2.TitrationCardHelper
import app.dialogs.AppAlertDialogBuilder
import app.listeners.DialogClickListener
import com.h2.models.titration.annotation.SurveyReasonType
import com.evvezo.android.h2syncapp.R

object TitrationDialogs {

    fun showDeselectTargetWarning(context: Context) {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.titration_preference_deselect_target_warning)
            .setPositiveButton(R.string.got_it, null)
            .show()
    }

    fun showReminderDialog(context: Context, onPositiveClicked: () -> Unit) {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.titration_intro_p3_reminder_dialog)
            .setPositiveButton(
                R.string.got_it,
                object : DialogClickListener() {
                    // Adapts the caller's no-argument lambda to the listener type the builder
                    // expects; the dialog and index arguments are ignored.
                    override fun onDialogClick(dialogInterface: DialogInterface, i: Int) =
                        onPositiveClicked()
                }
            )
            .setCancelable(false)
            .show()
    }

    fun showChatStoppedDialog(context: Context) {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.titration_chat_stopped_plan_dialog)
            .setPositiveButton(R.string.got_it, null)
            .show()
    }

    fun showReminderEditWarning(context: Context) {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.titration_reminder_edit_warning)
            .setPositiveButton(R.string.got_it, null)
            .show()
    }

    fun showSurveyReasonDialog(
        context: Context,
        @SurveyReasonType.Type reasonType: String,
        onGotIt: () -> Unit,
        onOpenDiary: () -> Unit
    ) {
        // Title and message are resolved from the same reason type, so they always describe the
        // same reason.
        val title = context.getString(TitrationCardHelper.getSurveyAnswerRes(reasonType))
        val message = context.getString(TitrationCardHelper.getSurveyFeedbackRes(reasonType))

        val builder = AppAlertDialogBuilder(context)
            .setTitle(title)
            .setMessage(message)

        // A dose typo gets a fix-dose button that calls onOpenDiary. Every other reason gets the
        // plain acknowledge button that calls onGotIt.
        if (reasonType == "dose_typo") {
            builder.setPositiveButton(R.string.titration_survey_dose_typo_fix_dose_btn) { _, _ ->
                onOpenDiary()
            }
        } else {
            builder.setPositiveButton(R.string.got_it) { _, _ ->
                onGotIt()
            }
        }

        // Set non-cancelable before showing; the positive button chosen above is the only button
        // added.
        builder
            .setCancelable(false)
            .show()
    }
}
