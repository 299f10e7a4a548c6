/*
 * Inflates a form for a food's name and brand name, with an optional barcode, and reports each
 * edit to a NameChangeListener. setData fills the fields and attaches the text watchers and focus
 * handling. Focusing a field calls the keyboard listener's show, and leaving a field blanks it if
 * it holds only white space. Both listeners are optional and are read only when an event fires, so
 * they can be set before or after setData.
 */
package com.h2.food.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.h2.food.data.model.Food
import com.evvezo.android.h2syncapp.R
import com.evvezo.android.h2syncapp.R.id as ViewIds
import keyboard.KeyboardListener
import textwatcher.TextWatcherFactory

class EditFoodNameView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttrs: Int
) : LinearLayout(context, attrs, defStyleAttrs), View.OnFocusChangeListener {

    private var keyboardListener: KeyboardListener? = null
    private var listener: NameChangeListener? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null, 0)

    init {
        LayoutInflater.from(context).inflate(R.layout.view_food_name_controller, this, true)
    }

    fun setKeyboardListener(listener: KeyboardListener) {
        keyboardListener = listener
    }

    fun setListener(listener: NameChangeListener) {
        this.listener = listener
    }

    fun setData(food: Food, barcode: String?) {
        showBarcode(barcode)
        bindFoodName(food.name)
        bindBrandName(food.brandName)
    }

    private fun showBarcode(barcode: String?) {
        val textBarcode = findViewById<TextView>(ViewIds.text_barcode)
        // A null or empty barcode hides the row, but any other value is shown, even if it is only
        // white space.
        if (!barcode.isNullOrEmpty()) {
            textBarcode.isVisible = true
            textBarcode.text = barcode
        } else {
            textBarcode.isVisible = false
        }
    }

    private fun bindBrandName(brandName: String?) {
        val editBrandName = findViewById<EditText>(ViewIds.edit_brand_name)
        editBrandName.setText(brandName)
        editBrandName.onFocusChangeListener = this
        // setText runs before the watcher is attached, so loading the stored value does not notify
        // the listener, and null text reaches the listener as an empty string.
        editBrandName.addTextChangedListener(TextWatcherFactory.Companion.create { listener?.onBrandNameChanged(it.orEmpty()) })
    }

    private fun bindFoodName(foodName: String?) {
        val editFoodName = findViewById<EditText>(ViewIds.edit_food_name)
        editFoodName.setText(foodName)
        editFoodName.onFocusChangeListener = this
        editFoodName.addTextChangedListener(TextWatcherFactory.Companion.create { listener?.onFoodNameChanged(it.orEmpty()) })
    }

    /**
     * Clears fields that contain only white space.
     */
    fun clearEmptyFields() {
        clearIfEmpty(findViewById(ViewIds.edit_food_name))
        clearIfEmpty(findViewById(ViewIds.edit_brand_name))
    }

    private fun clearIfEmpty(text: EditText) {
        // Because the text is trimmed, a value like "  " is emptied, while " Rice " keeps its
        // spaces.
        if (text.text.toString().trim().isEmpty()) {
            text.setText("")
        }
    }

    /**
     * Only the two EditTexts bound in setData register this view as their focus listener, and a
     * null view is ignored.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        v?.let {
            if (hasFocus) {
                keyboardListener?.show()
            } else {
                (v as? EditText)?.apply(this::clearIfEmpty)
            }
        }
    }

    interface NameChangeListener {

        fun onBrandNameChanged(brandName: String)

        fun onFoodNameChanged(foodName: String)
    }
}
