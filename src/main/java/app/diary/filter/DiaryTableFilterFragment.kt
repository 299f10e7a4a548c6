/*
 * Runs a diary table filter screen with two numeric range editors that share one on-screen
 * keyboard, a period-type list and a Done button. Events from the view model decide which editors
 * appear and set their titles, bounds and starting values. Glucose and weight use the first
 * editor, body fat uses the second, and blood pressure uses both. Edits come back through one
 * listener, which sends both ranges to the view model only when both are valid and enables Done to
 * match. All view access goes through the nullable binding, so callbacks that arrive outside the
 * view's lifetime do nothing.
 */
package app.diary.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.common.WindowInsetsApplier
import app.common2.EventObserver
import app.diary.search.DiaryFilterDetailViewModel2
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.isVisible
import app.ui.ext.showWithTransition
import app.analytics2.logEvent
import app.analytics2.logEventWithParams
import com.h2.diary.model.data.DiaryFilterDetail.BodyFatFilterDetail
import com.h2.diary.model.data.DiaryFilterDetail.GlucoseFilterDetail
import com.h2.diary.model.data.DiaryFilterDetail.PressureFilterDetail
import com.h2.diary.model.data.DiaryFilterDetail.WeightFilterDetail
import com.h2.diary.view.customview.DiaryFilterValueRangeView
import com.h2.models.unit.annotation.GlucoseUnitType
import com.h2.models.unit.annotation.WeightUnitType
import diary.convert.DiarySearchHelper
import com.evvezo.android.h2syncapp.R
import app.files3.UnitLabels
import app.binding.FragmentDiaryTableSearchBinding
import validation.RangeValidator

class DiaryTableFilterFragment : BaseFilterFragment() {

    /**
     * Both range editors are given this listener in setupKeyboard, so a change in either one
     * rechecks the pair together.
     */
    private val listener2 = object : DiaryFilterValueRangeView.ValueListener {
        override fun onValidationChanged(validated: Boolean) {
            binding?.apply {
                // The flag covers only the view that changed, so both ranges are checked the way
                // each view checks its own. Ranges reach the view model only while both are valid,
                // and Done stays disabled until they are valid again.
                val bothValid =
                    DiarySearchHelper.isValidRange(viewFirstFilterValueRange.getMinValue(), viewFirstFilterValueRange.getMaxValue()) &&
                    DiarySearchHelper.isValidRange(viewSecondFilterValueRange.getMinValue(), viewSecondFilterValueRange.getMaxValue())
                if (bothValid) {
                    val firstRangeValue =
                        Pair(viewFirstFilterValueRange.getMinValue(), viewFirstFilterValueRange.getMaxValue())
                    val secondRangeValue =
                        Pair(viewSecondFilterValueRange.getMinValue(), viewSecondFilterValueRange.getMaxValue())
                    // findViewModel returns null when the presenter is some other type, and then
                    // no ranges are sent, although Done is still updated below.
                    findViewModel()?.updateRanges(
                        firstRangeValue,
                        secondRangeValue
                    )
                }
                // Done is set on every validation change, not only when the state flips, so it
                // always reflects the latest check of both editors.
                buttonDone.isEnabled = bothValid
            }
        }

        // view is null once the view is destroyed, so a late dismissal clears no focus.
        override fun onDismissed() {
            view?.clearFocus()
        }
    }

    /**
     * The getter reads the backing field, which is set only from onCreateView until onDestroyView;
     * callers must handle null outside that span.
     */
    private val binding get() = _binding
    private var _binding: FragmentDiaryTableSearchBinding? = null

