/*
 * Holds one stored composable lambda that draws a themed HorizontalDivider as LazyItemScope item
 * content. Keeping it in an object lets callers share the same lambda instance.
 */
package exercise.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import app.common.AppTheme as H2Theme

object ExerciseSingletons {
    val dividerLambda: @Composable LazyItemScope.() -> Unit =
        { DividerLambda.run {
            drawDivider()
        } }

    object DividerLambda {
        @Composable
        fun LazyItemScope.drawDivider() = HorizontalDivider(
            thickness = H2Theme.spacing.dividerThickness,
            color = H2Theme.color.divider
        )
    }
}
