/*
 * Keeps composable lambdas for an app bar in one object, so each read returns the same instance
 * instead of building a new lambda.
 */
package drarevik

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

import app.common.AppTheme

internal object OcrScanTopAppBarSingletons {
    /**
     * Draws nothing.
     */
    val emptyContentLambda: @Composable () -> Unit = {}
    /**
     * Close icon tinted with the theme's app bar icon color.
     */
    val closeIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "close",
            tint = AppTheme.color.appBarIconColor,
        )
    }
}
