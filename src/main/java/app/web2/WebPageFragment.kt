/*
 * Shows a partner web page for buying a program and links the page to billing, analytics and the
 * host screen. onAttach reads the page URL from arguments and creates an AppsFlyer tracker only
 * for deeplink URLs. onViewCreated hands the URL to the view model, sets up the back button and
 * observes the view model's LiveData. When purchases are allowed, the page gets a JavaScript
 * bridge; its purchase actions are parsed into WebIAPInfo and sent to the view model for an
 * eligibility check. Results come back as dialogs, analytics events and calls on the host.
 */
package app.web2

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.appsflyer.ProgramPurchaseAppsFlyer
import app.appsflyer.WebIapInfoParser
import app.binding.FragmentPartnerWebBinding
import app.common.WindowInsetsApplier
import app.common2.EventObserver
import app.customview.CustomProgressDialog
import app.deeplink.WebIAPInfo
import app.dialogs.DialogClickListener
import app.dialogs.ErrorDialogs
import app.files3.ActivityIntents
import app.partner.view.PartnerActionView
import app.partner.web.ProgramPurchaseWebViewModel as ProgramPurchaseViewModel
import app.ui.BasePartnerWebFragment
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import app.web.WebHandler
import app.billing.model.ErrorState
import com.evvezo.android.h2syncapp.R
import invitation.viewmodel.PartnerViewModelFactory
import premium.dialog.PurchaseDialogs
import web.protocol.WebActionProtocol
import app.analytics2.logEventWithParams
import analytics2.AnalyticsManager

class WebPageFragment : BasePartnerWebFragment() {
    /**
     * Set from the host in onAttach and null when the host does not implement PartnerActionView;
     * every listener call is then skipped.
     */
    private var listener: PartnerActionView? = null
    /**
     * Created lazily by showLoading and cleared by hideLoading, so at most one dialog is kept.
     */
    private var loadingDialog: CustomProgressDialog? = null

    // AppsFlyer-эвенты ходят только для deeplink-сценария.
    private var billing: ProgramPurchaseAppsFlyer? = null

    /**
     * by viewModels is lazy, so the factory, which calls requireContext, is built on first access,
     * and that access must happen while the fragment is attached.
     */
    private val viewModel: ProgramPurchaseViewModel by viewModels {
        createViewModelFactory()
    }

