/*
 * Shows a value-range filter screen with two range inputs that share one on-screen keyboard, and
 * sets them up for weight, blood pressure, glucose or body fat according to which event the view
 * model sends. The view model is reached through presenter, and observers are registered in
 * onViewCreated. After that, loadInitialValues can push unit events and stored min/max pairs into
 * the range views. A shared listener turns Done on or off as values change; Done closes the
 * keyboards and hands both (min, max) pairs to updateFilterDetail. Cancel, and back with no
 * keyboard open, call refreshUsers on the presenter.
 */
package app.diary.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.WindowInsetsApplier
import app.diary.search.DiaryFilterDetailViewModel
import app.ui.ext.hideWithTransition
import app.ui.ext.isVisible
import app.ui.ext.showWithTransition
import app.common2.EventObserver
import com.h2.diary.view.customview.DiaryFilterValueRangeView
import com.h2.models.unit.annotation.GlucoseUnitType
import com.h2.models.unit.annotation.WeightUnitType
import diary.convert.DiarySearchHelper
import com.evvezo.android.h2syncapp.R
import app.files3.UnitLabels
import app.binding.DiaryFilterValueRangeBinding2
import sellatia.UserActionView
import base.BaseFragment
import validation.RangeValidator

open class DiaryFilterFragment : BaseFragment() {

    companion object {

        fun newInstance(): DiaryFilterFragment {
            return DiaryFilterFragment()
        }

    }

    /**
     * Set from outside. While null, getViewModel returns null, so no observers are registered and
     * Done, Cancel and back do nothing beyond closing keyboards.
     */
    open var presenter: UserActionView? = null

    protected fun getViewModel(): DiaryFilterDetailViewModel? {
        return presenter?.getUserRecords()
    }

    /**
     * Must run once the view exists, because observers bind to viewLifecycleOwner and are dropped
     * when the view is destroyed. loadInitialValues is called only after every observer is in
     * place, so anything it posts reaches the views.
     */
    protected open fun observeViewModel() {
        // FunctionObserver compares equal by its bound method reference, so observing again with
        // the same owner is ignored by LiveData rather than adding a duplicate.
        getViewModel()?.let { viewModel ->
            viewModel.primaryRangeLiveData.observe(viewLifecycleOwner, FunctionObserver(this::applyFirstRange))
            viewModel.secondaryRangeLiveData.observe(viewLifecycleOwner, FunctionObserver(this::applySecondRange))

            viewModel.glucoseUnitEvent.observe(viewLifecycleOwner, EventObserver(this::onGlucoseUnitChanged))
            viewModel.pressureEvent.observe(viewLifecycleOwner, EventObserver(this::onBloodPressureSelected))
            viewModel.weightUnitEvent.observe(viewLifecycleOwner, EventObserver(this::onWeightUnitChanged))
            viewModel.bodyFatEvent.observe(viewLifecycleOwner, EventObserver(this::onBodyFatSelected))
            viewModel.confirmEvent.observe(viewLifecycleOwner, EventObserver(this::onBackRequested))

            viewModel.loadInitialValues()
        }
    }

    /**
     * Non-null only from onCreateView until onDestroyView; an event or callback arriving outside
     * that window meets null and has no effect wherever access is guarded by binding?.
     */
    protected var binding: DiaryFilterValueRangeBinding2? = null
        private set
    override fun getScreenName(): String {
        return ""
    }

    // An open keyboard is closed first; otherwise the filter is left.
    private fun handleBackPress() {
        // A missing keyboard view counts as hidden, so back then goes straight to refreshUsers.
        val keyboardVisible = binding?.viewKeyboard?.let { keyboard ->
            keyboard.isVisible()
        } ?: false
        if (keyboardVisible) {
            // Only the keyboard closes here; the filter stays open for further editing.
            binding?.apply {
                this.viewFirstFilterValueRange?.dismissKeyboard()
                this.viewSecondFilterValueRange?.dismissKeyboard()
            }
        } else {
            presenter?.refreshUsers()
        }
    }

    private fun onBackRequested(it: Unit) {
        handleBackPress()
    }

    private fun onBodyFatSelected(it: Unit) {
        setupBodyFatFilter()
    }

    private fun onWeightUnitChanged(unitType: Int) {
        setupWeightFilter(WeightUnitType.valueOf(unitType))
    }

    private fun onBloodPressureSelected(it: Unit) {
        setupBloodPressureFilter()
    }

    private fun onGlucoseUnitChanged(unitType: Int) {
        setupGlucoseFilter(GlucoseUnitType.valueOf(unitType))
    }

