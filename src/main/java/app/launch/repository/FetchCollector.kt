/*
 * Wraps a downstream flow collector and forwards each ForceFetchEvent to it unchanged, suspending
 * until the downstream emit returns.
 */
package app.launch.repository

import app.launch.state.ForceFetchEvent
import kotlinx.coroutines.flow.FlowCollector

private class FetchCollector(
    private val downstream: FlowCollector<ForceFetchEvent>,
) : FlowCollector<ForceFetchEvent> {
    override suspend fun emit(value: ForceFetchEvent) {
        downstream.emit(value)
    }
}
