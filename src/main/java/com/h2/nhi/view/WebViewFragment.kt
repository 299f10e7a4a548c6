/*
 * Shows a web page through WebPageFragment, supplying the toolbar, container, progress bar and
 * swipe-refresh view from its own binding. It adds a bottom bar with an accept button for the
 * data-privacy terms. The bottom bar appears after a page loads and hides when a load starts or
 * fails, but only while the secure store reports the terms as not accepted. Pressing accept asks
 * the host HelpScreen to hideList and calls acknowledgeIntro on the activity-scoped NhiViewModel2.
 * newInstance stores the WebViewType in the arguments as JSON.
 */
package com.h2.nhi.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import base.AnimationProvider
import app.common.WindowInsetsApplier
import app.help.HelpScreen
import app.nhi.NhiViewModel2
import app.prefs.getSecureStore
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.web.data.WebViewType
import app.files3.GsonFactory
import app.binding.NhiDataPrivacyBinding
import ui.webpage.WebPageFragment

class WebViewFragment : WebPageFragment() {

    /**
     * Set in createContentView and cleared in onDestroyView. The getters below return null outside
     * that window.
     */
    private var binding: NhiDataPrivacyBinding? = null
    private var listener: HelpScreen? = null

    /**
     * Shares the activity's ViewModelStore, so it resolves to the instance NhiActivity already
     * created in its onCreate.
     */
    private val viewModel: NhiViewModel2 by activityViewModels()

    // The bottom layout holds the accept button, so it is needed until the privacy terms are accepted.
    private val isBottomLayoutNeeded: Boolean
        get() = context?.getSecureStore()?.isAcceptNhiDataPrivacy == false

    override fun getToolbar(): Toolbar? {
        return binding?.toolbar?.toolbar
    }

    override fun getContainer(): FrameLayout? {
        return binding?.webViewContainer
    }

    override fun getScreenName(): String {
        return ""
    }

    override fun getProgressBar(): ProgressBar? {
        return binding?.progressbar
    }

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? {
        return binding?.swipeRefresh
    }

    /**
     * A successful load reveals the accept bar; a started or failed load hides it again.
     */
    override fun onPageLoadSuccess() {
        super.onPageLoadSuccess()
        showLayoutBottom()
    }

    override fun onPageLoadFailed() {
        super.onPageLoadFailed()
        hideLayoutBottom()
    }

    override fun onPageLoadStarted() {
        super.onPageLoadStarted()
        hideLayoutBottom()
    }

    private fun showLayoutBottom() {
        // The check runs on each call, so once the terms are accepted this method stops changing
        // the bar.
        if (isBottomLayoutNeeded) {
            binding?.layoutBottom?.showWithTransition()
        }
    }

    private fun hideLayoutBottom() {
        if (isBottomLayoutNeeded) {
            binding?.layoutBottom?.hideWithTransition()
        }
    }

    private fun setupClickListener() {
        binding?.acceptButton?.setOnClickListener {
            // The host switches to the import fragment first, and the view model then records the
            // acknowledgement.
            listener?.hideList()
            viewModel.acknowledgeIntro()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? HelpScreen
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        context?.let {
            // Same rule as QuestionAnswerFragment: the provider's animation first, otherwise the
            // default.
            val anim = AnimationProvider.getInstance().createAnimation(it, Animation.RELATIVE_TO_SELF, enter)
            if (anim != null) {
                return anim
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val inflated = NhiDataPrivacyBinding.inflate(inflater, container, false)
        // Stored here so the base class getters above can reach the views.
        binding = inflated

        return inflated.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.also {
            val appBarLayout = it.toolbar.appbarLayout
            val bottomLayout = it.layoutBottom
            // The bottom bar is passed as bottomControls, so insets are applied below it as well
            // as to the app bar.
            WindowInsetsApplier.applyScaffoldInsets(appBarLayout, bottomControls = bottomLayout)
        }
        // Wired after super.onViewCreated, once the binding exists.
        setupClickListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object WebViewFragmentFactory {

        fun newInstance(webViewType: WebViewType): WebViewFragment {
            return WebViewFragment().also {
                // A new Gson is built on each call, and the type is kept as a JSON string under
                // "arguments_web_view_type".
                val gson = GsonFactory().buildGson()
                it.arguments = bundleOf(
                    "arguments_web_view_type" to gson.toJson(webViewType)
                )
            }
        }
    }
}
