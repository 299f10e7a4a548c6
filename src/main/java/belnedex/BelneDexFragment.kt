/*
 * Builds a screen of glucose trend views: an AGP chart with insulin legends and bucket arrows, a
 * time-in-range chart, an hourly table, summary statistics and a date filter spinner with a range
 * picker dialog. It implements BelneDexView, so the presenter held in `presenter` pushes data in
 * through the show and hide methods. User input goes back through that presenter: chart bucket
 * taps call selectIndex, spinner picks call selectPosition and picked ranges call loadRange.
 * `binding` is non-null only between onCreateView and onDestroyView, and every view-touching
 * method goes through `binding?.`, so calls outside that window do nothing. `dialog` holds at most
 * one alert at a time, and each new alert dismisses the previous one.
 */
package belnedex

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DividerItemDecoration
import app.analytics2.logEvent
import app.chart.model.AGPData
import app.chart.model.InsulinData
import app.chart.model.TimeInRangeData
import app.cgm.ConnectType
import app.customview.CustomProgressDialog
import app.dashboard2.BelneDexView
import app.dashboard2.DiaryHostView
import app.dashboard2.TableView
import app.filter.DateFilterAdapter
import app.filter.Filter
import app.format2.formatSkeleton
import app.toolbar.RecyclerBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.makeInvisible
import app.ui.ext.showWithTransition
import com.h2.dashboard.chart.AGPChart
import com.h2.dashboard.filter.H2Spinner
import com.h2.dashboard.model.cgm.AGPHourItem
import com.h2.medication.model.enums.InsulinCategory
import com.evvezo.android.h2syncapp.R
import app.files3.NetworkMonitor
import app.binding.CgmTrendsFragmentBinding
import dashboard.adapter.AgpHourAdapter
import java.util.Date
import app.dialogs.ErrorDialogs
import base.BaseFragment
import ui.DialogHelper
import ui.RangePickerDialog

class BelneDexFragment : BaseFragment(), BelneDexView {

    /**
     * View binding for the layout; it is set in onCreateView and cleared in onDestroyView.
     */
    private var binding: CgmTrendsFragmentBinding? = null

    /**
     * The single alert currently open (range picker cleanup, server error or need-internet); it is
     * replaced and dismissed before each new one is shown.
     */
    private var dialog: AlertDialog? = null

    var presenter: TableView? = null

    var actions: DiaryHostView? = null

    /**
     * Adapter behind the date filter spinner; while it is null, selectTab treats the item count as
     * 0 and ignores every index.
     */
    private var adapter: DateFilterAdapter? = null

    /**
     * Loading dialog, created lazily by hideProgress and discarded by hideEmpty, so the next
     * hideProgress builds a new one.
     */
    private var loadingDialog: CustomProgressDialog? = null

    private val hourAdapter = AgpHourAdapter()

    /**
     * Handles taps on chart buckets: it reports the bucket index to the presenter, moves the
     * highlight arrow to it and logs an analytics event.
     */
    private val bucketTapListener = object : AGPChart.OnBucketSelectListener {
        override fun onBucketSelected(index: Int) {
            presenter?.selectIndex(index)
            updateBucketArrows(index)
            logEvent("tap_agp_bucket")
        }
    }

    companion object Factory {

        /**
         * Stores the flag in the arguments so it survives fragment recreation; getScreenName reads
         * it back.
         */
        fun newInstance(isFriend: Boolean): BelneDexFragment {
            return BelneDexFragment().apply {
                arguments = bundleOf("argument_is_friend" to isFriend)
            }
        }
    }

    /**
     * Returns false when the arguments or the key are missing.
     */
    private fun isFriend() = arguments?.getBoolean("argument_is_friend", false) ?: false

    private fun bindSpinnerListener(spinner: H2Spinner) {
        spinner.onItemSelectedListener = SpinnerSelectListener(this)
    }

    private fun setupSpinnerListener() {
        // Attaches the listener in a runnable posted to the spinner, so it runs on a later pass of
        // the message queue, after showFilters has cleared the listener and applied the selection.
        binding?.spinnerDateFilter?.also { spinner ->
            spinner.post { bindSpinnerListener(spinner) }
        }
    }

