/*
 * Shows the discount-code step of a payment flow: the screen displays a plan's name and price,
 * takes an upper-cased code, and then shows either the final price or an error. Two injected
 * collaborators drive it. onViewCreated calls navigator.start(), the PlanPaymentView callbacks
 * fill the views, and the Next button hands the typed code back to navigator. The binding exists
 * only between onCreateView and onDestroyView, so every callback reaches views through a null-safe
 * binding and does nothing once the view is gone. discountApplied is set by showFinalPrice and
 * changes what Next does after that.
 */
package clinicid

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.core.os.bundleOf
import app.toolbar.ToolbarBuilder
import base.AnimationProvider
import base.BaseFragment
import app.billing.model.PaymentClinic
import com.h2.subscription.model.data.ServicePlan
import com.evvezo.android.h2syncapp.R
import app.common.WindowInsetsApplier
import app.files3.NetworkMonitor
import app.binding.PaymentInfoBinding
import java.util.Date
import app.ui.util.KeyboardUtils
import app.resources2.StringResolver
import app.subscription.format.CodeView
import app.subscription.format.PaymentView
import app.subscription.format.PlanPaymentView
import app.subscription.format.PriceText
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition

class PaymentInfoFragment : BaseFragment(), PlanPaymentView {

    /**
     * Nothing in this class assigns these fields. While they are null, every call made through ?.
     * is skipped.
     */
    var presenter: PaymentView? = null
    var navigator: CodeView? = null

    private var binding: PaymentInfoBinding? = null
    // Flag that the discount code already applied or not
    private var discountApplied = false

    override fun getScreenName(): String {
        // A missing arguments bundle or key counts as false, because comparing with true turns a
        // null result into false.
        val isFromOnBoarding = arguments?.getBoolean(EXT_ARG_IS_FROM_ON_BOARDING) == true
        return if (isFromOnBoarding) "Personalization_Payment_Info" else "Payment_Info"
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // The provider's animation for argument 1 wins. The framework default is used only when
        // there is no context or the provider returns null.
        context?.let { context ->
            val result = AnimationProvider.getInstance().createAnimation(context, 1, enter)
            if (null != result) {
                return result
            }
        }

        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PaymentInfoBinding.inflate(inflater, container, false)
        // The unwrap cannot fail because binding was assigned on the line before.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be released while the fragment instance
        // lives on. Later callbacks then find null and change nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set insets
        binding?.apply {
            WindowInsetsApplier.applyScaffoldInsets(viewToolbar.appbarLayout, bottomControls = buttonNext)
        }

        // UX
        setupToolbar()

        // Fetch data
        navigator?.start()
    }

    override fun showPlanPayment(paymentClinic: PaymentClinic, servicePlan: ServicePlan) {
        // Forwards to presenter without touching any view.
        presenter?.showPaymentPlan(paymentClinic, servicePlan)
    }

    override fun showFinalPrice(finalPrice: Double, dueDate: Date, servicePlan: ServicePlan) {
        // Apply discount
        discountApplied = true

        // Swaps the code field and its title for the result layout, so the code is no longer shown
        // for editing once accepted.
        binding?.apply {
            editDiscountCode.hideWithTransition()
            textDiscountTitle.hideWithTransition()
            layoutDiscountResult.showWithTransition()

            // Hide keyboard for now
            val hiddenCtx: Context = root.context
            KeyboardUtils.hideKeyboard(hiddenCtx, buttonNext)

            textDiscountPrice.hideWithTransition()
            textDiscountResult.showWithTransition()
            // Plans with a hidden price show only the end date. All other plans show the final
            // price together with the due date.
            textDiscountResult.text = if (servicePlan.isPriceHidden) {
                PriceText.Formatter.buildPriceEndDateText(hiddenCtx, dueDate)
            } else {
                PriceText.Formatter.buildFinalPriceText(hiddenCtx, servicePlan, finalPrice, dueDate)
            }
        }
    }

