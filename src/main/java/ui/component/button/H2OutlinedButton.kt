/*
 * Draws an outlined button with a text label, taking its minimum size, corner radius, colors,
 * border, padding and text style from the style ButtonStyleProvider returns for the given tone.
 * The interaction source given to OutlinedButton is also observed here, so while the button is
 * held it uses the style's pressed color set instead of its normal one.
 */
package ui.component.button

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.style.TextAlign
import buttonstyle.ButtonStyleProvider
import buttonstyle.ButtonTone

@Composable
fun H2OutlinedButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    tone: ButtonTone = ButtonTone.Green
) {
    val style = ButtonStyleProvider.outlined(tone)
    // Remembered so the same source survives recomposition, letting the pressed state collected
    // below follow the button's real presses.
    val interaction = remember { MutableInteractionSource() }
    val isPressed by interaction.collectIsPressedAsState()
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minWidth = style.size.width, minHeight = style.size.height),
        enabled = enabled,
        shape = RoundedCornerShape(style.shape.radius),
        colors = if (isPressed) style.pressedColors else style.colors,
        // A disabled button draws its border in the disabled content color
        border = style.border?.let {
            // If the style has no border, none is drawn in either state; otherwise only the brush
            // changes, so the styled width is kept.
            if (enabled) it else it.copy(brush = SolidColor(style.colors.disabledContentColor))
        },
        contentPadding = PaddingValues(
            horizontal = style.padding.horizontal,
            vertical = style.padding.vertical
        ),
        interactionSource = interaction
    ) {
        Text(
            text = text,
            style = style.textStyle,
            textAlign = TextAlign.Center
        )
    }
}
