/*
 * Supplies composable items for a lazy list in the insulin-on-board info dialog: a divider, a
 * title, a description and an entries heading, each drawn with colours and typography from the app
 * theme. Each item is built once as a private lambda field and handed out by a matching getter, so
 * every call returns the same object. A preview lambda renders the dialog with two sample entries.
 */
package app.bolus.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.common.AppTheme as H2Theme
import bolus.BolusCalculatorUiState
import com.h2.boluscalculator.view.compose.BolusCalculatorIobInfoDialog
import com.evvezo.android.h2syncapp.R
import java.util.concurrent.TimeUnit

object IobInfoDialogLambdas {

    /**
     * Returns the stored lambda rather than building a new one, so callers always get an identical
     * instance.
     */
    fun getDividerItem() = dividerLambda

    /**
     * The LazyItemScope receiver means this runs only inside a lazy list item block.
     */
    private val dividerLambda: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(color = H2Theme.color.divider)
    }

    fun getEntriesItem() = entriesLambda

    private val entriesLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.bc_iob_entries),
            color = H2Theme.color.textPrimary,
            style = H2Theme.typography.body
        )
    }

    fun getDescItem() = descLambda

    /**
     * Uses body typography, like the entries heading.
     */
    private val descLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.bc_iob_desc),
            color = H2Theme.color.textPrimary,
            style = H2Theme.typography.body
        )
    }

    fun getTitleItem() = titleLambda

    /**
     * The only item here styled with the theme's title typography; the others use body style.
     */
    private val titleLambda: @Composable LazyItemScope.() -> Unit = {
                Text(
                    text = stringResource(R.string.bc_iob),
                    color = H2Theme.color.textPrimary,
                    style = H2Theme.typography.title
                )
    }

    // Preview content: a dialog with two sample rapid-acting insulin entries
    private val previewLambda: @Composable () -> Unit = {
        val iobInfo = listOf(
            BolusCalculatorUiState.IobInfo.RapidActingInsulinEntry(
                elapsedMillis = TimeUnit.MINUTES.toMillis(168),
                insulinName =  "Humalog U-200",
                doseValueDisplay = "1",
            ),
            BolusCalculatorUiState.IobInfo.RapidActingInsulinEntry(
                elapsedMillis = TimeUnit.MINUTES.toMillis(308),
                insulinName =  "Humalog U-200",
                doseValueDisplay = "1",
            ),
        )
        BolusCalculatorIobInfoDialog(entries = iobInfo) { }
    }
}
