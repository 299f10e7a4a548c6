/*
 * Drives an import screen whose actions and results flow through NhiViewModel2, a ViewModel shared
 * with the host activity. onViewCreated applies insets and builds the toolbar, buttons, link
 * description and loading dialog, then subscribes to the ViewModel. One-shot results (error,
 * success, refresh) arrive wrapped for EventObserver, while loading and data presence are plain
 * states. Menu items, the back arrow and the description link are forwarded to the host's
 * HelpScreen. The ViewModel is notified on each resume and on the refresh callback, and its
 * repository is reset only when the fragment itself is destroyed.
 */
package com.h2.nhi.view

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.fragment.app.activityViewModels
import com.evvezo.android.h2syncapp.R
import app.binding.NhiBinding
import app.common.WindowInsetsApplier
import app.common2.EventObserver
import app.customview.CustomProgressDialog
import app.dialog4.DialogHelper
import app.help.HelpScreen
import app.nhi.NhiViewModel2
import app.toolbar.RecyclerBuilder
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition
import app.util.addKeywordClick
import it.sephiroth.android.library.tooltip.Tooltip
import base.AnimationProvider
import base.BaseFragment

class NhiImportFragment : BaseFragment(), RecyclerBuilder.OnRefreshListener {


    companion object {
        /**
         * Creates and returns a new instance of [NhiImportFragment].
         *
         * @return A new instance of the fragment.
         */
        fun newInstance() = NhiImportFragment()
    }

    /**
     * Scoped to the activity, so its state survives this fragment's view and instance being
     * recreated.
     */
    private val viewModel: NhiViewModel2 by activityViewModels()
    private var binding: NhiBinding? = null
    private var listener: HelpScreen? = null
    private var toolbarBuilder: ToolbarBuilder? = null
    /**
     * Rebuilt in each onViewCreated and dismissed in onDestroyView, so it never outlives the view
     * it was created for.
     */
    private var loadingDialog: CustomProgressDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NhiBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        if (binding != null) {
            WindowInsetsApplier.applyTopInsetsWithContent(
                appBarLayout = binding!!.viewToolbar.appbarLayout,
                content = binding!!.btnStartNhi
            )
        }


