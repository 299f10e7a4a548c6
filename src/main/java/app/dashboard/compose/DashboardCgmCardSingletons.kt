/*
 * Holds one shared composable lambda for the CGM card's connect button content. Every use gets the
 * same instance, which renders the localized connect label in the button style with a fixed font
 * size.
 */
package app.dashboard.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.common.AppTheme
import com.evvezo.android.h2syncapp.R
import ui.typography.toFixedFontSizeStyle

internal object DashboardCgmCardSingletons {

  val connectButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(R.string.home_cgm_card_btn_connect),
      style = AppTheme.typography.button.toFixedFontSizeStyle()
    )
  }
}
