/*
 * Builds the lab-data dialogs from one Context, either as alert dialogs through
 * AppAlertDialogBuilder or as fragment dialogs shown on a given FragmentManager. The alert dialogs
 * call the caller's lambdas directly or through small DialogClickListener subclasses. The fragment
 * dialogs (OCR survey, not-satisfied reasons, demo prompt, lab test input, date picker) get
 * adapter classes that turn their listener interfaces into lambda calls. The demo prompt is the
 * exception: its choice comes back through the fragment result API under a fixed request key, not
 * through a listener.
 */
package com.h2.labdata.view.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResultListener
import app.analytics2.logEvent
import app.calendar.CalendarBuilder
import app.dialogs.AppAlertDialogBuilder
import app.format2.formatSkeleton
import labtestinput.DismissibleDialog
import app.labdata2.LabTestInputFragment
import com.h2.labdata.model.data.LabEditOCRInput
import com.h2.models.user.enums.GenderType
import com.evvezo.android.h2syncapp.R
import listener.DialogClickListener
import lab.test.LabDisplayRange
import lab.test.LabTest
import java.util.Date

/**
 * Helper for showing lab-data-related standard dialogs.
 */
class LabDataDialogs(private val context: Context) {

    /**
     * Only the delete button has an action, calling onPositiveClicked through
     * PositiveClickListener; cancel passes no listener.
     */
    fun showDeleteLabReport(onPositiveClicked: () -> Unit) {
        AppAlertDialogBuilder(context)
                .setTitle(R.string.confirm_delete_lab_report_dialog_title)
                .setMessage(R.string.confirm_delete_lab_report_dialog)
                .setPositiveButton(R.string.cta_delete,
                        PositiveClickListener(onPositiveClicked)
                )
                .setNegativeButton(R.string.cta_cancel, null).show()
    }

    /**
     * The date is formatted with the "date_with_year" skeleton and inserted into the message; the
     * one button has no action.
     */
    fun showResultExists(date: Date) {
        AppAlertDialogBuilder(context)
                .setTitle(R.string.lab_result_existed_title)
                .setMessage(context.getString(R.string.lab_result_existed_msg, date.formatSkeleton("date_with_year")))
                .setPositiveButton(R.string.cta_got_it, null).show()
    }

    fun showExamDateNotAllowed() {
        AppAlertDialogBuilder(context)
                .setTitle(R.string.lab_report_existed_title)
                .setMessage(R.string.lab_report_exam_date_not_allowed_msg)
                .setPositiveButton(R.string.cta_got_it, null).show()
    }

    /**
     * Asks whether to discard or merge the data of the lab report existing on the given date.
     */
    fun showExistingReport(date: Date, onPositiveClicked: () -> Unit, onNegativeClicked: () -> Unit) {
        // Discard is wired to the positive button and merge to the negative one, so
        // onPositiveClicked means discard and onNegativeClicked means merge; the neutral cancel
        // calls neither. This is the only dialog here built with R.style.AlertDialogTheme.
        AppAlertDialogBuilder(context, R.style.AlertDialogTheme)
                .setTitle(R.string.lab_report_existed_title)
                .setMessage(context.getString(R.string.lab_report_existed_msg_v2, date.formatSkeleton("date_with_year")))
                .setPositiveButton(R.string.btn_edit_report_discard_data) { _, _ ->
                    onPositiveClicked()
                }
                .setNeutralButton(R.string.cta_cancel, null)
                .setNegativeButton(R.string.btn_edit_report_merge_data) { _, _ ->
                    onNegativeClicked()
                }.show()
    }

    /**
     * Message only, no title; the select-date button runs onPositiveClicked through
     * SelectDateClickListener.
     */
    fun showDateNotSelected(onPositiveClicked: () -> Unit) {
        AppAlertDialogBuilder(context)
                .setMessage(R.string.examination_date_not_selected_title)
                .setPositiveButton(R.string.cta_select_date, SelectDateClickListener(onPositiveClicked))
                .setNegativeButton(R.string.cta_cancel, null).show()
    }

    fun showFavoriteFull() {
        AppAlertDialogBuilder(context)
                .setTitle(R.string.favorite_lab_tests_full_title)
                .setMessage(R.string.favorite_lab_tests_full_msg)
                .setPositiveButton(R.string.cta_got_it, null).show()
    }

    /**
     * The message text depends on isLastOcrResult, while the title and buttons are the same in
     * both cases.
     */
    fun showDeleteOcrResult(isLastOcrResult: Boolean, onDeleteClicked: () -> Unit) {
        AppAlertDialogBuilder(context)
                .setTitle(context.getString(R.string.lab_ocr_delete_result_title))
                .setMessage(
                        context.getString(
                                if (isLastOcrResult) R.string.lab_ocr_delete_last_result_text
                                else R.string.lab_ocr_delete_result_text
                        )
                )
                .setPositiveButton(R.string.cta_delete) { _, _ ->
                    onDeleteClicked()
                }
                .setNegativeButton(R.string.cta_cancel, null)
                .show()
    }

