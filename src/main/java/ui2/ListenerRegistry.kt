/*
 * Keeps an ordered list of ChangeListener instances, adds each one at most once, and calls
 * onChanged on each in the order they were added.
 */
package ui2

class ListenerRegistry {
    private val listeners: MutableList<ChangeListener> = ArrayList()

    fun clear() {
        listeners.clear()
    }

    /**
     * Listeners must not add or remove entries from inside onChanged, because the ArrayList
     * iterator would then throw ConcurrentModificationException.
     */
    fun notifyListeners() {
        for (listener in listeners) {
            listener.onChanged()
        }
    }

    fun addListener(listener: ChangeListener) {
        // Duplicates are detected with equals, and an empty list skips the lookup.
        if (listeners.isNotEmpty() && listener in listeners) {
            return
        }
        listeners.add(listener)
    }

    fun removeListener(listener: ChangeListener) {
        listeners.remove(listener)
    }
}
