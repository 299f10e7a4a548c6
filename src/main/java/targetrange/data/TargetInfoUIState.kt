/*
 * Sealed base: each subclass passes a private type code and composable text lambdas.
 */
package targetrange.data

import androidx.compose.runtime.Composable

sealed class TargetInfoUIState(
    private val type: Int,
    open val title: @Composable () -> String,
    open val content: @Composable () -> String,
)
