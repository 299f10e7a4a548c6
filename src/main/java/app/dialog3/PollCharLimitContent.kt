/*
 * Supplies a composable that shows the poll character-limit string as a hint, using the theme's
 * hint text color and hint typography.
 */
package app.dialog3

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.common.AppTheme
import com.evvezo.android.h2syncapp.R

object PollCharLimitContent {
    val content: @Composable () -> Unit = {
        Text(
            stringResource(R.string.lab_ocr_poll_char_limit),
            color = AppTheme.color.hintText,
            style = AppTheme.typography.hint
        )
    }
}
