/*
 * Shows one Meter as an icon and localized name from ItemMeterBinding, and reports taps on the
 * whole row through onMeterClicked.
 */
package app.sync.itemview

import app.binding.ItemMeterBinding
import app.ui.base.ItemViewHolder
import h2.com.basemodule.sync.data.model.Meter

class MeterViewHolder constructor(
    private val binding: ItemMeterBinding,
    private val onMeterClicked: (Meter) -> Unit
) : ItemViewHolder<Meter>(binding.root) {

    override fun bind(data: Meter) {
        binding.imageMeter.setImageDrawable(
            data.getIconByNumber(binding.root.context)
        )

        binding.textMeterName.text = data.displayNameByLocal

        // The listener is reset on each bind, so a tap reports the current meter.
        binding.root.setOnClickListener {
            onMeterClicked(data)
        }
    }
}
