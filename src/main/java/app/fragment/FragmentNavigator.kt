package app.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Switches the fragments of one container without a back stack: each fragment is added once and
 * afterwards only shown or hidden, so a tab keeps its state while another tab is on screen.
 */
class FragmentNavigator(
    private val fragmentManager: FragmentManager,
    @IdRes private val containerId: Int,
) {

    /**
     * The fragment on screen in the container, or null before the first navigation.
     */
    fun currentFragment(): Fragment? =
        fragmentManager.fragments.lastOrNull { it.id == containerId && it.isAdded && !it.isHidden }

    /**
     * Shows fragment in the container and hides the one shown before. A fragment added here for
     * the first time gets arguments and the result is true; one added before is only shown again,
     * its arguments are left as they are and the result is false.
     */
    fun navigateTo(fragment: Fragment, arguments: Bundle?): Boolean {
        val current = currentFragment()
        val transaction = fragmentManager.beginTransaction()
        if (current != null && current !== fragment) transaction.hide(current)
        val isNew = !fragment.isAdded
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
