/*
 * Shows a full-width dialog with a benefit table and a comparison button, both filled from a
 * PremiumIntroductionViewModel shared through the host activity's ViewModelStore. onViewCreated
 * wires the close button and subscribes to the view model's LiveData and events. Only after that
 * does it call refresh, so the results reach observers that are already attached. Status and plan
 * updates rebind the button and the table, while events and table taps open dialogs or web views
 * through PremiumPromotions. The binding exists only between onCreateView and onDestroyView, so
 * every use of it is a null-safe call.
 */
package premium.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import app.binding.DialogPremiumAllBenefitBinding
import app.common2.EventObserver
import app.premium3.PremiumPromotions
import app.subscription.viewmodel.PremiumIntroductionViewModel
import app.subscription.viewmodel.ViewModelFactory
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.subscription.view.BenefitTableView
import com.evvezo.android.h2syncapp.R
import app.files3.ActivityIntents.runUnlessSubscribed
import premium.model2.BenefitItem

class PremiumComparisonDialog : DialogFragment() {
    // region VIEW LIFECYCLE
    private val viewModel: PremiumIntroductionViewModel by createViewModelLazy(
        PremiumIntroductionViewModel::class,
        { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { createViewModelFactory() }
    )

    /**
     * Set in onCreateView and cleared in onDestroyView, so the dialog keeps no views after they
     * are destroyed; it is null outside that span.
     */
    private var binding: DialogPremiumAllBenefitBinding? = null

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return ViewModelFactory(requireContext())
    }
    // endregion


    // region HANDLE USER INPUT
    private fun setupCloseButton() {
        binding?.imageClose?.setOnClickListener { onCloseClicked(it) }
    }

    private fun onCloseClicked(it: View) {
        dismissNow()
    }

    private fun onComparisonClick(view: View) {
        context?.let {
            // The publish call is handed to runUnlessSubscribed, which decides whether the block
            // runs; nothing happens if the dialog is detached and context is null.
            runUnlessSubscribed(it) {
                requestUpgrade()
            }
        }
    }

    private fun requestUpgrade() {
        viewModel.publishAccountStatus()
    }
    // endregion

    // region OBSERVE ViewModel

    private fun observeViewModel() {
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed,
        // before binding becomes null.
        viewModel.getPremiumStatus().observe(viewLifecycleOwner, this::onPremiumStateChanged)
        viewModel.getPlansLiveData().observe(viewLifecycleOwner, this::onBenefitsChanged)
        // titleEvent2 opens the choice dialog, navigateEvent2 opens the default web view, and
        // statusEvent2 opens a web view built from its pair's string and flag.
        viewModel.titleEvent2.observe(viewLifecycleOwner, EventObserver(this::onNavigateToComparison))
        viewModel.navigateEvent2.observe(viewLifecycleOwner, EventObserver(this::onShowRequested))
        viewModel.statusEvent2.observe(viewLifecycleOwner, EventObserver(this::onOpenLink))
    }

    private fun onPremiumStateChanged(pair: Pair<Boolean, Boolean>) {
        bindPremiumState(pair.first, pair.second)
    }

    private fun onBenefitsChanged(list: List<BenefitItem>) {
        bindBenefitTable(list)
    }

    private fun onNavigateToComparison(title: String) {
        context?.let {
            PremiumPromotions.showChoiceDialog(it, parentFragmentManager)
        }
    }

    private fun showPremiumInfo() {
        context?.let {
            PremiumPromotions.openDefaultWebView(it)
        }
    }

    private fun onShowRequested(unit: Unit) {
        showPremiumInfo()
    }

    private fun onOpenLink(pair: Pair<String, Boolean>) {
        context?.let {
            PremiumPromotions.openCorWebView(it, pair.first, pair.second)
        }
    }
    // endregion

    private fun bindBenefitTable(benefitListItem: List<BenefitItem>) {
        // A new listener is set on each plan update. A PDF tap asks the view model to publish its
        // title event, which comes back through onNavigateToComparison.
        binding?.tableBenefit?.setBenefitList(benefitListItem, object : BenefitTableView.BenefitListener {
            override fun onPdfClicked() {
                viewModel.publishTitle()
            }

            override fun onMonthlyReportClicked() {
                context?.let {
                    PremiumPromotions.openTermsWebView(it)
                }
            }
        })
    }

    private fun bindPremiumState(isDisplay: Boolean, isPremium: Boolean) {
        // The pair's first value decides visibility and the second decides the label. For example,
        // (true, false) shows the button with premium_comparison_btn, (true, true) shows it with
        // already_premium_feature_info_btn, and (false, either) hides it.
        if (isDisplay) {
            binding?.run {
                buttonDiff.setText(
                    if (isPremium) {
                        R.string.already_premium_feature_info_btn
                    } else {
                        R.string.premium_comparison_btn
                    }
                )
                buttonDiff.showWithTransition()
                buttonDiff.setOnClickListener(this@PremiumComparisonDialog::onComparisonClick)
            }
        } else {
            binding?.buttonDiff?.hideWithTransition()
        }
    }

    // region ANDROID

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawableResource(R.drawable.bg_premium_all_feature_dialog)
        return dialog
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val _binding = DialogPremiumAllBenefitBinding.inflate(inflater, container, false)
        binding = _binding
        return _binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Width fills the screen and height wraps the content; this is set here because the dialog
        // window exists by this point.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setupCloseButton()
        observeViewModel()
        // Called after observeViewModel so the results reach observers that are already attached.
        viewModel.refresh()
    }

    // endregion


    companion object {
        fun create(): PremiumComparisonDialog {
            return PremiumComparisonDialog()
        }
    }
}
