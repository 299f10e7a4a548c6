/*
 * Binds one row of the diary search filter list: a checkbox, a left spacer whose width marks
 * nesting, and an optional range label. bind records the current item, then dispatches by type.
 * Period items use the default indent, while category items and their sub-items use
 * dimension-based indents and may show the range label. Checkbox changes and range-label taps go
 * back to the caller through onSelect and onFilterDetail.
 */
package app.diary.table

import android.view.View
import android.widget.CompoundButton
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.DiarySearchFilterChildBinding
import app.diary.list.ListItem
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.diary.model.data.DiaryFilterDetail
import com.evvezo.android.h2syncapp.R
import diary.labels.DiaryPeriodMapper
import diary.labels.DiaryTypeMapper
import view.debounce.DebouncedClickListener

class DiaryFilterViewHolder(
    private val binding: DiarySearchFilterChildBinding,
    private val onSelect: (ListItem, Boolean) -> Unit,
    private val onFilterDetail: ((Int, DiaryFilterDetail) -> Unit)?,
) : ItemViewHolder<ListItem>(binding.root) {

    private val context = itemView.context

    /**
     * Item of the latest bind; the shared checked listener reads it, so a toggle is reported
     * against the row's current data, not the data the holder was created for.
     */
    private var selectedItem: ListItem? = null

    /**
     * Width read from the layout at construction, before any setItemWidth call, so period rows can
     * restore it after the holder was reused for a category row.
     */
    private val defaultLeftWidth = binding.spaceLeft.layoutParams.width

    private val checkedListener = CompoundButton.OnCheckedChangeListener { check, isChecked ->
        selectedItem?.let { onSelect(it, isChecked) }
    }

    override fun bind(data: ListItem) {
        selectedItem = data
        when (data) {
            is ListItem.PeriodItem -> bindSingleFilter(data)

            is ListItem.RecordCategoryItem -> bindPrimaryFilter(data)
            is ListItem.RecordCategorySubItem -> bindSecondaryFilter(data)
            else -> {}
        }
    }

    private fun bindCheckBox(
        @StringRes titleResId: Int?,
        isSelected: Boolean,
        isSelectedIndeterminate: Boolean,
    ) {
        with(binding.checkboxRecordType) {
            // The listener is detached while the state is set in code, so binding does not report
            // a selection change through onSelect; it is reattached afterwards for user taps.
            setOnCheckedChangeListener(null)
            if (isSelectedIndeterminate) {
                setIndeterminateState()
            } else {
                setCheckState(isSelected)
            }
            setOnCheckedChangeListener(checkedListener)
            // A null title leaves whatever text the checkbox already shows.
            if (titleResId != null) {
                setText(titleResId)
            }
        }
    }

    private fun bindSingleFilter(data: ListItem.PeriodItem) {
        binding.spaceLeft.layoutParams = (binding.spaceLeft.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = defaultLeftWidth
        }
        bindCheckBox(DiaryPeriodMapper.periodLabel(data.periodType), data.isSelected, false)
        binding.textRangeValue.hideWithTransition()
    }

    private fun bindPrimaryFilter(data: ListItem.RecordCategoryItem) {
        setItemWidth(R.dimen.medium)
        bindCheckBox(DiaryTypeMapper.typeLabel(data.recordCategoryPair.first), data.isSelected, data.isIndeterminateState)

        bindRangeText(data.recordCategoryPair, data.isSelected)
    }

    private fun bindRangeText(
        pair: Pair<Int, DiaryFilterDetail?>,
        isSelected: Boolean,
    ) {
        // An unselected item with a detail and a selected item with no detail both hide the label.
        if (isSelected && pair.second != null) {
            binding.textRangeValue.showWithTransition()
            val detail = pair.second!!
            HalfWidthTextUtils.setHalfWidthWrappedText(binding.textRangeValue, detail.toString(context))
            binding.textRangeValue.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    onFilterDetail?.invoke(pair.first, detail)
                }
            })
        } else {
            binding.textRangeValue.hideWithTransition()
            // Clearing the click listener stops a hidden label on a reused holder from still
            // sending the old category and detail.
            binding.textRangeValue.setOnClickListener(null)
        }
    }

    private fun bindSecondaryFilter(data: ListItem.RecordCategorySubItem) {
        setItemWidth(R.dimen.diary_filter_sub_item_left_space)
        bindCheckBox(DiaryTypeMapper.typeLabel(data.recordCategoryPair.first), data.isSelected, false)

        bindRangeText(data.recordCategoryPair, data.isSelected)
    }

    private fun setItemWidth(@DimenRes widthResId: Int) {
        binding.spaceLeft.layoutParams = (binding.spaceLeft.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = itemView.context.resources.getDimensionPixelSize(widthResId)
        }
    }
}