    /**
     * The pair has the same (min, max) shape that applyFilter sends back, and nulls pass straight
     * through to setRangeValues.
     */
    private fun applyFirstRange(range: Pair<Float?, Float?>) {
        binding?.viewFirstFilterValueRange?.setRangeValues(range.first, range.second)
    }

    private fun applySecondRange(range: Pair<Float?, Float?>) {
        binding?.viewSecondFilterValueRange?.setRangeValues(range.first, range.second)
    }

    /**
     * Both range views share one keyboard view and one rangeListener, so a validation change in
     * either view re-checks both and recomputes Done.
     */
    private fun bindKeyboard() {

        binding?.let { viewHolder ->

            viewHolder.viewFirstFilterValueRange?.apply {
                setKeyboardView(viewHolder.viewKeyboard)
                setListener(rangeListener)
            }

            viewHolder.viewSecondFilterValueRange?.apply {
                setKeyboardView(viewHolder.viewKeyboard)
                setListener(rangeListener)
            }
        }
    }

    /**
     * Done is enabled only while both range views hold a valid range, checked the way each view
     * checks its own, since the result covers only the view that reported it.
     */
    private val rangeListener: DiaryFilterValueRangeView.ValueListener =
        object : DiaryFilterValueRangeView.ValueListener {
            override fun onValidationChanged(result: Boolean) {
                binding?.run {
                    buttonDone.isEnabled =
                        DiarySearchHelper.isValidRange(viewFirstFilterValueRange.getMinValue(), viewFirstFilterValueRange.getMaxValue()) &&
                        DiarySearchHelper.isValidRange(viewSecondFilterValueRange.getMinValue(), viewSecondFilterValueRange.getMaxValue())
                }
            }

            override fun onDismissed() {
                // view is the fragment root, and clearing focus there clears it from whichever
                // range input held it.
                view?.clearFocus()
            }
        }

    /**
     * Unit type 0 selects the first validator and every other value the second. The title is the
     * weight label followed by the unit label in parentheses, and only the first range view stays
     * visible.
     */
    private fun setupWeightFilter(unitType: Int) {
        binding?.let { viewHolder ->
            val context = requireContext()
            val range = if (unitType == 0) {
                RangeValidator(
                    0f,
                    500f,
                    1
                )
            } else {
                RangeValidator(
                    0f,
                    1102.3f,
                    1
                )
            }

            viewHolder.textRangeTitle.setText(R.string.diary_search_set_range)
            viewHolder.viewFirstFilterValueRange.showWithTransition()
            viewHolder.viewFirstFilterValueRange.setTitle(
                (context.getString(R.string.diary_weight) + " ("
                        + UnitLabels.getWeightUnitLabel(
                    context,
                    unitType
                ) + ")")
            )
            viewHolder.viewFirstFilterValueRange.setRangeViews(range)
            viewHolder.viewSecondFilterValueRange.hideWithTransition()
        }
    }

    /**
     * The only layout that shows both range views: systolic in the first and diastolic in the
     * second, each with its own validator instance and the same pressure unit in its title.
     */
    private fun setupBloodPressureFilter() {
        binding?.let { viewHolder ->
            val context = requireContext()
            val range = RangeValidator(
                0f,
                500f,
                0
            )
            val rangeDiastolic = RangeValidator(
                0f,
                500f,
                0
            )

            viewHolder.textRangeTitle.setText(R.string.diary_search_set_range)
            viewHolder.viewFirstFilterValueRange.showWithTransition()
            viewHolder.viewFirstFilterValueRange.setTitle(
                (context.getString(R.string.new_entry_period_systolic) + " ("
                        + context.getString(
                    R.string.blood_pressure_unit
                ) + ")")
            )
            viewHolder.viewFirstFilterValueRange.setRangeViews(range)
            viewHolder.viewSecondFilterValueRange.showWithTransition()
            viewHolder.viewSecondFilterValueRange.setTitle(
                (context.getString(R.string.new_entry_period_diastolic) + " ("
                        + context.getString(
                    R.string.blood_pressure_unit
                ) + ")")
            )
            viewHolder.viewSecondFilterValueRange.setRangeViews(rangeDiastolic)
        }
    }

