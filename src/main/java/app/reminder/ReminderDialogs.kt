/*
 * Builds and immediately shows reminder dialogs with two buttons each, and returns the dialog that
 * is already on screen so the caller can dismiss it. Each button gets its own small private
 * listener that wraps a caller lambda and runs it from onDialogClick. The listener ignores which
 * button was reported, because each listener is attached to a single button. Positive buttons use
 * DialogClickListener subclasses and negative buttons use CancelListener subclasses.
 */
package app.reminder

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.dialogs.AppAlertDialogBuilder
import app.listeners.CancelListener
import app.listeners.DialogClickListener
import com.evvezo.android.h2syncapp.R

object ReminderDialogs {
	/**
	 * Only this dialog exposes cancelability; isCancelable is passed to setCancelable and defaults
	 * to true.
	 */
	fun showPhotoReminder(
		context: Context,
		onNowClicked: () -> Unit,
		onPastClicked: () -> Unit,
		isCancelable: Boolean = true,
	): AlertDialog {
		return AppAlertDialogBuilder(context)
			.setTitle(R.string.photo_1_day_reminder_title)
			.setMessage(R.string.photo_1_day_reminder_msg)
			.setPositiveButton(
				R.string.photo_1_day_reminder_now,
				ReminderNowClickListener(onNowClicked),
			)
			.setNegativeButton(
				R.string.photo_1_day_reminder_past,
				ReminderPastClickListener(onPastClicked),
			)
			.setCancelable(isCancelable)
			.show()
	}

	/**
	 * There is no setCancelable call here, so cancelability stays at the builder's default.
	 */
	fun showDiaryReminder(
		context: Context,
		onGotItClicked: () -> Unit,
		onEditDiaryClicked: () -> Unit,
	): AlertDialog {
		return AppAlertDialogBuilder(context)
			.setTitle(R.string.shortcut_save_diary_reminder_title)
			.setMessage(R.string.shortcut_save_diary_reminder_msg)
			.setPositiveButton(
				R.string.cta_got_it,
				DiaryGotItClickListener(onGotItClicked),
			)
			.setNegativeButton(
				R.string.shortcut_save_diary_reminder_btn,
				DiaryEditClickListener(onEditDiaryClicked),
			)
			.show()
	}

	private class ReminderNowClickListener(
		private val onNowClicked: () -> Unit,
	) : DialogClickListener() {
		override fun onDialogClick(dialog: DialogInterface, which: Int) {
			onNowClicked()
		}
	}

	private class ReminderPastClickListener(
		private val onPastClicked: () -> Unit,
	) : CancelListener() {
		/**
		 * Runs the "past" callback for the negative button.
		 */
		override fun onDialogClick(dialog: DialogInterface, which: Int) {
			onPastClicked()
		}
	}

	private class DiaryGotItClickListener(
		private val onGotItClicked: () -> Unit,
	) : DialogClickListener() {
		override fun onDialogClick(dialog: DialogInterface, which: Int) {
			onGotItClicked()
		}
	}

	private class DiaryEditClickListener(
		private val onEditDiaryClicked: () -> Unit,
	) : CancelListener() {
		/**
		 * Runs the edit-diary callback for the negative button; the positive "got it" button runs
		 * onGotItClicked instead.
		 */
		override fun onDialogClick(dialog: DialogInterface, which: Int) {
			onEditDiaryClicked()
		}
	}
}
