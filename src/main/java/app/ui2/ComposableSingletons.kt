/*
 * Holds reusable composable lambdas as properties of one object, so each lambda is built once and
 * every caller shares the same instance. The icon lambdas all tint with AppTheme.color.iconTint.
 * The two hosting lambdas route their click callbacks to private empty functions, so any tap on
 * their buttons does nothing.
 */
package app.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.common.AppTheme
import com.evvezo.android.h2syncapp.R

object ComposableSingletons {
    /**
     * Empty click target for noOpClickLambda; pressing that RemoveButton runs no code.
     */
    private fun noOp() { /* empty */
    }

    /**
     * Empty targets for the leading and trailing callbacks of PreviewTopAppBar in boxLambda.
     */
    private fun noOpLeading() {}

    private fun noOpTrailing() {}

    /**
     * Empty content.
     */
    val emptyLambda: @Composable () -> Unit = {}

    /**
     * Close icon.
     */
    val closeIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "close",
            tint = AppTheme.color.iconTint
        )
    }

    /**
     * Rotate icon.
     */
    val rotateIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_rotate),
            contentDescription = "rotate",
            tint = AppTheme.color.iconTint
        )
    }

    /**
     * Delete icon, 48dp.
     */
    val deleteIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_trash_can), contentDescription = "delete",
            Modifier.size(48.dp),
            tint = AppTheme.color.iconTint
        )
    }

    /**
     * Box hosting PreviewTopAppBar with no-op callbacks.
     */
    val boxLambda: @Composable () -> Unit = {
        Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
            // The Box has a bare Modifier, so it wraps this bar's size and pins it to the top
            // start.
            PreviewTopAppBar(
                onLeading = { noOpLeading() },
                onTrailing = { noOpTrailing() })
        }
    }

    /**
     * RemoveButton with a no-op click.
     */
    val noOpClickLambda: @Composable () -> Unit = {
        RemoveButton(onClick = { noOp() })
    }
}
