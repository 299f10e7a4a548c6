/*
 * Draws an icon centered in a fixed-size circle, in two styles: a solid background fill, or a
 * themed border that clips to the circle and handles taps. Both size the outer box to circleSize
 * and the icon to iconSize, so the gap around the icon is half their difference.
 */
package baselib.ui.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.common.AppTheme as H2Theme
import androidx.compose.foundation.clickable

/**
 * With the defaults, a 16dp icon inside a 28dp circle leaves 6dp on each side.
 */
@Composable
fun CircleIcon(
    @DrawableRes resId: Int,
    backgroundColor: Color,
    tint: Color = Color.Unspecified,
    contentDescription: String? = null,
    modifier: Modifier = Modifier,
    iconSize: Dp = 16.dp,
    circleSize: Dp = 28.dp
) {
    Box(
        modifier = modifier
            .size(circleSize)
            .background(backgroundColor, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // A tint of Color.Unspecified makes the Material3 Icon draw the painter in its own colors
        // instead of recoloring it.
        Icon(
            painter = painterResource(resId),
            contentDescription = contentDescription,
            modifier = Modifier.size(iconSize),
            tint = tint
        )
    }
}

/**
 * Has no fill; only the themed border outlines the circle, and a 32dp icon in a 64dp circle sits
 * 16dp from each edge.
 */
@Composable
fun GreenBorderCircleIcon(
    @DrawableRes resId: Int,
    tint: Color = Color.Unspecified,
    contentDescription: String? = null,
    onClick: () -> Unit = {},
    modifier: Modifier = Modifier,
    iconSize: Dp = 32.dp,
    circleSize: Dp = 64.dp
) {
    // Clipping before clickable keeps the press ripple inside the circle instead of the square
    // bounds.
    Box(
        modifier = modifier
            .size(circleSize)
            .clip(CircleShape)
            .border(H2Theme.dimens.borderWidth, H2Theme.colors.border, CircleShape)
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(resId),
            contentDescription = contentDescription,
            modifier = Modifier.size(iconSize),
            tint = tint
        )
    }
}
