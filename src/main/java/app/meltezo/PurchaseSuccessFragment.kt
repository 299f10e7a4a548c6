/*
 * Hosts a Compose purchase-result screen whose content comes from the view model's uiState, seeded
 * with the screen type stored in the fragment arguments. newInstance puts that screen type into
 * the arguments, and onViewCreated hands it to the view model before observing. Each uiState value
 * also logs one analytics event chosen by its PlanResult subtype. User actions and the view
 * model's close event end the host activity through the PurchaseResultView listener, with a result
 * code that depends on the path taken.
 */
package app.meltezo

import android.app.Activity
import android.content.Context
import android.os.Build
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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.analytics2.logEventImmediately
import base.AnimationProvider
import base.BaseFragment
import app.billing.model.PlanResult
import app.common.AppTheme
import app.common2.EventObserver
import app.subscription.purchase.PurchaseSuccessScreen
import app.subscription.viewmodel.PurchaseSuccessViewModel
import app.subscription.viewmodel.ViewModelFactory
import com.h2.subscription.model.data.PurchaseSuccessScreenType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import subscription.ui2.PurchaseResultView

class PurchaseSuccessFragment : BaseFragment() {

    private val viewModel: PurchaseSuccessViewModel by viewModels { createViewModelFactory() }
    /**
     * Stays null when the host activity does not implement PurchaseResultView, and then every
     * finish and showClinic call does nothing.
     */
    private var listener: PurchaseResultView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? PurchaseResultView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so the screen type is handed to the view model again each
        // time the view is rebuilt.
        viewModel.handleScreenType(readScreenType())
        observeViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    val uiState by viewModel.uiState.collectAsState()
                    // Later goes through onBackPressed, so it finishes with RESULT_OK just as Done
                    // does.
                    PurchaseSuccessScreen(uiState, onActivateClick = ::reportPurchaseId, onLaterClick = { onBackPressed() }, onDoneClick = ::onClose)
                }
            }
        }
    }

    override fun isTransparentStatusBarEnabled(): Boolean = true
    override fun shouldShowAppBar(): Boolean = false

    override fun getTitle(): String = ""

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Context is null once the fragment is detached, and then the default animation is used.
        return context?.let {
            AnimationProvider.getInstance().createAnimation(it, 1, enter)
        } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    private fun reportPurchaseId() {
        // Returns without notifying when the arguments hold no screen type or the screen type has
        // no inAppPartnerId.
        val purchaseId = readScreenType()?.inAppPartnerId ?: return
        listener?.showClinic(purchaseId.toLong())
    }

    private fun observeViewModel() {
        // This path finishes with RESULT_CANCELED, unlike Done, Later and back, which all give
        // RESULT_OK.
        viewModel.closeEvent.observe(viewLifecycleOwner, EventObserver {
            notifyDismiss()
        })
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and starts again on return, and uiState is collected
            // with collectAsState without an initial value, so the current value is delivered
            // again and its event is logged once more.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collectLatest {
                    trackUiState(it)
                }
            }
        }
    }

    private fun notifyDismiss() {
        listener?.finishWithResult(Activity.RESULT_CANCELED)
    }

    private fun trackUiState(uiState: PlanResult) {
        // A state with an empty servicePlanName logs no event.
        if (uiState.servicePlanName.isEmpty()) return
        // For example, an ActivatedResult with a non-empty plan name logs Activation_Complete.
        val eventId = when (uiState) {
            is PlanResult.HasActivePlanResult -> "Purchase_Complete_Activate_Later"
            is PlanResult.ActivatedResult -> "Activation_Complete"
            is PlanResult.DiscountPaymentResult -> "Payment_Acknowledgement"
            is PlanResult.ReadyToActivateResult -> "Purchase_Complete_Activate_Now"
        }
        logEventImmediately(eventId)
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory = ViewModelFactory(requireContext())

    override fun onBackPressed(): Boolean {
        listener?.finishWithResult(Activity.RESULT_OK)
        // Returning true marks the back press as handled.
        return true
    }

    private fun onClose() {
        listener?.finishWithResult(Activity.RESULT_OK)
    }

    @Suppress("DEPRECATION")
    private fun readScreenType(): PurchaseSuccessScreenType? {
        return when {
            // On API 33 and later the typed overload is used, while older versions use the untyped
            // call with a safe cast. In both cases a missing or mismatched value gives null.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arguments?.getParcelable(
                ARGUMENT_SCREEN_TYPE, PurchaseSuccessScreenType::class.java)
            else -> arguments?.getParcelable(ARGUMENT_SCREEN_TYPE) as? PurchaseSuccessScreenType
        }
    }

    companion object {

        private const val ARGUMENT_SCREEN_TYPE = "argument_screen_type"

        /**
         * A fragment built without this factory has no arguments, so readScreenType returns null.
         */
        fun newInstance(screenType: PurchaseSuccessScreenType) = PurchaseSuccessFragment().apply {
            arguments = bundleOf(ARGUMENT_SCREEN_TYPE to screenType)
        }
    }
}
