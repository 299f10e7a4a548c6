/*
 * Builds the Material 3 TextFieldColors for the app's text fields: containers and indicators
 * default to transparent, and the cursor and selection default to the theme's actionText color.
 */
package baselib.ui.component

import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.common.AppTheme

/**
 * Only these six roles are forwarded to TextFieldDefaults.colors, so every other role keeps the
 * library default. The selection background is actionText at 0.4 alpha, so selected text stays
 * readable under it.
 */
@Composable
fun TextFieldDefaults.appColors(
    focusedContainerColor: Color = Color.Transparent,
    unfocusedContainerColor: Color = Color.Transparent,
    cursorColor: Color = AppTheme.colors.actionText,
    selectionColors: TextSelectionColors = TextSelectionColors(
        handleColor = AppTheme.colors.actionText,
        backgroundColor = AppTheme.colors.actionText.copy(0.4f)
    ),
    focusedIndicatorColor: Color = Color.Transparent,
    unfocusedIndicatorColor: Color = Color.Transparent
): TextFieldColors = colors(
    focusedContainerColor = focusedContainerColor,
    unfocusedContainerColor = unfocusedContainerColor,
    cursorColor = cursorColor,
    selectionColors = selectionColors,
    focusedIndicatorColor = focusedIndicatorColor,
    unfocusedIndicatorColor = unfocusedIndicatorColor
)
