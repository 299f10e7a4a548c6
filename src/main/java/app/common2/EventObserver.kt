package app.common2

import androidx.lifecycle.Observer

/**
 * An [Observer] for [ConsumableEvent]s, simplifying the pattern of checking whether the
 * [ConsumableEvent]'s content has already been handled.
 *
 * [onEventUnhandledContent] is *only* called if the [ConsumableEvent]'s contents has not been
 * handled.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<ConsumableEvent<T>> {
    /**
     * An event already consumed elsewhere is skipped. A null content never reaches the callback
     * either.
     */
    override fun onChanged(value: ConsumableEvent<T>) {
        value.getContentIfNotHandled()?.let {
            onEventUnhandledContent(it)
        }
    }
}
