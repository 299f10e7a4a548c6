/*
 * Binds a TakeTime to a row: the take-time label is always set, while the serving amount and its
 * unit are shown together only when the serving is positive.
 */
package app.medication3

import android.view.View
import app.binding.TakeTimeWithServingBinding
import app.ui.base.ItemViewHolder
import format.number.NumberFormatter

class PriceViewHolder(
    private val binding: TakeTimeWithServingBinding
): ItemViewHolder<TakeTime>(binding.root) {
    override fun bind(data: TakeTime) {

        binding.textTakeTime.setText(data.takeTimeResId)

        val servingFloat = data.serving
        // A null, zero or negative serving hides both views together, so a unit never appears
        // without an amount.
        if (servingFloat == null || servingFloat <= 0) {
            binding.textServing.visibility = View.GONE
            binding.textUnit.visibility = View.GONE
        } else {
            binding.textServing.visibility = View.VISIBLE
            binding.textServing.setText(NumberFormatter.formatFloat(servingFloat))
            binding.textUnit.visibility = View.VISIBLE
            binding.textUnit.setText(data.unit)
        }
    }
}
