package app.applycode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.billing.model.Payment
import app.binding.ApplyCodeDialogBinding
import app.dialogs.ErrorDialogs
import com.h2.subscription.model.api.ValidateDiscountApi
import com.h2.subscription.model.data.ServicePlan

/**
 * Entry of a discount code for a service plan. The code is checked against the plan on the
 * server; a valid code is handed back with the payment it gives, and the dialog closes.
 */
class EnterApplyCodeDialogFragment : DialogFragment() {

    private var plan: ServicePlan? = null
    private var onCodeApplied: ((String, Payment) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ApplyCodeDialogBinding.inflate(inflater, container, false)
        binding.viewToolbar.toolbar.setNavigationOnClickListener { dismiss() }
        binding.submitButton.setOnClickListener {
            val code = binding.discountCode.text.toString().trim()
            val planId = plan?.id ?: return@setOnClickListener
            if (code.isEmpty()) return@setOnClickListener
            binding.submitButton.isEnabled = false
            ValidateDiscountApi(planId, code).success {
                if (!isAdded) return@success
                onCodeApplied?.invoke(code, Payment(it))
                dismiss()
            }.fail { _, message ->
                if (!isAdded) return@fail
                binding.submitButton.isEnabled = true
                ErrorDialogs.showMessage(requireContext(), message)
            }.start()
        }
        return binding.root
    }

    companion object {
        fun newInstance(plan: ServicePlan, onCodeApplied: (String, Payment) -> Unit): EnterApplyCodeDialogFragment =
            EnterApplyCodeDialogFragment().apply {
                this.plan = plan
                this.onCodeApplied = onCodeApplied
            }
    }
}
