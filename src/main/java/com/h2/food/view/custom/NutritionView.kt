/*
 * Shows the fields of one Nutrition object in a grid of number fields, read-only or editable
 * through a digit keyboard, and writes user edits back into that same object. bind stores the
 * display flags and the object, detaches earlier text watchers, refills every field through
 * updateViews and bindValueField, then attaches fresh watchers; update repeats these steps with
 * new values only. Each watcher parses its field into the shared object and passes it to the value
 * listener. Sodium appears either as its own row or as a salt row, with an optional footnote that
 * can carry a clickable fix link reporting to the action listener.
 */
package com.h2.food.view.custom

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
import databinding.NutritionViewBinding
import app.keyboard.DigitKeyboardController
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.dalverex.h2.customview.CustomEditText
import com.h2.food.model.data.Nutrition
import com.evvezo.android.h2syncapp.R
import diary.convert.KeyboardHelper
import format.number.NumberFormatter.formatFloat
import format.number.NumberFormatter.formatInt
import format.number.NumberFormatter.parseFloat
import java.text.DecimalFormatSymbols
import nutrition.NutrientConverter
import validation.DecimalRangeValidator
import validation.RangeValidator

class NutritionView : ConstraintLayout {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this view
     * during construction and can be reached through binding from then on.
     */
    private val binding = NutritionViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var valueListener: ValueListener? = null
    private var actionListener: ActionListener? = null
    private var keyboardController: DigitKeyboardController? = null
    /**
     * The instance the watchers change in place; bind and update replace the reference without
     * copying, so edits land in the caller's object.
     */
    private var nutrition: Nutrition = Nutrition()

    /**
     * Every watcher attached through watch is recorded here so removeTextWatchers can detach
     * exactly those; without it each bind or update would add another set, and one edit would call
     * onValueChanged several times.
     */
    private val textWatchers = mutableListOf<Pair<CustomEditText, TextWatcher>>()

    /**
     * Flags set only by bind and read by updateViews, bindValueField, updateSodiumFootnote and the
     * watchers, so update keeps the last values.
     */
    private var editable: Boolean = false
    private var showFixSaltButton: Boolean = false
    private var saltEquivalentSupported: Boolean = false
    private var showSodiumNote: Boolean = false

    // 日本仕様の判定フラグ
    private var japanUser: Boolean = false

    /**
     * Receives the same mutable Nutrition instance after each watched edit, not a snapshot.
     */
    interface ValueListener {
        fun onValueChanged(nutrition: Nutrition)
    }

    /**
     * Fired only from the fix link, which exists when the view is not editable and both
     * showSodiumNote and showFixSaltButton are set.
     */
    interface ActionListener {
        fun onFixClick()
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Pairs attach and record, so no watcher is left behind when removeTextWatchers runs.
     */
    private fun watch(editText: CustomEditText, watcher: TextWatcher) {
        editText.addTextChangedListener(watcher)
        textWatchers.add(editText to watcher)
    }

    private fun removeTextWatchers() {
        textWatchers.forEach { (editText, watcher) -> editText.removeTextChangedListener(watcher) }
        textWatchers.clear()
    }