    fun showConfirmDialog(
        fragmentManager: FragmentManager, onPositiveClicked: () -> Unit,
        onNegativeClicked: () -> Unit,
    ) {
        // EditConfirmListener maps onSatisfied to onPositiveClicked and onNotSatisfied to
        // onNegativeClicked, and the canonical class name serves as the fragment tag.
        LabDataOcrSurveyDialog.newInstance()
            .setListener(EditConfirmListener(onPositiveClicked, onNegativeClicked))
            .show(fragmentManager, LabDataOcrSurveyDialog::class.java.canonicalName)

    }

    fun showTrialEnding() {
        AppAlertDialogBuilder(context)
                .setTitle(R.string.lab_ocr_trial_ending_title)
                .setMessage(R.string.lab_ocr_trial_ending_text)
                .setPositiveButton(R.string.cta_got_it, null)
                .show()
    }

    fun showDemoPrompt(
        fragment: Fragment,
        from: LabEditOCRInput.From,
        onDemoClicked: () -> Unit,
        onSkipDemoClicked: () -> Unit,
    ) {
        // The dialog goes on the parent fragment manager, which is the same manager the KTX
        // setFragmentResultListener below registers on, so the dialog's result reaches this
        // fragment.
        LabDataOcrDemoDialog.newInstance(from)
            .show(fragment.parentFragmentManager, LabDataOcrDemoDialog::class.java.canonicalName)
        // Registering again under the same key replaces any earlier listener, so repeated calls
        // never stack callbacks.
        fragment.setFragmentResultListener("request_key_lab_data_ocr_demo") { _, bundle ->
            val clicked = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(
                    "request_result_lab_data_ocr_demo", LabDataOcrDemoDialog.ClickedListener::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("request_result_lab_data_ocr_demo")
                as? LabDataOcrDemoDialog.ClickedListener
            }

            if (clicked != null) {
                when (clicked) {
                    LabDataOcrDemoDialog.ClickedListener.OnDemoClicked -> {
                        // Only the demo choice logs an analytics event, and it logs before running
                        // the callback.
                        logEvent("tap_try_lab_report_example_photo")
                        onDemoClicked()
                    }
                    LabDataOcrDemoDialog.ClickedListener.OnSkipDemoClicked -> {
                        onSkipDemoClicked()
                    }
                }
            }
        }
    }

    fun showReasonsDialog(
        fragmentManager: FragmentManager, onPositiveClicked: (List<String>, String?) -> Unit,
        onNegativeClicked: () -> Unit,
    ) {
        // ReasonsResultListener passes the chosen reasons and the optional free-text comment to
        // onPositiveClicked, and calls onNegativeClicked on cancel.
        LabDataOcrSurveyNotSatisfiedDialog.newInstance()
            .setListener(ReasonsResultListener(onPositiveClicked, onNegativeClicked))
            .show(fragmentManager, LabDataOcrSurveyNotSatisfiedDialog::class.java.canonicalName)
    }

    fun showSourcePriority() {
        AppAlertDialogBuilder(context)
                .setTitle(R.string.lab_result_source_priority_title)
                .setMessage(R.string.lab_result_source_priority_msg)
                .setPositiveButton(R.string.cta_got_it, null).show()
    }

    /**
     * The range text is built by LabDisplayRange for the user's gender, so the same reference can
     * read differently per user.
     */
    fun showReferenceRange(reference: LabDisplayRange, userGenderType: GenderType) {
        AppAlertDialogBuilder(context)
                .setTitle(R.string.reference_range)
                .setMessage(reference.getDisplayText(context, userGenderType))
                .setPositiveButton(context.getString(R.string.cta_got_it), null)
                .show()
    }

    fun showDeleteConfirm(onDeleteClicked: () -> Unit) {
        AppAlertDialogBuilder(context)
                .setTitle(R.string.confirm_delete_lab_result_dialog_title)
                .setMessage(R.string.confirm_delete_lab_result_dialog)
                .setPositiveButton(R.string.cta_delete) { _, _ ->
                    onDeleteClicked()
                }
                .setNegativeButton(R.string.cta_cancel, null)
                .show()
    }

    /**
     * Only discard has an action, through DiscardClickListener; keep editing passes no listener
     * and leaves the edits.
     */
    fun showDiscardEdits(onPositiveClicked: () -> Unit) {
        AppAlertDialogBuilder(context)
                .setTitle(R.string.confirm_discard_lab_report_edits_dialog_title)
                .setMessage(R.string.confirm_discard_lab_report_edits_dialog)
                .setPositiveButton(R.string.cta_discard, DiscardClickListener(onPositiveClicked))
                .setNegativeButton(R.string.cta_keep_editing, null)
                .show()
    }

