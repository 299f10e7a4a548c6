package app.bolus.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import bolus.BolusFieldFactory
import bolus.SettingsUiState
import com.evvezo.android.h2syncapp.R
import app.common.AppTheme
import app.bolus.AlertUrgency
import app.bolus.DayPeriod
import app.bolus.IncrementOption

/**
 * Composable lambdas used by the insulin ratios profile view.
 * The item lambdas are list items of a LazyColumn.
 */
object InsulinRatioProfileLambdas {
    
    /**
     * Vertical spacing item in the list.
     */
    val spacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(AppTheme.spacing.dp))
    }

    /**
     * Preview of the insulin ratios profile view with four sample time-sensitive entries.
     */
    val previewLambda: @Composable () -> Unit = {
        val fieldFactory = BolusFieldFactory.instance
        val previewProfiles = listOf(
            SettingsUiState.TimeSensitiveProfileEntry(
                period = DayPeriod.Morning,
                periodLabel = "6:00 - 12:00",
                currentBg = fieldFactory.createCurrentBgField(0, "180"),
                ratio = fieldFactory.createIcrField("10")
            ),
            SettingsUiState.TimeSensitiveProfileEntry(
                period = DayPeriod.Morning,
                periodLabel = "6:00 - 12:00",
                currentBg = fieldFactory.createCurrentBgField(0, "180"),
                ratio = fieldFactory.createIcrField("10")
            ),
            SettingsUiState.TimeSensitiveProfileEntry(
                period = DayPeriod.Morning,
                periodLabel = "6:00 - 12:00",
                currentBg = fieldFactory.createCurrentBgField(0, "180"),
                ratio = fieldFactory.createIcrField("10")
            ),
            SettingsUiState.TimeSensitiveProfileEntry(
                period = DayPeriod.Morning,
                periodLabel = "6:00 - 12:00",
                currentBg = fieldFactory.createCurrentBgField(0, "180"),
                ratio = fieldFactory.createIcrField("10")
            )
        )
        val previewState = SettingsUiState(
            mode = 0,
            alertUrgency = AlertUrgency.TimeSensitive,
            timeSensitiveProfiles = previewProfiles,
            averageWeightDays = fieldFactory.createTimeField(2, 0),
            averageWeightRounding = fieldFactory.createRoundingField(IncrementOption.NEAREST_HALF),
            appUiPreviewEnabled = true
        )
        InsulinRatiosProfileView(
            uiState = previewState,
            onEvent = { /* no-op */ }
        )
    }

    /**
     * Insulin-to-carb ratio info card followed by vertical spacing.
     */
    val labelLambda: @Composable LazyItemScope.() -> Unit = {
        expandableInfoCard(
            title = stringResource(R.string.bc_icr),
            description = descriptionLambda
        )
        Spacer(modifier = Modifier.height(AppTheme.spacing.dp))
    }

    /**
     * Description text shown inside the insulin-to-carb ratio info card.
     */
    val descriptionLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.bc_icr_desc),
            color = AppTheme.colors.text,
            style = AppTheme.typography.body
        )
    }

    /**
     * Vertical spacing item in the list.
     */
    val topSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(AppTheme.spacing.dp))
    }
}