    /**
     * Returns without attaching anything when not editable, so read-only views never report
     * changes; it runs after updateViews so the setText calls there do not reach valueListener.
     */
    private fun bindTextWatchers() {
        if (!editable) return
        watch(binding.editCalories, KeyboardHelper.createTextWatcher {
            nutrition.calories = parseValue(it)
            valueListener?.onValueChanged(nutrition)
        })

        watch(binding.editCarbs, KeyboardHelper.createTextWatcher {
            nutrition.carbohydrate = parseValue(it)
            valueListener?.onValueChanged(nutrition)
        })

        watch(binding.editFiber, KeyboardHelper.createTextWatcher {
            nutrition.fiber = parseValue(it)
            valueListener?.onValueChanged(nutrition)
        })

        // The sugar row holds netCarbs for Japanese users, which matches the title swap in
        // updateViews.
        watch(binding.editSugar, KeyboardHelper.createTextWatcher {
            if (japanUser) {
                nutrition.netCarbs = parseValue(it)
            } else {
                nutrition.sugar = parseValue(it)
            }
            valueListener?.onValueChanged(nutrition)
        })

        watch(binding.editProtein, KeyboardHelper.createTextWatcher {
            nutrition.protein = parseValue(it)
            valueListener?.onValueChanged(nutrition)
        })

        watch(binding.editFat, KeyboardHelper.createTextWatcher {
            nutrition.fat = parseValue(it)
            valueListener?.onValueChanged(nutrition)
        })

        watch(binding.editSaturated, KeyboardHelper.createTextWatcher {
            nutrition.saturatedFat = parseValue(it)
            valueListener?.onValueChanged(nutrition)
        })

        watch(binding.editTrans, KeyboardHelper.createTextWatcher {
            nutrition.transFat = parseValue(it)
            valueListener?.onValueChanged(nutrition)
        })

        watch(binding.editPolyunsaturated, KeyboardHelper.createTextWatcher {
            nutrition.polyunsaturatedFat = parseValue(it)
            valueListener?.onValueChanged(nutrition)
        })

        watch(binding.editMonounsaturated, KeyboardHelper.createTextWatcher {
            nutrition.monounsaturatedFat = parseValue(it)
            valueListener?.onValueChanged(nutrition)
        })

        watch(binding.editCholesterol, KeyboardHelper.createTextWatcher {
            nutrition.cholesterol = parseValue(it)
            valueListener?.onValueChanged(nutrition)
        })

        watch(binding.editSodium, KeyboardHelper.createTextWatcher {
            nutrition.sodium = parseValue(it)
            valueListener?.onValueChanged(nutrition)
        })

        // Salt input is turned back into sodium, so nutrition stores sodium only; editSodium and
        // editSalt both write sodium, but updateViews shows only one of their rows.
        watch(binding.editSalt, KeyboardHelper.createTextWatcher {
            nutrition.sodium = NutrientConverter.saltToSodium(parseValue(it))
            valueListener?.onValueChanged(nutrition)
        })

        watch(binding.editPotassium, KeyboardHelper.createTextWatcher {
            nutrition.potassium = parseValue(it)
            valueListener?.onValueChanged(nutrition)
        })
    }

    /**
     * 数値入力バインディング機能
     */
    private fun bindValueField(
        editText: CustomEditText,
        unitTextView: TextView,
        value: Float,
        isCalories: Boolean,
        isSalt: Boolean
    ) {
        // The field is always refilled with the stored value at its precision, whether editable or
        // not.
        editText.setText(formatValue(value, isCalories, isSalt))

        if (editable) {
            // Built on each bind; it is handed to the digit keyboard when the field gains focus,
            // and its callback asks the controller to hide that keyboard.
            val keyboardListener = KeyboardHelper.createKeyboardListener(editText) {
                keyboardController?.onHideDigitKeyboard(true)
            }

            // Calories use 0 decimals, salt 5, and every other field 1; formatValue uses the same
            // mapping, so the two must be changed together.
            val precision = if (isCalories) 0 else if (isSalt) 5 else 1
            
            // Calories get RangeValidator(0, 9999, 0); a fiber field, for example, gets
            // DecimalRangeValidator(4, 1) instead.
            val filter = if (isCalories) RangeValidator(0, 9999, precision)
                         else DecimalRangeValidator(4, precision)
            editText.setFilter(filter)
            editText.isEnabled = true
            // The system keyboard is suppressed, so input depends on keyboardController; if it was
            // never set, focusing a field shows no keyboard.
            editText.showSoftInputOnFocus = false
            // On focus gain, a zero or unparsable value is cleared so typing starts from an empty
            // field; on focus loss, a non-positive value is shown as formatInt(0), and any other
            // value is reformatted to the field's precision. These setText calls also reach the
            // attached watchers.
            editText.setOnFocusChangeListener { _, hasFocus ->
                val inputValue = parseFloat(editText.text.toString(), 0f)
                if (hasFocus) {
                    keyboardController?.let {
                      it.onShowDigitKeyboard(editText, keyboardListener)
                    }
                    if (inputValue <= 0f) {
                        editText.setText("")
                    }
                } else if (!hasFocus && inputValue <= 0f) {
                    editText.setText(formatInt(0))
                } else if (!hasFocus) {
                    editText.setText(formatValue(inputValue, isCalories, isSalt))
                }
            }
        } else {
            // Read-only mode also clears any focus listener left over from an earlier editable
            // bind.
            editText.isEnabled = false
            editText.onFocusChangeListener = null
        }
        unitTextView.isEnabled = editable
    }

