/*
 * Lists LabEditItem rows in a single layout, each bound by a LabValueHolder that receives the
 * onLabTestClicked callback. Positions where getItem yields no item are left unbound.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ItemLabReportEditLabtestBinding
import app.lab.holders.LabValueHolder
import app.lab.model.LabEditItem
import app.ui.base.ItemViewHolder
import lab.test.LabTest
import app.ui.base.BaseListAdapter

class LabTestAdapter(
    private val onLabTestClicked: (LabTest) -> Unit,
) : BaseListAdapter<LabEditItem>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ItemViewHolder<LabEditItem> {
        // viewType is not consulted, so every row gets this holder.
        return LabValueHolder(
            ItemLabReportEditLabtestBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onLabTestClicked
        )
    }

    override fun onBindItem(holder: ItemViewHolder<LabEditItem>, position: Int) {
        getItem(position)?.let { item ->
            holder.bind(item)
        }
    }

}
