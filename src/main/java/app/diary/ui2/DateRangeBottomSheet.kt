/*
 * Lets the user pick a diary search date range, either from four preset radio options (past 30
 * days, 180 days, 1 year, custom) or as explicit start and end dates chosen in a date picker.
 * DateRangeSheetBuilder copies the listener, premium flag, range, preference key and limit count
 * into the fragment's fields and shows it. onViewCreated then wires the listeners and draws that
 * state. Radio changes and date picks update the shared dateRange and the preference string. Done
 * checks the range span before reporting both to the listener and closing. Non-premium users see
 * upgrade rows instead of the 180-day, 1-year and custom radios, and tapping those rows forwards
 * an upgrade request.
 */
package app.diary.ui2

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.h2.diary.model.data.DiarySearch
import com.evvezo.android.h2syncapp.R
import app.analytics2.logEvent
import app.analytics2.logEventWithParams
import app.datetime.endOfDay
import app.datetime.startOfDay
import app.format2.formatSkeleton
import app.ui.ext.hideWithTransition
import app.ui.ext.makeInvisible
import app.ui.ext.showWithTransition
import app.ui.util.ScreenMetrics
import app.files3.runUnlessSubscribed
import app.binding.SearchRangeBottomSheetBinding
import diary.convert.DiarySearchHelper
import diary.dialog.SearchErrorDialogs
import diary.labels.DiarySearchRangeMapper
import app.datepicker.DatePickerDialogFragment
import java.util.Date

/**
 * Values are held in fields set by the builder, not in arguments, so an instance recreated by the
 * system has none and dismisses itself in onViewCreated.
 */
class DateRangeBottomSheet : BottomSheetDialogFragment() {
    /**
     * Receives the confirm, upgrade and dismiss callbacks; while null, all three are silently
     * dropped.
     */
    private var listener: DateRangeListener? = null
    private var isPremium = false
    /**
     * The same object the builder was given; the update calls below act on it, and it is what the
     * listener receives on Done.
     */
    private lateinit var dateRange: DiarySearch.DateRange
    /**
     * One of "past_30_days", "past_180_days", "past_1_year" or "custom"; it decides which radio is
     * checked, whether the date rows show, and the analytics key.
     */
    private lateinit var preference: String
    /**
     * Number formatted into the limit hint text; the builder defaults it to 200.
     */
    private var limitCount = 0
    /**
     * Non-null only between onCreateView and onDestroyView, which is why most view code reaches it
     * through ?. calls.
     */
    private var binding: SearchRangeBottomSheetBinding? = null

