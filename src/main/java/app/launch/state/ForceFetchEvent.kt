package app.launch.state

import com.h2.models.calrifen.CalriFen

/**
 * Has the same cases as LaunchEvent plus a ForceFetchStarted marker; CalriFenDiff carries
 * the remote plan.
 */
sealed class ForceFetchEvent {

    data object TriggerLaunchApiSuccess : ForceFetchEvent()

    data class CalriFenDiff(val remotePlan: CalriFen) : ForceFetchEvent()

    data object ForceFetchStarted : ForceFetchEvent()

    data object Finished : ForceFetchEvent()

    data class ForceFetchFinished(val isSuccess: Boolean) : ForceFetchEvent()

    data object AuthError : ForceFetchEvent()
}
