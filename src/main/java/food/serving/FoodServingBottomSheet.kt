/*
 * Shows a bottom sheet where the user picks a serving amount, and a unit when the food has
 * several. It displays the calories and carbs for that amount and reports the choice, or a
 * removal, to a listener. Builder fills one mutable item with the name, unit, serving, nutrition
 * and flags, then hands it and the listener to the private constructor in show. onViewCreated
 * binds the views from that item. Picker and spinner callbacks write back into the same item and
 * then recompute nutrition and the Done button state. The binding is cleared in onDestroyView, so
 * callbacks that reach it through the field do nothing after that.
 */
package food.serving

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.NumberPicker
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.h2.food.model.annotation.FoodGroupType
import com.h2.food.model.data.BaseFood
import com.h2.food.model.data.DefaultFood
import com.h2.food.model.data.Food
import com.h2.food.model.data.FoodGroups
import com.h2.food.model.data.Nutrition
import com.h2.food.model.item.GroupItem
import com.h2.view.picker.H2Picker
import com.evvezo.android.h2syncapp.R
import app.dalvotor.DalvoTorDialogs
import app.ui.util.ScreenMetrics
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import app.options.OptionItem
import ok.PickerOptions.IntOptions
import filter.FilterAdapter
import app.binding.FoodServingBottomSheetBinding
import format.number.formatFloat
import imageloader.ImageLoader
import nutrition.NutritionCalculator
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.text.DecimalFormat

