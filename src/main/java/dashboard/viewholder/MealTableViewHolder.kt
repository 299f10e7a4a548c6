/*
 * Fills a four-row CGM meal table (breakfast, lunch, dinner, other) from a
 * CGMDailyMealSampleTable. bind sets each row's period label, then passes each row binding with
 * its nullable meal item to bindMealRow. bindMealRow writes trough, peak and rise with one
 * decimal, or "-" placeholders when there is no item. It also resets the cell colors and shows a
 * tinted diary icon when the item has a diary. After all rows are filled, bind recolors the lunch
 * row's after-meal peak cell, and bindMealRow undoes that recoloring on the next bind.
 */
package dashboard.viewholder

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.core.content.ContextCompat
import app.ui.base.ItemViewHolder
import com.h2.dashboard.model.cgm.item.CGMDailyItem
import com.h2.dashboard.model.cgm.item.CGMDailyMealItem
import com.h2.dashboard.model.cgm.item.CGMDailyMealSampleTable
import com.evvezo.android.h2syncapp.R
import app.binding.CgmTableBinding
import app.binding.DiaryRowBinding
import format.number.NumberFormatter
import format.number.formatFloat

class MealTableViewHolder(
    private val binding: CgmTableBinding,
) : ItemViewHolder<CGMDailyItem>(binding.root) {
    /**
     * These labels are set once here, and bind sets them again on every call.
     */
    init {
        binding.rowBreakfast.textMealPeriod.setText(R.string.period_breakfast)
        binding.rowLunch.textMealPeriod.setText(R.string.period_lunch)
        binding.rowDinner.textMealPeriod.setText(R.string.period_dinner)
        binding.rowOther.textMealPeriod.setText(R.string.period_other)
    }

    /**
     * The parameter named binding shadows the class property, so inside this method binding is the
     * single row, not the whole table.
     */
    private fun bindMealRow(binding: DiaryRowBinding, item: CGMDailyMealItem?) {
        val context = itemView.context
        // A null item means that period has no data, so all three cells show "-".
        if (item == null) {
            binding.textBeforeMeal.text = "-"
            binding.textAfterMealPeak.text = "-"
            binding.textChange.text = "-"
            binding.textBeforeMeal.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            binding.textAfterMealPeak.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            binding.textBeforeMeal.setTextColor(ContextCompat.getColor(context, R.color.gray_500))
            binding.textAfterMealPeak.setTextColor(ContextCompat.getColor(context, R.color.gray_500))
            binding.textChange.setTextColor(ContextCompat.getColor(context, R.color.gray_500))
        } else {
            // Trough fills the before-meal cell and peak fills the after-meal peak cell. Both
            // branches set the same colors, which clears any recoloring left on the row by an
            // earlier bind.
            binding.textBeforeMeal.text = item.trough.formatFloat(1)
            binding.textAfterMealPeak.text = item.peak.formatFloat(1)
            binding.textChange.text = NumberFormatter.formatWithSign(item.rise, 1)
            binding.textBeforeMeal.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            binding.textAfterMealPeak.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            binding.textBeforeMeal.setTextColor(ContextCompat.getColor(context, R.color.gray_500))
            binding.textAfterMealPeak.setTextColor(ContextCompat.getColor(context, R.color.gray_500))
            binding.textChange.setTextColor(ContextCompat.getColor(context, R.color.gray_500))
        }

        // This is false when item itself is null, so empty rows also clear the icon.
        if (item?.diary != null) {
            binding.imageDiary.setImageResource(R.drawable.icon_diary_note_tiny)
            // SRC_IN replaces the icon's colors with this fixed tint while keeping the icon's own
            // alpha shape.
            binding.imageDiary.setColorFilter(
                PorterDuffColorFilter(
                    0x61447371,
                    PorterDuff.Mode.SRC_IN
                )
            )
        } else {
            // Resource id 0 clears the image. The filter is removed as well so that a reused row
            // does not keep the tint.
            binding.imageDiary.setImageResource(0)
            binding.imageDiary.colorFilter = null
        }
    }

    override fun bind(data: CGMDailyItem) {
        // Other item types return early and leave the table as last bound.
        if (data !is CGMDailyMealSampleTable) return
        binding.rowBreakfast.textMealPeriod.setText(R.string.period_breakfast)
        binding.rowLunch.textMealPeriod.setText(R.string.period_lunch)
        binding.rowDinner.textMealPeriod.setText(R.string.period_dinner)
        binding.rowOther.textMealPeriod.setText(R.string.period_other)
        // One var is reassigned for each row in turn before it is passed on.
        var item = data.breakfast
        bindMealRow(binding.rowBreakfast, item)
        item = data.lunch
        bindMealRow(binding.rowLunch, item)
        item = data.dinner
        bindMealRow(binding.rowDinner, item)
        item = data.other
        bindMealRow(binding.rowOther, item)

        // This must run after bindMealRow for lunch, because that call has just reset these two
        // colors to a white background and gray text.
        val context = itemView.context
        binding.rowLunch.textAfterMealPeak.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_500))
        binding.rowLunch.textAfterMealPeak.setTextColor(ContextCompat.getColor(context, R.color.white))
    }
}
