/*
 * Binds a diary blood-glucose item to a numeric input, a unit label, a change-unit link and a
 * delete control. Typed text is parsed into the bound item and reported to the edit listener, and
 * the unit decides the decimal places used to show it. The row is read-only when the value was
 * synced from a meter or the item is not editable. Each bind resets background, padding, filter
 * and visibility, because the holder is reused. Focus shows the app's digit keyboard, and blur
 * redraws the stored value.
 */
package app.diary.ui

import android.text.Editable
import android.text.TextWatcher
import app.binding.DiaryBloodGlucoseBinding
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.diary.data.item.DiaryGlucoseItem
import com.h2.diary.data.item.DiaryItem
import com.h2.diary.data.item.OnEditDiaryListener
import com.evvezo.android.h2syncapp.R
import app.files3.UnitLabels
import diary.convert.KeyboardHelper
import diary.convert.UnitTextMeasurer
import sellatia.formatFloat
import sellatia.parseFloat
import validation.GlucoseValidator

class GlucoseViewHolder(
    binding: DiaryBloodGlucoseBinding,
    onEditDiaryListener: OnEditDiaryListener,
    onDiaryGlucoseListener: OnGlucoseActionListener
) : ItemViewHolder<DiaryItem>(binding.root) {

    private val binding: DiaryBloodGlucoseBinding = binding
    /**
     * The last bound item. The watcher writes into it, and both helper predicates read it, so it
     * must be assigned before they are called.
     */
    private var glucoseItem: DiaryGlucoseItem? = null

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) {
            val value = s.toString().parseFloat()
            glucoseItem?.glucoseValue = value
            onEditDiaryListener.onDiaryValueChanged(
                "blood_glucose",
                value
            )
        }
    }

    private val keyboardListener = KeyboardHelper.createKeyboardListener(binding.layoutGlucose.editValue) {
        onEditDiaryListener.onHideDigitKeyboard()
    }
    /**
     * Measured once from the unit label. It is re-applied on editable binds after a read-only bind
     * may have changed the row's appearance.
     */
    private val valuePadding = UnitTextMeasurer.measureUnitWidth(binding.layoutGlucose.textValueUnit)
    /**
     * Kept so an editable bind can restore it after a read-only bind set the background to null.
     */
    private val valueBackground = binding.layoutGlucose.editValue.background

    init {
        binding.viewDeleteCard.setOnClickListener {
            onEditDiaryListener.onDeleteDiaryItemClick(1)
        }
        binding.textChangeUnit.setOnClickListener {
            onDiaryGlucoseListener.onActionClick()
        }
        binding.layoutGlucose.editValue.setPadding(valuePadding)
        // Blocks the system keyboard; the digit keyboard is requested on focus instead.
        binding.layoutGlucose.editValue.setShowSoftInputOnFocusAsFalse()
        binding.layoutGlucose.editValue.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                onEditDiaryListener.onShowDigitKeyboard(
                    binding.layoutGlucose.editValue,
                    keyboardListener
                )
            } else {
                // Uses the current item's value and unit, so the redrawn text keeps the place
                // count for that unit; with no item bound, both are null.
                val value = glucoseItem?.glucoseValue
                val unit = glucoseItem?.glucoseUnit
                bindValue(value, unit)
            }
        }
    }

    private fun bindValue(glucose: Float?, unit: Int?) {
        binding.layoutGlucose.editValue.apply {
            // Detaching the watcher stops this setText from counting as a user edit that would be
            // written back and reported.
            removeTextChangedListener(textWatcher)
            // Unit flag 1 is shown with one decimal place, any other unit without decimals
            setText(
                glucose.formatFloat(
                    places = if (unit == 1) 1 else 0
                )
            )
            addTextChangedListener(textWatcher)
        }
    }

    override fun bind(data: DiaryItem) {
        when (data) {
            is DiaryGlucoseItem -> {
                glucoseItem = data
                binding.layoutGlucose.textValueTitle.setText(R.string.diary_glucose)
                binding.layoutGlucose.textValueUnit.setText(
                    UnitLabels.getUnitLabelResId(data.glucoseUnit)
                )
                // Reads glucoseItem set just above. For example, a meter-synced item is shown
                // read-only even if isEditable is true.
                if (isSyncedFromMeter() || !isItemEditable()) {
                    binding.layoutGlucose.editValue.apply {
                        background = null
                        isEnabled = false
                        // The watcher stays detached, so a read-only row reports nothing.
                        removeTextChangedListener(textWatcher)
                        setText(
                            data.glucoseValue.formatFloat(
                                places = if (data.glucoseUnit == 1) 1 else 0
                            )
                        )
                    }
                } else {
                    binding.layoutGlucose.editValue.background = valueBackground
                    binding.layoutGlucose.editValue.setPadding(valuePadding)
                    binding.layoutGlucose.editValue.isEnabled = true
                    bindValue(data.glucoseValue, data.glucoseUnit)
                }
                // The filter is rebuilt on every bind, because the unit can differ from item to
                // item.
                binding.layoutGlucose.editValue.setFilter(
                    GlucoseValidator(data.glucoseUnit)
                )
                // Meter sync does not hide this link; only editability and the item's flag do.
                if (isItemEditable() && data.isShowChangeUnit) {
                    binding.textChangeUnit.showWithTransition()
                } else {
                    binding.textChangeUnit.hideWithTransition()
                }
                // Uses the same condition as the read-only branch, so delete is offered exactly
                // when the value can be edited.
                if (isSyncedFromMeter() || !isItemEditable()) {
                    binding.viewDeleteCard.hideWithTransition()
                } else {
                    binding.viewDeleteCard.showWithTransition()
                }
            }
        }
    }

    /**
     * Returns false when no item is bound.
     */
    private fun isItemEditable(): Boolean = glucoseItem?.isEditable == true

    /**
     * Returns false when no item is bound.
     */
    private fun isSyncedFromMeter(): Boolean = glucoseItem?.isGlucoseSyncFromMeter == true

    /**
     * The interface define the click listener for a View in the ViewHolder.
     */
    fun interface OnGlucoseActionListener {

        /**
         * Function to trigger when click the action view.
         */
        fun onActionClick()

    }

}
