/*
 * Holds composable lambdas for the bolus calculator quick setup screen as values of one object.
 * One is a public disclaimer item for a lazy list. The other three are private renderings of
 * BolusCalculatorQuickSetupView built by createQuickSetupState, each with filled, blank or hinted
 * inputs and no-op callbacks.
 */
package app.bolus.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.bolus.IncrementOption
import app.common.AppTheme as H2Theme
import com.evvezo.android.h2syncapp.R

/**
 * Composable lambdas of the bolus calculator quick setup screen.
 */
object QuickSetupComposableSingletons {

  // Disclaimer text shown as a list item of the setup screen.
  val disclaimerItem: @Composable LazyItemScope.() -> Unit = {
    Text(
      modifier = Modifier.padding(
        start = H2Theme.spacing.medium,
        end = H2Theme.spacing.medium,
        top = H2Theme.spacing.medium,
        bottom = H2Theme.spacing.large,
      ),
      text = stringResource(R.string.bc_setup_disclaimer),
      style = H2Theme.typography.bodySmall,
      color = H2Theme.color.textSecondary,
    )
  }

  /**
   * All three text arguments are filled, and the optional trailing arguments keep their defaults.
   */
  private val valueField: @Composable () -> Unit = {
    BolusCalculatorQuickSetupView(
      createQuickSetupState(0, "100", "50", "15", 4, 0, IncrementOption.WHOLE_NUMBER),
      {},
      {},
    )
  }

  /**
   * Same as valueField but with blank text inputs and an explicit false flag.
   */
  private val emptyField: @Composable () -> Unit = {
    BolusCalculatorQuickSetupView(
      createQuickSetupState(0, "", "", "", 4, 0, IncrementOption.WHOLE_NUMBER, false),
      {},
      {},
    )
  }

  /**
   * Adds an error hint string resource as the last argument alongside the "12" input.
   */
  private val hintField: @Composable () -> Unit = {
    BolusCalculatorQuickSetupView(
      createQuickSetupState(
        0,
        "12",
        "50",
        "15",
        4,
        0,
        IncrementOption.WHOLE_NUMBER,
        false,
        R.string.bc_target_bg_error_hint_mg,
      ),
      {},
      {},
    )
  }
}
