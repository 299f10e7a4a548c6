/*
 * Builds and shows the height-entry, confirmation, date and gender dialogs used for a meter user
 * profile. Height can be typed in centimeters or in feet plus inches. Each input dialog keeps
 * local variables updated from text-change listeners. When OK is pressed, it checks the result
 * against the profile's heightRange and then calls either onTextChanged or onRangeNotMatch. The
 * feet-and-inch path starts in showHeightDialog, which splits the stored value into feet and
 * inches before handing off to the private dialog builder. The date and gender pickers are
 * fragment dialogs shown through a FragmentManager under one shared tag.
 */
package app.diabetes.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentManager
import app.datepicker.DatePickerDialogFragment
import app.dialog5.GenderPickerDialog
import app.dialogs.AppAlertDialogBuilder
import inputdialog.InputDialogBuilder
import app.dialogs.listener.DialogClickListener
import com.h2.model.enums.SingleChoiceListType
import com.h2.models.unit.utils.HeightUtils
import com.h2.sync.data.model.MeterUserProfile
import com.evvezo.android.h2syncapp.R
import sellatia.parseFloat
import format.number.NumberFormatter.formatFloat
import format.number.NumberFormatter.formatInt
import java.util.Calendar
import java.util.Date

class HeightDialogs(private val context: Context) {

