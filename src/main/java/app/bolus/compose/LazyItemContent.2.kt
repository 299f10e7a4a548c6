package app.bolus.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import bolus.BolusCalculatorUiState

private class LazyItemContent(
    private val uiState: BolusCalculatorUiState,
    private val onSummaryClick: () -> Unit,
) {
    /**
     * Renders just the summary card; clicks on it go to onSummaryClick.
     */
    @Composable
    fun LazyItemScope.ItemContent() {
        showSummaryCard(uiState, onSummaryClick)
    }
}