    /**
     * Shows only the arrow whose index equals bucketPosition among the four at indexes 0 to 3; any
     * other value, such as 4 or -1, hides all four.
     */
    private fun updateBucketArrows(bucketPosition: Int) {
        fun setArrowVisibility(index: Int, arrowView: View) {
            if (bucketPosition == index) {
                showWithTransition(arrowView)
            } else {
                arrowView.makeInvisible()
            }
        }
        binding?.also {
            setArrowVisibility(0, it.imageFirstBlockArrow)
            setArrowVisibility(1, it.imageSecondBlockArrow)
            setArrowVisibility(2, it.imageThirdBlockArrow)
            setArrowVisibility(3, it.imageFourthBlockArrow)
        }
    }

    private fun bindClicks(binding: CgmTrendsFragmentBinding) {

        binding.buttonTimeInRangeInfo.setOnClickListener {
            actions?.hideTabs()
        }

        binding.buttonAgpInfo.setOnClickListener {
            actions?.hideHeaderPanel()
        }
    }

    /**
     * A legend is shown only when at least one entry of insulinList has its category. An empty
     * list hides all six legends.
     */
    private fun updateLegend(insulinList: List<InsulinData>) {

        // A hash set gives each of the six visibility checks a constant-time lookup.
        val showLegends = insulinList.map { it.medicineCategory }.toHashSet()

        fun setLegendVisibility(category: InsulinCategory, view: View) {
            if (showLegends.contains(category)) {
                showWithTransition(view)
            } else {
                hideWithTransition(view)
            }
        }

        binding?.also {
            setLegendVisibility(InsulinCategory.MIXED, it.legendViewPreMixed)
            setLegendVisibility(InsulinCategory.LONG, it.legendViewLongActing)
            setLegendVisibility(InsulinCategory.MEDIATE, it.legendViewIntermediateActing)
            setLegendVisibility(InsulinCategory.SHORT, it.legendViewShortActing)
            setLegendVisibility(InsulinCategory.RAPID, it.legendViewRapidActing)
            setLegendVisibility(InsulinCategory.LONG_GLP1, it.legendViewLongGlp1)
        }
    }

    /**
     * When shown, the arrow row is padded on both sides with the widths the chart needs for its
     * left and right y-axis labels, so the arrows line up with the plotted buckets.
     */
    private fun setGraphVisible(isDisplay: Boolean) {
        if (isDisplay) {
            binding?.also {
                showWithTransition(it.viewLine)
                showWithTransition(it.layoutBucketArrow)

                // Align the arrow row with the chart's y-axis label areas
                (it.spaceLeft.layoutParams as ViewGroup.LayoutParams).also { params ->
                    params.width =
                        it.chartAgp.axisLeft.getRequiredWidthSpace(it.chartAgp.rendererLeftYAxis.paintAxisLabels)
                            .toInt()
                    it.spaceLeft.layoutParams = params
                }

                (it.spaceRight.layoutParams as ViewGroup.LayoutParams).also { params ->
                    params.width =
                        it.chartAgp.axisRight.getRequiredWidthSpace(it.chartAgp.rendererRightYAxis.paintAxisLabels)
                            .toInt()
                    it.spaceRight.layoutParams = params
                }
            }

        } else {
            binding?.also {
                hideWithTransition(it.viewLine)
                hideWithTransition(it.layoutBucketArrow)
            }
        }
    }

    private fun setupRecyclerView(binding: CgmTrendsFragmentBinding) {
        binding.recyclerViewAgpHour.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )

        // A fixed-size RecyclerView skips re-measuring itself when the adapter contents change.
        RecyclerBuilder
            .create(binding.recyclerViewAgpHour)
            .setFixedSize(true)
            .setAdapter(hourAdapter)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun showHourItems(list: List<AGPHourItem>) {

        // With an empty list the column titles and the table are hidden, but the adapter is still
        // updated, so no stale rows remain.
        binding?.also {
            if (list.isEmpty()) {
                hideWithTransition(it.textHourTitle)
                hideWithTransition(it.textTargetRangeTitle)
                hideWithTransition(it.textBelowTargetTitle)
                hideWithTransition(it.textAboveTargetTitle)
                hideWithTransition(it.textMedianTitle)
                hideWithTransition(it.recyclerViewAgpHour)
            } else {
                showWithTransition(it.textHourTitle)
                showWithTransition(it.textTargetRangeTitle)
                showWithTransition(it.textBelowTargetTitle)
                showWithTransition(it.textAboveTargetTitle)
                showWithTransition(it.textMedianTitle)
                showWithTransition(it.recyclerViewAgpHour)
            }

            hourAdapter.setItems(list)
            // The whole list is replaced, so a full refresh is issued rather than per-item
            // notifications.
            hourAdapter.notifyDataSetChanged()
        }

    }

