package belnedex

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.CgmDailyBinding
import app.cgm.ConnectType
import app.dashboard2.CgmDailyDetailView
import app.dashboard2.CgmDashboardView
import app.dashboard2.DiaryHostView
import app.dashboard2.EntryPointBus
import app.datetime.DateUtils2
import app.datetime.startOfDay
import app.diary.builder.DiaryEntryFactory
import app.filter.Filter
import app.jaldador.JaldaDorClickListener
import app.settings2.UserSettings
import app.util3.openLink
import base.BaseFragment
import com.h2.dashboard.model.cgm.CGMDailyItemState
import com.h2.dashboard.model.cgm.item.CGMDiaryTableSwitchType
import com.h2.dashboard.view.custom.ComparisonBottomSheetView
import com.h2.diary.activity.DiaryDetailActivity
import com.h2.diary.data.annotation.DiaryMealType
import com.h2.diary.data.annotation.DiaryStateType
import com.h2.diary.data.model.Diary
import com.h2.view.calendar.H2DayRangeView
import dashboard.adapter.CGMDiaryAdapter
import dashboard.viewholder.BgAndDiaryTitleEmptyChartViewHolder
import dashboard.viewholder.BgAndDiaryTitleViewHolder
import dashboard.viewholder.CgmDailyTableViewHolder
import dashboard.viewholder.CgmSwitchViewHolder
import dashboard.viewholder.DataSyncGuidanceViewHolder
import dashboard.viewholder.DiaryButtonsViewHolder
import dashboard.viewholder.RemindUserLogDiaryViewHolder
import java.util.Date
import ui.CalendarDialogFragment
import ui.DialogHelper

/**
 * The daily CGM tab: a strip of days on top, the day's cards and diaries below, and a bottom
 * sheet that collects two diaries to compare. Driven by a CgmDashboardView presenter; screens
 * outside the tab are opened through the DiaryHostView navigator.
 */
