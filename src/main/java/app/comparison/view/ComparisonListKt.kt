/*
 * Stacks one comparison column from top to bottom: list header, spike item, diary entries, then
 * bottom spacing taken from the theme. Each state is passed through unchanged, so null handling is
 * left to the composables it calls.
 */
package app.comparison.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.h2.dashboard.model.comparison.CGMComparisonDiaryState
import com.h2.dashboard.model.comparison.CGMComparisonSpikeState

import app.common.AppTheme as H2Theme

@Composable
fun ComparisonList(
    spikeState: CGMComparisonSpikeState?,
    diaryState: CGMComparisonDiaryState,
    onClick: ((String) -> Unit)? = null,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ListHeader()

        SpikeItem(spikeState)

        // The nullable callback is forwarded as is, so Diaries receives null when the caller
        // passes none.
        Diaries(diaryState, onClick)

        Spacer(modifier = Modifier.height(H2Theme.instance.spacing.listBottomSpacing))
    }
}
