/*
 * Shows one fragment at a time in a container: it hides every fragment the manager holds, then
 * shows the requested one. A fragment not yet added gets a friend-id argument and is added.
 */
package app.diary

import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit

class FragmentSwitcher(
    @IdRes private val containerId: Int,
    private val fragmentManager: FragmentManager
) {
    var currentFragment: Fragment? = null
        private set

    fun showFragment(fragment: Fragment, friendId: Long) {
        // Asking for the current fragment again commits nothing.
        if (fragment == currentFragment) return

        fragmentManager.commit(allowStateLoss = true) {
            fragmentManager.fragments.forEach { hide(it) }

            if (fragmentManager.fragments.contains(fragment)) {
                fragmentManager.fragments.firstOrNull { it == fragment }?.let(::show)
            } else {
                // Set only on the first add; later switches keep the original friend id.
                fragment.arguments = bundleOf("ARGUMENTS_FRIEND_ID" to friendId)
                add(containerId, fragment)
            }
        }
        // Runs the commit right away, so currentFragment is updated only after the switch has
        // taken effect.
        fragmentManager.executePendingTransactions()

        currentFragment = fragment
    }
}
