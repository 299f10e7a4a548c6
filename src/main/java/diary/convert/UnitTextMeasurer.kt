/*
 * Reserves width for the unit label of a value-editing row and then limits the title beside it.
 * measureUnitWidth sizes for the longest known unit string plus padding, so every unit fits the
 * same column. constrainUnitWidth waits for layout before giving the title the remaining width.
 */
package diary.convert

import android.content.Context
import android.graphics.Rect
import android.widget.TextView
import app.binding.ValueEditBinding
import com.evvezo.android.h2syncapp.R

object UnitTextMeasurer {
    private val UNIT_STRING_IDS = arrayListOf(
        R.string.unit_mmol,
        R.string.unit_mg,
        R.string.blood_pressure_unit,
        R.string.pulse_unit,
        R.string.weight_unit_lb,
        R.string.weight_unit_kg,
        R.string.percent_sign,
        R.string.unit_cm,
    )

    private fun findLongestUnit(context: Context): String {
        var longest = ""
        for (id in UNIT_STRING_IDS) {
            val str = context.getString(id)
            // Longest by character count, not drawn width; on a tie the earlier id wins.
            if (str.length > longest.length) longest = str
        }
        return longest
    }

    fun measureUnitWidth(unitTextView: TextView): Int {
        val padding = unitTextView.context.resources.getDimensionPixelSize(R.dimen.normal_large)
        val longest = findLongestUnit(unitTextView.context)
        val bounds = Rect()
        // Measured with the view's own paint so the font size and typeface match what will be
        // drawn.
        unitTextView.paint.getTextBounds(longest, 0, longest.length, bounds)
        return bounds.width() + padding
    }

    // The title gets whatever width is left beside the value, the unit and the margin.
    private fun applyMaxWidth(binding: ValueEditBinding) {
        binding.textValueTitle.maxWidth =
            binding.root.width -
                    binding.editValue.width -
                    binding.textValueUnit.width -
                    binding.root.context.resources.getDimensionPixelSize(R.dimen.medium_large)
    }

    fun constrainUnitWidth(viewBinding: ValueEditBinding) {
        // Only a title without a width limit yet is constrained, once the views are laid out.
        if (viewBinding.textValueTitle.maxWidth < Int.MAX_VALUE) return
        // Posting defers the calculation until after layout, when the widths it subtracts are no
        // longer zero.
        viewBinding.root.post {
            applyMaxWidth(viewBinding)
        }
    }
}
