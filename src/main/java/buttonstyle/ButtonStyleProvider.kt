package buttonstyle

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.ButtonColors
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.color.H2Palette

/**
 * The look of the app's buttons by tone: minimum size, corner radius, colours (and the colours
 * while pressed), border, padding and label style.
 */
object ButtonStyleProvider {

    class Size(val width: Dp, val height: Dp)
    class Shape(val radius: Dp)
    class Padding(val horizontal: Dp, val vertical: Dp)

    class Style(
        val size: Size,
        val shape: Shape,
        val colors: ButtonColors,
        val pressedColors: ButtonColors,
        val border: BorderStroke?,
        val padding: Padding,
        val textStyle: TextStyle,
    )

    private fun toneColor(tone: ButtonTone): Color = when (tone) {
        ButtonTone.Green -> H2Palette.primary
        ButtonTone.Orange -> H2Palette.warningOrange
    }

    /** White button with a border and label in the tone's colour; pressed, it fills lightly. */
    fun outlined(tone: ButtonTone): Style {
        val color = toneColor(tone)
        return Style(
            size = Size(width = 64.dp, height = 48.dp),
            shape = Shape(radius = 24.dp),
            colors = ButtonColors(
                containerColor = H2Palette.white,
                contentColor = color,
                disabledContainerColor = H2Palette.white,
                disabledContentColor = H2Palette.gray300,
            ),
            pressedColors = ButtonColors(
                containerColor = color.copy(alpha = 0.1f),
                contentColor = color,
                disabledContainerColor = H2Palette.white,
                disabledContentColor = H2Palette.gray300,
            ),
            border = BorderStroke(1.dp, color),
            padding = Padding(horizontal = 24.dp, vertical = 12.dp),
            textStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium),
        )
    }
}