    /**
     * Can be called after the sheet is shown: if the view exists, the radios and upgrade rows are
     * swapped at once; otherwise onViewCreated reads the flag later.
     */
    fun enablePremium() {
        isPremium = true
        binding?.let(::setupRangeOptions)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheet_Theme_Gary_16)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SearchRangeBottomSheetBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment holding views that belong to a destroyed
        // view hierarchy.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every way the sheet closes, including dismissSheet, so the listener sees
        // onDismiss after onRangeConfirmed as well.
        listener?.onDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::dateRange.isInitialized) {
            dismiss()
            return
        }
        // Done in a show listener because the bottom sheet container and the touch_outside view
        // can only be looked up once the dialog is showing.
        dialog?.setOnShowListener(::onDialogShown)
        binding?.run {
            bindClickListeners(this)
            setupRangeOptions(this)
            bindDateButtons(this)
            bindRangeGroup(this)
            applyRangeRows(preference)
            // The group listener is bound first, so checking the saved radio here can run
            // onRangeChecked, which recomputes dateRange for a preset key. The date texts below
            // are set afterwards from whatever dateRange then holds.
            selectRangeRadio(preference)
            setStartDateText(dateRange.startDate)
            setEndDateText(dateRange.endDate)
            setLimitHintVisible("custom" != preference)
            showLimitHint(this)
        } ?: dismissSheet()
    }

    private fun onDialogShown(di: DialogInterface) {
        val dg = dialog as BottomSheetDialog
        // Cancelling is disabled, so taps outside the sheet dismiss it through this listener instead
        dg.window?.findViewById<View>(com.google.android.material.R.id.touch_outside)?.setOnClickListener(::onTouchOutsideClicked)
        dg.setCancelable(false)
        // Runs on every show, so the sheet always opens at full height.
        expandBottomSheet(dg)
    }

    /**
     * Sets both peek and max height to the screen height and forces the expanded state, so the
     * sheet opens fully instead of at a partial peek.
     */
    private fun expandBottomSheet(dg: BottomSheetDialog) {
        dg.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let {
            val peekHeight = ScreenMetrics.getScreenHeight(it.context)
            BottomSheetBehavior.from(it).apply {
                this.peekHeight = peekHeight
                this.maxHeight = peekHeight
                this.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    private fun onTouchOutsideClicked(view: View) {
        dismissSheet()
    }

    private fun bindClickListeners(dg: SearchRangeBottomSheetBinding) {
        dg.textCancel.setOnClickListener(::onCloseClicked)
        dg.buttonDone.setOnClickListener(::onDoneClicked)
    }

    private fun onCloseClicked(view: View) {
        dismissSheet()
    }

    /**
     * Premium shows the three real radios and hides their upgrade lookalikes; non-premium does the
     * reverse. The past-30 radio is never touched here, so it is available in both cases. The
     * titles and click listeners are set again each time, so a second call from enablePremium is
     * harmless.
     */
    private fun setupRangeOptions(bs: SearchRangeBottomSheetBinding) {
        if (isPremium) {
            bs.radioRangePast180.showWithTransition()
            bs.radioRangePast1Yr.showWithTransition()
            bs.radioRangeCustom.showWithTransition()
            bs.viewPast180Premium.layout.hideWithTransition()
            bs.viewPast1YrPremium.layout.hideWithTransition()
            bs.viewRangeCustomPremium.layout.hideWithTransition()
        } else {
            bs.radioRangePast180.hideWithTransition()
            bs.radioRangePast1Yr.hideWithTransition()
            bs.radioRangeCustom.hideWithTransition()
            bs.viewPast180Premium.layout.showWithTransition()
            bs.viewPast1YrPremium.layout.showWithTransition()
            bs.viewRangeCustomPremium.layout.showWithTransition()
        }
        bs.viewPast180Premium.run {
            layout.setOnClickListener(::onPast180Clicked)
            radioButtonTitle.setText(R.string.diary_search_range_past_180)
        }
        bs.viewPast1YrPremium.run {
            layout.setOnClickListener(::onPast1YrClicked)
            radioButtonTitle.setText(R.string.diary_search_range_past_1_yr)
        }
        bs.viewRangeCustomPremium.run {
            layout.setOnClickListener(::onCustomRangeClicked)
            radioButtonTitle.setText(R.string.diary_search_range_custom)
        }
    }

    /**
     * Each of the three upgrade rows leads to the same onUpgradeRequested call.
     */
    private fun onPast180Clicked(view: View) {
        onUpgradeRequested()
    }

    private fun onPast1YrClicked(view: View) {
        onUpgradeRequested()
    }

    private fun onCustomRangeClicked(view: View) {
        onUpgradeRequested()
    }

    private fun bindDateButtons(bs: SearchRangeBottomSheetBinding) {
        bs.layoutStartDate.setOnClickListener(::onStartDateClicked)
        bs.layoutEndDate.setOnClickListener(::onEndDateClicked)
    }

    private fun bindRangeGroup(bs: SearchRangeBottomSheetBinding) {
        bs.radioGroupRange.setOnCheckedChangeListener(::onRangeChecked)
    }

    private fun setStartDateText(date: Date) {
        val date1 = date.formatSkeleton("date_with_year")
        binding?.textStartDate?.text = date1
    }

    private fun setEndDateText(date: Date) {
        val date1 = date.formatSkeleton("date_with_year")
        binding?.textEndDate?.text = date1
    }

    /**
     * An unknown key checks nothing, leaving whichever radio the layout had.
     */
    private fun selectRangeRadio(type: String) {
        when (type) {
            "past_30_days" -> binding?.radioRangePast30?.isChecked = true
            "past_180_days" -> binding?.radioRangePast180?.isChecked = true
            "past_1_year" -> binding?.radioRangePast1Yr?.isChecked = true
            "custom" -> binding?.radioRangeCustom?.isChecked = true
        }
    }

    /**
     * The picked day is moved to its start. Any pick switches preference to "custom" without
     * touching the checked radio, and no check keeps the start before the end.
     */
    private fun onStartDateClicked(view: View) {
        showDatePicker(dateRange.startDate) {
            val startDate = it.startOfDay()
            preference = "custom"
            dateRange.updateDates(startDate, dateRange.endDate)
            setStartDateText(startDate)
        }
    }

    private fun onEndDateClicked(view: View) {
        showDatePicker(dateRange.endDate) {
            // Moving the end to end of day makes the range cover the whole last day; picking the
            // same day for both ends gives that day from its start to its end.
            val endDate = it.endOfDay()
            preference = "custom"
            dateRange.updateDates(dateRange.startDate, endDate)
            setEndDateText(endDate)
        }
    }

    /**
     * Maps the checked radio id to a preference key; ids outside the four radios are ignored.
     */
    private fun onRangeChecked(group: RadioGroup, checkedId: Int) {
        val type = when (checkedId) {
            R.id.radio_range_custom -> "custom"
            R.id.radio_range_past_180 -> "past_180_days"
            R.id.radio_range_past_1_yr -> "past_1_year"
            R.id.radio_range_past_30 -> "past_30_days"
            else -> null
        }
        type?.let {
            // Dates are recomputed unless custom is chosen while already custom, so user-picked
            // dates survive. Example: preference "custom" with "custom" checked keeps the dates,
            // while "past_30_days" checked again re-runs update and recomputes them.
            if (preference != it || "custom" != it) {
                dateRange.update(it)
                setStartDateText(dateRange.startDate)
                setEndDateText(dateRange.endDate)
            }
            preference = it
            applyRangeRows(it)
        }
    }

    private fun onUpgradeRequested() {
        // The listener is told first, then the tap is logged.
        listener?.onUpgradeRequested()
        "tap_search_range_upgrade_premium".logEvent()
    }

    /**
     * The picker is shown through childFragmentManager, so it belongs to this sheet; its date is
     * handed straight to onDateSelected.
     */
    private fun showDatePicker(
        currentDate: Date,
        onDateSelected: (Date) -> Unit
    ) {
        DatePickerDialogFragment.DatePickerBuilder()
            .setDefaultDate(currentDate)
            .build(object : DatePickerDialogFragment.DatePickerListener {
                override fun onDateSet(date: Date) = onDateSelected(date)
            })
            .show(childFragmentManager, "DatePickerDialogFragment")
    }

    private fun onDoneClicked(view: View) {
        // The span check runs before anything else and for every user, so a range longer than one
        // year shows an error dialog and nothing is reported.
        if (DiarySearchHelper.isOverOneYear(dateRange)) {
            showPremiumPrompt()
            return
        }
        // Whether the listener is called and the sheet closed depends on runUnlessSubscribed; the
        // tap is logged either way.
        view.context.runUnlessSubscribed {
            notifyRangeSelected()
        }
        trackDoneTap()
    }

    private fun showPremiumPrompt() {
        context?.let { SearchErrorDialogs(it).showRangeErrorDialog() }
    }

    private fun trackDoneTap() {
        "tap_done_change_search_range".logEventWithParams(
            bundleOf(
                "date_range" to DiarySearchRangeMapper.rangeKey(preference)
            )
        )
    }

    private fun notifyRangeSelected() {
        // Passes the current preference key and the same dateRange object, then closes the sheet
        // synchronously.
        listener?.onRangeConfirmed(preference, dateRange)
        dismissSheet()
    }

    private fun showLimitHint(bs: SearchRangeBottomSheetBinding) {
        // If the fragment has no context, this sets the hint text to null.
        bs.textSearchRangeLimitHint.text = context?.getString(
            R.string.diary_search_results_limit_hint, limitCount
        )
    }

    /**
     * Only "custom" shows the start and end date rows; every preset hides them.
     */
    private fun applyRangeRows(type: String) {
        if ("custom" == type) showCustomDateRows()
        else hideCustomDateRows()
    }

    private fun showCustomDateRows() {
        binding?.run {
            layoutStartDate.showWithTransition()
            viewDividerStartDate.showWithTransition()
            layoutEndDate.showWithTransition()
            viewDividerEndDate.showWithTransition()
            textRangeLimitHint.showWithTransition()
            // The limit hint is anchored again each time the rows change so it does not point at a
            // hidden view.
            setLimitHintVisible(isRangeDateHide = false)
        }
    }

    private fun hideCustomDateRows() {
        binding?.run {
            layoutStartDate.makeInvisible()
            viewDividerStartDate.makeInvisible()
            layoutEndDate.makeInvisible()
            viewDividerEndDate.makeInvisible()
            textRangeLimitHint.makeInvisible()
            // Both paths end by re-anchoring the limit hint to match the row visibility.
            setLimitHintVisible(isRangeDateHide = true)
        }
    }

    // Anchors the limit hint to the parent top when the date rows are hidden, otherwise below the range hint
    private fun setLimitHintVisible(isRangeDateHide: Boolean) {
        binding?.run {
            val layoutParams = textSearchRangeLimitHint.layoutParams as ConstraintLayout.LayoutParams
            if (isRangeDateHide) {
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                // -1 is ConstraintLayout's UNSET value, which clears the other top constraint so
                // only one applies.
                layoutParams.topToBottom = -1
            } else {
                layoutParams.topToBottom = textRangeLimitHint.id
                layoutParams.topToTop = -1
            }
            // Assigning the params back is what makes the view lay out again with the new
            // constraint.
            textSearchRangeLimitHint.layoutParams = layoutParams
        }
    }

    private fun dismissSheet() {
        // dismissNow runs the fragment transaction immediately rather than posting it, and
        // onDismiss still reaches the listener.
        dismissNow()
    }

    /**
     * Implemented by the caller; onRangeConfirmed gets the key and range, and onUpgradeRequested
     * fires from any of the three upgrade rows.
     */
    interface DateRangeListener {
        fun onRangeConfirmed(
            preference: String,
            dateRange: DiarySearch.DateRange
        )

        fun onUpgradeRequested()
        fun onDismiss()
    }

    /**
     * Unset values fall back to a 30-day preference, a fresh DateRange, no listener, non-premium
     * and a limit of 200.
     */
    class DateRangeSheetBuilder {
        private var listener: DateRangeListener? = null
        private var isPremium: Boolean = false
        private var preference: String = "past_30_days"
        private var dateRange: DiarySearch.DateRange = DiarySearch.DateRange()
        private var limitCount: Int = 200

        fun setDateRange(dateRange: DiarySearch.DateRange) = apply {
            this.dateRange = dateRange
        }

        fun setPremium(isPremium: Boolean) = apply {
            this.isPremium = isPremium
        }

        fun setLimitCount(limitCount: Int) = apply {
            this.limitCount = limitCount
        }

        fun setListener(listener: DateRangeListener) = apply {
            this.listener = listener
        }

        fun setPreference(preference: String) = apply {
            this.preference = preference
        }

        /**
         * Values go straight into fields rather than arguments, and the sheet is tagged with its
         * class name. The instance is returned so the caller can later call enablePremium on it.
         */
        fun show(manager: FragmentManager): DateRangeBottomSheet {
            val sheet = DateRangeBottomSheet().also {
                it.listener = listener
                it.isPremium = isPremium
                it.dateRange = dateRange
                it.preference = preference
                it.limitCount = limitCount
            }
            sheet.show(manager, DateRangeBottomSheet::class.java.canonicalName)
            return sheet
        }
    }
}
