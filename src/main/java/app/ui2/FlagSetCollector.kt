/*
 * Flow collector that calls setSheetVisible(true) on the held state for each emission. Emitted
 * values must be Unit.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class FlagSetCollector<T>(private val state: MutableState<Boolean>) : FlowCollector<T> {
    private suspend fun emitUnit(value: Unit) {
        state.setSheetVisible(true)
    }

    override suspend fun emit(value: T) = emitUnit(value as Unit)
}