    /**
     * 栄養成分再表示機能
     */
    private fun updateViews() {
        // 熱量
        bindValueField(
            binding.editCalories,
            binding.textCaloriesUnit,
            nutrition.calories,
            true,
            false
        )

        // 糖質
        bindValueField(
            binding.editCarbs,
            binding.textCarbsUnit,
            nutrition.carbohydrate,
            false,
            false
        )
        // 食物繊維
        bindValueField(binding.editFiber, binding.textFiberUnit, nutrition.fiber, false, false)
        // 日本ユーザーなら、Net Carbs
        if (japanUser) {
            // The same editSugar row and textSugarUnit serve both cases; only the title and the
            // source value change.
            binding.sugarTitle.setText(R.string.food_title_nutrition_facts_net_carbs)
            bindValueField(binding.editSugar, binding.textSugarUnit, nutrition.netCarbs, false, false)
        } else {
            // 糖類
            binding.sugarTitle.setText(R.string.food_title_nutrition_facts_sugar)
            bindValueField(binding.editSugar, binding.textSugarUnit, nutrition.sugar, false, false)
        }
        // たんぱく質
        bindValueField(
            binding.editProtein,
            binding.textProteinUnit,
            nutrition.protein,
            false,
            false
        )
        // 脂質
        bindValueField(binding.editFat, binding.textFatUnit, nutrition.fat, false, false)
        // 飽和脂肪酸
        bindValueField(
            binding.editSaturated,
            binding.textSaturatedUnit,
            nutrition.saturatedFat,
            false,
            false
        )
        // トランス脂肪酸
        bindValueField(binding.editTrans, binding.textTransUnit, nutrition.transFat, false, false)
        // 多価不飽和脂肪酸
        bindValueField(
            binding.editPolyunsaturated,
            binding.textPolyunsaturatedUnit,
            nutrition.polyunsaturatedFat,
            false,
            false
        )
        // 単価不飽和脂肪酸
        bindValueField(
            binding.editMonounsaturated,
            binding.textMonounsaturatedUnit,
            nutrition.monounsaturatedFat,
            false,
            false
        )
        // コレステロール
        bindValueField(
            binding.editCholesterol,
            binding.textCholesterolUnit,
            nutrition.cholesterol,
            false,
            false
        )
        // Salt mode swaps the rows and fills the salt field from nutrition.sodium, rounded
        // coarsely when editable and precisely when read-only, at salt precision.
        if (saltEquivalentSupported) {
            // 食塩相当量(と)ナトリウムの切り替え
            hideWithTransition(binding.layoutSodium)
            showWithTransition(binding.layoutSalt)

            val sodium = if (editable) {
                NutrientConverter.roundSodiumCoarse(nutrition.sodium)
            } else {
                NutrientConverter.roundSodiumPrecise(nutrition.sodium)
            }
            bindValueField(binding.editSalt, binding.textSaltUnit, sodium, false, true)
        } else {
            showWithTransition(binding.layoutSodium)
            hideWithTransition(binding.layoutSalt)
            bindValueField(
                binding.editSodium,
                binding.textSodiumUnit,
                nutrition.sodium,
                false,
                false
            )
            hideWithTransition(binding.layoutSodiumInfo)
        }
        // Whichever branch ran above, the final visibility of the footnote row follows
        // showSodiumNote alone, because this check runs last.
        if (showSodiumNote) {
            showWithTransition(binding.layoutSodiumInfo)
            // ナトリウム変換テキストの表示
            updateSodiumFootnote(nutrition.sodium)
        } else {
            hideWithTransition(binding.layoutSodiumInfo)
        }
        // カリウム
        bindValueField(
            binding.editPotassium,
            binding.textPotassiumUnit,
            nutrition.potassium,
            false,
            false
        )
    }