    /**
     * Cancel has no listener, so only the positive button reaches the caller.
     */
    fun showConfirmDialog(
        title: String,
        message: String,
        positiveClickListener: DialogClickListener
    ) {
        AppAlertDialogBuilder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.cta_confirm, positiveClickListener)
            .setNegativeButton(R.string.cta_cancel, null)
            .show()
    }

    /**
     * Only Yes invokes onPositiveClicked; No just dismisses the dialog.
     */
    fun showUnsavedDialog(onPositiveClicked: () -> Unit) {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.dialog_unsaved_message)
            .setPositiveButton(R.string.yes, object : DialogClickListener() {
                override fun onDialogClick(dialogInterface: DialogInterface?, which: Int) {
                    onPositiveClicked()
                }
            })
            .setNegativeButton(R.string.no, null)
            .show()
    }

    /**
     * Same shape as showUnsavedDialog, but with the profile-delete message and confirm/cancel
     * labels.
     */
    fun showDeleteConfirm(onPositiveClicked: () -> Unit) {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.more_profile_delete_confirm_desc)
            .setPositiveButton(R.string.cta_confirm, object : DialogClickListener() {
                override fun onDialogClick(dialogInterface: DialogInterface?, which: Int) {
                    onPositiveClicked()
                }
            })
            .setNegativeButton(R.string.cta_cancel, null)
            .show()
    }

    fun showHeightDialog(
        defaultValue: Float,
        meterUserProfile: MeterUserProfile,
        onTextChanged: (Float) -> Unit,
        onRangeNotMatch: () -> Unit
    ) {
        // HeightUtils.toFeetAndInch hands the split value to the lambda, and this HeightDialogs
        // instance is passed on so the feet-inch dialog can read its context.
        HeightUtils.toFeetAndInch(defaultValue) { feet: Int, inch: Float ->
            showFeetInchDialog(
                meterUserProfile, defaultValue, this,
                onTextChanged, onRangeNotMatch, feet, inch
            )
        }
    }

    /**
     * Reports the entered value unchanged, in the same unit that the heightRange check uses.
     */
    fun showCentimeterDialog(
        defaultValue: Float,
        meterUserProfile: MeterUserProfile,
        onTextChanged: (Float) -> Unit,
        onRangeNotMatch: () -> Unit
    ) {
        val bitFraction = 1
        val range = meterUserProfile.heightRange
        // Helper text lists the allowed range as "start-end", with both ends formatted using
        // bitFraction.
        val description = StringBuilder("${formatFloat(range.start, bitFraction)}")
            .append("-")
            .append("${formatFloat(range.endInclusive, bitFraction)}")
            .toString()

        // Tracks the latest typed text; if the user never types, the OK check runs on defaultValue
        // itself.
        var value = defaultValue
        val hint = context.getString(R.string.height_unit_cm)
        // A zero or negative default leaves the field empty so that only the hint shows.
        val primaryText = if (value > 0) formatFloat(value, bitFraction) else ""
        InputDialogBuilder(context)
            .setTitle(R.string.height)
            .setPrimaryText(primaryText)
            .setPrimaryHint(hint)
            .setPrimaryHelperText(description)
            .setPrimaryValidator(meterUserProfile.centimeterValidator)
            .setPrimaryTextChangedListener { str ->
                value = str.parseFloat()
            }
            .setPositiveButton(R.string.ok, object : DialogClickListener() {
                override fun onDialogClick(dialogInterface: DialogInterface?, which: Int) {
                    // contains is inclusive at both ends, so a value equal to range.start or
                    // range.endInclusive is accepted; this check runs on OK separately from the
                    // field validator.
                    if (meterUserProfile.heightRange.contains(value)) {
                        onTextChanged(value)
                    } else {
                        onRangeNotMatch()
                    }
                }
            })
            .setNegativeButton(R.string.cta_cancel, null)
            .show()
    }

    /**
     * The feet field is described by feetRange, an integer range shown with formatInt, and the
     * inch field by inchRange, shown with the same bitFraction as the centimeter dialog.
     */
    private fun showFeetInchDialog(
        meterUserProfile: MeterUserProfile,
        defaultValue: Float, dialogs: HeightDialogs, onTextChanged: (Float) -> Unit,
        onRangeNotMatch: () -> Unit, feet: Int, inch: Float
    ) {
        val bitFraction = 1
        val feetRange = meterUserProfile.feetRange
        val feetRangeDescription = StringBuilder()
            .append("${formatInt(feetRange.first)}")
            .append("-")
            .append("${formatInt(feetRange.last)}")
            .toString()
        val inchRange = meterUserProfile.inchRange
        val inchRangeDescription = StringBuilder()
            .append("${formatFloat(inchRange.start, bitFraction)}")
            .append("-")
            .append("${formatFloat(inchRange.endInclusive, bitFraction)}")
            .toString()

        // Both parts start from the split default and are overwritten only by their own listeners,
        // so editing one field keeps the other field's split value.
        var feetFloat = feet.toFloat()
        var inchFloat = inch
        val feetHint = dialogs.context.getString(R.string.height_unit_ft)
        // Both fields stay empty when defaultValue is not positive, as in the centimeter dialog.
        val feetText = if (defaultValue > 0) formatInt(feet) else ""
        val inchHint = dialogs.context.getString(R.string.height_unit_in)
        val inchText = if (defaultValue > 0) formatFloat(inch, bitFraction) else ""
        InputDialogBuilder(dialogs.context)
            .setTitle(R.string.height)
            .setPrimaryText(feetText)
            .setPrimaryHint(feetHint)
            .setPrimaryHelperText(feetRangeDescription)
            .setPrimaryValidator(meterUserProfile.feetValidator)
            .setPrimaryTextChangedListener { feetStr ->
                feetFloat = feetStr.parseFloat()
            }
            .setSecondaryInput(
                inchText, inchHint, inchRangeDescription,
                meterUserProfile.inchValidator
            ) { inchText ->
                inchFloat = inchText.parseFloat()
            }
            .setPositiveButton(R.string.ok, object : DialogClickListener() {
                override fun onDialogClick(dialogInterface: DialogInterface?, which: Int) {
                    // The range check is done in centimeters against the same heightRange that the
                    // centimeter dialog uses.
                    val heightInCentimeter = HeightUtils.valueOfCentimeter(feetFloat, inchFloat)
                    if (meterUserProfile.heightRange.contains(heightInCentimeter)) {
                        // The caller receives the HeightUtils.valueOfInch result, not the
                        // centimeter value just checked, so onTextChanged gets a different unit
                        // here than in showCentimeterDialog.
                        val heightInNewUnit = HeightUtils.valueOfInch(feetFloat, inchFloat)
                        onTextChanged(heightInNewUnit)
                    } else {
                        onRangeNotMatch()
                    }
                }
            })
            .setNegativeButton(R.string.cta_cancel, null)
            .show()
    }

    companion object {

        /**
         * Shared fragment tag for both pickers, taken from the class's simple name.
         */
        private var tag = HeightDialogs::class.java.simpleName

        fun showDatePicker(
            fragmentManager: FragmentManager,
            defaultDate: Date?,
            earliestDate: Date,
            latestDate: Date,
            listener: DatePickerDialogFragment.DatePickerListener
        ) {

            // Calendar splits each bound into year, month and day; Calendar.MONTH is zero-based,
            // so January is passed as 0.
            val calendarEarliestDate = Calendar.getInstance().apply {
                time = earliestDate
            }
            val calendarLatestDate = Calendar.getInstance().apply {
                time = latestDate
            }
            val datePickerBuilder = DatePickerDialogFragment.DatePickerBuilder()
                .setEarliestYear(calendarEarliestDate[Calendar.YEAR])
                .setEarliestMonth(calendarEarliestDate[Calendar.MONTH])
                .setEarliestDayOfMonth(calendarEarliestDate[Calendar.DAY_OF_MONTH])
                .setLatestYear(calendarLatestDate[Calendar.YEAR])
                .setLatestMonth(calendarLatestDate[Calendar.MONTH])
                .setLatestDayOfMonth(calendarLatestDate[Calendar.DAY_OF_MONTH])

            // Without a defaultDate, the builder's own default selection is left as it is.
            if (null != defaultDate) {
                datePickerBuilder.setDefaultDate(defaultDate)
            }

            datePickerBuilder.build(listener)
                .show(fragmentManager, tag)
        }

        /**
         * Opens the single-choice list for SingleChoiceListType.GENDER, and the choice goes to
         * itemListener.
         */
        fun showGenderPicker(
            fragmentManager: FragmentManager,
            itemListener: GenderPickerDialog.GenderPickerListener
        ) {
            GenderPickerDialog
                .newInstance(SingleChoiceListType.GENDER, itemListener)
                .show(fragmentManager, tag)
        }
    }

}