    override fun getScreenName(): String = "Diary_Table_Filter"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment returns the root and the framework attaches
        // it to the container.
        val binding =
            FragmentDiaryTableSearchBinding.inflate(inflater, container, /* attachToRoot */false)
        // If there is no listener, setPresenter receives null, and findViewModel later yields
        // null, which skips range updates and observers.
        val viewModel =
            getListener()?.obtainViewModel(DiaryFilterDetailViewModel2::class.java)
        setPresenter(viewModel)
        _binding = binding
        return binding.root
    }

    /**
     * Both keyboards are dismissed before the field is cleared; if the order were reversed, the
     * safe calls would find no binding and skip the dismissal.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding?.viewFirstFilterValueRange?.dismissKeyboard()
        binding?.viewSecondFilterValueRange?.dismissKeyboard()
        _binding = null
    }

    /**
     * The back press is always consumed. The first press only closes a visible keyboard, and a
     * later press hands control to the listener's run.
     */
    override fun onBackPressed(): Boolean {
        val b = binding
        if (b != null && b.viewKeyboard.isVisible()) {
            b.viewFirstFilterValueRange.dismissKeyboard()
            b.viewSecondFilterValueRange.dismissKeyboard()
            return true
        }
        getListener()?.run()
        return true
    }

    /**
     * Does nothing if the binding is gone. Insets go to the app bar and bottom layout, and a
     * bottom margin goes to the keyboard so it sits above system bars.
     */
    override fun bindViews() {
        val b = binding
        if (b != null) {
            WindowInsetsApplier.applyInsets(
                b.toolbar.appbarLayout,
                bottomView = b.layoutBottom
            )

            WindowInsetsApplier.applyBottomMarginInsets(b.viewKeyboard)

            setupToolbar(b)
            // The editors are given the keyboard and listener before the list and Done are set up,
            // and the view model's events later fill the editors.
            setupKeyboard(b)
            setupAdapter(b)
            bindDoneButton(b)
        }
    }

    /**
     * Observers are registered only when the presenter is a DiaryFilterDetailViewModel2. They are
     * tied to viewLifecycleOwner, so they stop with the view and not with the fragment.
     */
    override fun observePresenter() {
        super.observePresenter()

        val viewModel = findViewModel()
        if (viewModel != null) {
            viewModel.glucoseEvent.observe(
                viewLifecycleOwner,
                EventObserver(::onGlucoseFilterChanged)
            )
            viewModel.pressureEvent.observe(
                viewLifecycleOwner,
                EventObserver(::onPressureFilterChanged)
            )
            viewModel.weightEvent.observe(
                viewLifecycleOwner,
                EventObserver(::onWeightFilterChanged)
            )
            viewModel.bodyFatEvent.observe(
                viewLifecycleOwner,
                EventObserver(::onBodyFatFilterChanged)
            )
            viewModel.summaryText.observe(
                viewLifecycleOwner,
                EventObserver(::onFilterCombinationChanged)
            )
        }
    }

    /**
     * The base reset runs first, and then both editors are cleared even if one of them is hidden.
     */
    override fun resetFilters() {
        super.resetFilters()

        binding?.apply {
            viewFirstFilterValueRange.clear()
            viewSecondFilterValueRange.clear()
        }
    }

    /**
     * Done only asks the presenter to confirm; the ranges were already sent by the listener while
     * both were valid.
     */
    private fun bindDoneButton(binding: FragmentDiaryTableSearchBinding) {
        binding.buttonDone.setOnClickListener(::onDoneClick)
    }

    private fun setupAdapter(binding: FragmentDiaryTableSearchBinding) {
        binding.recyclerPeriodType.adapter = getAdapter()
    }

    private fun setupToolbar(binding: FragmentDiaryTableSearchBinding) {
        val toolbarBuilder = ToolbarBuilder(binding.toolbar.toolbar)

        toolbarBuilder.setTitleStyle(R.style.Toolbar_Title)
            .setTitleRes(R.string.diary_search_filter_header)
            .inflateMenuWithListener(R.menu.diary_search, ::onToolbarMenuItemClick)
            .setNavigationAction(R.drawable.ic_cancel, ::onNavigationClick)
    }

    /**
     * Both editors share the same keyboard view, which is why onBackPressed dismisses through both
     * of them.
     */
    private fun setupKeyboard(binding: FragmentDiaryTableSearchBinding) {
        binding.viewFirstFilterValueRange.setKeyboardView(binding.viewKeyboard)
        binding.viewFirstFilterValueRange.setListener(listener2)

        binding.viewSecondFilterValueRange.setKeyboardView(binding.viewKeyboard)
        binding.viewSecondFilterValueRange.setListener(listener2)
    }

    /**
     * A safe cast, so any other presenter type gives null instead of throwing.
     */
    private fun findViewModel(): DiaryFilterDetailViewModel2? {
        return getPresenter() as? DiaryFilterDetailViewModel2
    }

    private fun onDoneClick(it: View) {
        getPresenter()?.confirmFilter()
    }

    /**
     * Both branches return false, so reset runs but the click is reported as not handled.
     */
    private fun onToolbarMenuItemClick(it: MenuItem): Boolean {
        return when (it.itemId) {
            R.id.reset -> {
                resetFilters()
                false
            }

            else -> false
        }
    }

    /**
     * The cancel icon reuses the back logic, so its first tap may only close the keyboard.
     */
    private fun onNavigationClick(it: View) {
        onBackPressed()
    }

    private fun onGlucoseFilterChanged(it: GlucoseFilterDetail) {
        setupGlucoseFilter(it)
    }

    private fun onWeightFilterChanged(it: WeightFilterDetail) {
        setupWeightFilter(it)
    }

    private fun onBodyFatFilterChanged(it: BodyFatFilterDetail) {
        setupBodyFatFilter(it)
    }

    private fun onPressureFilterChanged(it: PressureFilterDetail) {
        setupPressureFilter(it)
    }

    /**
     * The summary text is logged as the filter_combination parameter of the Done-tap analytics
     * event.
     */
    private fun onFilterCombinationChanged(filterCombination: String) {
        val bundle = bundleOf(
            "filter_combination" to filterCombination
        )

        "tap_done_diary_table_filter".logEventWithParams(
            bundle
        )
    }

    /**
     * The display unit is mapped to an int, and only the value 0 selects the first bounds. The
     * title reads as the glucose label followed by the unit label in parentheses, the display min
     * and max become the starting values, and the second editor is hidden.
     */
    private fun setupGlucoseFilter(it: GlucoseFilterDetail) {
        val displayedUnit =
            GlucoseUnitType.valueOf(it.displayUnit)
        binding?.apply {
            val context = requireContext()
            // Unit 0 takes whole values up to 900, any other unit one decimal up to 50
            val range = if (displayedUnit == 0) {
                RangeValidator(0.0f, 900.0f, 0)
            } else {
                RangeValidator(0.0f, 50.0f, 1)
            }
            viewFirstFilterValueRange.showWithTransition()
            viewFirstFilterValueRange.setTitle(context.getString(R.string.diary_glucose) + " (" + context.getString(
                UnitLabels.getUnitLabelResId(displayedUnit)
            ) + ")")
            viewFirstFilterValueRange.setRangeViews(range)
            viewFirstFilterValueRange.setRangeValues(it.displayMin, it.displayMax)
            viewSecondFilterValueRange.hideWithTransition()
        }
    }

    /**
     * The bounds change with the unit (0 to 500 for unit 0, otherwise 0 to 1102.3), and the title
     * uses the weight unit label. The second editor is neither shown nor hidden here, so it keeps
     * whatever state an earlier event left it in.
     */
    private fun setupWeightFilter(it: WeightFilterDetail) {
        val displayedUnit =
            WeightUnitType.valueOf(it.displayUnit)
        binding?.apply {
            val context = requireContext()
            // Unit 0 goes up to 500, any other unit up to 1102.3
            val range = if (displayedUnit == 0) {
                RangeValidator(0.0f, 500.0f, 1)
            } else {
                RangeValidator(0.0f, 1102.3f, 1)
            }
            viewFirstFilterValueRange.showWithTransition()
            viewFirstFilterValueRange.setTitle(context.getString(R.string.diary_weight) + " (" + UnitLabels.getWeightUnitLabel(
                context,
                displayedUnit
            ) + ")")
            viewFirstFilterValueRange.setRangeViews(range)
            viewFirstFilterValueRange.setRangeValues(it.displayMin, it.displayMax)
        }
    }

    /**
     * Only the second editor is touched, with fixed bounds of 0 to 99 and a percent title. The
     * starting values come from min and max rather than display fields, since there is no unit to
     * convert.
     */
    private fun setupBodyFatFilter(it: BodyFatFilterDetail) {
        binding?.apply {
            val context = requireContext()
            val range =
                RangeValidator(
                    0.0f,
                    99.0f, 1
                )
            viewSecondFilterValueRange.showWithTransition()
            viewSecondFilterValueRange.setTitle(context.getString(R.string.diary_body_fat) + " (" + context.getString(
                R.string.percent_sign
            ) + ")")
            viewSecondFilterValueRange.setRangeViews(range)
            viewSecondFilterValueRange.setRangeValues(it.min, it.max)
        }
    }

    /**
     * Both editors are shown with the same 0 to 500 bounds: systolic min and max go in the first
     * editor and diastolic min and max in the second, each titled with the pressure unit.
     */
    private fun setupPressureFilter(it: PressureFilterDetail) {
        binding?.apply {
            val context = requireContext()
            val systolicRange = RangeValidator(
                0.0f,
                500.0f,
                0
            )
            val diastolicRange = RangeValidator(
                0.0f,
                500.0f,
                0
            )
            viewFirstFilterValueRange.showWithTransition()
            viewFirstFilterValueRange.setTitle(context.getString(R.string.new_entry_period_systolic) + " (" + context.getString(
                R.string.blood_pressure_unit
            ) + ")")
            viewFirstFilterValueRange.setRangeViews(systolicRange)
            viewFirstFilterValueRange.setRangeValues(it.sbpMin, it.sbpMax)
            viewSecondFilterValueRange.showWithTransition()
            viewSecondFilterValueRange.setTitle(context.getString(R.string.new_entry_period_diastolic) + " (" + context.getString(
                R.string.blood_pressure_unit
            ) + ")")
            viewSecondFilterValueRange.setRangeViews(diastolicRange)
            viewSecondFilterValueRange.setRangeValues(it.dbpMin, it.dbpMax)
        }
    }

    companion object {
        /**
         * The fragment is built with no arguments bundle; its data comes from the view model
         * obtained in onCreateView.
         */
        fun create() = DiaryTableFilterFragment()
    }
}
