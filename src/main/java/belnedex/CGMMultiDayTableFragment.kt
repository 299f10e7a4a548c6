package belnedex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.dashboard2.EntryPointBus
import app.diary.builder.DiaryEntryFactory
import app.meal.CGMMultiDayNoDataItem
import app.meal.CGMMultiDaySampleTable
import app.meal.CGMMultiDayTable
import app.meal.DurationSpinner
import app.meal.MealTableHeader
import app.meal.TableItem
import com.h2.dashboard.model.CGMMultiDayNoData
import com.h2.dashboard.model.CGMMultiDaySampleTableItem
import com.h2.dashboard.model.CGMMultiDayTableItem
import com.h2.diary.activity.DiaryDetailActivity
import dashboard.viewmodel.CGMMultiDayTableViewModel
import java.util.Date
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import u80.BaseFragment
import ui.DialogHelper
import ui.RangePickerDialog

/**
 * The multi-day spike table tab: the period picker and the column header over one meal table per
 * day, newest first, driven by CGMMultiDayTableViewModel. Reaching the end of the list loads further
 * days; a custom period opens the range picker.
 */
class CGMMultiDayTableFragment : BaseFragment() {

    private val viewModel: CGMMultiDayTableViewModel by viewModel {
        parametersOf(arguments?.getLong(ARGUMENT_FRIEND_ID, -1L) ?: -1L)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                val state by viewModel.tableState.collectAsState()
                Column {
                    DurationSpinner(state.durationData) { viewModel.onDurationSelected(it) }
                    MealTableHeader()
                    LazyColumn {
                        itemsIndexed(state.items) { index, item ->
                            when (item) {
                                is CGMMultiDayTableItem -> CGMMultiDayTable(
                                    item = item,
                                    onDiaryClick = { diary ->
                                        DiaryDetailActivity.start(
                                            context,
                                            DiaryEntryFactory.buildDiaryModel(false, diary = diary, userSettings = item.userSettings)
                                        )
                                    },
                                    onCreateDiaryFromReminder = { date ->
                                        DiaryDetailActivity.start(context, DiaryEntryFactory.buildDateEntryModel(date, null))
                                    },
                                    onCreateDiaryClicked = { type, tag, default ->
                                        DiaryDetailActivity.start(
                                            context,
                                            DiaryEntryFactory.buildMealEntryModel(default, type, tag, null)
                                        )
                                    }
                                )
                                is CGMMultiDayNoData -> CGMMultiDayNoDataItem(item)
                                is CGMMultiDaySampleTableItem -> CGMMultiDaySampleTable(item)
                                else -> TableItem()
                            }
                            if (index == state.items.lastIndex) {
                                LaunchedEffect(state.items.size) { viewModel.loadMore() }
                            }
                        }
                    }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loadData()
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.dateRangeEvents.collect { (dates, range) ->
                DialogHelper.showRangeDialog(childFragmentManager, dates, range, 90, object : RangePickerDialog.Listener {
                    override fun onRangeSelected(startDate: Date, endDate: Date) =
                        viewModel.onCustomDurationSelected(startDate, endDate)

                    override fun onNothingSelected() = Unit
                })
            }
        }
    }

    override fun onResume() {
        super.onResume()
        EntryPointBus.emit(EntryPointBus.EntryPoint.CGM_MULTI_DAY_TABLE_PAGE)
        viewModel.reloadIfPending()
    }

    companion object {
        private const val ARGUMENT_FRIEND_ID = "argument_friend_id"

        fun newInstance(friendId: Long): CGMMultiDayTableFragment =
            CGMMultiDayTableFragment().apply { arguments = bundleOf(ARGUMENT_FRIEND_ID to friendId) }
    }
}
