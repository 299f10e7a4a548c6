/*
 * A compound view that pairs a CustomEditText with a unit label, both filled from two styled XML
 * attributes. Its helper method attaches an input filter, suppresses the soft keyboard on focus
 * and calls back when the field gains focus.
 */
package com.h2.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalverex.h2.customview.CustomEditText
import app.binding.EditWithUnitBinding
import com.evvezo.android.h2syncapp.R
import validation.InputValidator

class UnitWithEditText @JvmOverloads constructor(
    context: Context,
    attributesSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributesSet, defStyleAttr) {
    /**
     * Declared before init so the inflated children already exist when init assigns the hint and
     * the unit; the layout is attached to this view.
     */
    private val binding: EditWithUnitBinding =
        EditWithUnitBinding.inflate(LayoutInflater.from(context), this, true)

    fun getEditText(): CustomEditText {
        return binding.editValue
    }

    fun getText() = getEditText().text.toString()

    fun getTextUnit(): TextView {
        return binding.textUnit
    }

    init {
        val typedArray: TypedArray =
            context.obtainStyledAttributes(
                attributesSet,
                R.styleable.UnitWithEditText
            )
        // index 0: hint, index 1: unit label
        binding.editValue.hint = typedArray.getString(0)
        binding.textUnit.text = typedArray.getString(1)
        // Recycled once both strings are read, since a TypedArray must not be used after that.
        typedArray.recycle()
    }

    fun setCustomEditText(inputValidator: InputValidator, onFocus: (CustomEditText) -> Unit) {
        val editText = getEditText()
        with(editText) {
            setFilter(inputValidator)
            setShowSoftInputOnFocusAsFalse()
            setOnFocusChangeListener { _, b ->
                if (b) {
                    // Fires only when the field gains focus, passing the field itself, and never
                    // when it loses focus.
                    onFocus.invoke(editText)
                }
            }
        }
    }
}
