/*
 * Draws a bottom bar with one full-width primary button under a spacer, laid out top-down and
 * start-aligned. The caller supplies the label, the enabled flag (true by default) and the click
 * action (a no-op by default).
 */
package app.bolus.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.common.AppTheme as H2Theme
import baselib.ui.component.VerticalSpacer
import ui.component.button.PrimaryButton

@Composable
fun BolusCalculatorBottomBar(
  text: String,
  enabled: Boolean = true,
  onClick: () -> Unit = {},
) {
  Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    VerticalSpacer()
    // The modifier chain sets the background before both paddings, so the themed colour also fills
    // the spacing and the navigation-bar inset.
    PrimaryButton(
      text = text,
      onClick = onClick,
      modifier = Modifier
        .fillMaxWidth()
        .background(H2Theme.color.background)
        .padding(
          horizontal = H2Theme.spacing.small,
          vertical = H2Theme.spacing.xsmall,
        )
        .navigationBarsPadding(),
      enabled = enabled,
    )
  }
}
