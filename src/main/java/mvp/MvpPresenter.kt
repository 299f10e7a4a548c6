package mvp

/**
 * Binds a screen contract to the two views it drives (its callers declare
 * `interface X : MvpPresenter<ViewA, ViewB>`). Presenters ask isActive() before they touch the screen.
 */
interface MvpPresenter<V, H> {
    /**
     * True while the screen can still be updated; screens that can outlive their view (fragments)
     * override it with their own check.
     */
    fun isActive(): Boolean = true
}
