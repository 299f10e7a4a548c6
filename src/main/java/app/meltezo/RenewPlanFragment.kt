/*
 * Hosts the Compose renew-plan screen, feeds it the view model's UI state, and reports the outcome
 * to the hosting activity through PurchaseResultView. The host is captured in onAttach.
 * onViewCreated starts the view model with the clinic ID and subscribes to its one-shot events. An
 * applied discount shows the host's success screen, a renewal opens the partner web payment, and a
 * close event shows an exit dialog. Each exit path ends with the host finishing as OK or canceled,
 * and the loading dialog follows the state's loading flag.
 */
package app.meltezo

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.analytics2.trackEvent
import app.common.AppTheme
import app.common2.EventObserver
import app.customview.CustomProgressDialog
import app.dialogs.ErrorDialogs
import app.files3.ActivityIntents
import app.subscription.purchase.RenewPlanScreen
import app.subscription.viewmodel.RenewPlanViewModel
import app.subscription.viewmodel.ViewModelFactory
import app.ui.util.KeyboardUtils
import base.AnimationProvider
import base.BaseFragment
import com.h2.partner.web.view.avtivity.PartnerWebActivity
import com.h2.subscription.model.data.PurchaseSuccessScreenType
import com.evvezo.android.h2syncapp.R
import flow.ActivityResultHelper
import listener.DialogClickListener
import subscription.ui2.PurchaseResultView

/**
 * Container Fragment for the Compose-based [RenewPlanScreen].
 */
class RenewPlanFragment : BaseFragment() {

    /**
     * Creates a new instance of [RenewPlanFragment] with the given clinic ID.
     */
    companion object {

        fun newInstance(clinicId: Long): RenewPlanFragment =
            RenewPlanFragment().apply {
                // The key must match the one read by the clinicId getter, or the fragment falls
                // back to -1.
                arguments = bundleOf("argument_clinic_id" to clinicId)
            }
    }

    /**
     * Stays null when the attaching context does not implement PurchaseResultView, and every host
     * call below then does nothing.
     */
    private var host: PurchaseResultView? = null
    private var loadingDialog: CustomProgressDialog? = null

    /**
     * The factory needs requireContext, so this must first be read after attach; the first read
     * here is in onCreateView.
     */
    private val viewModel: RenewPlanViewModel by viewModels { ViewModelFactory(requireContext()) }

    /**
     * Yields -1 when there are no arguments or the key is absent, and that value is still passed
     * to the view model's start.
     */
    private val clinicId: Long
        get() = arguments?.getLong(
            "argument_clinic_id",
            -1L,
        ) ?: -1L

    override fun getScreenName(): String = "Purchase_New_Plan"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = context as? PurchaseResultView
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // Each new state recomposes this block, so the loading dialog is re-shown or
                    // dismissed on every state change.
                    val uiState by viewModel.uiState.collectAsState()

                    // Show/hide loading dialog based on uiState
                    if (uiState.isLoading) {
                        showLoading()
                    } else {
                        hideLoading()
                    }

                    RenewPlanScreen(
                        uiState = uiState,
                        onOptionSelected = viewModel::onOptionSelected,
                        onCodeChange = viewModel::onDiscountCodeEntered,
                        onNextClick = {
                            KeyboardUtils.hideKeyboard(activity)
                            viewModel.onRenewClicked()
                            trackEvent("tap_expired_repurchase")
                        },
                        onBackClick = { onBackPressed() },
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the view model before observing, with the observers bound to the view's lifecycle
        // so they stop when the view is destroyed.
        viewModel.start(clinicId)
        observeViewModel()
    }

    override fun onBackPressed(): Boolean {
        // Back always cancels the whole flow through the host instead of popping this fragment,
        // and it reports the press as handled.
        host?.finishWithResult(Activity.RESULT_CANCELED)
        return true
    }

    private fun observeViewModel() {
        val viewModel = viewModel
        // The pair's first and second values go into DiscountCodePayment in that order.
        viewModel.discountAppliedEvent.observe(
            viewLifecycleOwner,
            EventObserver { discountInfo ->
                host?.showSuccessScreen(
                    PurchaseSuccessScreenType.DiscountCodePayment(
                        discountInfo.first,
                        discountInfo.second,
                    ),
                )
            },
        )

        viewModel.renewalEvent.observe(
            viewLifecycleOwner,
            EventObserver { (programId, pricingPlanId) ->
                openPartnerWeb(programId, pricingPlanId)
            },
        )

        viewModel.closeEvent.observe(
            viewLifecycleOwner,
            EventObserver {
                showExitDialog()
            },
        )
    }

    /**
     * Opens PartnerWebActivity for the payment; its result comes back to [purchaseLauncher].
     */
    private fun openPartnerWeb(programId: Long, pricingPlanId: Long) {
        // Skips the launch when the fragment is no longer attached.
        val context = context ?: return
        ActivityIntents.launch(context) {
            val intent = PartnerWebActivity.buildPartnerUrlIntent(
                context,
                programId,
                pricingPlanId,
            )
            purchaseLauncher.launch(intent)
        }
    }

    /**
     * Built as a property initializer, so the launcher exists from construction, before any
     * lifecycle callback runs.
     */
    private val purchaseLauncher = ActivityResultHelper.registerResultLauncher(this, { _, _ ->
        // Whatever PartnerWebActivity returns, the host finishes with RESULT_OK.
        host?.finishWithResult(Activity.RESULT_OK)
    })

    private fun showExitDialog() {
        val context = context ?: return
        // Whichever dialog option is clicked, the host finishes with RESULT_CANCELED.
        ErrorDialogs.showServerErrorWithOptions(context, false, object : DialogClickListener() {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                host?.finishWithResult(Activity.RESULT_CANCELED)
            }
        })
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val ctx = context
        if (ctx != null) {
            // Uses the provider's animation when one is returned; a missing context or a null
            // animation falls through to the default.
            AnimationProvider.getInstance().createAnimation(ctx, 3, enter)?.let { return it }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    private fun showLoading() {
        // The dialog is created once and reused across repeated loading states until hideLoading
        // clears it.
        if (loadingDialog == null) {
            val context = context
            if (context != null) {
                loadingDialog = CustomProgressDialog(context).apply {
                    setMessage(context.getString(R.string.loading))
                }
            }
        }
        // Runs even when the context was null, in which case loadingDialog stays null and nothing
        // is shown.
        loadingDialog?.showDialog(false)
    }

    private fun hideLoading() {
        loadingDialog?.dismiss()
        // Clearing the reference makes the next loading state build a new dialog rather than
        // reusing a dismissed one.
        loadingDialog = null
    }
}
