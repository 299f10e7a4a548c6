/*
 * Shows a confirmation screen after a payment, a code activation or joining a program or clinic.
 * newInstance packs every input into the arguments bundle. onCreate reads the onboarding flag,
 * which selects the screen name and toolbar title. onViewCreated applies insets, sets the title
 * and fills in the message. Both Back and Next only call listener.showLoading, so the host must
 * set listener for either to have an effect.
 */
package clinicid

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.core.os.bundleOf
import app.binding.PaymentSuccessBinding
import app.common.WindowInsetsApplier
import app.subscription.format.PaymentView
import app.toolbar.ToolbarBuilder
import com.h2.partner.model.data.Invitation
import com.h2.partner.model.data.OneTimeCode
import com.evvezo.android.h2syncapp.R
import mvp.MvpPresenter
import base.AnimationProvider
import base.BaseFragment

class PaymentAcknowledgementFragment : BaseFragment(), MvpPresenter<Nothing, PaymentView> {

    /**
     * The host assigns this. While it is null, Next does nothing, and Back is still consumed.
     */
    var listener: PaymentView? = null
    /**
     * This is non-null only between onCreateView and onDestroyView, so every later access uses a
     * safe call.
     */
    private var binding: PaymentSuccessBinding? = null

    private var isFromOnBoarding = false

    companion object {
        fun newInstance(clinicName: String, planName: String, oneTimeCode: OneTimeCode?, program: Invitation.Program?, isFromOnBoarding: Boolean): PaymentAcknowledgementFragment {
            return PaymentAcknowledgementFragment().apply {
                // These keys must match the ones read in onCreate and populateView. populateView
                // reads the code and the program back with getSerializable.
                arguments = bundleOf(
                    "argument_clinic_name" to clinicName,
                    "argument_plan_name" to planName,
                    "argument_one_time_code" to oneTimeCode,
                    "argument_program" to program,
                    "argument_is_from_on_boarding" to isFromOnBoarding
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let {
            // A missing argument or a missing key leaves the flag false.
            isFromOnBoarding = it.getBoolean("argument_is_from_on_boarding", false)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        context?.let { ctx ->
            AnimationProvider.getInstance().createAnimation(ctx, 1, enter)?.let {
                return it
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PaymentSuccessBinding.inflate(inflater, container, false)
        // binding was assigned on the previous line, so it is not null here.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from keeping destroyed views alive.
        binding = null
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            WindowInsetsApplier.applyInsets(it.toolbar.appbarLayout, bottomView = it.buttonNext)
        }
        applyToolbarTitle()
        populateView()
    }

    override fun getScreenName(): String {
        return if (isFromOnBoarding) {
            "Personalization_Payment_Acknowledgement"
        } else {
            "Payment_Acknowledgement"
        }
    }

    override fun onBackPressed(): Boolean {
        // Returning true marks the back press as handled, so default back navigation does not
        // happen.
        listener?.showLoading()
        return true
    }

    private fun applyToolbarTitle() {
        val titleRes = if (isFromOnBoarding) R.string.onboarding_personalization else R.string.payment_thank_you
        binding?.toolbar?.toolbar?.let {
            ToolbarBuilder(it)
                .setTitleRes(titleRes)
                .setTitleStyle(R.style.Toolbar_Title)
        }
    }

    private fun populateView() {
        val clinicDisplayName = arguments?.getString("argument_clinic_name") ?: ""
        val planName = arguments?.getString("argument_plan_name") ?: ""
        val oneTimeCode = arguments?.let {
            // On API 33 and above, the typed overload is used. Older versions use the deprecated
            // call with a cast that yields null on a type mismatch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("argument_one_time_code", OneTimeCode::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("argument_one_time_code") as? OneTimeCode
            }
        }
        val program = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("argument_program", Invitation.Program::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("argument_program") as? Invitation.Program
            }
        }

        binding?.textAcknowledgement?.let { textView ->
            textView.text = when {
                oneTimeCode != null && oneTimeCode.type == "premium" ->
                    context?.getString(R.string.otc_premium_successful_activation_ack, oneTimeCode.premiumMonth)
                oneTimeCode != null ->
                    context?.getString(R.string.otc_service_plan_successful_activation_ack, oneTimeCode.servicePlanName)
                program != null ->
                    context?.getString(R.string.join_program_successful_ack, program.programDisplayName, program.clinicName)
                planName.isEmpty() ->
                    context?.getString(R.string.join_clinic_succesful, clinicDisplayName)
                else -> context?.getString(R.string.payment_acknowledge, clinicDisplayName, planName)
            }
        }

        binding?.buttonNext?.setOnClickListener {
            onNextClicked(it)
        }
    }

    private fun onNextClicked(view: android.view.View) {
        listener?.showLoading()
    }
}
