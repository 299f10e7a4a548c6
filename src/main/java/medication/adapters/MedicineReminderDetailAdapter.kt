/*
 * Builds the mixed-row list for a medicine reminder's detail screen. getItemViewType turns each
 * item's subtype into a ViewType number, and onCreateViewHolder turns that number back into an
 * enum and inflates the matching layout and holder. onBindItem then hands the item at the position
 * to whatever holder was created. The constructor's callbacks reach holders only at creation, so
 * each holder keeps the callbacks of the adapter that made it, and rows of one type reuse holders
 * of that type.
 */
package medication.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.DailyRoutineTimeBinding
import app.binding.ItemTakeTimeTitleBinding
import app.binding.MedicineReminderGroupTitleBinding
import app.binding.MedicineReminderRuleItemBinding
import app.binding.TakeMedicineFrequencyItemBinding
import app.binding.TakeTimeItemBinding2
import app.medication.adapter.MedicineGroupTitleViewHolder
import app.medication.adapter.MedicineReminderDetailViewHolder
import app.medication.adapter.MedicineReminderFrequencyViewHolder
import app.medication.adapter.PlaceholderViewHolder
import app.medication.adapter.TakeTimeTitleViewHolder
import app.medication.adapter.TakeTimeViewHolder
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder
import com.h2.medication.model.enums.FrequencyType
import com.h2.medication.model.enums.TakeTimeType
import com.h2.medication.model.item.MedicineReminderDetailItem

public class MedicineReminderDetailAdapter(
    private val onDailyRoutineClick: () -> Unit,
    private val onTakeTimeMealTitleClick: (MedicineReminderDetailItem.TakeTimeTitle.Type) -> Unit,
    private val onTakeTimeCheckChanged: (TakeTimeType, Boolean, Float?) -> Unit,
    private val onTakeTimeServingChanged: (TakeTimeType, Float) -> Unit,
    private val onFrequencyDailyClick: () -> Unit,
    private val onFrequencyWeeklyClick: (FrequencyType) -> Unit,
    private val takeTimeItemListener: TakeTimeViewHolder.TakeTimeListener,
) : BaseListAdapter<MedicineReminderDetailItem>() {
    /**
     * These numbers are the integers passed from getItemViewType to onCreateViewHolder. They must
     * stay distinct, since fromValue returns the first entry whose value matches.
     */
    public enum class ViewType(public val value: Int) {
        DAILY_ROUTINE_TIME(1),
        GROUP_TITLE(2),
        TAKE_TIME_TITLE(3),
        TAKE_TIME_ITEM(4),
        FREQUENCY_ITEM(5),
        REMINDER_RULE(6);
        public companion object {
            // Unknown values fall back to GROUP_TITLE.
            public fun fromValue(value: Int): ViewType = entries.find { it.value == value } ?: GROUP_TITLE
        }

    }

    public override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // This when has no else branch, so it compiles only while its cases cover every item type.
        // Adding an item type needs a branch here and usually a new ViewType and creation branch.
        return when (item) {
            is MedicineReminderDetailItem.DailyRoutineTime -> ViewType.DAILY_ROUTINE_TIME.value
            is MedicineReminderDetailItem.GroupTitle -> ViewType.GROUP_TITLE.value
            is MedicineReminderDetailItem.TakeTimeTitle -> ViewType.TAKE_TIME_TITLE.value
            is MedicineReminderDetailItem.TakeTime -> ViewType.TAKE_TIME_ITEM.value
            is MedicineReminderDetailItem.Frequency -> ViewType.FREQUENCY_ITEM.value
            is MedicineReminderDetailItem.ReminderRule -> ViewType.REMINDER_RULE.value
            // A missing item is reported as a group title, matching the fallback in fromValue. For
            // example, getItem returning null yields 2.
            null -> ViewType.GROUP_TITLE.value
        }
    }

    override fun onBindItem(
        viewHolder: ItemViewHolder<MedicineReminderDetailItem>,
        position: Int
    ) {
        // Null items are skipped, so a holder bound earlier keeps its old content.
        getItem(position)?.let {
            viewHolder.bind(it)
        }
    }

    public override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): ItemViewHolder<MedicineReminderDetailItem> {
        val viewTypeEnum = ViewType.fromValue(viewType)
        // The when is exhaustive over ViewType, so each enum entry needs a branch. A raw number
        // not in the enum arrives here as GROUP_TITLE.
        return when (viewTypeEnum) {
            ViewType.DAILY_ROUTINE_TIME -> {
                val binding =
                    DailyRoutineTimeBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
                MedicineReminderDetailViewHolder(binding, onDailyRoutineClick)
            }

            ViewType.GROUP_TITLE -> {
                val binding =
                    MedicineReminderGroupTitleBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
                MedicineGroupTitleViewHolder(binding)
            }

            ViewType.TAKE_TIME_TITLE -> {
                val binding =
                    ItemTakeTimeTitleBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
                TakeTimeTitleViewHolder(binding, onTakeTimeMealTitleClick)
            }

            ViewType.TAKE_TIME_ITEM -> {
                val binding =
                    TakeTimeItemBinding2.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
                // Unlike the other rows, take-time holders get both the listener object and the
                // check and serving callbacks.
                TakeTimeViewHolder(
                    binding,
                    takeTimeItemListener,
                    onTakeTimeCheckChanged,
                    onTakeTimeServingChanged,
                )
            }

            ViewType.FREQUENCY_ITEM -> {
                val binding =
                    TakeMedicineFrequencyItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
                MedicineReminderFrequencyViewHolder(
                    binding,
                    onFrequencyDailyClick,
                    onFrequencyWeeklyClick,
                )
            }

            ViewType.REMINDER_RULE -> {
                val binding =
                    MedicineReminderRuleItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
                // Reminder-rule rows get a placeholder holder that receives no callbacks.
                PlaceholderViewHolder(binding)
            }
        }
    }
}