    override fun showPlanConfirm(paymentClinic: PaymentClinic, servicePlan: ServicePlan) {
        binding?.apply {
            textPlanTitle?.text = servicePlan.name

            // Without a context, the price text is left unchanged.
            context?.let { ctx ->
                textDiscountPrice?.text = if (servicePlan.isPriceHidden) {
                    PriceText.Formatter.buildHidePriceDurationText(ctx, servicePlan)
                } else {
                    PriceText.Formatter.buildPriceText(ctx, servicePlan)
                }
            }

            // Disable the Next Button before discount entered
            buttonNext?.isEnabled = false
            // A click goes to onNextClicked, which checks connectivity and then submits the code.
            buttonNext?.setOnClickListener(this@PaymentInfoFragment::onNextClicked)

            // Set All Uppercase
            editDiscountCode?.apply {
                // Assigning filters replaces any the layout declared, so AllCaps is the only
                // filter applied.
                filters = arrayOf(InputFilter.AllCaps())
                addTextChangedListener(object: TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        // Next is enabled only while the field holds at least one character, and
                        // clearing the field disables it again.
                        binding?.buttonNext?.isEnabled = !s.isNullOrEmpty()
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Any edit hides an error message shown earlier.
                        binding?.textErrorMessage?.hideWithTransition()
                    }
                })

                // Show Keyboard
                editDiscountCode.requestFocus()
                // Focus is requested first so the keyboard opens on this field. requireActivity
                // throws if the fragment is not attached.
                KeyboardUtils.showKeyboard(editDiscountCode, requireActivity())
            }
        }
    }

    override fun showProgress() {
        binding?.buttonNext?.isEnabled = true
        binding?.editDiscountCode?.isEnabled = true
        binding?.progressBar?.hide()
    }

    override fun hideProgress() {
        binding?.progressBar?.show()
        binding?.buttonNext?.isEnabled = false
        binding?.editDiscountCode?.isEnabled = false
    }

    override fun showErrorMessage(code: Int, messageResName: String, inputAgain: Boolean) {
        binding?.apply {
            val ctx: Context = root.context
            textErrorMessage.apply {
                text = when (code) {
                    // Only code 4 uses the supplied resource name, resolved through
                    // StringResolver. Every other code shows the generic discount_failed text.
                    4 -> StringResolver.resolveString(ctx, messageResName)
                    else -> ctx.getString(R.string.discount_failed)
                }
                showWithTransition()
            }

            // When inputAgain is true, the field regains focus and the keyboard reopens so the
            // code can be retyped.
            if (inputAgain) {
                editDiscountCode.requestFocus()
                KeyboardUtils.showKeyboard(editDiscountCode, requireActivity())
            }
        }
    }

    private fun onNextClicked(view: View) {
        KeyboardUtils.hideKeyboard(activity)

        val networkMonitor = NetworkMonitor.instance
        // When offline, the error line is reused for the need-internet message and nothing is sent
        // to navigator.
        if (networkMonitor.isDisconnected) {
            binding?.textErrorMessage?.showWithTransition()
            binding?.textErrorMessage?.setText(R.string.general_need_internet_dialog)
        } else {
            binding?.textErrorMessage?.hideWithTransition()
            // After a discount has been applied, Next no longer submits the field's text.
            if (discountApplied) {
                navigator?.showCodeError()
            } else {
                navigator?.showCode(binding?.editDiscountCode?.text.toString())
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onNavigateUp(view: View) {
        // The toolbar back arrow delegates to presenter.run().
        presenter?.run()
    }

    private fun setupToolbar() {
        binding?.apply {
            ToolbarBuilder(viewToolbar.toolbar)
                .setTitleRes(R.string.subscription_info)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back, this@PaymentInfoFragment::onNavigateUp)
        }
    }

    companion object {
        private const val EXT_ARG_IS_FROM_ON_BOARDING = "argument_is_from_on_boarding"

        fun newInstance(isFromOnBoarding: Boolean): PaymentInfoFragment {
            val fragment = PaymentInfoFragment()
            // The flag is stored in arguments rather than a field, so getScreenName can still read
            // it after the fragment is recreated.
            fragment.arguments = bundleOf(EXT_ARG_IS_FROM_ON_BOARDING to isFromOnBoarding)
            return fragment
        }
    }
}
