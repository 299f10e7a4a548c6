/*
 * Draws the same styled outlined button as the text-only variant, but its content is a row holding
 * a drawable icon followed by the label. Size, shape, colors, border and padding come from the
 * style ButtonStyleProvider gives for the tone, and the observed press state of the shared
 * interaction source swaps in the pressed color set.
 */
package ui.component.button

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import buttonstyle.ButtonStyleProvider
import buttonstyle.ButtonTone
import app.common.AppTheme as H2Theme

@Composable
fun H2OutlinedButtonWithIcon(
    text: String,
    @DrawableRes icon: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    tone: ButtonTone = ButtonTone.Green
) {
    val style = ButtonStyleProvider.outlined(tone)
    val interaction = remember { MutableInteractionSource() }
    // Becomes true while the button is held, because the same remembered source is passed as
    // interactionSource below; the colors argument is chosen again each time it flips.
    val isPressed by interaction.collectIsPressedAsState()
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minWidth = style.size.width, minHeight = style.size.height),
        enabled = enabled,
        shape = RoundedCornerShape(style.shape.radius),
        colors = if (isPressed) style.pressedColors else style.colors,
        // A disabled button draws its border in the disabled content color
        border = style.border?.let { if (enabled) it else it.copy(brush = SolidColor(style.colors.disabledContentColor)) },
        contentPadding = PaddingValues(
            horizontal = style.padding.horizontal,
            vertical = style.padding.vertical
        ),
        interactionSource = interaction
    ) {
        // Icon size and the gap between icon and label come from the theme spacing, not from the
        // button style, so changing the tone does not change them.
        val spacing = H2Theme.spacing
        Row(
            horizontalArrangement = Arrangement.spacedBy(spacing.iconTextSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null contentDescription, accessibility services read only the label text; the
            // icon is scaled with Fit inside the iconSize bounds, keeping its aspect ratio.
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(spacing.iconSize),
                contentScale = ContentScale.Fit
            )
            Text(
                text = text,
                style = style.textStyle,
                textAlign = TextAlign.Center
            )
        }
    }
}
