/*
 * Binds a carbohydrate row whose serving field drives the item's carbs value. Typed text is
 * parsed, stored on the bound item, reflected in the unit label and reported through the callback.
 * Focus shows the app's digit keyboard through the diary listener instead of the system one, and
 * losing focus rewrites the field from the stored value. Read-only items show the same value in a
 * disabled field with neutral colours.
 */
package app.medication.list

import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import app.binding.ItemDiarySelectCarbohydrateBinding
import app.ui.base.ItemViewHolder
import com.h2.diary.data.item.CarbohydrateItem
import com.h2.diary.data.item.DiaryMedicationListItem
import com.h2.diary.data.item.OnEditDiaryListener
import com.h2.diary.view.DigitKeyboardView
import com.evvezo.android.h2syncapp.R
import diary.convert.KeyboardHelper
import format.number.NumberFormatter.formatFloat
import sellatia.pluralOrSingular
import format.number.NumberFormatter.parseFloat
import validation.DecimalRangeValidator

class CarbohydrateViewHolder(
    private val binding: ItemDiarySelectCarbohydrateBinding,
    private val onEditDiaryListener: OnEditDiaryListener,
    private val onCarbohydrateServingChanged: (Float) -> Unit
) : ItemViewHolder<DiaryMedicationListItem>(binding.root) {

    private var carbohydrateItem: CarbohydrateItem? = null
    /**
     * Captured once at construction so bind can restore it after the read-only branch has set the
     * background to null.
     */
    private val servingBackground = binding.editServing.background
    /**
     * Before the first bind carbohydrateItem is null, so an edit then only updates the label and
     * fires the callback.
     */
    private val servingTextWatcher: TextWatcher = KeyboardHelper.createTextWatcher(
        onTextChanged = {
            val value = parseFloat(it)
            carbohydrateItem?.carbs = value
            binding.textUnit.setText(
                value.pluralOrSingular(
                    R.string.medication_carbs_gram,
                    R.string.medication_carbs_grams)
            )
            onCarbohydrateServingChanged(value)
        }
    )

    private val keyboardListener: DigitKeyboardView.KeyboardListener =
        KeyboardHelper.createKeyboardListener(binding.editServing, ::hideKeyboard)

    init {
        binding.editServing.setFilter(
            DecimalRangeValidator(
                3,
                1
            )
        )
        // Suppresses the system keyboard; gaining focus asks the listener to show the digit
        // keyboard, and losing focus reformats the field from the stored carbs so partial input is
        // normalised.
        binding.editServing.setShowSoftInputOnFocusAsFalse()
        binding.editServing.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus)
                onEditDiaryListener.onShowDigitKeyboard(view, keyboardListener)
            else
                setServingText(carbohydrateItem?.carbs)
        }
    }

    /**
     * Moves the cursor to the end of any existing text, then focuses the field, which triggers the
     * focus listener and so the digit keyboard.
     */
    private fun selectTextOnUnitClick(view: View) {
        val lengthText = binding.editServing.text?.length ?: 0
        if (lengthText > 0) {
            binding.editServing.setSelection(lengthText)
        }
        binding.editServing.requestFocus()
    }

    private fun hideKeyboard() {
        onEditDiaryListener.onHideDigitKeyboard()
    }

    private fun setServingText(carbs: Float?) {
        // The watcher is detached while text is set in code; otherwise the update would be parsed
        // back into carbs and fire onCarbohydrateServingChanged as if the user had typed it.
        binding.editServing.removeTextChangedListener(servingTextWatcher)
        binding.editServing.setText(formatFloat(carbs))
        binding.editServing.addTextChangedListener(servingTextWatcher)
    }

    /**
     * Items other than CarbohydrateItem are ignored, leaving the holder's previous state in place.
     */
    override fun bind(data: DiaryMedicationListItem) {
        if (data is CarbohydrateItem) {
            val item: CarbohydrateItem = data
            carbohydrateItem = item
            binding.textTitle.setText(item.titleResId)
            binding.textUnit.setText(item.unitResId)
            if (item.isEditable) {
                binding.editServing.apply {
                    background = servingBackground
                    isEnabled = true
                }
                setServingText(item.carbs)
                binding.editServing.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.primary_green
                    )
                )
                binding.textUnit.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.primary_green
                    )
                )
                binding.textUnit.setOnClickListener { selectTextOnUnitClick(it) }
            } else {
                binding.editServing.apply {
                    background = null
                    isEnabled = false
                }
                setServingText(carbohydrateItem?.carbs)
                binding.editServing.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.gray_900
                    )
                )
                binding.textUnit.setTextColor(ContextCompat.getColor(itemView.context, R.color.gray_900))
            }
            // Replaces the unit text set from unitResId above, picking singular or plural wording
            // from the carbs value.
            binding.textUnit.setText(
                item.carbs.pluralOrSingular(
                    R.string.medication_carbs_gram,
                    R.string.medication_carbs_grams)
            )
        }
    }
}
