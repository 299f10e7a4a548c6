/*
 * Draws a bottom bar holding one full-width primary button, set apart from the content by a shadow
 * and by a white background that also covers the navigation bar inset.
 */
package drarevik

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ui.component.button.PrimaryButton

@Composable
fun OcrScanBottomBar(
    text: String,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, then the shadow, background and inset padding. Because
    // the background is applied before navigationBarsPadding, the white fill reaches under the
    // system navigation bar while the button sits above it.
    Box(
        modifier = modifier
            .then(
                Modifier
                    .shadow(8.dp)
                    .background(Color.White)
                    .navigationBarsPadding()
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        PrimaryButton(
            text = text,
            enabled = enabled,
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp)
        )
    }
}
