/*
 * Holds one stored composable lambda for RowScope content. It renders the diary_save string as
 * Text in the theme's button color and typography and is shared as a single instance held in an
 * object.
 */
package exercise.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.common.AppTheme as H2Theme
import com.evvezo.android.h2syncapp.R

object TextButtonSingletons {
    val textLambda: @Composable RowScope.() -> Unit =
        { TextButtonLambda.run {
            drawTextButton()
        } }

    object TextButtonLambda {
        @Composable
        fun RowScope.drawTextButton() = Text(
            text = stringResource(R.string.diary_save),
            color = H2Theme.color.buttonText,
            style = H2Theme.typography.button
        )
    }
}
