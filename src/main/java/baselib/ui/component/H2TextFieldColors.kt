package baselib.ui.component

import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.common.AppTheme

/**
 * The app's text field colours: its own text and cursor colours, no underline, and a container
 * that is transparent unless the caller gives one.
 */
@Composable
fun TextFieldDefaults.h2Colors(
    focusedTextColor: Color = AppTheme.colors.textPrimary,
    unfocusedTextColor: Color = AppTheme.colors.textPrimary,
    focusedContainerColor: Color = Color.Transparent,
    unfocusedContainerColor: Color = Color.Transparent,
): TextFieldColors = colors(
    focusedTextColor = focusedTextColor,
    unfocusedTextColor = unfocusedTextColor,
    focusedContainerColor = focusedContainerColor,
    unfocusedContainerColor = unfocusedContainerColor,
    focusedIndicatorColor = Color.Transparent,
    unfocusedIndicatorColor = Color.Transparent,
    cursorColor = AppTheme.colors.primary,
)
