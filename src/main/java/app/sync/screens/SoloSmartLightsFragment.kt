/*
 * Shows a static screen explaining the meter's lights inside a host activity that implements
 * MeterView. The layout is inflated into a view binding. The toolbar's back arrow calls the host's
 * goBack, and tapping the red-light item asks the host to open the SOLOSMART_RESET document page.
 * The host is captured in onAttach, so navigation does nothing when the host is not a MeterView.
 */
package app.sync.screens

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import app.binding.SoloSmartLightMeaningsMenuBinding
import app.common.WindowInsetsApplier
import app.toolbar.ToolbarBuilder
import com.evvezo.android.h2syncapp.R
import talratix.MeterView
import base.AnimationProvider
import app.base.BaseFragment
import com.h2.sync.data.annotation.MallyaDocumentPage

class SoloSmartLightsFragment : BaseFragment() {

    private var binding: SoloSmartLightMeaningsMenuBinding? = null
    /**
     * Set in onAttach only when the host context implements MeterView. Otherwise it stays null,
     * and every navigation call here is skipped.
     */
    private var listener: MeterView? = null

    override fun getTitle() = ""

    companion object {
        fun create() = SoloSmartLightsFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? MeterView
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Uses the provider's animation when there is a context and the provider returns one.
        // Otherwise it falls back to the default transition.
        context?.let { AnimationProvider.getInstance().createAnimation(it, 1, enter) }?.let { return it }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = SoloSmartLightMeaningsMenuBinding.inflate(inflater, container, false)
        .also { binding = it }
        .root

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy. Later binding?.
        // calls then do nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        WindowInsetsApplier.apply {
            // Shifts the toolbar's app bar and the scroll view by the top inset, so the content
            // clears the status bar.
            binding?.run { applyTopInsetsWithContent(viewToolbar.appbarLayout, scrollview) }
        }
        setupToolbar()
        setupListeners()
    }

    private fun setupToolbar() {
        binding?.viewToolbar?.toolbar?.let {
            ToolbarBuilder(it)
                .setTitleRes(R.string.solosmart_lights)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back) { listener?.goBack() }
        }
    }

     private fun setupListeners() {
        binding?.itemRedLight?.setOnClickListener {
            listener?.navigateToPage(MallyaDocumentPage.SOLOSMART_RESET)
        }
    }

}
