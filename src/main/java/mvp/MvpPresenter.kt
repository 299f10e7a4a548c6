package mvp

/**
 * Binds a screen contract to the two views it drives (its callers declare
 * `interface X : MvpPresenter<ViewA, ViewB>`). It declares no members of its own.
 */
interface MvpPresenter<V, H>
