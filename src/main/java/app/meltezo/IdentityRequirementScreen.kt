package app.meltezo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.binding.FragmentPaymentIdentityBinding
import app.common2.EventObserver
import app.dialogs.ErrorDialogs
import app.subscription.format.PriceText
import app.subscription.viewmodel.IdentityActivationViewModel
import app.subscription.viewmodel.ViewModelFactory
import app.toolbar.ToolbarBuilder
import base.BaseFragment
import com.evvezo.android.h2syncapp.R
import com.h2.subscription.model.data.IdentityRequirement
import com.h2.subscription.model.data.PurchaseSuccessScreenType
import subscription.ui2.PurchaseResultView

/**
 * The identity a clinic asks for ([IdentityRequirement]: its message, the label and rule of the
 * identity) before a subscription is activated; a valid entry activates it and the host shows the
 * success screen.
 */
class IdentityRequirementScreen : BaseFragment() {
    private var host: PurchaseResultView? = null
    private var binding: FragmentPaymentIdentityBinding? = null

    private val viewModel: IdentityActivationViewModel by viewModels {
        ViewModelFactory(requireContext())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = context as? PurchaseResultView
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentPaymentIdentityBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val requirement = BundleCompat.getParcelable(
            requireArguments(), ARG_REQUIREMENT, IdentityRequirement::class.java
        ) ?: return
        viewModel.setRequirement(requirement)
        binding?.run {
            ToolbarBuilder(toolbar.toolbar)
                .setTitleRes(R.string.onboarding_entry_add_clinic)
                .setNavigationAction(R.drawable.ic_arrow_back) { activity?.onBackPressedDispatcher?.onBackPressed() }
            textTitle.text = requirement.message
            textHint.text = requirement.identifyLabel
            buttonNext.setOnClickListener {
                textErrorMessage.visibility = View.GONE
                viewModel.submitIdentity(editIdentity.text.toString())
            }
        }
        viewModel.getLoading().observe(viewLifecycleOwner) { loading ->
            binding?.progressBar?.run { if (loading) show() else hide() }
            binding?.buttonNext?.isEnabled = !loading
        }
        viewModel.getErrorCodeEvents().observe(viewLifecycleOwner, EventObserver(this::showMessage))
        viewModel.getErrorCode2().observe(viewLifecycleOwner, EventObserver { errorCode ->
            PriceText.Formatter.getErrorMessageRes(errorCode)?.let(this::showMessage)
                ?: context?.let { ErrorDialogs.showServerError(it) }
        })
        viewModel.getProgramName().observe(viewLifecycleOwner, EventObserver { name ->
            host?.showSuccessScreen(PurchaseSuccessScreenType.ProgramActivated(name))
        })
    }

    private fun showMessage(messageResId: Int) {
        binding?.textErrorMessage?.run {
            setText(messageResId)
            visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        private const val ARG_REQUIREMENT = "argument_identity_requirement"

        fun newInstance(requirement: IdentityRequirement) = IdentityRequirementScreen().apply {
            arguments = bundleOf(ARG_REQUIREMENT to requirement)
        }
    }
}
