/*
 * Collects the user's weight in the guide flow using an on-screen keypad instead of the system
 * keyboard. The view model pushes a weight and unit pair, which showWeight writes into the field
 * with a unit-specific input filter, and later edits are parsed and reported back through
 * weightWatcher. The complete button and the keypad's done action both submit the parsed value
 * with the currently shown unit. Tapping the unit label asks the view model to switch units, and
 * the weight-goal-set event hands control back to the host through listener. Observers are
 * registered before initWeightData runs.
 */
package app.syvelor

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.activityViewModels
import com.evvezo.android.h2syncapp.R
import app.common.WindowInsetsApplier
import base.AnimationProvider
import base.BaseFragment
import app.common2.EventObserver
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition
import watcher.SimpleTextWatcher
import diary.convert.KeyboardHelper
import diary.guide.ObraLixViewModel
import diary.guide2.SyveLorView
import app.binding.ObraLixWeightBinding
import format.number.NumberFormatter
import format.number.formatFloat
import validation.WeightValidator
import app.files3.UnitLabels

class WeightInputFragment : BaseFragment() {

    private val viewModel: ObraLixViewModel by activityViewModels()
    private var binding: ObraLixWeightBinding? = null
    private var listener: SyveLorView? = null

    override fun getScreenName(): String {
        return "Diary_Entry_Guide_Pers_Info_Confirm_Weight"
    }

    /**
     * The unit is derived from the label text on screen rather than stored, so it follows whatever
     * showWeight last wrote into the unit view.
     */
    private val isWeightUnitKg: Boolean
        get() {
            return binding?.weightInput?.getTextUnit()?.text ==
                    context?.getText(R.string.weight_unit_kg)
        }

    private fun observeViewModel() {
        // The pair's first value is the weight and its second is the unit code used for the input
        // filter and the unit label.
        viewModel.getWeightPairLiveData().observe(viewLifecycleOwner, EventObserver {
            showWeight(it.first, it.second)
        })

        // The confirm-close flag controls only whether the change-unit label is visible.
        viewModel.getConfirmCloseLiveData().observe(viewLifecycleOwner, EventObserver {
            setUnitLabelVisible(
                it
            )
        })

        // The same enabled state drives both the complete button and the keypad's action key.
        viewModel.getNextEnabledLiveData().observe(viewLifecycleOwner) { setActionsEnabled(it) }

        viewModel.getWeightGoalSetEvent().observe(viewLifecycleOwner, EventObserver {
            onCompleted()
        })
    }

    private fun onCompleted() {
        listener?.run()
    }
    private fun setUnitLabelVisible(isVisible: Boolean) {
        if (isVisible) {
            binding?.textChangeUnit?.showWithTransition()
        } else {
            binding?.textChangeUnit?.hideWithTransition()
        }
    }

    // Reports each edit of the weight field to the view model
    private val weightWatcher: TextWatcher = object : SimpleTextWatcher() {

        // The full field text is re-parsed on every edit, and the parsed value is passed to the
        // view model unchanged.
        override fun afterTextChanged(s: Editable?) {
            val weight = NumberFormatter.parseFloat(binding?.weightInput?.getText())
            viewModel.onWeightValueChanged(weight)
        }

    }

    private fun setActionsEnabled(enabled: Boolean) {
        with(binding) {
            // Leaves the block when the binding is null, so updates arriving after the view is
            // destroyed do nothing.
            this ?: return@with
            buttonComplete.isEnabled = enabled
            viewKeyboard.setActionEnable(enabled)
        }

    }

    private fun submitWeight() {
        val weight = NumberFormatter.parseFloat(binding?.weightInput?.getText())
        // The kg flag is read from the displayed label at submit time, so the value is sent with
        // the unit the user currently sees.
        viewModel.updateWeightAndUnit(weight, isWeightUnitKg)
    }

    private fun setupToolbar(binding: ObraLixWeightBinding) {
        with(binding.toolbar.toolbar) {
            ToolbarBuilder.FACTORY.create(this)
                .setTitleRes(R.string.diary_guide_user_info_weight_title)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back, this@WeightInputFragment::onBackClick)
        }
    }

    private fun onBackClick(view: View) {
        listener?.run()
    }

    private fun setupInput(binding: ObraLixWeightBinding)  {
        with(binding) {
            textChangeUnit.setOnSingleTapListener(onSingleTap = this@WeightInputFragment::onUnitClick)

            with(weightInput.getEditText()) {
                // The system soft keyboard is suppressed, and the in-layout viewKeyboard feeds
                // this field through the KeyboardHelper listener, with its done action routed to
                // onImeAction.
                setShowSoftInputOnFocusAsFalse()
                viewKeyboard.setImeOption(EditorInfo.IME_ACTION_DONE)
                viewKeyboard.setKeyboardListener(
                    KeyboardHelper.createKeyboardListener(
                        this,
                        this@WeightInputFragment::onImeAction
                    )
                )
                // Focus goes to the weight field during setup, so the keypad edits it without a
                // tap first.
                requestFocus()
            }
            buttonComplete.setOnSingleTapListener(this@WeightInputFragment::onCompleteClick)
        }
    }

    private fun onUnitClick(view: View) {
        // Sends only whether kg is showing now, and the view model decides the unit to switch to.
        viewModel.onUnitSwitched(isWeightUnitKg)
    }

    private fun onImeAction() {
        submitWeight()
    }

    private fun onCompleteClick(view: View) {
        submitWeight()
    }

    private fun showWeight(weight: Float, weightUnit: Int) {
        binding?.weightInput?.run {
            val weightInputInternal = getEditText()
            with(weightInputInternal) {
                // The filter is replaced before the text is set, so the new value is checked
                // against the new unit's rules.
                setFilter(WeightValidator(weightUnit))
                // The watcher is detached around setText so programmatic text is not reported back
                // as a user edit; otherwise each push would trigger onWeightValueChanged.
                removeTextChangedListener(weightWatcher)
                // Zero or negative weights leave the field empty so the user starts from a blank
                // entry; positive values are formatted with one decimal place.
                if (weight <= 0.0f) {
                    setText("")
                } else {
                    setText(weight.formatFloat(1))
                }
                addTextChangedListener(weightWatcher)
            }

            // The unit label is written last, and isWeightUnitKg later reads it back to decide the
            // unit.
            getTextUnit().text = UnitLabels.getWeightUnitLabel(context, weightUnit)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? SyveLorView
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        context?.let {
            AnimationProvider.getInstance().createAnimation(it, 1, enter)?.let { anim ->
                return anim
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val _binding = ObraLixWeightBinding.inflate(inflater, container, false)
        binding = _binding
        return _binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            // Bottom insets are applied to the keypad, which sits at the bottom of this layout.
            WindowInsetsApplier.applyScaffoldInsets(it.toolbar.appbarLayout, bottomControls = it.viewKeyboard)
            setupToolbar(it)
            setupInput(it)
        }
        observeViewModel()
        // Called after observeViewModel so the weight and state it loads reach observers that are
        // already attached.
        viewModel.initWeightData()
    }

    companion object Factory {

        /**
         * Takes no arguments, so every instance starts with no saved weight of its own and gets
         * its data from the shared view model.
         */
        fun create(): WeightInputFragment {
            return WeightInputFragment()
        }

    }
}
