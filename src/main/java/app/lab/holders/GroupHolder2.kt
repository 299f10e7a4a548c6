/*
 * Binds an expandable group row in the lab report list, showing the group's resolved name, its
 * icon and an up or down arrow, and filling a nested list with the group's items only while the
 * group is expanded. The nested ReferenceItemAdapter is built once per holder and forwards item
 * and reference taps to the callbacks given to the constructor. A tap on the row passes the bound
 * group's name to onGroupClicked. Until bind has stored a LabReportItem, that tap does nothing.
 */
package app.lab.holders

import android.annotation.SuppressLint
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import app.adapters.ReferenceItemAdapter
import app.decor.DividerDecoration
import app.lab.model.LabReportItem
import app.lab.model.LabReportItem2
import app.resources2.StringResolver
import app.ui.base.ItemViewHolder
import com.h2.models.user.enums.GenderType
import com.evvezo.android.h2syncapp.R
import app.binding.LabtestCategoryGroupBinding
import lab.test.LabDisplayRange
import lab.test.LabTest

@StabilityInferred(parameters = 0)
class GroupHolder2 constructor(
    private val binding: LabtestCategoryGroupBinding,
    onGroupClicked: (String) -> Unit,
    onItemClicked: (LabTest) -> Unit,
    onReferenceClicked: (LabDisplayRange, GenderType) -> Unit
): ItemViewHolder<LabReportItem2>(binding.root) {
    private val adapter = ReferenceItemAdapter(
        onItemClicked = onItemClicked,
        onReferenceClicked = onReferenceClicked
    )
    /**
     * Stays null until the first bind with a LabReportItem. The row click listener reads it, so a
     * tap before that is ignored.
     */
    private var currentItem: LabReportItem? = null

    init {
        binding.recyclerView.adapter = adapter
        // The decoration is added once here, because adding it on every bind would stack a new
        // divider each time the holder is reused.
        binding.recyclerView.addItemDecoration(DividerDecoration(itemView.context))
        binding.root.setOnClickListener {
            this.currentItem?.let { onGroupClicked(it.name) }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun bind(data: LabReportItem2) {
        // Only LabReportItem rows are bound. Any other LabReportItem2 returns without touching the
        // views.
        if (data !is LabReportItem) {
            return
        }
        val context = itemView.context
        this.currentItem = data

        binding.textLabtestCategory.text = StringResolver.resolveString(context, data.name)
        binding.imageCategoryGroup.setImageResource(data.iconResId)
        // A collapsed group gets an empty list, so a reused holder never keeps showing another
        // group's children.
        val arrowIconResId = when(data.isExpanded) {
            true -> {
                adapter.setItems(data.items)
                R.drawable.ic_arrow_up_black
            }
            false -> {
                adapter.setItems(emptyList())
                R.drawable.ic_arrow_down_black
            }
        }
        binding.imageCategoryGroupArrow.setImageDrawable(
            ContextCompat.getDrawable(context, arrowIconResId)
        )
        // The whole nested list is redrawn after the items are replaced. The lint warning for this
        // call is suppressed on bind.
        adapter.notifyDataSetChanged()
    }

}
