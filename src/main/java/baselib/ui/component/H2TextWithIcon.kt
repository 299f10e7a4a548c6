/*
 * Renders text with an optional icon placed inline before or after it, tinted in the text color.
 * The annotated string marks the icon's spot with the key "icon", and the inline content map
 * supplies the composable for that key, so both must use the same key.
 */
package baselib.ui.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.Dp
import com.evvezo.android.h2syncapp.R
import app.common.AppTheme as H2Theme

@Composable
fun H2TextWithIcon(
    text: String,
    style: TextStyle,
    color: Color,
    showIcon: Boolean = true,
    iconPosition: Position = Position.End,
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int = R.drawable.icon_information_primary,
    iconSize: Dp = H2Theme.spacing.medium,
    onClick: (() -> Unit)? = null
) {
    // Rebuilt only when text, showIcon or iconPosition change, since only these shape the string;
    // style, color and iconRes are read by the inline content instead.
    val annotatedString = remember(text, showIcon, iconPosition) {
        buildAnnotatedString {
            // One space separates the icon and the text on whichever side the icon sits.
            if (showIcon && iconPosition == Position.Start) {
                appendInlineContent("icon")
                append(" ")
            }

            append(text)

            if (showIcon && iconPosition == Position.End) {
                append(" ")
                appendInlineContent("icon")
            }
        }
    }

    val inlineContent = if (showIcon) {
        // The placeholder reserves a square as wide and high as the font size, centered on the
        // line, while the icon inside is sized by iconSize; a 16sp font reserves 16sp of room
        // whatever iconSize is.
        mapOf(
            "icon" to InlineTextContent(
                Placeholder(
                    width = style.fontSize,
                    height = style.fontSize,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                )
            ) {
                Icon(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(iconSize),
                    tint = color
                )
            }
        )
    } else {
        // Without an icon the string holds no placeholder, so no content is needed.
        emptyMap()
    }

    // Clicks are handled only when onClick is given.
    Text(
        modifier = if (onClick != null) modifier.clickable(onClick = onClick)
        else modifier,
        text = annotatedString,
        color = color,
        inlineContent = inlineContent,
        style = style
    )
}
