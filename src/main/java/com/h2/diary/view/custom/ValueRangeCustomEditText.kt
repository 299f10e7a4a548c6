/*
 * Edit text whose validation adds an optional inclusive numeric range check on top of the base
 * class check. Both checks must pass.
 */
package com.h2.diary.view.custom

import android.content.Context
import android.util.AttributeSet
import com.dalverex.h2.customview.CustomEditText

class ValueRangeCustomEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : CustomEditText(context, attrs, defStyleAttr) {

    var minValue: Float? = null
    var maxValue: Float? = null

    override fun validate(value: String): Boolean {
        val valid = super.validate(value)

        // Text that does not parse as a float passes this check, which leaves it to
        // super.validate. With min 2 and max 10, "10" passes and "10.5" fails. Either bound alone
        // also works.
        val validRange: Boolean = value.toFloatOrNull()?.let { number ->
            when {
                minValue == null && maxValue == null -> true
                minValue != null && number < minValue!! -> false
                maxValue != null && number > maxValue!! -> false
                else -> true
            }
        } ?: true

        return valid && validRange
    }
}
