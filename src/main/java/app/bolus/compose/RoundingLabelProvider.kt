/*
 * Resolves an option's label from its labelRes string resource; this must be called inside
 * composition.
 */
package app.bolus.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.bolus.IncrementOption

internal object RoundingLabelProvider {

    @Composable
    fun labelFor(option: IncrementOption): String = stringResource(option.labelRes)
}