    @SuppressLint("SetTextI18n")
    override fun showDateRange(startDate: Date, endDate: Date) {
        binding?.also {
            val from = startDate.formatSkeleton("date")
            val to = endDate.formatSkeleton("date")
            it.textTimeInRangeTitle.text = getString(R.string.time_in_range_date_range, from, to)
            it.textApgTitle.text = getString(R.string.agp_date_range, from, to)
        }
    }

    override fun showGlucoseData(
        glucoseUnit: Int,
        dataList: MutableList<TimeInRangeData>
    ) {
        // A new binder is created on each call and draws dataList in the given glucose unit.
        binding?.chartTimeInRange?.also {
            com.h2.dashboard.chart.TimeInRangeChart.TimeInRangeChartBinder(it, glucoseUnit)
                .withData(dataList)
                .refresh()
        }
    }

    override fun showConnectType(connectType: ConnectType, isVisible: Boolean) {
        // A label resource of 0 counts as having no label, so the text view is removed from layout
        // (GONE) even when isVisible is true.
        binding?.textDataSourceLabel?.also {
            val labelRes = connectType.labelRes
            val isValid = isVisible && labelRes != 0
            it.visibility = if (isValid) View.VISIBLE else View.GONE
            if (isValid) {
                it.setText(labelRes)
            }
        }
    }

    /**
     * Builds a loading dialog only when none exists and a context is attached, closes any open
     * alert, then shows the loading dialog. Without a context and with no earlier dialog, nothing
     * is shown.
     */
    override fun hideProgress() {
        val context = context
        if (context != null && loadingDialog == null) {
            val message = context.getString(R.string.loading)
            loadingDialog = CustomProgressDialog(context).apply {
                setMessage(message)
            }
        }
        dialog?.dismiss()
        loadingDialog?.show()
    }

    /**
     * Closes any open alert and the loading dialog, then opens a range picker that allows at most
     * 90 days. `c` is the spinner index to restore and `b` decides whether restoring happens.
     */
    override fun showDateFilter(
        dotList: ArrayList<Date>,
        rangeDate: Pair<Date, Date>,
        c: Int,
        b: Boolean
    ) {
        dialog?.dismiss()
        hideEmpty()

        DialogHelper.showRangeDialog(
            childFragmentManager,
            rangeDate = rangeDate,
            dateList = dotList,
            maxRangeInDays = 90,
            listener = object : RangePickerDialog.Listener {

                override fun onRangeSelected(startDate: Date, endDate: Date) {
                    // When offline, no range is loaded: the need-internet dialog is shown and the
                    // spinner falls back to index `c` through onNothingSelected.
                    if (NetworkMonitor.instance.isDisconnected) {
                        setGeneral(isGeneral = false)
                        onNothingSelected()
                    } else {
                        presenter?.loadRange(startDate, endDate)
                    }
                }

                override fun onNothingSelected() {
                    // When `b` is false, the presenter is put into its loading state and the
                    // spinner goes back to index `c`; when `b` is true, nothing changes.
                    if (!b) {
                        presenter?.setLoading(true)
                        selectTab(c)
                    }
                }
            }
        )
    }

    /**
     * Dismisses and forgets the loading dialog; calling it when none exists does nothing.
     */
    override fun hideEmpty() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun showStatistics(
        estimatedA1C: String,
        cv: String,
        average: String,
        count: String
    ) {
        binding?.also {
            it.textEstimatedA1c.text = estimatedA1C
            it.textCv.text = cv
            it.textAverage.text = average
            it.textCount.text = count
        }
    }

