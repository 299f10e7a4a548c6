/*
 * Renders the bolus calculator's profile settings as one lazy-list item. The class is itself a
 * composable LazyItemScope lambda, so an instance can be passed wherever such an item body is
 * expected. It reads only the given settings snapshot and hands every user action to the matching
 * callback, so all state changes stay with the caller.
 */
package app.bolus.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier
import app.bolus.AlertUrgency
import app.bolus.DayPeriod
import app.common.AppTheme
import bolus.SettingsUiState

internal class CalculatorItem(
    private val settings: SettingsUiState,
    private val onProfileModeChange: (AlertUrgency) -> Unit,
    private val onHeaderClick: () -> Unit,
    private val onAllDayClick: () -> Unit,
    private val onTimeSensitiveClick: () -> Unit,
    private val onPeriodChange: (DayPeriod) -> Unit,
    private val onAddPeriodClick: () -> Unit
) : @androidx.compose.runtime.Composable LazyItemScope.() -> Unit {
    @androidx.compose.runtime.Composable
    override fun invoke(scope: LazyItemScope) {
        // The header and the profile content share one padded card, so the mode switch sits
        // directly above the profiles it belongs to.
        renderSettingsCard(modifier = Modifier.padding(horizontal = AppTheme.spacing.horizontalPadding)) {
            renderProfileHeaderSection(
                profileMode = settings.profileMode,
                onProfileModeChange = onProfileModeChange,
                onHeaderClick = onHeaderClick
            )
            // Gets the same profileMode as the header, so both parts show one value taken from
            // settings.
            renderProfileContent(
                diaUnit = settings.glucoseUnit,
                profileMode = settings.profileMode,
                allDayProfile = settings.allDayProfile,
                periodSegments = settings.timeSensitiveProfiles,
                onAllDayClick = onAllDayClick,
                onTimeSensitiveClick = onTimeSensitiveClick,
                onPeriodChange = onPeriodChange,
                onAddPeriodClick = onAddPeriodClick
            )
        }
    }
}
