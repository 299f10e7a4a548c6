/*
 * Keeps one stored composable lambda each for the sample sheets, the close icon and the result
 * item, each only forwarding to the matching object's Content, so every caller reuses one
 * instance.
 */
package app.bolus.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object BolusResultSheetSingletons {
    /**
     * The with block is needed to call ResultItemLambda's LazyItemScope extension.
     */
    val resultItemLambda: @Composable LazyItemScope.() -> Unit = {
        with(ResultItemLambda) { Content() }
    }

    val closeIconLambda: @Composable () -> Unit = {
        CloseIconLambda.Content()
    }

    val lowDoseLambda: @Composable () -> Unit = {
        LowDoseSheetLambda.Content()
    }

    val highDoseLambda: @Composable () -> Unit = {
        HighDoseSheetLambda.Content()
    }

    val maximumDoseLambda: @Composable () -> Unit = {
        MaximumDoseSheetLambda.Content()
    }

    val noDoseLambda: @Composable () -> Unit = {
        NoDoseSheetLambda.Content()
    }
}
