/*
 * Keeps each composable lambda in one shared object so it is made once: three show the loading
 * item, one draws nothing, one shows TableItem.
 */
package app.meal

import androidx.compose.runtime.Composable

internal object ComposableSingletons {
    val loadingLambda: @Composable () -> Unit = @Composable { showLoadingItem() }
    val loadingRowLambda: @Composable () -> Unit = @Composable { showLoadingItem() }
    val loadingHeaderLambda: @Composable () -> Unit = @Composable { showLoadingItem() }
    val placeholderLambda: @Composable () -> Unit = @Composable {}
    val errorLambda: @Composable () -> Unit = @Composable { TableItem() }
}