    /**
     * Picks one of three texts: the original-value note when editable, the plain conversion note
     * when read-only, or the conversion note followed by a clickable fix link when
     * showFixSaltButton is also set.
     */
    private fun updateSodiumFootnote(sodium: Float) {
        val value = formatValue(sodium, false, false)
        if (editable) {
            binding.textFootnote.setText(
                context.getString(
                    R.string.footnote_sodium_original_value,
                    value
                )
            )
        } else {
            if (!showFixSaltButton) {
                binding.textFootnote.setText(
                    context.getString(
                        R.string.footnote_sodium_conversion,
                        value
                    )
                )
            } else {
                // 変換テキスト＆変換ボタンの表示
                val conversion = context.getString(R.string.footnote_sodium_conversion, value)
                // 修正する
                val fix = context.getString(R.string.btn_fix)
                // The three spaces separate the link from the note, and the span below covers only
                // the fix text at the end.
                val text ="$conversion   $fix"
                val spannableString = SpannableString(text)

                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(view: View) {
                        actionListener?.onFixClick()
                    }

                    // Keeps the link colour set below but drops the underline.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                    }
                }

                // The span is counted from the end: with a 20-character note and a 3-character fix
                // label, the text is 26 characters long and the span covers 23 to 26.
                val startIndex = spannableString.length - fix.length
                val endIndex = spannableString.length

                spannableString.setSpan(
                    clickableSpan,
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                binding.textFootnote.text = spannableString
                // LinkMovementMethod is what sends taps to the ClickableSpan, and the transparent
                // highlight hides the press background.
                binding.textFootnote.movementMethod = LinkMovementMethod.getInstance()
                binding.textFootnote.highlightColor = Color.TRANSPARENT
                binding.textFootnote.setLinkTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.primary_green
                    )
                )
            }
        }
    }

    /**
     * Returns 0f for null, empty text, a lone dot, comma or locale decimal separator, and any text
     * whose parse is zero or less or fails to the 0f fallback; so "." and "-3" both store 0. Blank
     * text with spaces is not caught by isEmpty and goes to parseFloat.
     */
    private fun parseValue(number: String?): Float {
        return if (number == null
            || number.isEmpty()
            || number.trim() == "."
            || number.trim() == ","
            || number.trim() == DecimalFormatSymbols.getInstance().decimalSeparator.toString()
            || parseFloat(number, 0f) <= 0f
        ) {
            0f
        } else {
            parseFloat(number, 0f)
        }
    }

    /**
     * Same precision mapping as bindValueField: calories 0, salt 5, all others 1.
     */
    private fun formatValue(value: Float, isCalories: Boolean, isSalt: Boolean): String {
        val precision = if (isCalories) 0 else if (isSalt) 5 else 1
        return formatFloat(value, precision)
    }

    // ------------------------------------------------------------------------------
    // Public APIs
    // ------------------------------------------------------------------------------
    fun bind(
        nutrition: Nutrition,
        editable: Boolean,
        saltEquivalentSupported: Boolean,
        showFixSaltButton: Boolean,
        showSodiumNote: Boolean,
        japanUser: Boolean
    ) {
        // The caller's instance is stored, not copied, so later edits change it directly.
        this.nutrition = nutrition
        this.editable = editable
        this.saltEquivalentSupported = saltEquivalentSupported
        this.showFixSaltButton  = showFixSaltButton
        this.showSodiumNote = showSodiumNote
        this.japanUser = japanUser

        // The order matters: detach watchers, refill the fields, then reattach, so the refill does
        // not report values the user never typed.
        removeTextWatchers()
        updateViews()
        bindTextWatchers()
    }

    fun update(nutrition: Nutrition) {
        // Only the values change; the flags from the last bind still apply. Watchers are detached
        // while updateViews runs, so its setText calls do not call valueListener.
        this.nutrition = nutrition
        removeTextWatchers()
        updateViews()
        bindTextWatchers()
    }

    /**
     * Needed only for the fix link; without it a tap on the link does nothing.
     */
    fun setActionListener(listener: ActionListener) {
        this.actionListener = listener
    }

    /**
     * Read only when a field gains focus and when the keyboard listener asks to hide, so it can be
     * set after bind.
     */
    fun setCustomKeyboardListener(listener: DigitKeyboardController) {
        this.keyboardController = listener
    }

    /**
     * Can be set at any time; watchers read the field when they fire, so a null listener just
     * drops the updates.
     */
    fun setValueListener(listener: ValueListener) {
        this.valueListener = listener
    }
}
