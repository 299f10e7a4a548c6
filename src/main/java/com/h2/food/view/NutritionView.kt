/*
 * Shows a food's nutrition values as a grid of number fields and, when editable, lets the user
 * change them through a custom keyboard. setNutrition is the entry point: it stores the Nutrition
 * object and the display flags, detaches earlier text watchers, fills every field through
 * updateFields and setupField, then attaches fresh watchers in bindInputListeners. Each watcher
 * parses its field and writes the result straight into the stored Nutrition instance, which is the
 * caller's own object, then passes that same instance to the ValueListener. The model holds only
 * sodium; in salt mode the salt row shows a converted value and converts edits back.
 */
package com.h2.food.view

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dalverex.h2.customview.CustomEditText
import com.h2.food.data.model.Nutrition
import com.evvezo.android.h2syncapp.R
import converter.SodiumSaltConverter
import filter.DecimalDigitsFilter
import filter.DecimalRangeFilter
import format.NumberFormatUtils
import keyboard.KeyboardListener
import watcher.TextWatcherFactory

/**
 * Displays the nutrition values of the food.
 */
class NutritionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Fraction digits for each kind of field and the bounds for typed numbers: calories take whole
     * numbers from 0 to 9999 through a range filter, and the other fields take up to four digits
     * before the point.
     */
    companion object {
        private const val CALORIES_FRACTION_DIGIT = 0

        private const val OTHER_FRACTION_DIGIT = 1

        /**
         * Salt is shown and typed with five fraction digits, against one for other fields and none
         * for calories.
         */
        private const val SALT_FRACTION_DIGIT = 5

        private const val NUMBER_STRING_LENGTH = 4

        private const val MIN_NUMBER = 0

        private const val MAX_NUMBER = 9999
    }

    /**
     * Inflating here, with this view as the attached root, lets the findViewById getters below
     * resolve; each getter looks its view up again on every access and does not cache it.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_nutrition, this, true)
    }

    // The views of view_nutrition, looked up by id (formerly Kotlin Android Extensions synthetics).
    private val edit_calories: CustomEditText get() = findViewById(R.id.edit_calories)
    private val edit_carbs: CustomEditText get() = findViewById(R.id.edit_carbs)
    private val edit_fiber: CustomEditText get() = findViewById(R.id.edit_fiber)
    private val edit_sugar: CustomEditText get() = findViewById(R.id.edit_sugar)
    private val edit_protein: CustomEditText get() = findViewById(R.id.edit_protein)
    private val edit_fat: CustomEditText get() = findViewById(R.id.edit_fat)
    private val edit_saturated: CustomEditText get() = findViewById(R.id.edit_saturated)
    private val edit_trans: CustomEditText get() = findViewById(R.id.edit_trans)
    private val edit_polyunsaturated: CustomEditText get() = findViewById(R.id.edit_polyunsaturated)
    private val edit_monounsaturated: CustomEditText get() = findViewById(R.id.edit_monounsaturated)
    private val edit_cholesterol: CustomEditText get() = findViewById(R.id.edit_cholesterol)
    private val edit_sodium: CustomEditText get() = findViewById(R.id.edit_sodium)
    private val edit_salt: CustomEditText get() = findViewById(R.id.edit_salt)
    private val edit_potassium: CustomEditText get() = findViewById(R.id.edit_potassium)
    private val text_calories_unit: TextView get() = findViewById(R.id.text_calories_unit)
    private val text_carbs_unit: TextView get() = findViewById(R.id.text_carbs_unit)
    private val text_fiber_unit: TextView get() = findViewById(R.id.text_fiber_unit)
    private val text_sugar_unit: TextView get() = findViewById(R.id.text_sugar_unit)
    private val text_protein_unit: TextView get() = findViewById(R.id.text_protein_unit)
    private val text_fat_unit: TextView get() = findViewById(R.id.text_fat_unit)
    private val text_saturated_unit: TextView get() = findViewById(R.id.text_saturated_unit)
    private val text_trans_unit: TextView get() = findViewById(R.id.text_trans_unit)
    private val text_polyunsaturated_unit: TextView get() = findViewById(R.id.text_polyunsaturated_unit)
    private val text_monounsaturated_unit: TextView get() = findViewById(R.id.text_monounsaturated_unit)
    private val text_cholesterol_unit: TextView get() = findViewById(R.id.text_cholesterol_unit)
    private val text_sodium_unit: TextView get() = findViewById(R.id.text_sodium_unit)
    private val text_salt_unit: TextView get() = findViewById(R.id.text_salt_unit)
    private val text_potassium_unit: TextView get() = findViewById(R.id.text_potassium_unit)
    private val layout_sodium: View get() = findViewById(R.id.layout_sodium)
    private val layout_salt: View get() = findViewById(R.id.layout_salt)
    private val layout_sodium_info: View get() = findViewById(R.id.layout_sodium_info)
    private val text_info: TextView get() = findViewById(R.id.text_info)

    /**
     * Value listener.
     *
     */
    interface ValueListener {
        /**
         * Callback when nutrition change.
         *
         * @param nutrition
         */
        fun onNutritionChanged(nutrition: Nutrition)
    }

    /**
     * Action listener.
     *
     */
    interface ActionListener {
        /**
         * Callback when the fix button clicked.
         *
         */
        fun onFixClicked()
    }

    private val converter = SodiumSaltConverter()
    /**
     * Shared with the caller of setNutrition: the watchers mutate it in place and hand this same
     * object to onNutritionChanged.
     */
    private var nutrition: Nutrition = Nutrition()
    /**
     * Set by setNutrition; when false, fields are disabled and no watchers are attached.
     */
    private var editable: Boolean = false
    /**
     * Only read in read-only mode, where it adds the clickable fix label to the sodium footnote.
     */
    private var fixAvailable: Boolean = false
    /**
     * Chooses whether the sodium row or the salt row is visible; the stored value is sodium either
     * way.
     */
    private var useSalt: Boolean = false
    private var showSodiumInfo: Boolean = false
    /**
     * Every watcher attached through watch, paired with its field so setNutrition can remove each
     * one from the right EditText.
     */
    private val inputWatchers = mutableListOf<Pair<CustomEditText, TextWatcher>>()
    /**
     * The listener is read only when the fix span is tapped, so it can be set before or after
     * setNutrition.
     */
    fun setActionListener(listener: ActionListener) {
        this.actionListener = listener
    }

    /**
     * Turns field text into a non-negative value. Null, empty, or a lone dot or comma gives 0, and
     * so does any text that parseOrDefault cannot read (its default is 0) or reads as zero or
     * negative. For example "-3" yields 0, while "12.5" passes both checks and yields 12.5 from
     * the second parse.
     */
    private fun parseNumber(number: String?): Float {
        return if (number.isNullOrEmpty() || number.trim() == "." || number.trim() == ",") {
            0f
        } else if (NumberFormatUtils.parseOrDefault(number, 0f) <= 0f) {
            0f
        } else NumberFormatUtils.parseOrDefault(number, 0f)
    }

    /**
     * Format float to String.
     *
     * @param value
     * @param isCalories
     * @param isSalt
     * @return formatted String value
     */
    private fun formatValue(value: Float, isCalories: Boolean = false, isSalt: Boolean = false): String {
        // Calories take precedence if both flags are set: a calorie value is formatted with 0
        // fraction digits, salt with 5 and every other field with 1.
        val digit = if (isCalories) CALORIES_FRACTION_DIGIT else if (isSalt) SALT_FRACTION_DIGIT else OTHER_FRACTION_DIGIT
        return NumberFormatUtils.formatFixed(value, digit)
    }

    /**
     * Attaching and recording happen in one step, and this is the only place watchers are added,
     * so inputWatchers lists every attached watcher.
     */
    private fun watch(editText: CustomEditText, watcher: TextWatcher) {
        editText.addTextChangedListener(watcher)
        inputWatchers.add(editText to watcher)
    }

    /**
     * Runs after updateFields, so the setText calls that fill the fields do not reach these
     * watchers and do not report a change. Nothing is attached in read-only mode.
     */
    private fun bindInputListeners() {
        if (editable) {
            // Reports the shared nutrition object after each field writes its value. With a null
            // valueListener, edits still update nutrition but no one is told.
            val notify = {
                valueListener?.onNutritionChanged(nutrition)
            }
            watch(edit_calories, TextWatcherFactory.create { content ->
                nutrition.calories = parseNumber(content)
                notify()
            })

            watch(edit_carbs, TextWatcherFactory.create { content ->
                nutrition.carbohydrate = parseNumber(content)
                notify()
            })

            watch(edit_fiber, TextWatcherFactory.create { content ->
                nutrition.fiber = parseNumber(content)
                notify()
            })

            watch(edit_sugar, TextWatcherFactory.create { content ->
                nutrition.sugar = parseNumber(content)
                notify()
            })

            watch(edit_protein, TextWatcherFactory.create { content ->
                nutrition.protein = parseNumber(content)
                notify()
            })

            watch(edit_fat, TextWatcherFactory.create { content ->
                nutrition.fat = parseNumber(content)
                notify()
            })

            watch(edit_saturated, TextWatcherFactory.create { content ->
                nutrition.saturatedFat = parseNumber(content)
                notify()
            })

            watch(edit_trans, TextWatcherFactory.create { content ->
                nutrition.transFat = parseNumber(content)
                notify()
            })

            watch(edit_polyunsaturated, TextWatcherFactory.create { content ->
                nutrition.polyunsaturatedFat = parseNumber(content)
                notify()
            })

            watch(edit_monounsaturated, TextWatcherFactory.create { content ->
                nutrition.monounsaturatedFat = parseNumber(content)
                notify()
            })

            watch(edit_cholesterol, TextWatcherFactory.create { content ->
                nutrition.cholesterol = parseNumber(content)
                notify()
            })

            // The sodium and salt watchers are both attached whatever useSalt is; the user can
            // only reach the field in the visible row.
            watch(edit_sodium, TextWatcherFactory.create { content ->
                nutrition.sodium = parseNumber(content)
                notify()
            })

            watch(edit_salt, TextWatcherFactory.create { content ->
                val salt = parseNumber(content)
                // Salt edits are stored as sodium through the converter, so the model keeps a
                // single sodium value.
                nutrition.sodium = converter.saltToSodium(salt)
                notify()
            })

            watch(edit_potassium, TextWatcherFactory.create { content ->
                nutrition.potassium = parseNumber(content)
                notify()
            })
        }
    }

    private fun setupField(
        editText: CustomEditText,
        unitText: TextView,
        value: Float,
        isCaloriesField: Boolean = false,
        isSaltField: Boolean = false
    ) {
        // The field is filled before the editable branch. In editable mode no watchers are
        // attached yet at this point, because setNutrition binds them afterwards.
        editText.setText(formatValue(value, isCaloriesField, isSaltField))
        if (editable) {
            // Built here and handed to showKeyboard when the field gains focus; its callback asks
            // the keyboard listener to keep the keyboard visible.
            val listener = TextWatcherFactory.createValueListener(editText) {
                customKeyboardListener?.setKeyboardVisible(true)
            }
            val fractionDigitCount = if (isCaloriesField) {
                CALORIES_FRACTION_DIGIT
            } else if (isSaltField) {
                SALT_FRACTION_DIGIT
            } else {
                OTHER_FRACTION_DIGIT
            }
            // Calories are limited by value (0 to 9999, no fraction). Other fields are limited by
            // digit counts: four before the point and one after, or five after for salt.
            val filter = if (isCaloriesField) DecimalRangeFilter(
                minValue = MIN_NUMBER,
                maxValue = MAX_NUMBER,
                fractionDigitCount = fractionDigitCount
            ) else DecimalDigitsFilter(
                digitsBeforeZero = NUMBER_STRING_LENGTH,
                digitsAfterZero = fractionDigitCount
            )
            editText.setFilter(
                filter
            )
            editText.isEnabled = true
            // Stops the system keyboard from opening, so the custom keyboard shown in the focus
            // listener is the only way to type.
            editText.showSoftInputOnFocus = false
            // On focus, a zero or unreadable value is cleared so typing starts from empty. On
            // losing focus, empty or non-positive text becomes "0" and any other value is
            // rewritten in the field's fixed format. Each setText here passes through the attached
            // watchers, so clearing a field reports 0 again.
            editText.setOnFocusChangeListener { _, hasFocus ->
                val content = editText.text.toString()
                val validNumber = NumberFormatUtils.parseOrDefault(content, 0f)
                if (hasFocus) {
                    customKeyboardListener?.apply {
                        showKeyboard(editText, listener)
                    }
                    if (validNumber <= 0f) {
                        editText.setText("")
                    }
                } else {
                    if (validNumber <= 0f) {
                        editText.setText("0")
                    } else {
                        editText.setText(formatValue(validNumber, isCaloriesField, isSaltField))
                    }
                }
            }
        } else {
            // In read-only mode the field is disabled, and any focus handler left from an earlier
            // editable setup is removed.
            editText.isEnabled = false
            editText.onFocusChangeListener = null
        }
        // The unit label follows the field's enabled state.
        unitText.isEnabled = editable
    }

    private fun updateFields() {
        setupField(edit_calories, text_calories_unit, nutrition.calories, true)
        setupField(edit_carbs, text_carbs_unit, nutrition.carbohydrate)
        setupField(edit_fiber, text_fiber_unit, nutrition.fiber)
        setupField(edit_sugar, text_sugar_unit, nutrition.sugar)

        setupField(edit_protein, text_protein_unit, nutrition.protein)
        setupField(edit_fat, text_fat_unit, nutrition.fat)
        setupField(edit_saturated, text_saturated_unit, nutrition.saturatedFat)
        setupField(edit_trans, text_trans_unit, nutrition.transFat)
        setupField(edit_polyunsaturated, text_polyunsaturated_unit, nutrition.polyunsaturatedFat)
        setupField(edit_monounsaturated, text_monounsaturated_unit, nutrition.monounsaturatedFat)
        setupField(edit_cholesterol, text_cholesterol_unit, nutrition.cholesterol)

        // Salt mode converts the stored sodium for display; sodium mode shows it directly.
        if (useSalt) {
            layout_sodium.visibility = View.GONE
            layout_salt.visibility = View.VISIBLE

            val salt = converter.sodiumToSalt(nutrition.sodium)
            setupField(edit_salt, text_salt_unit, salt, isSaltField = true)
        } else {
            layout_sodium.visibility = View.VISIBLE
            layout_salt.visibility = View.GONE

            setupField(edit_sodium, text_sodium_unit, nutrition.sodium)
            layout_sodium_info.visibility = View.GONE
        }

        // Runs after the branch above, so it decides the footnote's final visibility in both
        // modes.
        if (showSodiumInfo) {
            layout_sodium_info.visibility = View.VISIBLE
            updateSodiumInfo(nutrition.sodium)
        } else {
            layout_sodium_info.visibility = View.GONE
        }

        setupField(edit_potassium, text_potassium_unit, nutrition.potassium)
    }

    /**
     * Picks the footnote text. Editable mode gets the original-value note. Read-only mode gets the
     * conversion note, followed by a tappable fix label when fixAvailable is set. The sodium
     * figure is formatted with one fraction digit.
     */
    private fun updateSodiumInfo(sodium: Float) {
        val sodiumString = formatValue(sodium)
        if (editable) {
            val infoString = context.getString(R.string.footnote_sodium_original_value, sodiumString)
            text_info.setText(infoString)
        } else {
            if (!fixAvailable) {
                val infoString = context.getString(R.string.footnote_sodium_conversion, sodiumString)
                text_info.setText(infoString)
            } else {
                val infoString = context.getString(R.string.footnote_sodium_conversion, sodiumString)
                val fixRawString = context.getString(R.string.btn_fix)
                // Three spaces separate the note from the label. The span covers only the label,
                // from the total length minus the label length up to the end.
                val fixString = SpannableString("$infoString   $fixRawString")
                val span = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        actionListener?.onFixClicked()
                    }

                    // Keeps the link styling but drops the underline; the color comes from
                    // setLinkTextColor below.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                    }
                }
                fixString.setSpan(span, fixString.length - fixRawString.length, fixString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                text_info.text = fixString
                // LinkMovementMethod routes taps to the ClickableSpan, and the transparent
                // highlight color hides the tap highlight.
                text_info.movementMethod = LinkMovementMethod.getInstance()
                text_info.highlightColor = Color.TRANSPARENT
                text_info.setLinkTextColor(ContextCompat.getColor(context, R.color.primary_green))
            }
        }
    }

    /**
     * Must be called before anything is shown, and called again to change mode. It replaces all
     * state, detaches earlier watchers, refills the fields and then reattaches watchers. The order
     * matters: watchers attached before updateFields would report the initial values as edits.
     */
    fun setNutrition(nutrition: Nutrition, isEditable: Boolean, isUseSalt: Boolean, isFixAvailable: Boolean, isSodiumInfoShown: Boolean) {
        this.nutrition = nutrition
        this.editable = isEditable
        this.useSalt = isUseSalt
        this.fixAvailable = isFixAvailable
        this.showSodiumInfo = isSodiumInfoShown
        inputWatchers.forEach { (editText, watcher) -> editText.removeTextChangedListener(watcher) }
        inputWatchers.clear()
        updateFields()
        // Watchers from the previous call are removed above, so each field keeps only one.
        bindInputListeners()
    }

    private var customKeyboardListener: KeyboardListener? = null
    /**
     * Without this listener, focusing a field shows no keyboard at all, because the system
     * keyboard is suppressed.
     */
    fun setCustomKeyboardListener(listener: KeyboardListener) {
        this.customKeyboardListener = listener
    }

    private var valueListener: ValueListener? = null
    /**
     * Can be set at any time; the watchers read it at the moment of each edit.
     */
    fun setValueListener(listener: ValueListener) {
        this.valueListener = listener
    }

    private var actionListener: ActionListener? = null
}
