/*
 * Opens the two-picker dialog for an exercise duration, with an hour and a minute that may be
 * null. When both are given, the left button reads Clear and reports "0" for both sides.
 */
package app.dialog5

import androidx.fragment.app.FragmentManager
import ok.DoublePickerConfig

object ExercisePickerLauncher {

    fun showExercisePicker(
        fragmentManager: FragmentManager,
        title: String,
        hour: Int?,
        minute: Int?,
        doneListener: DoublePickerDialog.DoneListener,
    ) {
        val config = DoublePickerConfig.DoublePickerConfigBuilder()
            .setTitle(title)
            .setValues(
                hour?.toFloat(),
                minute?.toFloat(),
            )
            .build("exercise")

        val dialog = DoublePickerDialog.newInstance(
            doublePickerData = config,
            doneListener = doneListener,
        )

        // Back presses and outside taps no longer close the sheet, so it closes only through its
        // two buttons.
        dialog.isCancelable = false
        dialog.show(fragmentManager, config.pickerType)
    }
}
