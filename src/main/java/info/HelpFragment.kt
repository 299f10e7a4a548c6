/*
 * Shows a Help screen whose single clickable row asks a Koin-injected CorViewModel to emit a
 * region event. The fragment then reacts to whichever of the view model's two event streams fires:
 * koreaEvents opens a PDF manual through ActivityIntents, and otherEvents starts the web activity.
 * The binding lives from onCreateView to onDestroyView. onViewCreated applies the insets, builds
 * the toolbar, registers both observers and then sets the click listener, in that order.
 */
package info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import com.h2.web.H2WebActivity
import com.h2.web.data.WebViewType
import com.evvezo.android.h2syncapp.R
import app.common.WindowInsetsApplier
import app.files3.ActivityIntents
import cor.viewmodel.CorViewModel
import app.binding.SettingHelpBinding as HelpBinding
import app.common2.EventObserver
import base.AnimationProvider
import org.koin.androidx.viewmodel.ext.android.viewModel
import base.BaseFragment as BaseSettingFragment
import app.toolbar.ToolbarBuilder

class HelpFragment : BaseSettingFragment() {
    private var binding: HelpBinding? = null
    private val viewModel by viewModel<CorViewModel>()
    /**
     * Uses the same animation choice as the About screen: the provider's animation when one is
     * returned, otherwise the default.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val context = context
        if (context != null) {
            val animation =
                AnimationProvider.getInstance().createAnimation(context, 1, enter)
            if (animation != null) {
                return animation
            }
        }

        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = HelpBinding.inflate(inflater, container, false)
        this.binding = binding
        // The !! cannot fail, because the field was assigned on the line above.
        return this.binding!!.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this.binding
        if (binding != null) {
            WindowInsetsApplier.applyTopContentInsets(
                binding.viewToolbar.appbarLayout
            )
        }
        this.setupToolbar()
        // The event payloads are ignored; only the arrival of an event matters. The lambdas return
        // Unit explicitly.
        viewModel.koreaEvents.observe(
            viewLifecycleOwner,
            EventObserver { ignoredEvent ->
                onManualRequested()
                Unit
            })
        viewModel.otherEvents.observe(
            viewLifecycleOwner,
            EventObserver { ignoredEvent ->
                onHelpRequested()
                Unit
            })

        // The field is read again here; the !! holds because it was checked just above on the same
        // thread.
        if (this.binding != null) {
            this.binding!!.settingUserGuide.setOnClickListener { view ->
                this.onContactClicked(
                    view
                )
            }
        }
    }

    private fun setupToolbar() {
        val binding = this.binding
        if (binding != null) {
            val toolbar = binding.viewToolbar.toolbar
            // The builder is obtained through FACTORY.of here, not through the constructor used on
            // the About screen.
            ToolbarBuilder.FACTORY.of(toolbar)
                .setTitleRes(R.string.help)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back) { view -> onBackClicked(view) }
        }
    }

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    private fun onManualRequested() {
        this.openManual()
    }

    private fun onHelpRequested() {
        this.openHelpWebView()
    }

    private fun onContactClicked(view: View) {
        // The click opens nothing directly; what opens depends on which of the two observed
        // streams the view model emits to.
        viewModel.emitRegionEvent()
    }

    private fun openManual() {
        // Without an attached activity the manual is not opened.
        val activity = this.activity
        if (activity != null) {
            val manualUrl: String = "https://manuals.example/user_manual/kr/app.pdf"
            ActivityIntents.openPdf(activity, manualUrl)
        }
    }

    private fun openHelpWebView() {
        val context = this.context
        if (context != null) {
            // A new, fixed WebViewType is built on each call and passed to
            // H2WebActivity.createIntent; without a context nothing starts.
            val webViewType: WebViewType = WebViewType(2, "")
            context.startActivity(H2WebActivity.createIntent(context, webViewType))
        }
    }

    companion object {
        /**
         * Returns a new instance with no arguments bundle.
         */
        fun createInstance(): HelpFragment {
            return HelpFragment()
        }
    }
}
