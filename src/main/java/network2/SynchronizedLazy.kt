/*
 * Computes a value on first use from a parameter supplied by the caller, then returns the cached
 * value on every later call.
 */
package network2

class SynchronizedLazy<P, T>(initializer: (P) -> T) {
    private var initializer: ((P) -> T)? = initializer
    /**
     * Volatile so the unlocked read in get sees a value written inside the lock. The Uninitialized
     * marker lets null be cached as a real result.
     */
    @Volatile
    private var value: Any? = Uninitialized

    // Double-checked: the initializer runs once, with the parameter of the first call.
    @Suppress("UNCHECKED_CAST")
    fun get(parameter: P): T {
        if (value !== Uninitialized) {
            return value as T
        }

        return synchronized(this) {
            val currentValue = value
            if (currentValue !== Uninitialized) {
                @Suppress("UNCHECKED_CAST")
                currentValue as T
            } else {
                val typedValue = initializer!!.invoke(parameter)
                value = typedValue
                // Dropping the initializer frees whatever it captured.
                initializer = null
                typedValue
            }
        }
    }
}
