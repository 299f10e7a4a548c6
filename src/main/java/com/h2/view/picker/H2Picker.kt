/*
 * Builds picker rows from integer, float or list options and writes the chosen row back into them.
 * A setter stores the options, turns them into labels and hands them with the starting index to
 * setDisplayedItems. Later, commitValue parses the selected label back into the same options
 * object, so it only acts after a setter has run.
 */
package com.h2.view.picker

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.evvezo.android.h2syncapp.R
import format.number.formatFloat
import format.number.formatInt
import ok.PickerOptions
import ok.PickerOptions.FloatOptions
import ok.PickerOptions.IntOptions
import ok.PickerOptions.ListOptions

class H2Picker : NumberPicker {
    /**
     * Options last passed to a setter; commitValue writes the selection back into this same
     * object, and a label that fails to parse leaves it unchanged.
     */
    private var data: PickerOptions? = null
    private var displayedValues: List<String>? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    /**
     * Each addView variant reapplies the appearance, so the styling holds for children the
     * framework adds while building the picker.
     */
    override fun addView(child: View) {
        super.addView(child)
        configureAppearance()
        styleEditText(child)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        configureAppearance()
        styleEditText(child)
    }

    override fun addView(child: View, params: ViewGroup.LayoutParams?) {
        super.addView(child, params)
        configureAppearance()
        styleEditText(child)
    }

    private fun styleEditText(view: View) {
        if (view is EditText) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        }
    }

    private fun configureAppearance() {
        // Blocking descendant focus keeps the inner text field from taking focus, so rows are
        // chosen by scrolling.
        descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        setDividerColor(ContextCompat.getColor(context, R.color.primary_green))
    }

    // The divider drawable is only reachable through the private framework field.
    @Suppress("SameParameterValue")
    private fun setDividerColor(@ColorInt color: Int) {
        NumberPicker::class.java.declaredFields.firstOrNull { it.name == "mSelectionDivider" }?.let { field ->
            field.isAccessible = true
            try {
                field.set(this, ColorDrawable(color))
            } catch (e: Exception) {
            }
        }
    }

    private fun setDisplayedItems(index: Int, stringList: List<String>) {
        displayedValues = stringList
        // Old labels are cleared before the range changes so the label array and the range never
        // disagree in length.
        setDisplayedValues(null)
        minValue = 0
        maxValue = stringList.size - 1
        setDisplayedValues(stringList.toTypedArray())

        value = index
    }

    fun commitValue() = data?.also { options ->
        when (options) {
            is IntOptions -> {
                this.displayedValues?.get(value)?.toIntOrNull()?.let { options.currentValue = it }
            }
            is FloatOptions -> {
                this.displayedValues?.get(value)?.toFloatOrNull()?.let { options.currentValue = it }
            }
            is ListOptions -> {
                options.currentIndex = value
            }
        }
    }

    fun setFloatData(data: FloatOptions) {
        this.data = data
        var unitIndex = 0
        var unit = data.minValue
        val items = mutableListOf<String>()

        // This loop excludes maxValue: min 1.0, max 2.0 and interval 0.5 give rows 1.0 and 1.5,
        // and a currentValue of 1.5 selects index 1.
        while (unit < data.maxValue) {
            if (data.currentValue == unit) {
                unitIndex = items.size
            }

            items.add(unit.formatFloat())

            // Each step is computed from minValue rather than added to the previous unit, so float
            // error does not build up.
            unit = data.minValue + items.size * data.interval
        }

        setDisplayedItems(unitIndex, items)
    }

    fun setIntData(data: IntOptions) {
        this.data = data
        var unitIndex = 0
        val items = mutableListOf<String>()

        // Unlike the float loop, this range includes maxValue when it falls on a step: 0..10 step
        // 5 gives 0, 5 and 10.
        for (unit in data.minValue..data.maxValue step data.interval) {
            if (data.currentValue == unit) {
                unitIndex = items.size
            }

            items.add(unit.formatInt())
        }

        setDisplayedItems(unitIndex, items)
    }

    fun setStringData(data: ListOptions) {
        this.data = data
        setDisplayedItems(data.currentIndex, data.stringList)
    }
}
