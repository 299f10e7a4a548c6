package flow

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Collects flows for a fragment inside the scope its caller opened (usually the block of
 * repeatOnLifecycle), so each collection stops with that scope.
 */
class FlowObserver(val scope: CoroutineScope, val fragment: Fragment) {

    fun <T> observe(flow: Flow<T>, action: suspend (T) -> Unit): Job =
        scope.launch { flow.collect { action(it) } }

    fun <T> collect(flow: Flow<T>, action: suspend (T) -> Unit): Job = observe(flow, action)

    fun <T> observeFlowOf(flow: Flow<T>, action: suspend (T) -> Unit): Job = observe(flow, action)

    fun <T> collectFlow(stateFlow: Flow<T>, action: suspend (T) -> Unit): Job = observe(stateFlow, action)

    fun <T> collectEvents(stateFlow: Flow<T>, action: suspend (T) -> Unit): Job = observe(stateFlow, action)

    /** Cancels the handling of an item when a newer one arrives. */
    fun <T> collectLatest(flow: Flow<T>, action: suspend (T) -> Unit): Job =
        scope.launch { flow.collectLatest { action(it) } }
}
