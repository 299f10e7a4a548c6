package navigation

import android.os.Bundle
import android.view.View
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

    /**
     * Adds [fragment] on top of the container's fragment, on the back stack under [tag], so that
     * popping back to [tag] returns to it.
     */
    fun addFragment(fragment: Fragment, tag: String) {
        fragmentManager.beginTransaction().add(containerId, fragment, tag).addToBackStack(tag).commit()
    }

    /** Replaces the container's fragment, on the back stack unless [addToBackStack] is false. */
    fun replace(fragment: Fragment, addToBackStack: Boolean = true) = show(fragment, addToBackStack)

    /** The fragment now in the container, or null. */
    fun currentFragment(): Fragment? = fragmentManager.findFragmentById(containerId)

    /**
     * True when a page lies beneath the current one. The first page shown is the bottom entry of
     * the back stack, so that takes two entries.
     */
    fun hasPrevious(): Boolean = fragmentManager.backStackEntryCount > 1

    /** Pops back to the page beneath the current one; false when there is none. */
    fun popBackStack(): Boolean {
        if (!hasPrevious()) return false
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

    /**
     * Tab switching (app.dialog7.TabNavigator): shows fragment and hides the one shown before,
     * without the back stack, so a tab keeps its state. A fragment added here for the first time
     * gets arguments and the result is true; one added before is only shown again, its arguments
     * are left as they are and the result is false.
     */
    fun navigateTo(fragment: Fragment, arguments: Bundle?): Boolean {
        val shown = fragmentManager.fragments.filter { it.id == containerId && it !== fragment && !it.isHidden }
        val isNew = !fragment.isAdded
        // A fragment already alone on screen needs no transaction (MainActivity asks for its tab
        // again while the manager is still resuming it).
        if (!isNew && !fragment.isHidden && shown.isEmpty()) return false
        val transaction = fragmentManager.beginTransaction()
        shown.forEach { transaction.hide(it) }
        if (isNew) {
            if (arguments != null) fragment.arguments = arguments
            transaction.add(containerId, fragment)
        } else {
            transaction.show(fragment)
        }
        transaction.commitNowAllowingStateLoss()
        return isNew
    }

    /**
     * Runs block once a fragment's view is in the container, at once if one is there already.
     */
    fun whenReady(block: () -> Unit) {
        if (currentFragment()?.view != null) {
            block()
            return
        }
        fragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                if (f.id != containerId) return
                fm.unregisterFragmentLifecycleCallbacks(this)
                block()
            }
        }, false)
    }
}
