/*
 * Draws a list header made of a full-width band with a round icon centered over it. The inner Box
 * stacks two Spacers of the same height: a faint gradient that is shifted upward, and then a solid
 * band in the theme's primary color that is drawn over it. Only the top edge of the gradient stays
 * visible, which looks like a shadow. The Image is placed last, so it draws above the band. Its
 * shadow and circle background come before padding in the modifier chain, so the circle's diameter
 * is iconSize plus twice iconPadding. The icon has a null contentDescription, so it is decorative.
 */
package app.comparison.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.evvezo.android.h2syncapp.R
import app.common.AppTheme
import androidx.compose.foundation.Image

@Composable
internal fun ListHeader() {
    // The color is read once and used for both gradient stops, which differ only in alpha.
    val tintColor = AppTheme.getColor().textSecondary
    // The outer Box takes its width from the full-width band inside it, and Center alignment
    // places the icon in the middle of that band.
    Box(
        contentAlignment = Alignment.Center
    ) {
        // Background
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppTheme.getSpacing().listHeader.height),
            contentAlignment = Alignment.TopStart
        ) {
            // Stack Shadow
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(AppTheme.getSpacing().listHeader.height)
                    .align(Alignment.TopCenter)
                    .graphicsLayer {
                        // This translation moves only the drawing, not the layout, so the gradient
                        // extends 4dp above the band without changing the header's measured
                        // height; it fades from 0.01 alpha at its top to 0.1 at its bottom.
                        translationY -= 4.dp.toPx()
                    }
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                tintColor.copy(alpha = 0.01f),
                                tintColor.copy(alpha = 0.1f)
                            )
                        ),
                        shape = RoundedCornerShape(4.dp, 4.dp, 0.dp, 0.dp)
                    )
            )
            // Because this Spacer is drawn after the shadow Spacer and has the same size and
            // shape, it covers all of the gradient except the 4dp strip that was shifted above it.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(AppTheme.getSpacing().listHeader.height)
                    .background(
                        MaterialTheme.colorScheme.primary,
                        shape = RoundedCornerShape(4.dp, 4.dp, 0.dp, 0.dp)
                    )
            )
        }
        // Foreground
        Image(
            modifier = Modifier
                .shadow(2.dp, shape = CircleShape)
                .background(AppTheme.getColor().surface, shape = CircleShape)
                .padding(AppTheme.getSpacing().iconPadding)
                .size(AppTheme.getSpacing().listHeader.iconSize),
            painter = painterResource(id = R.drawable.ic_cgm_comparison),
            contentDescription = null,
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
        )
    }
}