    override fun selectTab(selectedIndex: Int) {
        // Elvis binds tighter than `<`, so the bound is the adapter count or 0; for example, with
        // 3 filters only indexes 0 to 2 are applied.
        if (selectedIndex >= 0 && selectedIndex < adapter?.count ?: 0) {
            binding?.spinnerDateFilter?.setSelection(selectedIndex)
        }
    }

    /**
     * Needs an attached context: it replaces any open alert with the server error dialog and drops
     * the loading dialog.
     */
    override fun hideAll() {
        if (context != null) {
            dialog?.dismiss()
            dialog = DialogHelper.showServerErrorDialog(requireContext())
            hideEmpty()
        }
    }

    override fun showFilters(
        list: List<Filter<Int>>,
        selectedIndex: Int
    ) {
        // Returns without changing anything when the fragment is detached or selectedIndex is
        // outside the list.
        val context = this.context ?: return

        val item: Filter<Int> = list.getOrNull(selectedIndex) ?: return
        adapter = DateFilterAdapter(context, list, item)
        binding?.spinnerDateFilter?.also { spinner ->
            spinner.adapter = adapter
            // The old listener is removed before selectTab runs, so setting the adapter and the
            // selection does not send a position back to the presenter; setupSpinnerListener
            // attaches it again later.
            spinner.onItemSelectedListener = null
        }

        selectTab(selectedIndex)
        setupSpinnerListener()
    }

    override fun getScreenName(): String {
        return if (isFriend()) "Friend_CGM_Trends_Dashboard" else "CGM_Trends_Dashboard"
    }

    /**
     * Only changes the filter the adapter marks as current; it does not move the spinner
     * selection.
     */
    override fun applyFilter(filter: Filter<Int>) {
        adapter?.setCurrentFilter(filter)
    }

    // Lifecycle region
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = CgmTrendsFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    /**
     * Drops the loading dialog and any alert, releases the presenter and then clears the binding,
     * so later presenter callbacks become no-ops.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        hideEmpty()
        dialog?.dismiss()
        dialog = null
        presenter?.onRelease()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // The presenter is started on every resume, not only the first one.
        presenter?.start()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Click handlers and the hour table are set up once per view, right after inflation.
        binding?.also {
            bindClicks(it)
            setupRecyclerView(it)
        }
    }

    /**
     * isGeneral chooses between the two need-internet dialogs; in both cases any open alert is
     * replaced and the loading dialog is dropped.
     */
    override fun setGeneral(isGeneral: Boolean) {
        if (context != null) {

            dialog?.dismiss()
            dialog = if (isGeneral) {
                ErrorDialogs.showNeedInternet(requireContext())
            } else {
                DialogHelper.showNeedInternetDialog(requireContext())
            }
            hideEmpty()
        }
    }

    /**
     * Puts the time-in-range chart into its empty state for the given unit.
     */
    override fun setGlucoseUnit(glucoseUnit: Int) {
        binding?.chartTimeInRange?.also {
            com.h2.dashboard.chart.TimeInRangeChart.TimeInRangeChartBinder(it, glucoseUnit).showEmptyData()
        }
    }

    /**
     * Draws the AGP chart with the insulin overlay, target range and selected bucket, and connects
     * bucketTapListener so taps on buckets reach the presenter.
     */
    override fun showBelneDex(
        glucoseUnit: Int,
        agpData: AGPData,
        insulinList: List<InsulinData>,
        targetRange: Pair<Float, Float>?,
        bucketSelectIndex: Int
    ) {
        binding?.chartAgp?.also {
            AGPChart.ChartBuilder(it, glucoseUnit)
                .setAgpData(agpData)
                .setInsulinList(insulinList)
                .setTargetRange(targetRange)
                .setListener(bucketTapListener)
                .setBucketIndex(bucketSelectIndex)
                .build()

            updateLegend(insulinList)
            // The separator line and arrow row appear only when the AGP data holds data, so the
            // arrows are never drawn over an empty chart.
            setGraphVisible(!agpData.hasNoData())
        }
    }

    /**
     * Forwards the spinner position to the fragment's presenter as it is; clearing the selection
     * does nothing.
     */
    class SpinnerSelectListener(
        private val fragment: BelneDexFragment
    ) : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            fragment.presenter?.selectPosition(position)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            // no-op
        }
    }
}
