/*
 * Shows one diet target row: a title from a string resource, a formatted limit number and a carbs
 * amount in parentheses.
 */
package com.h2.targetrange.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.evvezo.android.h2syncapp.R
import databinding.TargetDietBinding
import format.number.formatDecimal
import format.formatNumber

class TargetDietView : ConstraintLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Inflated and attached to this layout at construction, so the bindings are ready before
     * setView is called.
     */
    private val binding: TargetDietBinding = TargetDietBinding.inflate(LayoutInflater.from(context), this, true)

    @SuppressLint("SetTextI18n")
    private fun setCarbsText(carbs: Float?) {
        // A null carbs value shows a dash where the number goes, for example "(- " followed by the
        // carbs unit and ")".
        binding.carbsText.text = carbs?.let {
            "(${it.formatDecimal(1)} ${context.getString(R.string.carbs_unit)})"
        } ?: "(- ${context.getString(R.string.carbs_unit)})"
    }

    fun setView(
        @StringRes
        dietStringId: Int,
        limit: Int,
        carbs: Float?
    ) {
        binding.titleText.setText(dietStringId)
        // formatNumber formats the limit before it is shown as text.
        binding.limitText.text = limit.formatNumber()
        setCarbsText(carbs)
    }
}
