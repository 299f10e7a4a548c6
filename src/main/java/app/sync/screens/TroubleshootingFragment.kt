/*
 * Shows a help screen whose toolbar handler, two list items and their click targets depend on one
 * long argument. newInstance stores that value in the arguments bundle, and onViewCreated reads it
 * back, picks one of two variants, then sets up the toolbar and the items. Every user action is
 * forwarded to the host activity, which is cast to MeterView in onAttach. The view binding exists
 * only between onCreateView and onDestroyView, so all view access goes through null-safe calls.
 */
package app.sync.screens

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.core.os.bundleOf
import base.AnimationProvider
import base.BaseFragment
import com.evvezo.android.h2syncapp.R
import app.common.WindowInsetsApplier
import app.binding.BiocropHelpBinding
import talratix.MeterView
import app.toolbar.ToolbarBuilder

class TroubleshootingFragment : BaseFragment() {

    /**
     * Set only in onAttach and null when the host Context is not a MeterView; in that case every
     * handler below silently does nothing.
     */
    private var presenter: MeterView? = null
    /**
     * Non-null only between onCreateView and onDestroyView; it is cleared there so the fragment
     * does not hold on to a destroyed view hierarchy.
     */
    private var binding: BiocropHelpBinding? = null

    final override fun getScreenName(): String = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        presenter = context as? MeterView
    }

    /**
     * Uses the provider's animation for this enter flag when it returns one. Otherwise, or when
     * there is no context, it falls back to the framework default.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        context?.let {
            AnimationProvider.getInstance().createAnimation(it, 1, enter)?.let {
                return it
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BiocropHelpBinding.inflate(inflater, container, false)
        // The non-null assertion holds because binding was assigned on the line above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { views ->
            WindowInsetsApplier.applyTopInsetsWithContent(views.toolbar.appbarLayout, views.scrollView)
        }
        // Refer number 42020202 identifies the SoloSmart device; anything else is treated as FlexTouch
        val isSoloSmart = arguments?.getLong("arguments_refer_number", -1L) == 42020202L
        // isSoloSmart is false when the arguments are null or the key is missing (default -1), so
        // those cases get the second category string.
        val pageCategory = if (isSoloSmart) "SoloSmart" else "FlexTouch"
        setupToolbar(pageCategory)
        bindSettingsItems(isSoloSmart)
    }

    /**
     * Sets up the toolbar for this fragment.
     */
    private fun setupToolbar(pageCategory: String) {
        // The menu lambda captures pageCategory by value, so tracking always reports the variant
        // chosen when the view was created.
        binding?.toolbar?.toolbar?.let { toolbar ->
            ToolbarBuilder(toolbar)
                .setTitleRes(R.string.mallya_flextouch_help)
                .setTitleStyle(R.style.Toolbar_Title)
                .inflateMenuWithListener(R.menu.troubleshooting) { onMenuItemSelected(pageCategory, it) }
                .setNavigationAction(R.drawable.ic_arrow_back) { onBackClicked() }
        }
    }

    /**
     * Sets up the lights and troubleshooting items for the device type.
     */
    private fun bindSettingsItems(isSoloSmart: Boolean) {
        binding?.itemLightMeanings?.let {
            val titleRes = if (isSoloSmart) R.string.solosmart_lights else R.string.mallya_flextouch_lights
            it.setTitleRes(titleRes)?.showArrowAction()?.setTitleActionListener { onLightsItemClicked(isSoloSmart) }
        }
        binding?.itemTroubleshooting?.let {
            val titleRes = if (isSoloSmart) R.string.solosmart_troubleshooting else R.string.mallya_flextouch_troubleshooting
            it.setTitleRes(titleRes)?.showArrowAction()?.setTitleActionListener { onTroubleshootingItemClicked(isSoloSmart) }
        }
    }

    /**
     * Handles the back button click in the toolbar.
     */
    private fun onBackClicked() {
        presenter?.goBack()
    }

    /**
     * Handles menu item selection.
     */
    private fun onMenuItemSelected(pageCategory: String, menuItem: MenuItem): Boolean {
        // Only the information item triggers tracking. Returning false for every item reports the
        // click as not consumed.
        if (R.id.menu_information == menuItem.itemId) {
            presenter?.trackPage(pageCategory)
        }
        return false
    }

    /**
     * Handles light meanings item click.
     */
    private fun onLightsItemClicked(isSoloSmart: Boolean) {
        // Each variant calls a different presenter method. The flag was fixed when the listener
        // was bound in bindSettingsItems.
        if (isSoloSmart) presenter?.showSaveProgress() else presenter?.retry()
    }

    /**
     * Handles troubleshooting item click.
     */
    private fun onTroubleshootingItemClicked(isSoloSmart: Boolean) {
        if (isSoloSmart) presenter?.refreshList() else presenter?.startScan()
    }

    companion object {
        /**
         * Returns a new instance of [TroubleshootingFragment].
         *
         * @param referNumber The refer number used to determine the device type (Flextouch vs SoloSmart).
         * @return A new instance of [TroubleshootingFragment].
         */
        fun newInstance(referNumber: Long) = TroubleshootingFragment().apply {
            // The key and the Long type must match the getLong call in onViewCreated, or the
            // default -1 is read instead.
            arguments = bundleOf("arguments_refer_number" to referNumber)
        }
    }
}
