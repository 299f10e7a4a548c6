/*
 * Binds the diary card for body weight and body fat, each an EditText whose focus calls
 * onShowDigitKeyboard with its own keyboard listener. bind stores the DiaryWeightItem in
 * weightItem. The two TextWatchers write typed values into that item and report them through
 * onDiaryValueChanged, and the focus listeners reformat a field when it loses focus. Each
 * programmatic setText detaches the field's watcher first, so formatting is not reported as input.
 * A field is editable only when the item is editable and that value did not come from a meter.
 */
package app.diary.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import app.binding.ItemDiaryBodyWeightBinding
import app.files3.UnitLabels
import app.files3.WeightUnitConverter
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.diary.data.item.DiaryItem
import com.h2.diary.data.item.DiaryWeightItem
import com.h2.diary.data.item.OnEditDiaryListener
import com.evvezo.android.h2syncapp.R
import diary.convert.KeyboardHelper
import diary.convert.UnitTextMeasurer
import format.number.NumberFormatter.formatFloat
import sellatia.parseFloat
import validation.BodyFatInputFilter
import validation.WeightValidator

class DiaryWeightViewHolder(
    private val binding: ItemDiaryBodyWeightBinding,
    onEditDiaryListener: OnEditDiaryListener,
    onDiaryWeightListener: WeightCardListener
) : ItemViewHolder<DiaryItem>(binding.root) {
    /**
     * Assigned by bind and read by the watchers, the focus listeners and the label code. Before
     * the first bind it is null, so edits are reported but stored nowhere.
     */
    private var weightItem: DiaryWeightItem? = null
    private val weightWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            val inputText = s.toString()
            val value = inputText.parseFloat()
            // Writes into the bound item itself, so rebinding the same item shows the typed value
            // rather than the old one.
            weightItem?.weight = value
            onEditDiaryListener.onDiaryValueChanged("body_weight", value)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }
    private val bodyFatWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            val inputText = s.toString()
            val value = inputText.parseFloat()
            weightItem?.bodyFat = value
            onEditDiaryListener.onDiaryValueChanged("body_fat", value)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }
    /**
     * Done on the weight keyboard moves focus to body fat; done on the body fat keyboard hides the
     * keyboard.
     */
    private val weightKeyboardListener = KeyboardHelper.createKeyboardListener(
        binding.layoutWeight.editValue,
        imeDoneClicked = { binding.layoutBodyFat.editValue.requestFocus() }
    )

    private val weightFocusListener = View.OnFocusChangeListener { v, hasFocus ->
        if (hasFocus) {
            onEditDiaryListener.onShowDigitKeyboard(
                v,
                weightKeyboardListener,
                5
            )
        } else {
            // On losing focus, text that passes isValidWeightInput is replaced by the stored
            // weight at one decimal. A weightUnit other than 0 is first passed through
            // convertWeight with argument 1, and with no bound item the field gets
            // formatFloat(null, 1).
            val editText = v as? EditText
            val text = editText?.text.toString()
            if (isValidWeightInput(text)) {
                weightItem?.let {
                    if (it.weightUnit == 0) {
                        setWeightText(it.weight)
                    } else {
                        val convertedKg =
                            WeightUnitConverter.convertWeight(it.weight, 1)
                        setWeightText(convertedKg)
                    }
                } ?: setWeightText(null)
            }
        }
    }

    private val bodyFatKeyboardListener = KeyboardHelper.createKeyboardListener(
        binding.layoutBodyFat.editValue,
        imeDoneClicked = { onEditDiaryListener.onHideDigitKeyboard() }
    )

    private val bodyFatFocusListener = View.OnFocusChangeListener { v, hasFocus ->
        if (hasFocus) {
            onEditDiaryListener.onShowDigitKeyboard(
                v,
                bodyFatKeyboardListener
            )
        } else {
            val editText = v as? EditText
            val text = editText?.text.toString()
            // Body fat uses the same input check and is rewritten from the stored bodyFat at one
            // decimal.
            if (isValidWeightInput(text)) {
                setBodyFatText(weightItem?.bodyFat)
            }
        }
    }

    /**
     * Measured once from the weight unit label and used as padding for both fields; it is applied
     * again on every editable bind.
     */
    private val valuePadding = UnitTextMeasurer.measureUnitWidth(binding.layoutWeight.textValueUnit)

    /**
     * Kept so an editable bind can restore the background that a read-only bind clears to null.
     */
    private val weightBackground = binding.layoutWeight.editValue.background
    private val bodyFatBackground = binding.layoutBodyFat.editValue.background

    init {
        binding.viewDeleteCard.setOnClickListener {
            onEditDiaryListener.onDeleteDiaryItemClick(3)
        }
        binding.textChangeUnit.setOnClickListener {
            onDiaryWeightListener.onChangeUnit()
        }
        binding.layoutWeight.editValue.apply {
            setPadding(valuePadding)
            onFocusChangeListener = weightFocusListener
            setShowSoftInputOnFocusAsFalse()
        }
        binding.layoutBodyFat.editValue.apply {
            setPadding(valuePadding)
            onFocusChangeListener = bodyFatFocusListener
            setShowSoftInputOnFocusAsFalse()
        }
    }

    private fun bindBodyFatLabels() {
        binding.layoutBodyFat.apply {
            textValueTitle.setText(R.string.w_dash_body_fat)
            textValueUnit.setText(R.string.percent_sign)
            editValue.setFilter(BodyFatInputFilter())
        }
    }

    /**
     * The filter comes from the unit argument but the label comes from weightItem, so weightItem
     * must be assigned before this runs, as bind does.
     */
    private fun bindWeightLabels(unit: Int) {
        binding.layoutWeight.apply {
            textValueTitle.setText(R.string.weight)
            textValueUnit.text =
                weightItem?.let { UnitLabels.getWeightUnitLabel(itemView.context, it.weightUnit) }
                    .orEmpty()
            editValue.setFilter(WeightValidator(unit))
        }
    }

    private fun isEditable(): Boolean = weightItem?.isEditable == true

    // Returns true when the entered text should be replaced by the formatted stored value
    private fun isValidWeightInput(text: String?): Boolean {
        if (text.isNullOrEmpty()) return false
        val value = text.parseFloat()
        if (value <= 0.0f) return true
        // Determine separator used (dot or comma)
        val separator = if (text.contains('.')) "." else ","
        // For a positive value, any text containing the separator returns true: "12.5" finds ".",
        // matches the pattern and contains it. "12" has no dot, so the separator is ",", which it
        // neither ends with nor contains; it matches the pattern, so it returns false and stays as
        // typed.
        val regex = Regex("""-?\d+([,.]\d+)?""")
        return (!regex.matches(text)) || text.endsWith("${separator}0") || text.contains(separator)
    }

    /**
     * Removing the watcher around setText keeps the formatted text from being written back into
     * weightItem or reported through onDiaryValueChanged; setWeightText does the same for weight.
     */
    private fun setBodyFatText(bodyFat: Float?) {
        binding.layoutBodyFat.editValue.apply {
            removeTextChangedListener(bodyFatWatcher)
            setText(formatFloat(bodyFat, 1))
            addTextChangedListener(bodyFatWatcher)
        }
    }

    private fun setWeightText(weight: Float?) {
        binding.layoutWeight.editValue.apply {
            removeTextChangedListener(weightWatcher)
            setText(formatFloat(weight, 1))
            addTextChangedListener(weightWatcher)
        }
    }

    override fun bind(data: DiaryItem) {
        if (data is DiaryWeightItem) {
            weightItem = data
            // Each field takes one of three states. It is hidden when the item is read-only and
            // the value is not positive, and editable when the item is editable and the value was
            // not synced from a meter. Otherwise it is shown disabled with no background; for
            // example, an editable item with a meter-synced weight shows that weight disabled.
            if (!isEditable() && data.weight <= 0.0f) {
                hideWithTransition(binding.layoutWeight.container)
            } else if (isEditable() && !data.isWeightSyncFromMeter) {
                showWithTransition(binding.layoutWeight.container)
                bindWeightLabels(data.weightUnit)
                setWeightText(data.weight)
                binding.layoutWeight.editValue.apply {
                    background = weightBackground
                    setPadding(valuePadding)
                    isEnabled = true
                }
            } else {
                // Read-only or synced from a meter: show the value without editing
                bindWeightLabels(data.weightUnit)
                showWithTransition(binding.layoutWeight.container)
                binding.layoutWeight.editValue.apply {
                    background = null
                    isEnabled = false
                    // The watcher stays detached in this state. A later editable bind adds it back
                    // through setWeightText, which removes it before adding, so it is never
                    // attached twice.
                    removeTextChangedListener(weightWatcher)
                    setText(formatFloat(data.weight, 1))
                }
            }
            // Body fat repeats the same three states, using bodyFat and isBodyFatSyncFromMeter.
            if (!isEditable() && data.bodyFat <= 0) {
                hideWithTransition(binding.layoutBodyFat.container)
            } else if (isEditable() && !data.isBodyFatSyncFromMeter) {
                showWithTransition(binding.layoutBodyFat.container)
                bindBodyFatLabels()
                setBodyFatText(data.bodyFat)
                binding.layoutBodyFat.editValue.apply {
                    background = bodyFatBackground
                    setPadding(valuePadding)
                    isEnabled = true
                }
            } else {
                // Read-only or synced from a meter: show the value without editing
                bindBodyFatLabels()
                showWithTransition(binding.layoutBodyFat.container)
                binding.layoutBodyFat.editValue.apply {
                    background = null
                    isEnabled = false
                    removeTextChangedListener(bodyFatWatcher)
                    setText(formatFloat(data.bodyFat, 1))
                }
            }
            // The unit switch appears only on editable items whose data asks for it.
            if (data.isShowChangeUnit && isEditable()) {
                binding.layoutWeight.editValue.setFilter(WeightValidator(data.weightUnit))
                showWithTransition(binding.textChangeUnit)
            } else {
                hideWithTransition(binding.textChangeUnit)
            }
            // The delete button shows only on an editable item where neither value came from a
            // meter.
            if (data.isWeightSyncFromMeter ||
                data.isBodyFatSyncFromMeter ||
                !isEditable()
            ) {
                hideWithTransition(binding.viewDeleteCard)
            } else {
                showWithTransition(binding.viewDeleteCard)
            }
        }
    }

    interface WeightCardListener {
        fun onChangeUnit()
    }

}
