package mvp

/**
 * Binds a screen contract to the two views it drives (its callers declare
 * `interface X : MvpPresenter<ViewA, ViewB>`).
 */
interface MvpPresenter<V, H> {
    /** Whether the screen can still be drawn on; presenters check it before touching the view. */
    fun isActive(): Boolean
}
