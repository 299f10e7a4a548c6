/*
 * Shows a category's lab tests as a title row, spacer rows and list rows, chosen by each entry's
 * class, and gives list rows small side margins at bind time. setItems replaces the stored list
 * and sends RecyclerView one notification. It chooses that notification by comparing the old and
 * new lists after their first entry, treating that first entry as a fixed header.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.LabtestCategoryItemListBinding
import app.binding.LabtestCategoryTitleBinding
import app.decor.LabTestListener
import app.lab.holders.LabTestListViewHolder
import app.lab.holders.TextViewHolder
import app.lab.model.LabEmptyTestItem
import app.lab.model.LabTestCategoryEntry
import app.lab.model.LabTestCategoryTitleItem
import app.ui.base.ItemViewHolder
import com.evvezo.android.h2syncapp.R
import app.ui.base.BaseListAdapter
import recycler.SpacingViewHolder

class LabTestListAdapter(
    private val labTestItemClickListener: LabTestListener
) : BaseListAdapter<LabTestCategoryEntry>() {
    companion object {
        private const val TYPE_TITLE = 0
        private const val TYPE_LIST = 1
        private const val TYPE_EMPTY = 2
        /**
         * DROP_FIRST_ITEMS is both how many leading entries setItems skips when checking for
         * content and the position where its range notifications start. FIRST_ITEM_INDEX is the
         * single position it refreshes in the fallback case.
         */
        private const val DROP_FIRST_ITEMS = 1
        private const val FIRST_ITEM_INDEX = 2
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<LabTestCategoryEntry> {
        val context = parent.context
        return when (viewType) {
            TYPE_TITLE ->
                TextViewHolder(
                    LabtestCategoryTitleBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                )

            TYPE_EMPTY -> SpacingViewHolder.create(parent, R.dimen.half_dp)
            else ->
                LabTestListViewHolder(
                    LabtestCategoryItemListBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    ),
                    labTestItemClickListener
                )
        }
    }

    override fun onBindItem(holder: ItemViewHolder<LabTestCategoryEntry>, position: Int) {
        getItem(position)?.let { item ->
            holder.bind(item)
            if (getItemViewType(position) == TYPE_LIST) { // List rows get side margins
                with(holder.itemView) {
                    // getDimension returns pixels as a float, and toInt truncates it, so 12.75 px
                    // becomes a 12 px margin.
                    layoutParams = (layoutParams as RecyclerView.LayoutParams).apply {
                        setMargins(
                            context.resources.getDimension(R.dimen.small).toInt(),
                            0,
                            context.resources.getDimension(R.dimen.small).toInt(),
                            0
                        )
                    }
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A null item, or any class other than the two checked, falls to TYPE_LIST.
        return when (getItem(position)) {
            is LabEmptyTestItem -> TYPE_EMPTY
            is LabTestCategoryTitleItem -> TYPE_TITLE
            else -> TYPE_LIST
        }
    }

    override fun setItems(list: List<LabTestCategoryEntry>) {
        when {
            // The whole new list is announced from position 0, so 4 entries become insertions at 0
            // through 3.
            this.items.isEmpty() -> { // Initializing empty list
                super.setItems(list)
                notifyItemRangeInserted(0, list.size)
            }

            // Both checks look past the header. Going from [title] to [title, a, b, c] takes this
            // branch and announces exactly two insertions, at positions 1 and 2, whatever the new
            // size.
            list.drop(DROP_FIRST_ITEMS).isNotEmpty() && this.items.drop(DROP_FIRST_ITEMS)
                .isEmpty() -> { // Adding items to empty list
                super.setItems(list)
                notifyItemRangeInserted(DROP_FIRST_ITEMS, 2)
            }

            // This mirrors the previous branch: going from [title, a, b] to [title] announces
            // exactly two removals starting at position 1.
            list.drop(DROP_FIRST_ITEMS)
                .isEmpty() && this.items.drop(DROP_FIRST_ITEMS).isNotEmpty() -> { // Removing all items from list
                super.setItems(list)
                notifyItemRangeRemoved(DROP_FIRST_ITEMS, 2)
            }

            else -> {
                // Any other change, including two header-only lists or list entries on both sides,
                // refreshes only position 2.
                super.setItems(list)
                notifyItemChanged(FIRST_ITEM_INDEX)
            }
        }
    }
}
