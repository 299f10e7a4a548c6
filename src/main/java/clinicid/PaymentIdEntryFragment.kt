/*
 * Collects an identity code from one text field and hands it to idEntryPresenter, while results
 * come back through ActivationView callbacks that update the error, title and hint texts or
 * forward to paymentPresenter. Views are reached through a nullable binding that is set in
 * onCreateView and cleared in onDestroyView, so callbacks that arrive without a view do nothing.
 * onViewCreated applies insets, builds the toolbar and wires the input listeners, and only then
 * calls idEntryPresenter.start(), so that presenter must be assigned before the view is created.
 * The reported screen name depends on the onboarding flag that newInstance stores in the
 * arguments.
 */
package clinicid

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import app.billing.model.PaymentClinic
import app.auth2.ErrorMessageMapper
import app.common.WindowInsetsApplier
import app.subscription.format.ActivationView
import app.subscription.format.IdentityView
import app.subscription.format.PaymentView
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import app.ui.util.KeyboardUtils
import com.h2.subscription.model.data.ServicePlan
import com.evvezo.android.h2syncapp.R
import app.binding.FragmentPaymentIdentityBinding
import base.AnimationProvider
import u80.BaseFragment

/* Shared ID entry UI of the payment flow.
 * The actions are handled by the assigned presenters.
 * */
class PaymentIdEntryFragment : BaseFragment(), ActivationView {

    /**
     * Non-null only between onCreateView and onDestroyView, and every use goes through a safe
     * call, so work on a destroyed view is skipped rather than crashing.
     */
    private var binding: FragmentPaymentIdentityBinding? = null
    /**
     * Assigned from outside the fragment, and every call on it is skipped while it is null.
     */
    var idEntryPresenter: IdentityView? = null
    var paymentPresenter: PaymentView? = null

    companion object {
        /**
         * Keeps the flag in the arguments bundle, which the framework restores when it recreates
         * the fragment, so getScreenName can still read it.
         */
        fun newInstance(isFromOnBoarding: Boolean) =
            PaymentIdEntryFragment().apply {
                arguments = bundleOf("argument_is_from_on_boarding" to isFromOnBoarding)
            }
    }

    private fun setupToolbar() {
        binding?.toolbar?.toolbar?.let { toolbar ->
            ToolbarBuilder(toolbar)
                .setTitleRes(R.string.onboarding_entry_add_clinic)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back) {
                    // The back arrow only calls paymentPresenter.run(), and the fragment does not
                    // pop itself.
                    paymentPresenter?.run()
                }
        }
    }

    private fun setupInputListeners() {
        binding?.editIdentity?.let { editText ->
            editText.requestFocus()
            // Focus and keyboard are opened during setup so the user can type at once.
            KeyboardUtils.showKeyboard(editText, requireActivity())
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Any edit hides an error that was shown earlier.
                    binding?.textErrorMessage?.hideWithTransition()
                }

                override fun afterTextChanged(s: Editable?) {
                    binding?.buttonNext?.run {
                        // Next is enabled exactly while the field holds at least one character, so
                        // deleting the last character disables it again.
                        isEnabled = !s.isNullOrEmpty()
                    }
                }
            })
        }

        binding?.buttonNext?.run {
            // Starts disabled because the field begins empty and afterTextChanged has not run yet.
            isEnabled = false
            setOnClickListener {
                binding?.textErrorMessage?.hideWithTransition()
                KeyboardUtils.hideKeyboard(activity)
                // The text is passed as typed, without trimming, and the fragment applies no check
                // beyond the button's non-empty rule.
                idEntryPresenter?.showIdentity(binding?.editIdentity?.text.toString())
            }
        }
    }

    override fun getScreenName(): String {
        // A missing bundle or key falls back to false, which gives "ID_Entry".
        val isFromOnBoarding = arguments?.getBoolean("argument_is_from_on_boarding") ?: false
        return if (isFromOnBoarding) "Personalization_ID_Entry"
            else "ID_Entry"
    }

    override fun showIdentityDialog(paymentClinic: PaymentClinic, identityCode: String) {
        // Both dialog requests go to paymentPresenter with their arguments unchanged.
        paymentPresenter?.showPaymentIdentity(paymentClinic, identityCode)
    }

    override fun showPlanPaymentDialog(paymentClinic: PaymentClinic, servicePlan: ServicePlan?) {
        paymentPresenter?.showPaymentPlan(paymentClinic, servicePlan)
    }

    override fun showProgress() {
        binding?.progressBar?.hide()
        binding?.buttonNext?.isEnabled = true
    }

    /**
     * Besides showing the message, it puts focus and the keyboard back on the field so the entry
     * can be corrected.
     */
    override fun showMessage(@StringRes messageResId: Int) {
        binding?.textErrorMessage?.setText(messageResId)
        binding?.textErrorMessage?.showWithTransition()
        binding?.editIdentity?.let { editText ->
            editText.requestFocus()
            KeyboardUtils.showKeyboard(editText, requireActivity())
        }
    }

    override fun hideProgress() {
        binding?.progressBar?.show()
        binding?.buttonNext?.isEnabled = false
    }

    override fun isActive() = isFragmentActive()

    /**
     * The return inside the inline also lambda exits onCreateAnimation, so the provider's
     * animation is used whenever a context exists and it returns one, and the default is used
     * otherwise.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        context?.also { context ->
            AnimationProvider.getInstance().createAnimation(context, 1, enter)?.also {
                    return it
                }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        FragmentPaymentIdentityBinding.inflate(inflater, container, false).let {
            binding = it
            return it.root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding after super stops the fragment from holding on to the destroyed
        // view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            WindowInsetsApplier.applyScaffoldInsets(
                appBarLayout = it.toolbar.appbarLayout,
                bottomControls = it.buttonNext
            )
        }
        setupToolbar()
        setupInputListeners()
        // start runs last so the toolbar and listeners are ready before the presenter can call
        // back.
        idEntryPresenter?.start()
    }

    /**
     * The text is chosen in this order: the mapped resource when the code maps to a non-zero id,
     * otherwise the given message, otherwise the general server error string if that message is
     * empty. For example, an unmapped code with "" shows the general server error. Nothing happens
     * while isActive() is false.
     */
    override fun showError(code: Int, message: String) {
        if (isActive()) {
            val resource = ErrorMessageMapper.getMessageRes(code)
            var errorMessage: String? = message
            binding?.textErrorMessage?.run {
                if (resource != 0) {
                    errorMessage = this@PaymentIdEntryFragment.context?.getString(resource)
                } else if (message.isEmpty()) {
                    errorMessage = this@PaymentIdEntryFragment.context?.getString(R.string.general_server_error_dialog)
                }
                text = errorMessage
            }
            binding?.textErrorMessage?.showWithTransition()
        }
    }

    /**
     * Uses the error text view to show a fixed string, and does nothing when there is no context.
     */
    override fun showSuccess() {
        context?.also { ctx ->
            binding?.textErrorMessage?.run {
                text = ctx.getString(R.string.payment_service_not_enable)
            }
            binding?.textErrorMessage?.showWithTransition()
        }
    }

    /**
     * Overwrites the screen's title and hint texts in place instead of opening a dialog.
     */
    override fun showAlert(title: String, message: String) {
        binding?.textTitle?.run {
            text = title
        }
        binding?.textHint?.run {
            text = message
        }
    }
}