    /**
     * Passed to the view model's use case for each URL the base class asks about; a finish hides
     * progress before the host receives the result.
     */
    private val preventClose = object : WebHandler.WebCallback {
        override fun onFinished(resultCode: Int, data: Intent?) {
            hideProgress()
            listener?.onFinish(resultCode, data)
        }

        override fun openUrl(url: String) {
            listener?.openLink(url)
        }

        override fun dial(number: String) {
            listener?.dialNumber(number)
        }
    }
    /**
     * Receives calls from the page's JavaScript through WebActionProtocol; AppsFlyer events are
     * dropped when billing is null.
     */
    private val jsListener = object : WebActionProtocol.Listener {
        override fun onPurchasePlan(action: String) {
            performAction(action)
        }

        override fun onSendAppsFlyerEvent(action: String) {
            billing?.trackWebEvent(action)
        }

        override fun onClose() {
            listener?.onFinish(0)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun setupWebView() {
        super.setupWebView()

        binding?.webView?.apply {
            settings.apply {
                // WebSettings.textZoom is a percentage, and 100 renders text at its normal size.
                textZoom = 100
            }

            // Page scripts see the bridge under the name WebActionProtocol only when purchases are
            // allowed; otherwise the page has no such object and cannot start a purchase.
            if (viewModel.isPurchaseAllowed()) {
                addJavascriptInterface(
                    WebActionProtocol(
                        viewLifecycleOwner,
                        jsListener,
                    ), "WebActionProtocol"
                )
            }
        }
    }

    /**
     * Each intercepted URL goes to the view model's use case together with preventClose, and the
     * use case's result is returned to the base class unchanged.
     */
    override fun shouldOverrideUrl(data: Any?): Boolean {
        return viewModel.runUseCase(data, preventClose)
    }

    fun closePage() {
        listener?.run()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? PartnerActionView
        // This must be set here because onViewCreated passes webUrl to the view model and the
        // tracker. A missing argument falls back to the default, which the deeplink check does not
        // match.
        webUrl = arguments?.getString("arguments_link_url") ?: ""

        if (isDeepLink(webUrl)) {
            billing = ProgramPurchaseAppsFlyer(AnalyticsManager.appsFlyerTracker)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses any progress dialog so it does not outlive the view.
        hideLoading()
    }

    override fun onStart() {
        super.onStart()
        // Sets transparent status and navigation bars each time the fragment starts.
        activity?.let { it.enableEdgeToEdge(SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT)) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The use case receives the URL before the base onViewCreated runs and before any observer
        // is attached.
        viewModel.initUseCase(webUrl)
        binding?.let { binding ->
            WindowInsetsApplier.applyBottomMarginInsets(binding.webView)
            binding.buttonBack.showWithTransition()
            binding.viewToolbar.toolbar.hideWithTransition()
            binding.layoutBottomButton.hideWithTransition()
            setupBackButton(binding)
        }
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()

        // Only runs when billing was created in onAttach (deeplink flows).
        billing?.trackContentView(webUrl)
    }

    private fun setupBackButton(binding: FragmentPartnerWebBinding) {
        binding.buttonBack.setOnClickListener {
            onBackClicked(it)
        }
    }

    private fun observeViewModel() {
        // All four observers are bound to viewLifecycleOwner, so they stop when the view is
        // destroyed and are attached again when it is recreated.
        viewModel.getLoading().observe(viewLifecycleOwner, ::onLoadingChanged)
        viewModel.getPriceLiveData().observe(viewLifecycleOwner, EventObserver(::onPartnerChanged))
        viewModel.getErrorLiveData().observe(viewLifecycleOwner, EventObserver(::onErrorChanged))
        viewModel.getWebIAPLiveData().observe(viewLifecycleOwner, EventObserver(::onIapInfo))
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) showLoading() else hideLoading()
    }

    private fun onPartnerChanged(partnerId: Long) {
        showPartnerDialog(partnerId)
    }

    private fun onErrorChanged(errorState: ErrorState) {
        when (errorState) {
            is ErrorState.BillingError -> {
                handleResultCode(errorState.code)
            }

            is ErrorState.ApiError -> {
                showErrorDialog(errorState.code)
            }
        }
    }

    /**
     * Removes the purchased partner on the host, logs buys_program with the product id, and
     * forwards the purchase to AppsFlyer only in deeplink flows.
     */
    private fun onIapInfo(webIAPInfo: WebIAPInfo) {
        val partnerId = webIAPInfo.partnerId
        val productId = webIAPInfo.androidProductId

        listener?.removePartner(partnerId)

        logEventWithParams("buys_program", bundleOf("product_id" to productId))

        billing?.sendPurchase(webIAPInfo)
    }

    private fun onBackClicked(view: View) {
        // The page is closed only when the base onBackPressed reports that it did not handle the
        // press.
        if (!onBackPressed()) {
            closePage()
        }
    }

    private fun confirmExit() {
        // Whichever option the server-error dialog reports through onDialogClick, the page is
        // closed.
        context?.let { ctx ->
            ErrorDialogs.showServerErrorWithOptions(
                ctx,
                false,
                object : DialogClickListener() {
                    override fun onDialogClick(dialog: DialogInterface?, which: Int) = closePage()
                },
            )
        }
    }

    private fun isDeepLink(url: String): Boolean {
        // This is a plain substring test, so the flag anywhere in the URL counts as a deeplink,
        // including inside another parameter's value.
        return url.contains("from_deeplink=true")
    }

    private fun showLoading() {
        // Reuses an existing dialog; without a context none is created and nothing is shown.
        if (loadingDialog == null) {
            loadingDialog = context?.let {
                CustomProgressDialog(it).apply {
                    setMessage(it.getString(R.string.loading))
                }
            }
        }
        loadingDialog?.showDialog(false)
    }

    private fun hideLoading() {
        loadingDialog?.dismiss()
        // Cleared so the next showLoading builds a fresh dialog.
        loadingDialog = null
    }

    private fun performAction(action: String) {
        context?.let { ctx ->
            ActivityIntents.runUnlessSubscribed(ctx) {
                buildAndPost(action)
            }
        }
    }

    private fun buildAndPost(action: String) {
        val info = WebIapInfoParser().parseWebIapInfo(action)
        // An action the parser cannot read yields null and is ignored without any feedback.
        if (info != null) viewModel.checkPurchaseEligibility(info)
    }

    // Billing result codes
    private fun handleResultCode(code: Int) {
        context?.let { ctx ->
            when (code) {
                1 -> {
                    ErrorDialogs.showNeedInternet(ctx)
                }

                5 -> {
                    showRetryDialog()
                }

                4 -> {
                    PurchaseDialogs(ctx).showStoreServerError()
                }

                6 -> {
                    return
                }

                else -> {
                    confirmExit()
                }
            }
        }
    }

    private fun showRetryDialog() {
        context?.let {
            PurchaseDialogs(it).showPremiumProcessingError(onPositiveClicked = ::onRetry)
        }
    }

    /**
     * Retry does not restart the purchase; it closes the page.
     */
    private fun onRetry() {
        closePage()
    }

    // API error codes
    private fun showErrorDialog(code: Int?) {
        context?.let {
            val dialogs = PurchaseDialogs(it)

            // A null code falls into else like any unlisted one and shows the empty-payment error;
            // -188 and -191 share the not-active dialog.
            when (code) {
                -188,
                -191,
                    -> {
                    dialogs.showActivateNotActiveError()
                }

                -190,
                -192,
                    -> {
                    dialogs.showActivateNotFoundError()
                }

                -196 -> {
                    dialogs.showPaymentConnectionError()
                }

                -193 -> {
                    dialogs.showSubscriptionNotPendingError()
                }

                -195 -> {
                    dialogs.showSubscriptionConflictError()
                }

                else -> {
                    dialogs.showPaymentEmptyError()
                }
            }
        }
    }

    private fun showPartnerDialog(partnerId: Long) {
        context?.let {
            // The partner id comes from the view model's price LiveData, and activating in the
            // dialog opens that partner on the host.
            PurchaseDialogs(it).showPurchaseBanError(onActivateClicked = { notifyPartner(partnerId) })
        }
    }

    private fun notifyPartner(partnerId: Long) {
        listener?.openPartner(partnerId)
    }

    private fun createViewModelFactory() = PartnerViewModelFactory(requireContext())

    companion object {
        // The link is stored under the same key that onAttach reads, so creating the fragment
        // through this method guarantees the URL is present.
        fun newInstance(linkUrl: String) =
            WebPageFragment().apply {
                arguments = bundleOf(
                    "arguments_link_url" to linkUrl,
                )
            }
    }
}
