/*
 * Forwards every collected MainUiEvent to the activity's forwardUiEvent.
 */
package com.dalverex.h2

import kotlinx.coroutines.flow.FlowCollector
import launchstate.MainUiEvent

internal class StateFlowCollector constructor(private val activity: MainActivity) :
    FlowCollector<MainUiEvent> {
    override suspend fun emit(value: MainUiEvent) {
        MainActivity.forwardUiEvent(activity, value)
    }
}