    /**
     * As in setupWeightFilter, unit 0 selects the first validator and any other value the second;
     * the title's unit label is resolved from the same unit value.
     */
    private fun setupGlucoseFilter(unit: Int) {
        binding?.let { viewHolder ->
            val context = requireContext()
            val range = if (unit == 0) {
                RangeValidator(
                    0f,
                    900f,
                    0
                )
            } else {
                RangeValidator(
                    0f,
                    50f,
                    1
                )
            }
            viewHolder.textRangeTitle.setText(R.string.diary_search_set_range)
            viewHolder.viewFirstFilterValueRange.showWithTransition()
            viewHolder.viewFirstFilterValueRange.setTitle(
                (context.getString(R.string.diary_glucose) + " ("
                        + context.getString(UnitLabels.getUnitLabelResId(unit))
                        + ")")
            )
            viewHolder.viewFirstFilterValueRange.setRangeViews(range)
            viewHolder.viewSecondFilterValueRange.hideWithTransition()
        }
    }

    /**
     * Takes no unit, so the validator is fixed; a percent sign serves as the unit label and the
     * second view is hidden.
     */
    private fun setupBodyFatFilter() {
        binding?.let { viewHolder ->
            val context = requireContext()
            val range = RangeValidator(
                0f,
                99f,
                1
            )
            viewHolder.textRangeTitle.setText(R.string.diary_search_set_range)
            viewHolder.viewFirstFilterValueRange.showWithTransition()
            viewHolder.viewFirstFilterValueRange.setTitle(
                (context.getString(R.string.diary_body_fat) + " ("
                        + context.getString(R.string.percent_sign) + ")")
            )
            viewHolder.viewFirstFilterValueRange.setRangeViews(range)
            viewHolder.viewSecondFilterValueRange.hideWithTransition()
        }
    }

    /**
     * Cancel ends the filter through refreshUsers, the same call a back press makes when no
     * keyboard is open; subclasses may override it.
     */
    protected open fun dismiss() {
        presenter?.refreshUsers()
    }

    /**
     * The handlers capture the binding seen here, so this must run after onCreateView has set it,
     * which onViewCreated ensures.
     */
    private fun setupClickListeners() {
        binding?.let { viewHolder ->
            viewHolder.textClear.setOnClickListener { resetRanges(viewHolder, it) }
            viewHolder.buttonCancel.setOnClickListener { onCancelClicked(this, it) }
            viewHolder.buttonDone.setOnClickListener {
                onApplyClicked(viewHolder, this, it)
            }
        }
    }

    /**
     * Clears both views, including a second view that the current layout hides.
     */
    private fun resetRanges(viewHolder: DiaryFilterValueRangeBinding2, it: View) {
        viewHolder.viewFirstFilterValueRange.clear()
        viewHolder.viewSecondFilterValueRange.clear()
    }

    /**
     * Reads (min, max) from the first view, then from the second, exactly as they stand. The
     * second pair is sent even for layouts that hide the second view, and nothing is sent without
     * a view model.
     */
    protected open fun applyFilter(binding: DiaryFilterValueRangeBinding2) {
        getViewModel()?.let { viewModel ->
            viewModel.updateFilterDetail(
                Pair(
                    binding.viewFirstFilterValueRange.getMinValue(),
                    binding.viewFirstFilterValueRange.getMaxValue()
                ),
                Pair(
                    binding.viewSecondFilterValueRange.getMinValue(),
                    binding.viewSecondFilterValueRange.getMaxValue()
                )
            )
        }
    }

    /**
     * Keyboards are closed before the values are read, then applyFilter runs, so an override in a
     * subclass takes effect.
     */
    private fun onApplyClicked(viewHolder: DiaryFilterValueRangeBinding2, f: DiaryFilterFragment, it: View) {
        viewHolder.viewFirstFilterValueRange.dismissKeyboard()
        viewHolder.viewSecondFilterValueRange.dismissKeyboard()
        f.applyFilter(viewHolder)
    }

    private fun onCancelClicked(f: DiaryFilterFragment, it: View) {
        f.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DiaryFilterValueRangeBinding2.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Keyboards are dismissed while the binding is still set; once it is nulled, the guarded calls
     * elsewhere become no-ops.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding?.apply {
            viewFirstFilterValueRange?.dismissKeyboard()
            viewSecondFilterValueRange?.dismissKeyboard()
        }
        this.binding = null
    }

    /**
     * Insets, click handlers and keyboard wiring all need the binding and run before
     * observeViewModel, whose loadInitialValues may configure the views at once.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            val windowInsets: WindowInsetsApplier = WindowInsetsApplier
            windowInsets.applyVerticalInsets(root, false)
        }
        setupClickListeners()
        this.bindKeyboard()
        this.observeViewModel()
    }
}
