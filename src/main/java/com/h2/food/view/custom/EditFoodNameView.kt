/*
 * Wraps a food name field, a brand field and a barcode label, forwarding each text change to an
 * EditFoodNameListener. Both fields use this view as their focus listener. Gaining focus asks the
 * DigitKeyboardController to hide its keyboard, and losing focus turns whitespace-only text into
 * empty text. setData fills both fields and shows or hides the barcode label.
 */
package com.h2.food.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import app.keyboard.DigitKeyboardController
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.food.model.data.Food
import app.binding.EditFoodNameBinding
import diary.convert.KeyboardHelper

class EditFoodNameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnFocusChangeListener {

    interface EditFoodNameListener {
        fun onNameChanged(name: String)
        fun onBrandChanged(brand: String)
    }

    /**
     * Both stay null until their setters run; text callbacks and keyboard requests before that are
     * dropped.
     */
    private var listener: EditFoodNameListener? = null
    private var keyboardListener: DigitKeyboardController? = null

    private val binding: EditFoodNameBinding =
        EditFoodNameBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        with(binding.editFoodName) {
            onFocusChangeListener = this@EditFoodNameView
            // A null value reaches the listener as an empty string.
            addTextChangedListener(KeyboardHelper.createTextWatcher { value ->
                listener?.onNameChanged(value.orEmpty())
            })
        }

        with(binding.editBrandName) {
            onFocusChangeListener = this@EditFoodNameView
            addTextChangedListener(KeyboardHelper.createTextWatcher { value ->
                listener?.onBrandChanged(value.orEmpty())
            })
        }
    }

    private fun clearIfBlank(editText: EditText) {
        // Text of only spaces, such as three blanks, is replaced with empty text; non-blank text
        // keeps its surrounding spaces.
        if (editText.text.toString().trim().isEmpty()) {
            editText.setText("")
        }
    }

    private fun showBarcode(barcode: String?) {
        with(binding.textBarcode) {
            // A null or empty barcode hides the label instead of showing empty text.
            if (barcode.isNullOrEmpty()) {
                hideWithTransition()
            } else {
                showWithTransition()
                text = barcode
            }
        }
    }

    private fun setBrandText(brand: String?) {
        binding.editBrandName.setText(brand)
    }

    private fun setNameText(name: String?) {
        binding.editFoodName.setText(name)
    }

    val foodName
        get() = binding.editFoodName.text.trim().toString()

    fun clearEmptyFields() {
        clearIfBlank(binding.editFoodName)
        clearIfBlank(binding.editBrandName)
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        view?.let {
            if (hasFocus) {
                keyboardListener?.onHideDigitKeyboard()
            } else {
                // Only EditText views are cleared; any other view that loses focus is ignored.
                if (it is EditText) {
                    clearIfBlank(it)
                }
            }
        }
    }

    fun setData(food: Food, barcode: String?) {
        showBarcode(barcode)
        setNameText(food.name)
        setBrandText(food.brandName)
    }

    fun setKeyboardListener(keyboardListener: DigitKeyboardController) {
        this.keyboardListener = keyboardListener
    }

    fun setListener(listener: EditFoodNameListener) {
        this.listener = listener
    }

}
