/*
 * Watches a stream of dialog actions and calls onDismiss only for Close, ignoring every other
 * action.
 */
package app.bolus.compose

import bolus.DialogAction
import kotlinx.coroutines.flow.FlowCollector

internal class DismissOnActionCollector(
    private val onDismiss: () -> Unit
) : FlowCollector<DialogAction> {
    override suspend fun emit(value: DialogAction) {
        if (value == DialogAction.Close) {
            onDismiss()
        }
    }
}
