/*
 * Holds composable bodies for lazy-list items and for two settings screens built from fixed
 * values, each wrapped in a lambda value so it can be passed where a function type is expected.
 * Each nested object defines the composable, and the matching val calls it through with(...),
 * which puts the object in scope. The sample screens build a SettingsUiState from constants and
 * render it with empty handlers, so input on them changes nothing.
 */
package app.bolus.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import bolus.BolusFieldFactory
import bolus.SettingsUiState
import app.bolus.AlertUrgency
import app.bolus.DayPeriod
import app.bolus.IncrementOption
import com.evvezo.android.h2syncapp.R
import app.common.AppTheme as H2Theme
import typography.toFixedFontSizeStyle

/** Lambda bodies for the Bolus Calculator Compose targets. */
internal object BolusSettingsLambdas {
    /**
     * Declaring this as an extension on LazyItemScope means it can only be called with a lazy list
     * item scope as receiver.
     */
    internal object SpacerItemLambda {
        @Composable
        fun LazyItemScope.SpacerItem() {
            Spacer(modifier = Modifier.height(H2Theme.layout.sectionSpacing))
        }
    }

    /**
     * with(SpacerItemLambda) makes the member extension SpacerItem callable on this lambda's own
     * LazyItemScope receiver.
     */
    val spacerItemLambda: @Composable LazyItemScope.() -> Unit = {
        with(SpacerItemLambda) { SpacerItem() }
    }

    internal object DisclaimerItemLambda {
        @Composable
        fun LazyItemScope.DisclaimerItem() {
            // Padding is contentPadding on start, end and top but bottomPadding below, and the
            // body style passes through toFixedFontSizeStyle before use.
            Text(
                modifier = Modifier.padding(
                    start = H2Theme.layout.contentPadding,
                    end = H2Theme.layout.contentPadding,
                    top = H2Theme.layout.contentPadding,
                    bottom = H2Theme.layout.bottomPadding
                ),
                text = stringResource(R.string.bc_settings_disclaimer),
                style = toFixedFontSizeStyle(H2Theme.typography.body),
                color = H2Theme.color.primary
            )
        }
    }

    /**
     * Item body for the settings disclaimer text.
     */
    val disclaimerItemLambda: @Composable LazyItemScope.() -> Unit = {
        with(DisclaimerItemLambda) { DisclaimerItem() }
    }

    // Sample settings screens built from fixed values.
    internal object AllDaySettingsLambda {
        @Composable
        fun SettingsContent() {
            // This sample has a single period item, Morning, and a duration field built from 2 and
            // 50.
            val settings = SettingsUiState(
                0,
                AlertUrgency.AllDay,
                BolusFieldFactory.targetField(0, "77"),
                SettingsUiState.Factors(
                    BolusFieldFactory.ratioField(0, "12"),
                    BolusFieldFactory.correctionField("3")
                ),
                listOf(
                    createPeriodItem(DayPeriod.Morning, "07:00 - 12:00", "12", "3", true)
                ),
                BolusFieldFactory.durationField(2, 50),
                BolusFieldFactory.roundingField(IncrementOption.NEAREST_HALF),
                true
            )
            // Nine empty lambdas fill every handler argument of renderSettingsView, so any
            // interaction on this screen does nothing.
            settings.renderSettingsView({}, {}, {}, {}, {}, {}, {}, {}, {})
        }
    }

    /**
     * Private, so only code inside this object can reach it, but the internal object above also
     * exposes SettingsContent to the rest of the module.
     */
    private val allDayScreenLambda: @Composable () -> Unit = {
        AllDaySettingsLambda.SettingsContent()
    }

    internal object TimeSensitiveSettingsLambda {
        @Composable
        fun SettingsContent() {
            // The values match the All Day sample except the urgency, the four period items
            // instead of one, and a duration built from 2 and 0.
            val settings = SettingsUiState(
                0,
                AlertUrgency.TimeSensitive,
                BolusFieldFactory.targetField(0, "77"),
                SettingsUiState.Factors(
                    BolusFieldFactory.ratioField(0, "12"),
                    BolusFieldFactory.correctionField("3")
                ),
                listOf(
                    createPeriodItem(DayPeriod.Morning, "07:00 - 12:00", "12", "3", true),
                    createPeriodItem(DayPeriod.Afternoon, "11:00 - 18:00", "20", "5"),
                    createPeriodItem(DayPeriod.Evening, "17:00 - 23:00", "35", "7"),
                    createPeriodItem(DayPeriod.Overnight, "22:00 - 07:00", "18", "4")
                ),
                BolusFieldFactory.durationField(2, 0),
                BolusFieldFactory.roundingField(IncrementOption.NEAREST_HALF),
                true
            )
            // As in the All Day screen, all nine handlers are empty.
            settings.renderSettingsView({}, {}, {}, {}, {}, {}, {}, {}, {})
        }
    }

    private val timeSensitiveScreenLambda: @Composable () -> Unit = {
        TimeSensitiveSettingsLambda.SettingsContent()
    }
}