        initViews()
        observeViewModel()
    }

    private fun createLoadingDialog() {
        context?.also {
            loadingDialog = CustomProgressDialog(it)
            loadingDialog?.setMessage(getString(R.string.loading))
        }
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        context?.let {
            return AnimationProvider.AnimationDuration.getInstance()?.createAnimation(
                it, 1, enter
            ) ?: super.onCreateAnimation(transit, enter, nextAnim)
        }
        // Unlike the provider fallback above, a missing context here means no animation at all.
        return null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? HelpScreen
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun onDestroy() {
        // Because the ViewModel outlives this fragment, the reset is tied to the fragment's end
        // rather than to onDestroyView, so a view teardown alone does not trigger it.
        viewModel.resetRepository()
        super.onDestroy()
    }

    private fun setupToolbar() {
        // Returns early when the view is gone, so the non-null assertion on the next line cannot
        // fail.
        binding ?: return
        binding!!.viewToolbar.toolbar?.let {
            // The builder is kept in a field, and the inflated nhi menu supplies the about and
            // history items handled below.
            toolbarBuilder = ToolbarBuilder(it)
                .setTitleRes(R.string.nhi_import)
                .setTitleStyle(R.style.Toolbar_Title)
                .inflateMenuWithListener(R.menu.nhi, ::onMenuItemSelected)
                .setNavigationAction(R.drawable.ic_arrow_back, ::onNavigateUpClicked)
        }
    }

    private fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.menu_nhi_about -> listener?.navigateBack()
            R.id.menu_nhi_history -> listener?.showList()
        }
        // Returning false reports the click as not consumed, whichever item was chosen.
        return false
    }

    private fun onNavigateUpClicked(view: View) {
        listener?.showDetail()
    }

    private fun initViews() {
        setupToolbar()
        setupButtons()
        setupDescription()
        createLoadingDialog()
    }

    private fun setupButtons() {
        // The start button and the login button both run this same handler, so either one starts
        // observing.
        val startNhiClick = ::onStartNhiInvoked
        binding?.btnStartNhi?.setOnClickListener { invokeOnClick(startNhiClick, it) }
        binding?.btnLogin?.setOnClickListener { invokeOnClickAppBar(startNhiClick, it) }

        binding?.btnImport?.setOnSingleTapListener(::onStartButtonClicked)
    }

    private fun onStartNhiInvoked() {
        viewModel.startObserving()
    }

    /**
     * The clicked view is ignored, and both wrappers simply run the given function.
     */
    private fun invokeOnClick(function: () -> Unit, view: View) {
        function.invoke()
    }
    
    private fun invokeOnClickAppBar(function: () -> Unit, view: View) {
        function.invoke()
    }

    private fun onStartButtonClicked(v: View) {
        viewModel.onImportDataClicked()
    }

    private fun setupDescription() {
        context?.also {
            val linkText = it.getString(R.string.nhi_intro_description_link)
            // The link text is formatted into the description and then made clickable in place.
            // LinkMovementMethod is needed for that span to receive taps.
            val keywordText = it.getString(R.string.nhi_intro_description, linkText)
            val spannableString = SpannableString(keywordText).apply {
                addKeywordClick(it, linkText, ::onDescriptionLinkClicked)
            }

            binding?.textNhiIntroDescription?.text = spannableString
            binding?.textNhiIntroDescription?.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun onDescriptionLinkClicked() {
        listener?.navigateBack()
    }

    private fun observeViewModel() {
        // Error, success and refresh are event wrappers that EventObserver handles once each.
        // Loading and hasData are states that are reapplied whenever they change.
        viewModel.errorMessageLive.observe(viewLifecycleOwner, EventObserver(::onErrorReceived))
        viewModel.successLive.observe(viewLifecycleOwner, EventObserver(::onCompleteReceived))
        viewModel.loadingLive.observe(viewLifecycleOwner, ::onLoadingChanged)
        viewModel.refreshLive.observe(viewLifecycleOwner, EventObserver(::onRetryReceived))
        viewModel.hasDataLive.observe(viewLifecycleOwner, ::onContentVisibilityChanged)
    }

    private fun onErrorReceived(errorCode: String?) {
        showError(errorCode)
    }

    private fun onCompleteReceived(unit: Unit) {
        dismissMessage()
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) {
            loadingDialog?.show()
        } else {
            loadingDialog?.dismiss()
        }
    }

    private fun onRetryReceived(any: Unit) {
        scheduleAboutTooltip()
    }

    private fun onContentVisibilityChanged(hasData: Boolean) {
        // Exactly one of the two groups is shown: data shows the pre-auth key layout, and no data
        // shows the placeholder group.
        if (hasData) {
            binding?.groupNoPreAuthView?.hideWithTransition()
            binding?.layoutHasPreAuthKeyView?.showWithTransition()
        } else {
            binding?.groupNoPreAuthView?.showWithTransition()
            binding?.layoutHasPreAuthKeyView?.hideWithTransition()
        }
    }

    private fun showError(errorCode: String?) {
        context?.let { DialogHelper.showErrorDialog(it, errorCode) }
    }

    private fun dismissMessage() {
        context?.let { DialogHelper.showProgressDialog(it) }
    }

    /**
     * Schedules the display of the "about" tooltip.
     */
    private fun scheduleAboutTooltip() {
        // If the menu item view is not found, no tooltip is shown. Posting defers the tooltip
        // until the item has been laid out, so its position and height are measured.
        val moreItem: ActionMenuItemView? = view?.findViewById(R.id.menu_nhi_about)
        moreItem?.apply {
            post {
                showAboutTooltip(this)
            }
        }

    }

    /**
     * Shows the tooltip for the "about" menu item.
     * @param aboutItemView The view of the "about" menu item.
     */
    private fun showAboutTooltip(aboutItemView: ActionMenuItemView) {
        val x: Int
        val y: Int
        // The anchor is the item's bottom-left corner on screen. For example, an item at (980, 60)
        // with height 56 gives (980, 116), and the tooltip hangs below it.
        IntArray(2).also {
            aboutItemView.getLocationOnScreen(it)
            x = it[0]
            y = it[1] + aboutItemView.height
        }
        val builder = Tooltip.Builder()
            .anchor(Point(x, y), Tooltip.Gravity.BOTTOM)
            .closePolicy(Tooltip.ClosePolicy().insidePolicy(true, false)
                .outsidePolicy(false, false), 4500L)
            .text(getString(R.string.nhi_intro_auto_tooltip))
            .withArrow(true).withStyleId(R.style.CustomTooltipStyle).withOverlay(false)
        Tooltip.make(context, builder.build()).show()
    }

    override fun getScreenName(): String { return "" }

    override fun onRefresh() {
        viewModel.refreshOnResume()
    }
}
