/*
 * Two full-width bottom bars, each holding a single button on a white, shadowed strip that uses
 * theme spacing and sits above the navigation bar. They differ in button kind and insets. Only the
 * outlined variant adds imePadding, so it rises above the soft keyboard. Its enabled flag also has
 * no default.
 */
package baselib.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import app.common.AppTheme
import ui.component.button.PrimaryButton
import ui.component.button.H2OutlinedButton

@Composable
fun ButtonBottomBar(
    text: String,
    enabled: Boolean = true,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first through then. The shadow and background come before
    // the paddings, so the white fill also covers the padding and the navigation bar inset.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
            .then(
                Modifier
                    .shadow(AppTheme.spacing.shadowElevation)
                    .background(Color.White)
                    .padding(
                        horizontal = AppTheme.spacing.paddingHorizontal,
                        vertical = AppTheme.spacing.paddingVertical,
                    )
                    .navigationBarsPadding(),
            ),
    ) {
        // fillMaxWidth fills the width left inside the horizontal padding, not the full screen
        // width.
        PrimaryButton(
            text = text,
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
        )
    }
}

@Composable
fun OutlinedButtonBottomBar(
    text: String,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // imePadding comes after navigationBarsPadding, so the navigation bar inset is not counted
    // twice when the keyboard opens.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
            .then(
                Modifier
                    .shadow(AppTheme.spacing.shadowElevation)
                    .background(Color.White)
                    .padding(
                        horizontal = AppTheme.spacing.paddingHorizontal,
                        vertical = AppTheme.spacing.paddingVertical,
                    )
                    .navigationBarsPadding()
                    .imePadding(),
            ),
    ) {
        H2OutlinedButton(
            text = text,
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
        )
    }
}