class FoodServingBottomSheet
private constructor(
    private val itemData: FoodServingBottomSheetItem,
    private val listener: Listener?,
) : BottomSheetDialogFragment() {
    // The framework uses this no-argument constructor when it recreates the fragment; it gives an
    // empty name and no listener, so onDialogShow dismisses the sheet.
    constructor() : this(FoodServingBottomSheetItem(), null)

    // Set in onCreateView and nulled in onDestroyView; every use goes through a null check.
    private var binding: FoodServingBottomSheetBinding? = null

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Expansion and the outside-touch handler need the dialog's window views, so they wait
        // until the dialog is shown.
        dialog?.setOnShowListener(::onDialogShow)
        binding?.run {
            textFoodName.text = itemData.name
            refreshNutrition(this)
            bindUnit(this)
            // bindPickers attaches the change listeners, so picker edits only start updating the
            // item from here on.
            bindPickers(this)
            bindDecimalSeparator(this)
            bindFoodInfo(this)
            bindButtons(this)
        }
        // Checks the serving the sheet opened with, since no picker has moved yet.
        updateConfirmEnabled()
    }

    private fun onDialogShow(di: DialogInterface) {
        // An empty name marks a sheet built without data, for example one recreated through the
        // no-argument constructor.
        if (itemData.name.isEmpty()) {
            dismissAllowingStateLoss()
            return
        }
        (dialog as? BottomSheetDialog)?.run {
            // Replaces the default handling of the scrim with onTouchOutside, which dismisses the
            // sheet the same way the Cancel button does.
            window?.findViewById<View>(R.id.touch_outside)?.setOnClickListener(::onTouchOutside)
            expandBottomSheet(this)
        }
    }

    // With peekHeight and maxHeight equal, the sheet opens fully at the height from ScreenMetrics
    // and cannot be dragged taller.
    private fun expandBottomSheet(dialog: BottomSheetDialog) {
        dialog.findViewById<View>(R.id.design_bottom_sheet)?.run {
            val bottomSheetHeight = ScreenMetrics.getBottomSheetHeight(context)
            BottomSheetBehavior.from(this).apply {
                peekHeight = bottomSheetHeight
                maxHeight = bottomSheetHeight
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return FoodServingBottomSheetBinding
            .inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, so the sheet theme applies to
        // it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheet_Theme_Gary_16)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun dismissSheet() {
        // dismissAllowingStateLoss does not throw when the fragment's state has already been
        // saved.
        dismissAllowingStateLoss()
    }

    private fun onTouchOutside(view: View) {
        dismissSheet()
    }

    private fun bindButtons(binding: FoodServingBottomSheetBinding) {
        binding.textCancel.setOnClickListener(::dismissOnClick)
        // The delete button is shown unless the Builder called disableRemoveOption.
        if (itemData.hasRemoveOption) {
            binding.buttonDelete.showWithTransition()
            binding.buttonDelete.setOnClickListener(::onDeleteClick)
        } else {
            binding.buttonDelete.hideWithTransition()
        }
        binding.buttonDone.setOnClickListener(::onConfirmClick)
    }

    private fun dismissOnClick(view: View) {
        dismissSheet()
    }

    private fun onDeleteClick(view: View) {
        // The listener's onDelete runs only after the user confirms in this second dialog.
        DalvoTorDialogs(view.context).showRemoveFoodDialog(::onDeleteConfirmed)
    }

    private fun onDeleteConfirmed() {
        listener?.onDelete()
        dismissSheet()
    }

    private fun onConfirmClick(view: View) {
        // Reports the serving and unit as the pickers and spinner last set them.
        listener?.onConfirm(itemData.defaultServing, itemData.defaultUnit)
        dismissNow()
    }

    private fun updateConfirmEnabled() {
        binding?.buttonDone?.run {
            isEnabled = isServingValid(itemData.defaultServing)
        }
    }

    // Zero is allowed only for food groups; otherwise at least 0.1 is needed. The upper bound
    // matches the largest picker reading, 19 and 9 tenths. Example: with isNumberCanZero false,
    // 0.0 disables Done and 0.1 enables it.
    private fun isServingValid(value: Float): Boolean {
        return (if (itemData.isNumberCanZero) 0f else 0.1f) <= value && value <= 19.9f
    }

    private fun bindUnitSpinner(spinner: AppCompatSpinner) {
        val unitMap = itemData.nutritionMapByUnit
        // Entries keep the map's iteration order, and each item's textOnView is later used as the
        // unit key.
        val items = unitMap.map { OptionItem(it.value, it.key) }
        val selected = items.indexOfFirst {
            itemData.defaultUnit == it.textOnView
        }.coerceAtLeast(0)
        val adapter = FilterAdapter(spinner.context, items, items[selected])
        spinner.adapter = adapter
        spinner.setSelection(selected, false)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long,
            ) {
                val unit = items[position].textOnView
                adapter.selectItem(position)
                itemData.defaultUnit = unit
                // Switching units swaps the nutrition used for the totals; if the key has no
                // entry, the previous nutrition stays.
                if (itemData.hasMultipleUnits()) {
                    itemData.nutritionMapByUnit[unit]?.let { itemData.currentNutrition = it }
                }
                refreshNutrition()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
    }

    // The left picker holds the whole servings, the right one the tenths.
    private fun readPickerServing(binding: FoodServingBottomSheetBinding): Float {
        // A value that is not IntOptions counts as 0. Example: left 2 and right 5 give 2 + 5 × 0.1
        // = 2.5.
        val leftValue = (binding.pickerLeft.commitValue() as? IntOptions)?.currentValue ?: 0
        val rightValue = (binding.pickerRight.commitValue() as? IntOptions)?.currentValue ?: 0
        return leftValue + rightValue * 0.1f
    }

    private fun bindUnit(binding: FoodServingBottomSheetBinding) {
        // Several units get a spinner, one known unit gets plain text, and no unit gets the
        // generic serving label.
        if (itemData.hasMultipleUnits()) {
            binding.textUnit.hideWithTransition()
            binding.spinnerUnit.showWithTransition()
            bindUnitSpinner(binding.spinnerUnit)
        } else if (itemData.defaultUnit.isNotEmpty()) {
            binding.spinnerUnit.hideWithTransition()
            binding.textUnit.showWithTransition()
            binding.textUnit.text = itemData.defaultUnit
        } else {
            binding.spinnerUnit.hideWithTransition()
            binding.textUnit.showWithTransition()
            // Falls back to an empty label when the fragment has no context.
            binding.textUnit.text = context?.getString(R.string.food_category_serving) ?: ""
        }
    }

    private fun bindFoodInfo(binding: FoodServingBottomSheetBinding) {
        val foodNotes = itemData.currentNutrition.foodNotes
        val photoUrl = itemData.currentNutrition.photoUrl
        // Without notes, the spacer takes the tip text's place so the layout keeps its spacing.
        if (foodNotes.isNotEmpty()) {
            binding.viewSpaceServing.hideWithTransition()
            binding.textServingTip.showWithTransition()
            binding.textServingTip.text = foodNotes
        } else {
            binding.textServingTip.hideWithTransition()
            binding.viewSpaceServing.showWithTransition()
        }
        if (photoUrl.isNotEmpty()) {
            binding.imageServingTip.showWithTransition()
            ImageLoader
                .from(binding.imageServingTip.context)
                .loadUrl(photoUrl)
                .into(binding.imageServingTip)
        } else {
            binding.imageServingTip.hideWithTransition()
        }
    }

    private fun bindPickers(binding: FoodServingBottomSheetBinding) {
        // Splits the serving into whole units and tenths. Example: 2.5 gives 25, which splits into
        // 2 and 5. The fraction is truncated, not rounded, so 0.25 gives 2, which splits into 0
        // and 2.
        val (integers, decimals) = when {
            // Above the picker range the pickers start at 0.0. The item's serving is not
            // rewritten, so Done stays disabled until a picker moves.
            itemData.defaultServing > 19.9f -> {
                0 to 0
            }
            // A non-positive serving shows 1.0 on the pickers, but the item keeps its own value
            // until a picker changes.
            itemData.defaultServing <= 0f -> {
                1 to 0
            }
            else -> {
                val decimal = (itemData.defaultServing * 10).toInt()
                decimal / 10 to decimal % 10
            }
        }
        binding.pickerLeft.setupPicker(0, 19, integers)
        binding.pickerRight.setupPicker(0, 9, decimals)
    }

    private fun H2Picker.setupPicker(
        minValue: Int,
        maxValue: Int,
        defaultValue: Int,
    ) {
        // Wrapping lets 19 roll over to 0 and 9 to 0 on the tenths picker.
        setWrapSelectorWheel(true)
        setIntData(IntOptions(minValue, maxValue, 1, defaultValue))
        setOnValueChangedListener(::onPickerValueChanged)
    }

    private fun onPickerValueChanged(picker: NumberPicker, _old: Int, _new: Int) {
        // The new value must be stored first so the nutrition refresh and the validity check both
        // read it.
        applyPickerValue()
        refreshNutrition()
        updateConfirmEnabled()
    }

    private fun applyPickerValue() {
        binding?.run {
            itemData.defaultServing = readPickerServing(this)
        }
    }

    // Callers inside onViewCreated pass the binding; callbacks pass nothing and use the field,
    // which is null once the view is destroyed.
    private fun refreshNutrition(binding: FoodServingBottomSheetBinding? = null) {
        val bindingNull = binding ?: this.binding
        bindingNull?.run {
            val servings = itemData.defaultServing
            // Scales the current nutrition by the serving count; calories are shown with no
            // decimals and carbs with one.
            val servingsNutrition = itemData.currentNutrition.multiplyNutritionByServing(servings)
            textCaloriesValue.text = servingsNutrition.calories.formatFloat(0)
            textCarbsValue.text = servingsNutrition.carbohydrate.formatFloat(1)
        }
    }

    private fun bindDecimalSeparator(binding: FoodServingBottomSheetBinding) {
        // A default DecimalFormat uses the default locale, so the separator between the pickers
        // matches it, for example a comma in many European locales.
        with(DecimalFormat()) {
            binding.textDecimalSeparator.text = decimalFormatSymbols.decimalSeparator.toString()
        }
    }

    // One instance is shared between the Builder and the sheet, and the sheet mutates it as the
    // user edits.
    private data class FoodServingBottomSheetItem(
        var name: String = "",
        var defaultUnit: String = "",
        var defaultServing: Float = 1f,
        var currentNutrition: Nutrition = Nutrition(),
        var nutritionMapByUnit: Map<String, Nutrition> = mutableMapOf(),
        var hasRemoveOption: Boolean = true,
        var isNumberCanZero: Boolean = false,
    ) {
        fun hasMultipleUnits(): Boolean {
            return nutritionMapByUnit.size > 1
        }
    }

    interface Listener {
        /**
         * Has an empty default so listeners that never show a delete option need not implement it.
         */
        fun onDelete() {}
        fun onConfirm(serving: Float, unit: String)
    }

    class Builder : KoinComponent {
        /**
         * Injected through Koin and resolved on first use in withFood or withFoodGroup.
         */
        private val nutritionRepository by inject<NutritionCalculator>()

        private val itemData = FoodServingBottomSheetItem()

        private var listener: Listener? = null

        fun disableRemoveOption(): Builder {
            itemData.hasRemoveOption = false
            return this
        }

        /**
         * Zero and negative servings are ignored, so the default of 1 or an earlier value stays.
         */
        fun withServing(serving: Float): Builder {
            if (serving > 0f) {
                itemData.defaultServing = serving
            }
            return this
        }

        /**
         * Later builder calls overwrite the fields set here, so call order decides which name,
         * nutrition and unit win. BaseFood types other than Food and DefaultFood only set the name
         * and serving.
         */
        fun withFood(baseFood: BaseFood): Builder {
            itemData.name = baseFood.name
            if (baseFood.defaultServing > 0) {
                itemData.defaultServing = baseFood.defaultServing.toFloat()
            }
            when (baseFood) {
                is Food -> {
                    itemData.currentNutrition = nutritionRepository.foodNutrition(baseFood)
                    // A food without per-unit nutrition gets an empty map, which leads to the
                    // single-unit or generic label in bindUnit.
                    itemData.nutritionMapByUnit = baseFood.nutritions ?: mutableMapOf()
                    itemData.defaultUnit = baseFood.defaultUnit
                }
                is DefaultFood -> {
                    itemData.currentNutrition = nutritionRepository.defaultFoodNutrition(baseFood).apply {
                        // DefaultFood's serving tip becomes the notes shown by bindFoodInfo.
                        foodNotes = baseFood.servingTip
                    }
                }
            }
            // Foods need at least 0.1 servings to enable Done.
            itemData.isNumberCanZero = false
            return this
        }

        fun withFoodGroup(context: Context, groupItem: GroupItem): Builder {
            itemData.name = context.getString(FoodGroupType.toNameResId(groupItem.foodGroupType))
            if (groupItem.quantity > 0) {
                itemData.defaultServing = groupItem.quantity.toFloat()
            }
            itemData.currentNutrition = nutritionRepository
                .foodGroupsNutrition(FoodGroups().apply { setValue(groupItem.foodGroupType, 1f) })
            itemData.currentNutrition.foodNotes = context.getString(FoodGroupType.toServingTipResId(groupItem.foodGroupType))
            // Food groups may be confirmed with zero servings.
            itemData.isNumberCanZero = true
            return this
        }

        fun withNutrition(nutrition: Nutrition): Builder {
            itemData.currentNutrition = nutrition
            return this
        }

        fun withUnit(unit: String): Builder {
            itemData.defaultUnit = unit
            return this
        }

        fun withName(name: String): Builder {
            itemData.name = name
            return this
        }

        fun withListener(listener: Listener): Builder {
            this.listener = listener
            return this
        }

        fun show(manager: FragmentManager) {
            // The builder's item object goes to the sheet as is, and the canonical class name
            // serves as the fragment tag.
            FoodServingBottomSheet(itemData, listener).show(
                manager,
                FoodServingBottomSheet::class.java.canonicalName,
            )
        }
    }
}
