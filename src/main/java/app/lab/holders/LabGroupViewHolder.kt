/*
 * Renders one collapsible lab-test category row with a title, an icon, an arrow and a nested list
 * of its tests. The constructor wires the nested adapter and a row click that reports the bound
 * group's name. bind stores the group, fills the header, and fills or empties the nested list
 * according to the group's isExpanded flag, which this holder never changes itself.
 */
package app.lab.holders

import android.annotation.SuppressLint
import androidx.core.content.ContextCompat
import app.adapters.LabTestItemAdapter
import app.decor.DividerDecoration
import app.decor.LabTestListener
import app.lab.model.LabTestCategoryEntry
import app.lab.model.LabTestCategoryItem
import app.resources2.StringResolver
import app.ui.base.ItemViewHolder
import com.evvezo.android.h2syncapp.R
import app.binding.LabtestCategoryGroupBinding

class LabGroupViewHolder(
    private val binding: LabtestCategoryGroupBinding,
    private val onGroupClicked: (String) -> Unit,
    private val labTestItemClickListener: LabTestListener
) : ItemViewHolder<LabTestCategoryEntry>(binding.root) {

    /**
     * One nested adapter per holder, reused across binds; clicks on its items go to
     * labTestItemClickListener.
     */
    private val adapter = LabTestItemAdapter(labTestItemClickListener)
    /**
     * Stays null until a category item is bound, so a row click before then does nothing.
     */
    private var currentGroup: LabTestCategoryItem? = null

    init {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(DividerDecoration(itemView.context))

        binding.root.setOnClickListener {
            currentGroup?.let { group -> onGroupClicked(group.name) }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun bind(data: LabTestCategoryEntry) {
        // Only LabTestCategoryItem entries are drawn; any other entry returns before anything
        // changes.
        if (data !is LabTestCategoryItem) return

        currentGroup = data

        val context = itemView.context

        val categoryText = StringResolver.resolveString(context, data.name)

        binding.textLabtestCategory.text = categoryText
        binding.imageCategoryGroup.setImageResource(data.iconResId)

        // A group with 4 items shows 4 nested rows and the up arrow when expanded, and 0 rows with
        // the down arrow when collapsed.
        val arrowDrawableRes = if (data.isExpanded) {
            adapter.setItems(data.items)
            R.drawable.ic_arrow_up_black
        } else {
            adapter.setItems(emptyList())
            R.drawable.ic_arrow_down_black
        }

        binding.imageCategoryGroupArrow.setImageDrawable(
            ContextCompat.getDrawable(context, arrowDrawableRes)
        )

        // The full refresh runs after either branch's setItems, and @SuppressLint on bind silences
        // lint's warning about it.
        adapter.notifyDataSetChanged()
    }
}
