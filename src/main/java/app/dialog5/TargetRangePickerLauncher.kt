package app.dialog5

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import ok.DoublePickerConfig

/**
 * Generic launcher for a target-range picker dialog (min + max values).
 *
 * The caller supplies the picker type, the title and the initial min/max values; the result is
 * delivered via [DoublePickerDialog.DoneListener].
 */
object TargetRangePickerLauncher {

    fun showTargetRangePicker(
        fragmentManager: FragmentManager,
        pickerType: String,
        @StringRes titleResId: Int,
        minTarget: Float,
        maxTarget: Float,
        doneListener: DoublePickerDialog.DoneListener,
    ) {
        // The minimum goes to the left picker and the maximum to the right. Types other than the
        // exercise or time ones get empty unit labels.
        val config = DoublePickerConfig.DoublePickerConfigBuilder()
            .setTitleResId(titleResId)
            .setValues(
                minTarget,
                maxTarget,
            )
            .build(pickerType)

        // No cancel listener is passed, so only Done produces a result.
        DoublePickerDialog.newInstance(
            doublePickerData = config,
            doneListener = doneListener,
        )
            .show(fragmentManager, config.pickerType)
    }
}
