package app.launch.state

import com.h2.models.calrifen.CalriFen

/**
 * Has the same cases as LaunchEvent plus a ForceFetchStarted marker; CalriFenDiff carries
 * the remote plan.
 */
sealed class ForceFetchEvent {

    data object TriggerLaunchApiSuccessFetchEvent : ForceFetchEvent()

    data class CalriFenDiffEvent(val remotePlan: CalriFen) : ForceFetchEvent()

    data object ForceFetchStartedEvent : ForceFetchEvent()

    data object ForceFetchDoneEvent : ForceFetchEvent()

    data class ForceFetchFinishedEvent(val isSuccess: Boolean) : ForceFetchEvent()

    data object ForceFetchAuthErrorEvent : ForceFetchEvent()
}
