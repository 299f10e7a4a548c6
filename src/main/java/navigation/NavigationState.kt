package navigation

/**
 * Whether in-app navigation is currently enabled. One instance for the whole app; a screen that
 * holds navigation while it is shown switches it back on when it is left.
 */
class NavigationState private constructor() {

    @Volatile
    private var enabled: Boolean = true

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    companion object {
        private val instance = NavigationState()

        @JvmStatic
        fun getInstance(): NavigationState = instance
    }
}
