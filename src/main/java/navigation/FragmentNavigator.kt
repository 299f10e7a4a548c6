package navigation

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Shows fragments in one container of a fragment manager. A fragment shown with toBackStack is
 * put on the back stack under its class's canonical name, so popBackStack(name) can return to it.
 * The empty callback runs whenever a pop leaves the back stack empty.
 */
class FragmentNavigator(
    @param:IdRes private val containerId: Int,
    private val fragmentManager: FragmentManager,
) {
    private var onEmptyCallback: (() -> Unit)? = null

    init {
        fragmentManager.addOnBackStackChangedListener {
            if (fragmentManager.backStackEntryCount == 0) onEmptyCallback?.invoke()
        }
    }

    fun setOnEmptyCallback(callback: () -> Unit) {
        onEmptyCallback = callback
    }

    /** Replaces the container's fragment with [fragment]. */
    @JvmOverloads
    fun show(fragment: Fragment, toBackStack: Boolean = true) {
        val name = fragment.javaClass.canonicalName
        val transaction = fragmentManager.beginTransaction().replace(containerId, fragment, name)
        if (toBackStack) transaction.addToBackStack(name)
        transaction.commit()
    }

    /** Replaces the container's fragment without touching the back stack. */
    fun replace(fragment: Fragment) = show(fragment, toBackStack = false)

    /** The fragment now in the container, or null. */
    fun currentFragment(): Fragment? = fragmentManager.findFragmentById(containerId)

    fun isEmpty(): Boolean = fragmentManager.backStackEntryCount == 0

    /** Pops the top entry; false when the back stack was already empty. */
    fun popBackStack(): Boolean {
        if (isEmpty()) return false
        fragmentManager.popBackStack()
        return true
    }

    /** Pops back to the entry named [name] (kept); false when no such entry is on the stack. */
    fun popBackStack(name: String): Boolean {
        val found = (0 until fragmentManager.backStackEntryCount)
            .any { fragmentManager.getBackStackEntryAt(it).name == name }
        if (found) fragmentManager.popBackStack(name, 0)
        return found
    }
}
