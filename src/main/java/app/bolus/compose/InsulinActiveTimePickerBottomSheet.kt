/*
 * Shows a two-value picker dialog from Compose and reports its result back through callbacks. It
 * looks for a FragmentManager, first on the fragment that hosts the current view and then on a
 * FragmentActivity context. If it finds neither, it returns without showing anything. When the two
 * values change, a LaunchedEffect shows a DoublePickerDialog under a fixed tag, unless a fragment
 * with that tag is already attached.
 */
package app.bolus.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.findFragment
import app.dialog5.DoublePickerDialog
import ok.DoublePickerConfig
import com.evvezo.android.h2syncapp.R

@Composable
fun InsulinActiveTimePickerBottomSheet(
    leftValue: Int,
    rightValue: Int,
    onDismissRequest: () -> Unit,
    onDoneClick: (Int, Int) -> Unit
) {
    val hostView = LocalView.current
    val context = LocalContext.current
    // The listeners outlive this composition pass, so they read these states and call the newest
    // callbacks without the effect restarting.
    val currentOnDismissRequest = rememberUpdatedState(onDismissRequest)
    val currentOnDoneClick = rememberUpdatedState(onDoneClick)
    // Use the owning Fragment's manager when present; fall back to the Activity host.
    val fragmentManager = runCatching { hostView.findFragment<Fragment>().parentFragmentManager }.getOrNull()
        ?: (context as? FragmentActivity)?.supportFragmentManager
        ?: return
    // Keyed on both values: changing either one reruns the effect.
    LaunchedEffect(leftValue, rightValue) {
        // Skips showing a second dialog while an earlier one with the same tag is still attached.
        if (fragmentManager.findFragmentByTag(INSULIN_ACTIVE_TIME_PICKER_TAG) != null) return@LaunchedEffect
        val config = DoublePickerConfig.DoublePickerConfigBuilder()
            .setTitle(context.getString(R.string.bc_dia))
            .setValues(leftValue.toFloat(), rightValue.toFloat())
            .build(pickerType = INSULIN_ACTIVE_TIME_PICKER_TAG)
        DoublePickerDialog.newInstance(
            doublePickerData = config,
            doneListener = PickerDoneListener(currentOnDoneClick),
            cancelListener = PickerDismissListener(currentOnDismissRequest),
        ).apply {
            // This turns off dismissal by back press and by touching outside, so the dialog closes
            // only through its own controls.
            isCancelable = false
        }.show(fragmentManager, INSULIN_ACTIVE_TIME_PICKER_TAG)
    }
}

/**
 * This tag names the fragment in the manager and is also passed to the config as its picker type.
 */
private const val INSULIN_ACTIVE_TIME_PICKER_TAG = "insulin_active_time"
