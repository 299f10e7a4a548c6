/*
 * Closed set of launch-flow signals; only CalriFenUpdate carries data (the remote plan), and only
 * ForceFinished carries a success flag.
 */
package app.launch.state

import com.h2.models.calrifen.CalriFen

sealed class LaunchEvent {

    data object TriggerLaunchApiSuccess : LaunchEvent()

    data class CalriFenUpdate(val remotePlan: CalriFen) : LaunchEvent()

    data object Finished : LaunchEvent()

    data class ForceFinished(val isSuccess: Boolean) : LaunchEvent()

    data object AuthError : LaunchEvent()
}
