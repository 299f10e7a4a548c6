/*
 * Collects the user's weight with an on-screen keypad built into the layout instead of the system
 * keyboard. Submitting, by the Next button or the keypad's Done action, parses the field and
 * passes the number to `weightListener.setWeight`. The presenter drives the display back through
 * the callbacks. `setWeightKg` fills the field, while `confirmWeight` and `showWeightError` clear
 * it and switch the unit label and validator to kg (0) or lb (1). `weightListener.start()` runs
 * only after the toolbar and listeners are wired.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.inputmethod.EditorInfo
import base.AnimationProvider
import app.base.BaseFragment
import app.binding.OnboardingWeightBinding
import app.common.WindowInsetsApplier
import app.toolbar.ToolbarBuilder
import com.evvezo.android.h2syncapp.R
import diary.convert.KeyboardHelper
import format.number.NumberFormatter.formatFloat
import format.number.NumberFormatter.parseFloat
import partner.invite.ui.InvitationScreen
import partner.invite.ui.WeightInputView
import partner.invite.ui.WeightPresenter
import validation.WeightValidator

class WeightFragment : BaseFragment(), WeightPresenter {
    private var binding: OnboardingWeightBinding? = null
    /**
     * Created on the first unit change of each view and reused afterwards, so setFilter runs once
     * per view and later changes only call setUnit.
     */
    private var weightFilter: WeightValidator? = null
    override fun getScreenName() = "Personalization_Weight"

    var listener: InvitationScreen? = null
    var weightListener: WeightInputView? = null
    private fun setupToolbar() {
        binding?.viewToolbar?.toolbar?.let { t ->
            ToolbarBuilder(t)
                .setTitleRes(R.string.onboarding_personalization)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back) { listener?.run() }
        }
    }

    private fun setupListeners() {
        // The unit link only asks the presenter to clear input. The label and validator change
        // here only through `confirmWeight` or `showWeightError`.
        binding?.textChangeUnit?.setOnClickListener {
            weightListener?.clearInput()
        }
        binding?.buttonNext?.setOnClickListener { submitWeight() }
        val input = binding?.viewWeight?.getEditText()
        input?.let {
            // The system soft keyboard is suppressed on focus, so the in-layout `viewKeyboard` is
            // the sole input. Its Done action reaches `submitWeight` through the KeyboardHelper
            // listener.
            it.setShowSoftInputOnFocusAsFalse()
            binding?.viewKeyboard?.run {
                setImeOption(EditorInfo.IME_ACTION_DONE)
                setKeyboardListener(KeyboardHelper.createKeyboardListener(it) { submitWeight() })
            }
            it.requestFocus()
        }
    }

    private fun applyWeightUnit(weightUnit: Int) {
        val filter = this.weightFilter
        // For example, `confirmWeight` followed by `showWeightError` first builds
        // `WeightValidator(0)` and installs it, then calls `setUnit(1)` on that same instance.
        if (filter != null) {
            filter.setUnit(weightUnit)
        } else {
            WeightValidator(weightUnit).also { f ->
                binding?.viewWeight?.getEditText()?.setFilter(f)
                this.weightFilter = f
            }
        }
    }

    override fun confirmWeight() {
        binding?.viewWeight?.run {
            getEditText().setText("")
            getTextUnit().setText(R.string.weight_unit_kg)
        }
        applyWeightUnit(0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return OnboardingWeightBinding.inflate(inflater, container, false).apply {
            binding = this
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Reset together with the binding. Otherwise a recreated view would take the `setUnit`
        // branch and its new EditText would never receive `setFilter`.
        weightFilter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            WindowInsetsApplier.applyScaffoldInsets(viewToolbar.appbarLayout, bottomControls = viewKeyboard)
        }
        setupToolbar()
        setupListeners()
        weightListener?.start()
    }
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return context?.let {
            AnimationProvider.getInstance().createAnimation(it, 1, enter)
        } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }
    private fun submitWeight() {
        val s = this.binding?.viewWeight?.getText()

        weightListener?.setWeight(parseFloat(s))
    }

    override fun setWeightKg(weight: Double) {
        binding?.viewWeight?.getEditText()?.run {
            // Only an exact 0.0 leaves the field empty. Any other value is shown with one decimal
            // place.
            if (weight == 0.0)
                setText("")
            else
                setText(formatFloat(weight.toFloat(), 1))
            requestFocus()
        }
    }

    override fun showSummary() {
        listener?.dismiss()
    }

    override fun showWeightError() {
        binding?.viewWeight?.run {
            getEditText().setText("")
            getTextUnit().setText(R.string.weight_unit_lb)
        }
        applyWeightUnit(1)
    }

    companion object {
        fun create(): WeightFragment = WeightFragment()
    }
}
