/*
 * Binds the diary's blood-pressure card, whose systolic, diastolic and pulse fields act either as
 * editable inputs or as read-only displays. The bound DiaryPressureItem is kept in pressureItem,
 * and text watchers write typed values back into it and report them through OnEditDiaryListener.
 * Focus listeners request a digit keyboard through the listener, and each keyboard's completion
 * step moves focus from systolic to diastolic to pulse, then hides the keyboard. Text set by code
 * detaches the field's watcher first, so binding a value is not reported as a user edit. A
 * non-zero validation type on the item shows an error line and disables the container.
 */
package app.diary.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import app.binding.ItemDiaryBloodPressureBinding
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.diary.data.annotation.DiaryPressureValidateType
import com.h2.diary.data.item.DiaryItem
import com.h2.diary.data.item.DiaryPressureItem
import com.h2.diary.data.item.OnEditDiaryListener
import com.evvezo.android.h2syncapp.R
import diary.convert.KeyboardHelper
import diary.convert.UnitTextMeasurer
import sellatia.formatFloat
import sellatia.parseFloat
import validation.DiastolicFilter
import validation.PulseFilter
import validation.SystolicFilter

class DiaryPressureViewHolder(
    viewBinding: ItemDiaryBloodPressureBinding,
    onEditDiaryListener: OnEditDiaryListener
) : ItemViewHolder<DiaryItem>(viewBinding.root) {

    private val binding = viewBinding
    private var pressureItem: DiaryPressureItem? = null
    /**
     * These are the EditText backgrounds captured before any bind, so that editable fields can get
     * them back after the read-only branch has set the background to null.
     */
    private val systolicBackground = binding.layoutSystolic.editValue.background
    private val diastolicBackground = binding.layoutDiastolic.editValue.background
    private val pulseBackground = binding.layoutPulse.editValue.background
    private val systolicWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        // The parsed value is stored on the held item if one is bound and is reported under the
        // key "systolic". The report is sent even when pressureItem is still null.
        override fun afterTextChanged(data: Editable?) {
            val value = data.toString().parseFloat()
            pressureItem?.let {
                it.systolic = value
            }
            onEditDiaryListener.onDiaryValueChanged("systolic", value)
        }
    }

    private val diastolicWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun afterTextChanged(data: Editable?) {
            val value = data.toString().parseFloat()
            pressureItem?.let {
                it.diastolic = value
            }
            onEditDiaryListener.onDiaryValueChanged("diastolic", value)
        }
    }

    private val pulseWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        // toInt truncates the parsed float for the item's Int pulse field, so text parsed as 72.9
        // stores 72, while the listener still receives the untruncated float.
        override fun afterTextChanged(data: Editable?) {
            val value = data.toString().parseFloat()
            pressureItem?.let {
                it.pulse = value.toInt()
            }
            onEditDiaryListener.onDiaryValueChanged("pulse", value)
        }
    }

    private val systolicKeyboard = KeyboardHelper.createKeyboardListener(
        binding.layoutSystolic.editValue
    ) {
        // Completing systolic moves focus to diastolic, chaining entry through the three fields.
        binding.layoutDiastolic.editValue.requestFocus()
    }

    /**
     * When the field gains focus, the digit keyboard is requested with the extra argument 5. When
     * it loses focus, a field left holding only zeros is rewritten with the item's stored systolic
     * value.
     */
    private val systolicFocusListener = View.OnFocusChangeListener { view, hasFocus ->
        if (hasFocus) {
            onEditDiaryListener.onShowDigitKeyboard(
                view,
                systolicKeyboard,
                5
            )
        } else {
            (view as? EditText)?.let {
                val textValue = it.text.toString()

                if (isZeroText(textValue)) {
                    // This goes through setSystolicText, so the restore does not trigger the
                    // watcher or report a change.
                    setSystolicText(pressureItem?.systolic)
                }
            }

        }
    }

    private val diastolicKeyboard = KeyboardHelper.createKeyboardListener(
        binding.layoutDiastolic.editValue
    ) {
        binding.layoutPulse.editValue.requestFocus()
    }

    private val diastolicFocusListener = View.OnFocusChangeListener { view, hasFocus ->
        if (hasFocus) {
            onEditDiaryListener.onShowDigitKeyboard(
                view,
                diastolicKeyboard,
                5
            )
        } else {
            (view as? EditText)?.let {
                val textValue = it.text.toString()

                if (isZeroText(textValue)) {
                    setDiastolicText(pressureItem?.diastolic)
                }
            }

        }
    }

    private val pulseKeyboard = KeyboardHelper.createKeyboardListener(
        binding.layoutPulse.editValue
    ) {
        // Pulse is the last field in the chain, so completing it hides the keyboard instead of
        // moving focus.
        onEditDiaryListener.onHideDigitKeyboard()
    }

    private val pulseFocusListener = View.OnFocusChangeListener { view, hasFocus ->
        if (hasFocus) {
            // Unlike systolic and diastolic, the pulse keyboard is requested without the extra
            // argument 5.
            onEditDiaryListener.onShowDigitKeyboard(view, pulseKeyboard)
        } else {
            (view as? EditText)?.let {
                val textValue = it.text.toString()

                if (isZeroText(textValue)) {
                    setPulseText(pressureItem?.pulse?.toFloat())
                }
            }

        }
    }

    /**
     * The width is measured from the systolic unit label and used as padding for all three fields.
     * Kotlin runs property initialisers in order, so this value is ready by the time init reads
     * it.
     */
    private val unitPadding = UnitTextMeasurer.measureUnitWidth(binding.layoutSystolic.textValueUnit)

    /**
     * Each field gets its focus listener and setShowSoftInputOnFocusAsFalse, and the delete click
     * passes the fixed value 2.
     */
    init {
        binding.viewDeleteCard.setOnClickListener {
            onEditDiaryListener.onDeleteDiaryItemClick(2)
        }
        binding.layoutSystolic.editValue.run {
            setPadding(unitPadding)
            onFocusChangeListener = systolicFocusListener
            setShowSoftInputOnFocusAsFalse()
        }
        binding.layoutDiastolic.editValue.run {
            setPadding(unitPadding)
            onFocusChangeListener = diastolicFocusListener
            setShowSoftInputOnFocusAsFalse()
        }
        binding.layoutPulse.editValue.run {
            setPadding(unitPadding)
            onFocusChangeListener = pulseFocusListener
            setShowSoftInputOnFocusAsFalse()
        }
    }

    /**
     * The watcher is removed around setText so a value set by code is not reported. Without that,
     * each bind would write the value back to the item and call onDiaryValueChanged.
     */
    private fun setSystolicText(systolicValue: Float?) {
        binding.layoutSystolic.editValue.run {
            removeTextChangedListener(systolicWatcher)
            setText(systolicValue.formatFloat())
            addTextChangedListener(systolicWatcher)
        }
    }

    private fun setDiastolicText(diastolicValue: Float?) {
        binding.layoutDiastolic.editValue.run {
            removeTextChangedListener(diastolicWatcher)
            setText(diastolicValue.formatFloat())
            addTextChangedListener(diastolicWatcher)
        }
    }

    private fun setPulseText(pulseValue: Float?) {
        binding.layoutPulse.editValue.run {
            removeTextChangedListener(pulseWatcher)
            setText(pulseValue.formatFloat())
            addTextChangedListener(pulseWatcher)
        }
    }

    override fun bind(data: DiaryItem) {
        if (data is DiaryPressureItem) {
            val diaryModel = data
            // This is stored first because isItemEditable and the watchers read it during the rest
            // of bind.
            pressureItem = diaryModel

            // Each field has three cases. A read-only item with a value of 0 or less hides the
            // field. A read-only item with a value, or a meter-synced reading, shows the field
            // disabled and without a background. Anything else is an editable input. For example,
            // a non-editable item with systolic 0 hides systolic, while an editable item synced
            // from a meter with systolic 0 shows a disabled field.
            if (!isItemEditable() && diaryModel.systolic <= 0.0f) {
                binding.layoutSystolic.container.hideWithTransition()
            } else if (!isItemEditable() || diaryModel.isPressureSyncFromMeter) {
                setupSystolicInput()
                binding.layoutSystolic.container.showWithTransition()
                binding.layoutSystolic.editValue.run {
                    // The watcher is removed and not added back, so the disabled field stays
                    // silent until an editable bind re-attaches it through setSystolicText.
                    removeTextChangedListener(systolicWatcher)
                    background = null
                    isEnabled = false
                    setText(diaryModel.systolic.formatFloat())
                }
            } else {
                binding.layoutSystolic.container.showWithTransition()
                setupSystolicInput()
                binding.layoutSystolic.editValue.run {
                    background = systolicBackground
                    // Setting a background drawable can replace the view's padding with the
                    // drawable's own, so unitPadding is applied again afterwards.
                    setPadding(unitPadding)
                    isEnabled = true
                }
                setSystolicText(diaryModel.systolic)
            }

            if (!isItemEditable() && diaryModel.diastolic <= 0.0f) {
                binding.layoutDiastolic.container.hideWithTransition()
            } else if (!isItemEditable() || diaryModel.isPressureSyncFromMeter) {
                setupDiastolicInput()
                binding.layoutDiastolic.container.showWithTransition()
                binding.layoutDiastolic.editValue.run {
                    removeTextChangedListener(diastolicWatcher)
                    background = null
                    isEnabled = false
                    setText(diaryModel.diastolic.formatFloat())
                }
            } else {
                setupDiastolicInput()
                binding.layoutDiastolic.container.showWithTransition()
                binding.layoutDiastolic.editValue.run {
                    background = diastolicBackground
                    setPadding(unitPadding)
                    isEnabled = true
                }
                setDiastolicText(diaryModel.diastolic)
            }

            // Pulse is gated by isPulseSyncFromMeter, independently of the pressure sync flag, and
            // is compared as an Int.
            if (!isItemEditable() && diaryModel.pulse <= 0) {
                binding.layoutPulse.container.hideWithTransition()
            } else if (!isItemEditable() || diaryModel.isPulseSyncFromMeter) {
                setupPulseInput()
                binding.layoutPulse.container.showWithTransition()
                binding.layoutPulse.editValue.run {
                    removeTextChangedListener(pulseWatcher)
                    background = null
                    isEnabled = false
                    setText(diaryModel.pulse.toFloat().formatFloat())
                }
            } else {
                setupPulseInput()
                binding.layoutPulse.container.showWithTransition()
                binding.layoutPulse.editValue.run {
                    background = pulseBackground
                    setPadding(unitPadding)
                    isEnabled = true
                }
                setPulseText(diaryModel.pulse.toFloat())
            }

            // Delete is hidden when either reading came from a meter or when the item is
            // read-only.
            if (diaryModel.isPressureSyncFromMeter || diaryModel.isPulseSyncFromMeter || !isItemEditable()) {
                binding.viewDeleteCard.hideWithTransition()
            } else {
                binding.viewDeleteCard.showWithTransition()
            }

            // A non-null, non-zero validateType shows the message from
            // DiaryPressureValidateType.toResId and disables layoutContainer. Zero and null both
            // clear the error and enable the container again.
            data.validateType?.let { pressureValidateType ->
                if (pressureValidateType != 0) {
                    binding.layoutContainer.isEnabled = false

                    binding.textPressureError.showWithTransition()
                    binding.textPressureError.setText(
                        DiaryPressureValidateType.toResId(
                            pressureValidateType
                        )
                    )
                } else {
                    binding.layoutContainer.isEnabled = true

                    binding.textPressureError.hideWithTransition()
                }
            } ?: kotlin.run {
                binding.layoutContainer.isEnabled = true

                binding.textPressureError.hideWithTransition()
            }
        }
    }

    /**
     * The title, unit and input filter are applied again on every bind that shows the field, with
     * a new filter instance each time.
     */
    private fun setupSystolicInput() {
        binding.layoutSystolic.textValueTitle.setText(R.string.diary_systolic)
        binding.layoutSystolic.textValueUnit.setText(R.string.blood_pressure_unit)
        binding.layoutSystolic.editValue.setFilter(SystolicFilter())
    }

    private fun setupDiastolicInput() {
        binding.layoutDiastolic.textValueTitle.setText(R.string.diary_diastolic)
        binding.layoutDiastolic.textValueUnit.setText(R.string.blood_pressure_unit)
        binding.layoutDiastolic.editValue.setFilter(DiastolicFilter())
    }

    private fun setupPulseInput() {
        binding.layoutPulse.textValueTitle.setText(R.string.settings_goals_pulse)
        binding.layoutPulse.textValueUnit.setText(R.string.pulse_unit)
        binding.layoutPulse.editValue.setFilter(PulseFilter())
    }

    private fun isItemEditable(): Boolean {
        // With no item bound, the fields are treated as read-only.
        return pressureItem?.isEditable ?: false
    }

    // True when the field holds only zeros, so the stored value is shown again
    private fun isZeroText(text: String?): Boolean {
        // For example, "000" matches, while "", "05" and null do not.
        return text != null && text.isNotEmpty() && text.matches("0+".toRegex())
    }
}
