package base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import com.evvezo.android.h2syncapp.R
import com.h2.customview.ToolbarView

/**
 * Base of the older screens that com.dalverex.h2.revamp.activities.BaseActivity hosts in its
 * container (activity_without_bottom_tabs, whose toolbar is a ToolbarView). Each screen sets the
 * host's toolbar up in setupToolbar, which runs whenever the screen resumes or comes back on top,
 * and opens its next page on top of itself with openFragment. Back steps back one page; on the
 * first page it is left to the host. A screen may run up under the toolbar (setContentBelowToolbar).
 */
open class BaseToolbarFragment : BaseFragment() {

    /** The host's toolbar; null when the host has none. */
    @JvmField
    protected var toolbar: ToolbarView? = null

    private var contentBelowToolbar = true

    /**
     * False lets this screen run up under the host's toolbar, which then lies over its top (for a
     * screen that keeps the toolbar see-through); each screen places the container as it comes on top.
     */
    fun setContentBelowToolbar(below: Boolean) {
        contentBelowToolbar = below
    }

    private fun placeContent() {
        val container = activity?.findViewById<View>(id) ?: return
        (toolbar?.parent as? View)?.doOnLayout { appBar ->
            container.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = if (contentBelowToolbar) 0 else -appBar.height
            }
        }
    }

    /** Sets the host's toolbar up for this screen. */
    open fun setupToolbar() {}

    /** Runs once the view and its saved state are in place, before the screen starts. */
    open fun onViewStateReady(savedInstanceState: Bundle?) {}

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        onViewStateReady(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        toolbar = activity?.findViewById(R.id.toolbar) as? ToolbarView
        if (toolbar != null) setupToolbar()
        placeContent()
    }

    /**
     * Shows the fragment of the named class, with [arguments], on top of this one in its
     * container; back returns here.
     */
    fun openFragment(className: String, arguments: Bundle?) {
        val fragment = parentFragmentManager.fragmentFactory.instantiate(requireContext().classLoader, className)
        fragment.arguments = arguments
        parentFragmentManager.beginTransaction().add(id, fragment).addToBackStack(null).commit()
    }

    /** Steps back one page and sets the toolbar up for the page beneath; false on the first page. */
    override fun onBackPressed(): Boolean {
        val manager = parentFragmentManager
        if (manager.backStackEntryCount < 2) return false
        manager.popBackStackImmediate()
        val beneath = manager.findFragmentById(id) as? BaseToolbarFragment
        if (beneath?.toolbar != null) beneath.setupToolbar()
        beneath?.placeContent()
        return true
    }
}
