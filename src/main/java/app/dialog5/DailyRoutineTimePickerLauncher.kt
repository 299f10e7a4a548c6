/*
 * Opens the two-picker sheet with the hour on the left and the minute on the right, under type
 * "daily_routine_time". DoublePickerDialog uses that type to force left-to-right pickers and show
 * ":" between them, and the same string is the fragment tag.
 */
package app.dialog5

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import ok.DoublePickerConfig

/**
 * Shows a [DoublePickerDialog] for picking a daily routine time.
 */
object DailyRoutineTimePickerLauncher {

    fun showDailyRoutineTimePicker(
        fragmentManager: FragmentManager,
        @StringRes titleResId: Int,
        hour: Int,
        minute: Int,
        doneListener: DoublePickerDialog.DoneListener,
    ) {
        val config = DoublePickerConfig.DoublePickerConfigBuilder()
            .setTitleResId(titleResId)
            .setValues(
                hour.toFloat(),
                minute.toFloat(),
            )
            .build("daily_routine_time")

        // The initial hour and minute only choose the nearest options, so values between
        // increments are rounded to a listed option.
        DoublePickerDialog.newInstance(
            doublePickerData = config,
            doneListener = doneListener,
        ).show(fragmentManager, config.pickerType)
    }
}
