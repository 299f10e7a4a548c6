package baselib.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.color.H2Palette

/**
 * A full-width separator of [height] between rows, drawn in the divider gray.
 */
@Composable
fun VerticalSpacer(modifier: Modifier = Modifier, height: Dp = 1.dp) {
    Spacer(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .background(H2Palette.gray250)
    )
}
