/*
 * Binds a diary abdominal-circumference item to a numeric input with a unit label. Each text
 * change is parsed into the bound item and also reported to the edit listener. When the field
 * gains focus, it asks the listener to show the app's digit keyboard; when it loses focus, it
 * rewrites the text from the stored value. A bind call decides whether the row is editable and
 * restores or strips the input's look, because the holder is reused across items. Before the first
 * bind, edits are only reported and stored nowhere.
 */
package app.diary.ui

import android.text.Editable
import app.binding.DiaryAbdominalBinding
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.diary.data.annotation.AbdominalUnitType
import com.h2.diary.data.item.DiaryAbdominalCircumferenceItem
import com.h2.diary.data.item.DiaryItem
import com.h2.diary.data.item.OnEditDiaryListener
import com.evvezo.android.h2syncapp.R
import diary.convert.KeyboardHelper
import diary.convert.UnitTextMeasurer
import sellatia.formatFloat
import sellatia.parseFloat
import watcher.SimpleTextWatcher
import validation.RangeValidator

class AbdominalCircumferenceViewHolder(
    private val binding: DiaryAbdominalBinding,
    onEditDiaryListener: OnEditDiaryListener
) : ItemViewHolder<DiaryItem>(binding.root) {

    /**
     * Created once per holder and handed over on every focus gain; its callback asks the listener
     * to hide the digit keyboard.
     */
    private val keyboardListener = KeyboardHelper.createKeyboardListener(binding.layoutAbdominal.editValue) {
        onEditDiaryListener.onHideDigitKeyboard()
    }

    /**
     * Set by each bind. The watcher writes into this object, so edits change the bound item
     * directly.
     */
    private var abdominalItem: DiaryAbdominalCircumferenceItem? = null
    /**
     * Measured once from the unit label; it is re-applied on each editable bind because recycled
     * rows may have been changed.
     */
    private val valuePadding = UnitTextMeasurer.measureUnitWidth(binding.layoutAbdominal.textValueUnit)
    /**
     * Captured before any bind can null it, so an editable bind can restore it after a read-only
     * bind removed it.
     */
    private val editBackground = binding.layoutAbdominal.editValue.background

    private val textWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            val value = s.toString().parseFloat()
            abdominalItem?.abdominalCircumference = value
            onEditDiaryListener.onDiaryValueChanged(
                "abdominal_circumference",
                value
            )
        }
    }

    init {
        binding.viewDeleteCard.setOnClickListener {
            onEditDiaryListener.onDeleteDiaryItemClick(4)
        }
        binding.layoutAbdominal.editValue.setPadding(valuePadding)
        // Suppresses the system keyboard so only the digit keyboard shown on focus appears.
        binding.layoutAbdominal.editValue.setShowSoftInputOnFocusAsFalse()
        binding.layoutAbdominal.editValue.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                onEditDiaryListener.onShowDigitKeyboard(
                    binding.layoutAbdominal.editValue,
                    keyboardListener
                )
            } else {
                // On blur the text is redrawn from the stored value through formatFloat with one
                // place, so the field shows the formatted saved number rather than the raw typed
                // text.
                bindValue(abdominalItem?.abdominalCircumference)
            }
        }
        // Input is limited by a RangeValidator built with bounds 0 and 299.
        binding.layoutAbdominal.editValue.setFilter(RangeValidator(0f, 299f, 1))
    }

    private fun bindValue(value: Float?) {
        binding.layoutAbdominal.editValue.apply {
            // The watcher is detached around setText; otherwise this programmatic text would be
            // parsed, written back and reported as a user change.
            removeTextChangedListener(textWatcher)
            setText(value.formatFloat(1))
            addTextChangedListener(textWatcher)
        }
    }

    override fun bind(data: DiaryItem) {
        when (data) {
            is DiaryAbdominalCircumferenceItem -> {
                abdominalItem = data
                binding.layoutAbdominal.textValueTitle.setText(R.string.abdominal_circumference)
                binding.layoutAbdominal.textValueUnit.setText(AbdominalUnitType.toStringResId(data.abdominalUnit))
                // Both branches set background, enabled state and watcher, because a recycled
                // holder keeps whatever the previous item left.
                if (data.isEditable) {
                    binding.layoutAbdominal.editValue.background = editBackground
                    binding.layoutAbdominal.editValue.setPadding(valuePadding)
                    binding.layoutAbdominal.editValue.isEnabled = true
                    bindValue(data.abdominalCircumference)
                    binding.viewDeleteCard.showWithTransition()
                } else {
                    binding.layoutAbdominal.editValue.apply {
                        background = null
                        isEnabled = false
                        // The watcher is not re-added here, so a read-only row reports no changes.
                        removeTextChangedListener(textWatcher)
                        setText(data.abdominalCircumference.formatFloat(1))
                    }
                    binding.viewDeleteCard.hideWithTransition()
                }
                UnitTextMeasurer.constrainUnitWidth(binding.layoutAbdominal)
            }
        }
    }
}