class CgmDailyFragment : BaseFragment(), CgmDailyDetailView, H2DayRangeView.DayRangeListener,
    ComparisonBottomSheetView.Listener {

    private var binding: CgmDailyBinding? = null

    private var presenter: CgmDashboardView? = null

    private var navigator: DiaryHostView? = null

    /** The shown day and the days with data, kept for the calendar dialog. */
    private var recordDate: Date = Date().startOfDay()
    private var dotList: List<Date> = emptyList()

    private val adapter = CGMDiaryAdapter(
        onDiaryClicked = { presenter?.showDiary(it) },
        onConnectClicked = { navigator?.updateConnect(ConnectType.LibreView) },
        jaldaDorClickListener = object : JaldaDorClickListener {
            override fun onAdClicked(linkUrl: String, isExternalBrowser: Boolean) {
                requireContext().openLink(linkUrl, isExternalBrowser)
            }

            override fun onJaldaDorRemoved() {
                presenter?.reloadData()
            }
        },
        dataSyncGuidanceListener = object : DataSyncGuidanceViewHolder.DataSyncGuidanceListener {
            override fun onCloseClicked() {
                presenter?.hideSummary()
            }

            override fun onFaqClicked() {
            }
        },
        onTimeInRangeInfoClicked = { navigator?.hideTabs() },
        bgAndDiaryTitleChartClickListener = object : BgAndDiaryTitleViewHolder.BgAndDiaryTitleClickListener {
            override fun onTitleClick() {
            }

            override fun onFirstAction() {
            }

            override fun onInfoClick() {
                navigator?.refreshTabs()
            }

            override fun onCgmRangeChanged(startDate: Date, endDate: Date) {
            }

            override fun onDateChanged(date: Date) {
                presenter?.selectDate(date)
            }

            override fun onInsulinRangeChanged(startDate: Date, endDate: Date) {
            }

            override fun onFilterSelected(selectedFilter: Filter<Int>) {
                presenter?.applyFilter(selectedFilter)
            }
        },
        bgAndDiaryTitleEmptyChartListener = object : BgAndDiaryTitleEmptyChartViewHolder.BgAndDiaryTitleEmptyChartListener {
            override fun onAddClicked() {
                addDiary(recordDate)
            }

            override fun onFirstAction() {
            }

            override fun onInfoClicked() {
                navigator?.refreshTabs()
            }
        },
        diaryButtonsClickListener = object : DiaryButtonsViewHolder.DiaryButtonsClickListener {
            override fun onCompareClick() {
                presenter?.scrollToTop()
            }

            override fun onAddDiaryClick() {
                addDiary(recordDate)
            }
        },
        cgmRemindUserLogDiaryClickListener = object : RemindUserLogDiaryViewHolder.RemindUserLogDiaryClickListener {
            override fun onAddLog(date: Date) {
                addDiary(date)
            }

            override fun onDismiss(date: Date) {
            }
        },
        onSwitchChangedListener = object : CgmSwitchViewHolder.OnSwitchChangedListener {
            override fun onSwitchTypeChanged(type: CGMDiaryTableSwitchType) {
                presenter?.switchTableType(type)
            }
        },
        onCGMTableClicked = object : CgmDailyTableViewHolder.MealListener {
            override fun onDiaryOpened(diary: Diary) {
                presenter?.showDiary(diary)
            }

            override fun onReminderDue(date: Date) {
                addDiary(date)
            }

            override fun onAddDiaryRequested(@DiaryMealType.Type mealType: String?, @DiaryStateType.Type state: String, date: Date) {
                DiaryDetailActivity.start(requireContext(), DiaryEntryFactory.buildMealEntryModel(date, mealType, state, null))
            }
        },
    )

    fun setNavigator(navigator: DiaryHostView) {
        this.navigator = navigator
    }

    fun setPresenter(presenter: CgmDashboardView) {
        this.presenter = presenter
    }

    fun getPresenter(): CgmDashboardView? = presenter

    override fun isActive(): Boolean = isFragmentActive() && binding != null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = CgmDailyBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            recyclerViewCgmDaily.layoutManager = LinearLayoutManager(requireContext())
            recyclerViewCgmDaily.adapter = adapter
            viewDayRange.setup(recordDate, dotList, this@CgmDailyFragment)
            viewComparisonDiaries.setListener(this@CgmDailyFragment)
        }
        collapseAll()
        presenter?.start()
    }

    override fun onResume() {
        super.onResume()
        EntryPointBus.emit(EntryPointBus.EntryPoint.CGM_DAILY_PAGE)
        presenter?.onResume()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        presenter?.release()
        super.onDestroy()
    }

    private fun addDiary(date: Date) {
        DiaryDetailActivity.start(requireContext(), DiaryEntryFactory.buildDateEntryModel(date, null))
    }

    // H2DayRangeView.DayRangeListener

    override fun onCalendarClick() {
        showCalendar()
    }

    override fun onDateChanged(date: Date) {
        presenter?.showDayDetail(date)
    }

    override fun onScrollIdle() {
    }

    // ComparisonBottomSheetView.Listener: the presenter holds the picked diaries, so a removal
    // hands the removed diary back to it as a tap.

    private var shownBase: Diary? = null
    private var shownCompare: Diary? = null

    override fun onCompareClick() {
        presenter?.run()
    }

    override fun onBaseRemoveClick() {
        shownBase?.let { presenter?.showDiary(it) }
    }

    override fun onComparativeRemoveClick() {
        shownCompare?.let { presenter?.showDiary(it) }
    }

    override fun onCloseClick() {
        presenter?.clearSelection()
    }

    override fun onEmptyViewClick() {
        // The diaries to compare are picked from the list above the sheet.
        binding?.recyclerViewCgmDaily?.smoothScrollToPosition(0)
    }

    // CgmDailyDetailView

    override fun setDotList(diaryDateList: List<Date>) {
        dotList = diaryDateList
        binding?.viewDayRange?.setDotList(diaryDateList)
    }

    override fun showRecordDate(recordedAt: Date) {
        recordDate = recordedAt
        binding?.viewDayRange?.setSelectedDateFromDatePicker(recordedAt)
    }

    override fun showLegend() {
        DialogHelper.showTutorialDialog(childFragmentManager)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun updateItemState(itemState: CGMDailyItemState) {
        binding?.recyclerViewCgmDaily?.isVisible = true
        adapter.setItems(itemState.toAdapterList(DateUtils2().isToday(recordDate)))
        adapter.notifyDataSetChanged()
    }

    override fun expandAll() {
        binding?.run {
            viewComparisonDiaries.isVisible = true
            viewBottomDialogShadow.isVisible = true
        }
    }

    override fun collapseAll() {
        binding?.run {
            viewComparisonDiaries.isVisible = false
            viewBottomDialogShadow.isVisible = false
        }
    }

    override fun showNoCompare() {
        showCompare(null, null)
    }

    override fun showCompareButton() {
        binding?.viewComparisonDiaries?.isVisible = true
    }

    override fun showHeader() {
        binding?.run {
            viewDayRange.isVisible = true
            viewTopShadow.isVisible = true
        }
    }

    override fun hideHeader() {
        binding?.run {
            viewDayRange.isVisible = false
            viewTopShadow.isVisible = false
        }
    }

    override fun hideContent() {
        binding?.recyclerViewCgmDaily?.isVisible = false
    }

    override fun showCalendar() {
        DialogHelper.showCalendarDialog(childFragmentManager, ArrayList(dotList), recordDate) {
            presenter?.selectDate(it)
        }
    }

    override fun hideCalendar() {
        (childFragmentManager.findFragmentByTag(CalendarDialogFragment::class.java.canonicalName) as? DialogFragment)
            ?.dismiss()
    }

    override fun showDiaryDetail(diary: Diary, userSettings: UserSettings) {
        DiaryDetailActivity.start(
            requireContext(),
            DiaryEntryFactory.buildDiaryModel(false, diary = diary, userSettings = userSettings)
        )
    }

    override fun hideOverlay() {
        collapseAll()
    }

    override fun showDotsForDate(diaryDateList: List<Date>, date: Date) {
        dotList = diaryDateList
        recordDate = date
        binding?.viewDayRange?.setup(date, diaryDateList, this)
    }

    override fun showCompare(baseDiary: Diary?, compareDiary: Diary?) {
        shownBase = baseDiary
        shownCompare = compareDiary
        binding?.viewComparisonDiaries?.setDiaries(baseDiary, compareDiary)
        showCompareButton()
    }

    override fun showCompareTimes(preDiaryRecordedAt: Long, nextDiaryRecordedAt: Long) {
        navigator?.showCompareRecord(preDiaryRecordedAt, nextDiaryRecordedAt)
    }

    override fun showDotsForMonth(diaryDates: List<Date>, date: Date) {
        binding?.viewDayRange?.setDotList(diaryDates)
    }

    companion object {
        fun newInstance(): CgmDailyFragment = CgmDailyFragment()
    }
}
