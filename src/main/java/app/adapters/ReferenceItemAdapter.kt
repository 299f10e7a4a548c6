/*
 * Lists lab report detail items, each in a ReferenceRangeViewHolder that receives both callbacks:
 * onItemClicked with a LabTest, and onReferenceClicked with a display range and gender. There is a
 * single view type, and positions where getItem yields no item are left unbound.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.LabReportItemBinding
import app.lab.holders.ReferenceRangeViewHolder
import app.lab.model.LabReportDetailsItem
import app.ui.base.ItemViewHolder
import com.h2.models.user.enums.GenderType
import lab.test.LabDisplayRange
import lab.test.LabTest
import app.ui.base.BaseListAdapter

class ReferenceItemAdapter(
    private val onItemClicked: (LabTest) -> Unit,
    private val onReferenceClicked: (LabDisplayRange, GenderType) -> Unit
) : BaseListAdapter<LabReportDetailsItem>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ItemViewHolder<LabReportDetailsItem> {
        return ReferenceRangeViewHolder(
            LabReportItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onItemClicked,
            onReferenceClicked
        )
    }

    override fun onBindItem(holder: ItemViewHolder<LabReportDetailsItem>, position: Int) {
        getItem(position)?.let { item -> holder.bind(item) }
    }

}
