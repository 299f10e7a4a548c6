/*
 * Defines three exit actions, back, rotate and use, each a data object implementing this
 * interface.
 */
package app.ui2

import androidx.compose.runtime.internal.StabilityInferred

interface ExitEvent {
    @StabilityInferred(parameters = 1)
    data object OnBack : ExitEvent

    @StabilityInferred(parameters = 1)
    data object OnRotate : ExitEvent

    @StabilityInferred(parameters = 1)
    data object OnUse : ExitEvent
}