    /**
     * This class and the two after it are identical adapters that call their lambda for any button
     * and ignore the dialog and the button index.
     */
    class PositiveClickListener(private val onClicked: () -> Unit) : DialogClickListener() {
        override fun onDialogClick(dialog: DialogInterface?, which: Int) {
            onClicked()
        }
    }

    class SelectDateClickListener(private val onClicked: () -> Unit) : DialogClickListener() {
        override fun onDialogClick(dialog: DialogInterface?, which: Int) {
            onClicked()
        }
    }

    class DiscardClickListener(private val onClicked: () -> Unit) : DialogClickListener() {
        override fun onDialogClick(dialog: DialogInterface?, which: Int) {
            onClicked()
        }
    }

    companion object LabDialogFactory {
        /**
         * Displays the input dialog for a single lab test.
         */
        fun createLabTestDialog(
            value: String?,
            preferUnit: String,
            labTest: LabTest,
            onLabTestSaved: (LabTest, String, String, DismissibleDialog) -> Unit,
            onLabTestDeleted: (LabTest, DismissibleDialog) -> Unit,
            childFragmentManager: FragmentManager,
            isOcrResult: Boolean = false,
            lastOcrResult: Boolean = false,
        ): DismissibleDialog {
            // Height has its own input dialog.
            val dialog = if (labTest.name == "height")
                // Only a test named exactly "height" gets LabTestInputFragment; every other test
                // uses DismissibleDialog with the same five arguments.
                LabTestInputFragment.newInstance(
                    labTest,
                    value,
                    preferUnit,
                    isOcrResult,
                    lastOcrResult
                )
            else
                DismissibleDialog.newInstance(labTest, value, preferUnit, isOcrResult, lastOcrResult)

            // The listener keeps the dialog it is attached to, so the save and delete callbacks
            // can act on that exact dialog.
            dialog.setActionListener(
                LabTestActionListener(
                    onLabTestSaved,
                    dialog,
                    onLabTestDeleted
                )
            )
            // Both branches use the DismissibleDialog tag on the child manager, and the dialog is
            // returned so the caller can dismiss it later.
            dialog.show(childFragmentManager, DismissibleDialog::class.java.canonicalName)
            return dialog
        }

        fun showDatePicker(
            fragmentManager: FragmentManager,
            dateList: ArrayList<Date>,
            defaultDate: Date,
            onDateSelected: (Date) -> Unit,
        ) {
            // The given dates become month pages with dots, and defaultDate is preselected;
            // because it is non-null, confirm is enabled from the start.
            val fragment = CalendarDialogFragment.create(
                CalendarBuilder.buildMonthsWithDots(dateList),
                DateSelectListener(onDateSelected),
                defaultDate
            )
            fragment.show(fragmentManager, CalendarDialogFragment::class.java.canonicalName)
        }

        /**
         * Reorders the arguments, so onSave(value, unit, test) becomes onLabTestSaved(test, value,
         * unit, dialog) and the owning dialog is appended to both callbacks.
         */
        class LabTestActionListener(
            private val onLabTestSaved: (LabTest, String, String, DismissibleDialog) -> Unit,
            private val dialog: DismissibleDialog,
            private val onLabTestDeleted: (LabTest, DismissibleDialog) -> Unit,
        ) : DismissibleDialog.ActionListener {
            override fun onSave(value: String, preferUnit: String, labTest: LabTest) =
                onLabTestSaved(labTest, value, preferUnit, dialog)

            override fun onDelete(labTest: LabTest) = onLabTestDeleted(labTest, dialog)
        }

        /**
         * Adapts the calendar's confirm callback to a plain lambda; it runs only when a date was
         * selected.
         */
        class DateSelectListener(private val callback: (Date) -> kotlin.Unit) :
            CalendarDialogFragment.DateSelectedListener {
            override fun onDateSelected(date: Date) {
                callback(date)
            }

        }
    }

    /**
     * Satisfied runs onPositiveClicked and not satisfied runs onNegativeClicked, with no extra
     * data.
     */
    class EditConfirmListener(
        private val onPositiveClicked: () -> Unit,
        private val onNegativeClicked: () -> Unit,
    ) : LabDataOcrSurveyDialog.DialogListener{
        override fun onSatisfied() {
            onPositiveClicked()
        }

        override fun onNotSatisfied() {
            onNegativeClicked()
        }
    }

    /**
     * A submit forwards the reasons list and a comment that may be null, and a cancel runs
     * onNegativeClicked.
     */
    class ReasonsResultListener(
        private val onPositiveClicked: (List<String>, String?) -> Unit,
        private val onNegativeClicked: () -> Unit,
    ) : LabDataOcrSurveyNotSatisfiedDialog.ReasonDialogListener {
        override fun onSubmit(reasons: List<String>, otherComment: String?) {
            onPositiveClicked(reasons, otherComment)
        }

        override fun onCancel() {
            onNegativeClicked()
        }
    }
}
