/*
 * Binds a collapsible lab test group with its name, icon and arrow, plus a nested list of the
 * group's lab tests. Each bind stores the group name, and a tap on the row passes that stored name
 * to onGroupClicked. Taps on a single test go through the nested adapter to onLabTestClicked.
 */
package app.lab.holders

import android.annotation.SuppressLint
import android.view.View
import androidx.core.content.ContextCompat
import app.adapters.LabTestAdapter
import app.binding.LabReportEditGroupBinding
import app.lab.model.LabEditItem
import app.lab.model.LabReportEditItem
import app.resources2.StringResolver
import app.ui.base.ItemViewHolder
import com.evvezo.android.h2syncapp.R
import lab.test.LabTest

class GroupHolder(
    private val binding: LabReportEditGroupBinding,
    private val onGroupClicked: (name: String) -> Unit,
    onLabTestClicked: (labTest: LabTest) -> Unit
) : ItemViewHolder<LabEditItem>(binding.root) {

    /**
     * One adapter per holder is reused across binds, and only its items are replaced.
     */
    private val labTestAdapter = LabTestAdapter(onLabTestClicked)
    /**
     * This is null until the first bind, so taps on the row before then are ignored.
     */
    private var selectedGroup: String? = null

    init {
        binding.recyclerView.adapter = labTestAdapter
        binding.root.setOnClickListener(this::onGroupClick)
    }

    private fun onGroupClick(view: View) {
        val group = selectedGroup ?: return
        onGroupClicked.invoke(group)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun bind(data: LabEditItem) {
        if (data is LabReportEditItem) {
            val context = itemView.context

            selectedGroup = data.name

            // The resolved text is only for display, and the click still passes the raw name
            // stored above.
            binding.textLabtestCategory.text = StringResolver.resolveString(context, data.name)
            binding.imageCategoryGroup.setImageResource(data.iconResId)

            val arrowResId: Int

            // Expanded groups show their lab tests, collapsed ones show none
            if (data.isExpanded) {
                labTestAdapter.setItems(items = data.items)
                arrowResId = R.drawable.ic_arrow_up_black
            } else {
                labTestAdapter.setItems(items = emptyList())
                arrowResId = R.drawable.ic_arrow_down_black
            }

            // The whole item list is swapped on every bind, so the adapter redraws all rows.
            labTestAdapter.notifyDataSetChanged()

            binding.imageCategoryGroupArrow.setImageDrawable(
                ContextCompat.getDrawable(
                    context, arrowResId
                )
            )
        }
    }
}
