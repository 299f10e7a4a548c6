/*
 * Collects height either in centimetres or in feet plus inches through one shared in-layout
 * keyboard, and reports the parsed values to a presenter. The presenter picks the unit by calling
 * setHeightCm or setHeightFtIn; each hides and clears the other unit's fields, then fills its own
 * in a posted runnable. Each field's setCustomEditText callback rebinds the shared keyboard: the
 * feet field's action moves to inches, while the cm and inch fields submit. Submitting always
 * parses all three fields and hands them to presenter.setHeight.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.inputmethod.EditorInfo
import androidx.compose.runtime.internal.StabilityInferred
import base.AnimationProvider
import app.base.BaseFragment
import app.binding.OnboardingHeightBinding
import app.common.WindowInsetsApplier
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.dalverex.h2.customview.CustomEditText
import com.h2.view.UnitWithEditText
import com.evvezo.android.h2syncapp.R
import diary.convert.KeyboardHelper
import format.number.NumberFormatter.formatFloat
import format.number.NumberFormatter.parseFloat
import partner.invite.ui.HeightInputView
import partner.invite.ui.HeightPresenter
import partner.invite.ui.InvitationScreen
import validation.RangeValidator

@StabilityInferred(parameters = 0)
class HeightFragment : BaseFragment(), HeightPresenter {
    /**
     * Null outside onCreateView..onDestroyView; all accesses are null-safe.
     */
    private var binding: OnboardingHeightBinding? = null
    var listener: InvitationScreen? = null
    var presenter: HeightInputView? = null

    override fun getScreenName(): String {
        return "Personalization_Height"
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return context?.let {
            AnimationProvider.getInstance().createAnimation(it, 1, enter)
        } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = OnboardingHeightBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            WindowInsetsApplier.applyScaffoldInsets(
                it.toolbarView.appbarLayout,
                bottomControls = it.viewKeyboard
            )
        }
        setupToolbar()
        setupListeners()
        presenter?.start()
    }

    override fun confirmHeight() {
        listener?.navigateBack()
    }

    /**
     * Sets height using cm, and hides ft/in views.
     */
    override fun setHeightCm(cm: Double) {
        // The ft/in text is cleared as well as hidden, so submitMeasurements does not send stale
        // feet or inches alongside a centimetre value.
        binding?.heightFtInput?.hideWithTransition()
        binding?.heightInInput?.hideWithTransition()
        binding?.heightFtInput?.getEditText()?.setText("")
        binding?.heightInInput?.getEditText()?.setText("")

        // Filling is deferred with post, so it runs on a later main-thread pass after the current
        // calls return.
        binding?.heightCmInput?.let { input ->
            input.post {
                setCentimeterText(input, cm)
            }
        }
    }

    /**
     * Sets height using ft/in, and hides cm view.
     */
    override fun setHeightFtIn(ft: Int, inch: Float) {
        binding?.heightCmInput?.hideWithTransition()
        binding?.heightCmInput?.getEditText()?.setText("")

        // Feet and inches are posted in that order. Only setFeetText requests focus, so focus ends
        // on the feet field.
        binding?.heightFtInput?.let { input ->
            input.post {
                setFeetText(input, ft)
            }
        }

        binding?.heightInInput?.let { input ->
            input.post {
                setInchText(input, inch)
            }
        }
    }

    private fun setupToolbar() {
        binding?.toolbarView?.toolbar?.let {
            ToolbarBuilder(it)
                .setTitleRes(R.string.onboarding_personalization)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back) {
                    // Toolbar back goes straight to the listener without submitting the fields.
                    listener?.run()
                }
        }
    }

    private fun setupListeners() {
        // Unit switching is left to the presenter, which answers by calling setHeightCm or
        // setHeightFtIn.
        binding?.changeUnitText?.setOnClickListener {
            presenter?.clearInput()
        }

        binding?.nextButton?.setOnClickListener {
            submitMeasurements()
        }

        // Bounds are 0 to 274. The last argument equals the decimal places setCentimeterText
        // formats with (1). The feet (0) and inch (1) validators below follow the same pairing.
        binding?.heightCmInput?.setCustomEditText(RangeValidator(0f, 274f, 1)) { editText ->
            this.bindFirstField(this, editText)
        }

        binding?.heightFtInput?.setCustomEditText(RangeValidator(0f, 8f, 0)) { editText ->
            this.bindSecondField(this, editText)
        }

        binding?.heightInInput?.setCustomEditText(RangeValidator(0f, 11.9f, 1)) { editText ->
            this.bindThirdField(this, editText)
        }
    }

    /**
     * There is one viewKeyboard, so each bind replaces the previous IME option and listener. The
     * field bound last decides the keyboard's behaviour.
     */
    private fun bindFirstField(
        heightFragment: HeightFragment,
        customEditText: CustomEditText
    ) {
        binding?.viewKeyboard?.setImeOption(EditorInfo.IME_ACTION_DONE)
        binding?.viewKeyboard?.setKeyboardListener(
            KeyboardHelper.createKeyboardListener(customEditText) {
                heightFragment.submitMeasurements()
            }
        )
    }

    /**
     * Feet uses Next, so the keyboard action moves focus to the inch field instead of submitting.
     */
    private fun bindSecondField(heightFragment: HeightFragment, customEditText: CustomEditText) {
        binding?.viewKeyboard?.setImeOption(EditorInfo.IME_ACTION_NEXT)
        binding?.viewKeyboard?.setKeyboardListener(
            KeyboardHelper.createKeyboardListener(customEditText) {
                heightFragment.focusThirdField()
            }
        )
    }

    private fun focusThirdField() {
        binding?.heightInInput?.getEditText()?.requestFocus()
    }

    /**
     * Inches, the last field of the ft/in pair, submits on Done, like the cm field.
     */
    private fun bindThirdField(
        heightFragment: HeightFragment,
        customEditText: CustomEditText
    ) {
        binding?.viewKeyboard?.setImeOption(EditorInfo.IME_ACTION_DONE)
        binding?.viewKeyboard?.setKeyboardListener(
            KeyboardHelper.createKeyboardListener(customEditText) {
                heightFragment.submitMeasurements()
            }
        )
    }

    /**
     * Example: 170.5 is shown as formatFloat(170.5f, 1), while 0.0 leaves the field empty.
     */
    private fun setCentimeterText(unitInput: UnitWithEditText, height: Double) {
        unitInput.showWithTransition()
        unitInput.getEditText().setText(
            if (height == 0.0) "" else formatFloat(height.toFloat(), 1)
        )
        unitInput.getEditText().requestFocus()
    }

    /**
     * Feet are formatted with no decimals, so 5 is shown via formatFloat(5f, 0).
     */
    private fun setFeetText(unitInput: UnitWithEditText, feet: Int) {
        unitInput.showWithTransition()
        unitInput.getEditText().setText(
            if (feet == 0) "" else formatFloat(feet.toFloat(), 0)
        )
        unitInput.getEditText().requestFocus()
    }

    /**
     * No focus request here, so focus stays on the feet field set just before.
     */
    private fun setInchText(unitInput: UnitWithEditText, inches: Float) {
        unitInput.showWithTransition()
        unitInput.getEditText().setText(
            if (inches == 0.0f) "" else formatFloat(inches, 1)
        )
    }

    /**
     * All three fields are read whatever the unit. The set* methods keep the hidden unit's fields
     * empty before this runs.
     */
    private fun submitMeasurements() {
        val cm = parseFloat(binding?.heightCmInput?.getText())
        val ft = parseFloat(binding?.heightFtInput?.getText())
        val inches = parseFloat(binding?.heightInInput?.getText())

        presenter?.setHeight(cm, ft, inches)
    }

    companion object {
        fun createInstance(): HeightFragment {
            return HeightFragment()
        }
    }
}
