/*
 * Shows the first introduction page of a titration plan. Its purpose text is filled with a clinic
 * name and its step texts with an insulin name, both supplied by the presenter. The Next button
 * only notifies the presenter. Moving on happens when the presenter calls onPlanDone, which opens
 * the second page with the pending plan, or onCompleted, which closes the introduction. Back on
 * the toolbar goes straight to the navigator. Views are bound before presenter.start, and text
 * updates are ignored while the fragment is not active.
 */
package app.titration3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import com.evvezo.android.h2syncapp.R
import base.AnimationProvider
import base.BaseFragment
import app.binding.FragmentTitrationIntroductionBinding
import app.common.WindowInsetsApplier
import app.diary.titration.TitrationPlan
import format.number.NumberFormatter.formatInt
import zallenor.contract.DetailPresenter
import zallenor.contract.PendingPlanView
import navigation.TitrationNavigator
import app.toolbar.ToolbarBuilder

/**
 * Holds its presenter and navigator as plain fields set from outside. If either is unset, the
 * matching actions are skipped.
 */
class TitrationIntroP1Fragment : BaseFragment(), PendingPlanView {

    private var binding: FragmentTitrationIntroductionBinding? = null

    var presenter: DetailPresenter? = null
        private set

    var navigator: TitrationNavigator? = null

    /**
     * Delegates to the base class check. Both name updates stop early when it is false.
     */
    val isActive: Boolean
        get() = isFragmentActive()

    override fun getScreenName(): String? = "Titration_Plan_Intro_P1"

    override fun setPresenter(presenter: DetailPresenter?) {
        this.presenter = presenter
    }

    override fun showClinicName(clinicName: String) {
        // If the fragment is active but has no context, the text is cleared to an empty string
        // rather than left unchanged.
        if (!isActive) return

        // Cập nhật nội dung cho mục đích của kế hoạch chuẩn liều
        binding?.textPurpose?.text = context?.getString(R.string.titration_intro_p1_purpose, clinicName) ?: ""
    }

    /**
     * The same insulin name fills both step 2 and step 3. A missing context clears both texts to
     * empty strings.
     */
    override fun showInsulinName(insulinName: String) {
        if (!isActive) return

        // Cập nhật nội dung cho các mục trong mô tả
        binding?.textStep2?.text = context?.getString(R.string.titration_intro_p1_step2, insulinName) ?: ""
        binding?.textStep3?.text = context?.getString(R.string.titration_intro_p1_step3, insulinName) ?: ""
    }

    override fun onPlanDone(pendingPlan: TitrationPlan.PendingPlan) {
        // Forwards the pending plan it received, so the second page works from the same plan.
        navigator?.showIntroP2(pendingPlan)
    }

    override fun onCompleted() {
        // Đóng màn hình giới thiệu chuẩn liều
        navigator?.closeIntroduction()
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Falls back to the default animation when there is no context or when the provider
        // returns null.
        return context?.let { AnimationProvider.getInstance().createAnimation(it, 1, enter) }
            ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = FragmentTitrationIntroductionBinding.inflate(inflater, container, false)
                .also { binding = it }

        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // After this point, any late name update finds no binding and changes nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Thiết lập scaffold và chú ý đến các insets trên màn hình
        binding?.let { binding ->
            WindowInsetsApplier.applyScaffoldInsets(binding.toolbar.appbarLayout, bottomControls = binding.buttonNext)
        }

        setupToolbar()
        setupNextButton()
        // Step numbers go through formatInt, so they follow the number formatter instead of being
        // fixed digits.
        bindStaticTexts()

        // Started after the views are set, so the clinic and insulin name callbacks land on
        // existing views.
        presenter?.start()
    }

    /**
     * Gán các text tĩnh có chứa số
     */
    private fun bindStaticTexts() {
        binding?.textStepNo1?.let { it.text = formatInt(1) }
        binding?.textStepNo2?.let { it.text = formatInt(2) }
        binding?.textStepNo3?.let { it.text = formatInt(3) }
    }

    /**
     * Thiết lập toolbar
     */
    private fun setupToolbar() {
        // Cập nhật trạng thái cho toolbar
        binding?.toolbar?.toolbar?.let { toolbar ->
            ToolbarBuilder(toolbar)
                    .setTitleRes(R.string.titration_card_pending_stopped_title)
                    .setTitleStyle(R.style.Toolbar_Title)
                    .setNavigationAction(R.drawable.ic_arrow_back) {
                        // Back on the toolbar bypasses the presenter entirely.
                        navigator?.onBackPressed()
                    }
        }
    }

    /**
     * Thiết lập button tiếp theo
     */
    private fun setupNextButton() {
        binding?.buttonNext?.setOnClickListener {
            // This page does not navigate here. Navigation happens only in onPlanDone and
            // onCompleted.
            presenter?.onDonePressed()
        }
    }

    companion object {

        fun newInstance(): TitrationIntroP1Fragment {
            // Creates the page with no arguments. The presenter and navigator are assigned
            // afterwards.
            return TitrationIntroP1Fragment()
        }

    }

}
