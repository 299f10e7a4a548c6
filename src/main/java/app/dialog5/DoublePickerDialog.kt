/*
 * Shows a bottom sheet with two NumberPickers whose options come from the config's min, max and
 * increment for each side: Int lists when rangeEnabled is set, Float lists otherwise.
 * onViewCreated builds those lists, then fills the labels, buttons and pickers. Each picker works
 * by index, with displayedValues showing the formatted options and its value set to the option
 * nearest the starting value. Done turns both indexes back into option strings and passes them
 * with pickerType to DoneListener. Both buttons dismiss the sheet afterwards.
 */
package app.dialog5

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.ext.setOnSingleTapListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evvezo.android.h2syncapp.R
import app.files3.NearestIndexFinder
import app.binding.DoublePickerBinding
import format.number.NumberFormatter.formatFloat
import format.number.NumberFormatter.formatInt
import java.math.BigDecimal
import ok.DoublePickerConfig

/**
 * Bottom sheet with two NumberPickers, configured by a serialized DoublePickerConfig in the
 * arguments. Listeners are plain fields set only by newInstance, so an instance rebuilt from its
 * arguments alone has none and dismisses itself in onViewCreated.
 */
class DoublePickerDialog : BottomSheetDialogFragment() {

    /**
     * Values arrive as the chosen option's toString, such as "5" for Int options or "0.5" for
     * Float options, or "0" for both when an exercise entry is cleared.
     */
    interface DoneListener {
        fun onDone(
            pickerType: String,
            leftValue: String,
            rightValue: String
        )
    }

    /**
     * Called only from the left button, and never when that button clears an exercise entry.
     */
    interface CancelListener {
        fun onCancel()
    }

    private var binding: DoublePickerBinding? = null
    private var doublePickerData: DoublePickerConfig? = null
    private var doneListener: DoneListener? = null
    private var cancelListener: CancelListener? = null

    /**
     * Only the Int pair or only the Float pair is filled, depending on rangeEnabled, and each
     * picker's value is an index into the filled list.
     */
    private var leftIntOptions: List<Int>? = null
    private var rightIntOptions: List<Int>? = null
    private var leftFloatOptions: List<Float>? = null
    private var rightFloatOptions: List<Float>? = null

    private fun setCancelListener(cancelListener: CancelListener?) {
        this.cancelListener = cancelListener
    }

    private fun setDoneListener(doneListener: DoneListener?) {
        this.doneListener = doneListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DoublePickerBinding
            .inflate(
                inflater,
                container,
                false
            )
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The order below matters: setupPickers and the value getters read the option lists, so
     * initOptionLists must run before bindViews.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        if (doneListener == null) {
            dismiss()
            return
        }
        initOptionLists()
        bindViews()
    }

    /**
     * Both sides share the same mode. For Int options, each bound is truncated by toInt, so a 0.5
     * increment becomes 0.
     */
    private fun initOptionLists() {
        doublePickerData?.run {
            if (rangeEnabled) {
                leftIntOptions = buildIntRange(leftMax.toInt(), leftMin.toInt(), leftIncrement.toInt())
                rightIntOptions = buildIntRange(rightMax.toInt(), rightMin.toInt(), rightIncrement.toInt())
            } else {
                leftFloatOptions = buildFloatRange(leftMax, leftMin, leftIncrement)
                rightFloatOptions = buildFloatRange(rightMax, rightMin, rightIncrement)
            }
        }
    }

    private fun bindViews() {
        resetPickerLayoutDirection()
        setupHeaderText()
        setupUnitLabels()
        setupButtons()
        setupPickers()
    }

    /**
     * Only the "daily_routine_time" type is affected; the pickers keep the locale's direction for
     * every other type.
     */
    private fun resetPickerLayoutDirection() {
        if (doublePickerData?.pickerType == "daily_routine_time") {
            binding?.leftPicker?.layoutDirection = View.LAYOUT_DIRECTION_LTR
            binding?.pickerRight?.layoutDirection = View.LAYOUT_DIRECTION_LTR
        }
    }

    /**
     * A title resource takes precedence, and the plain title string is used only when titleResId
     * is null.
     */
    private fun setupHeaderText() {
        doublePickerData?.titleResId?.let {
            binding?.textDoublePickerTitle?.setText(it)
        } ?: binding?.textDoublePickerTitle?.setText(doublePickerData?.title)
    }

    /**
     * Types not listed here get empty labels on both sides.
     */
    private fun setupUnitLabels() {
        val data = doublePickerData ?: return

        // The first label follows the left picker, the second the right one.
        val rightText = binding?.leftText
        val titleText = binding?.textRight

        when (data.pickerType) {
            "exercise",
            "insulin_active_time" -> {
                rightText?.setText(R.string.exercise_hours_abbreviation)
                titleText?.setText(R.string.exercise_minutes_abbreviation)
            }

            "daily_routine_time" -> {
                rightText?.setText(":")
                titleText?.setText("")
            }

            else -> {
                rightText?.setText("")
                titleText?.setText("")
            }
        }
    }

    /**
     * The left button label comes first from unitResId, then from a non-empty unit string, and
     * otherwise becomes Clear or Cancel, matching what handleCancel will do. The right button
     * label comes from hintResId, then hint, and otherwise reads Done.
     */
    private fun setupButtons() {
        val data = doublePickerData

        data?.unitResId?.let {
            binding?.buttonLeft?.setText(it)
        } ?: run {
            val unit = data?.unit
            if (unit.isNullOrEmpty()) {
                binding?.buttonLeft?.setText(if (isExerciseRangeValid()) R.string.clear else R.string.cta_cancel)
            } else {
                binding?.buttonLeft?.setText(unit)
            }
        }

        binding?.buttonLeft?.setOnSingleTapListener {
            handleCancel()
        }

        data?.hintResId?.let {
            binding?.buttonRight?.setText(it)
        } ?: run {
            val hint = data?.hint
            if (hint.isNullOrEmpty()) {
                binding?.buttonRight?.setText(R.string.done)
            } else {
                binding?.buttonRight?.setText(hint)
            }
        }

        binding?.buttonRight?.setOnSingleTapListener {
            handleDone()
        }
    }

    /**
     * Only the exercise type with both starting values set takes the first branch. Every other
     * case goes to the cancel listener, which may be null, so the sheet just closes.
     */
    private fun handleCancel() {
        // Clearing an existing exercise entry reports zero values instead of cancelling
        if (isExerciseRangeValid()) {
            doneListener?.onDone(
                doublePickerData?.pickerType!!,
                DEFAULT_EXERCISE_VALUE_VALID,
                DEFAULT_EXERCISE_VALUE_VALID
            )
        } else {
            cancelListener?.onCancel()
        }
        dismiss()
    }

    private fun handleDone() {
        doneListener?.onDone(
            doublePickerData?.pickerType!!,
            getLeftPickerValue(),
            getRightPickerValue()
        )
        dismiss()
    }

    /**
     * True only for an exercise picker opened with both an hour and a minute, meaning an existing
     * entry is being edited.
     */
    private fun isExerciseRangeValid(): Boolean {
        val data = doublePickerData ?: return false
        return data.pickerType == "exercise" &&
            data.leftValue != null && data.rightValue != null
    }

    /**
     * A missing starting value selects the option nearest 0, which is the lowest option when every
     * option is non-negative.
     */
    private fun setupPickers() {
        val data = doublePickerData ?: return

        if (data.rangeEnabled) {
            val leftOptions = leftIntOptions
            if (leftOptions != null) {
                binding?.leftPicker?.let {
                    setupIntegerPicker(
                        it,
                        leftOptions,
                        data.leftValue?.toInt() ?: 0
                    )
                }
            }
            val rightOptions = rightIntOptions
            if (rightOptions != null) {
                binding?.pickerRight?.let {
                    setupIntegerPicker(
                        it,
                        rightOptions,
                        data.rightValue?.toInt() ?: 0
                    )
                }
            }
        } else {
            val leftOptions = leftFloatOptions
            if (leftOptions != null) {
                binding?.leftPicker?.let {
                    setupFloatPicker(
                        it,
                        leftOptions,
                        data.leftValue ?: 0f
                    )
                }
            }
            val rightOptions = rightFloatOptions
            if (rightOptions != null) {
                binding?.pickerRight?.let {
                    setupFloatPicker(
                        it,
                        rightOptions,
                        data.rightValue ?: 0f
                    )
                }
            }
        }
    }

    /**
     * The displayedValues array has exactly maxValue - minValue + 1 entries, which NumberPicker
     * requires.
     */
    private fun setupFloatPicker(
        picker: android.widget.NumberPicker,
        list: List<Float>,
        current: Float
    ) {
        picker.displayedValues = formatFloatValues(list)
        picker.minValue = 0
        picker.maxValue = list.size - 1
        picker.value = nearestFloatIndex(list, current)
    }

    /**
     * Ties go to the lower index because minByOrNull keeps the first minimum. With options [0.0,
     * 0.5, 1.0] and 0.7, the distances are 0.7, 0.2 and 0.3, so the index is 1. An empty list
     * gives 0.
     */
    private fun nearestFloatIndex(list: List<Float>, current: Float): Int =
        list.indices.minByOrNull { kotlin.math.abs(list[it] - current) } ?: 0

    private fun setupIntegerPicker(
        picker: android.widget.NumberPicker,
        list: List<Int>,
        current: Int
    ) {
        picker.displayedValues = formatIntValues(list)
        picker.minValue = 0
        picker.maxValue = list.size - 1
        picker.value = NearestIndexFinder.findNearestIndex(list, current)
    }

    /**
     * Reads the selected index back as the underlying option, not the displayed formatted text. It
     * returns an empty string when no config is set.
     */
    private fun getLeftPickerValue(): String {
        val pickerIndex = binding?.leftPicker?.value ?: 0
        return doublePickerData?.run {
            if (rangeEnabled) {
                leftIntOptions?.get(pickerIndex)?.toString().orEmpty()
            } else {
                leftFloatOptions?.get(pickerIndex)?.toString().orEmpty()
            }
        }.orEmpty()
    }

    private fun getRightPickerValue(): String {
        val pickerIndex = binding?.pickerRight?.value ?: 0
        return doublePickerData?.run {
            if (rangeEnabled) {
                rightIntOptions?.get(pickerIndex)?.toString().orEmpty()
            } else {
                rightFloatOptions?.get(pickerIndex)?.toString().orEmpty()
            }
        }.orEmpty()
    }

    private fun formatIntValues(list: List<Int>): Array<String> = list.map { formatInt(it) }.toTypedArray()
    private fun formatFloatValues(list: List<Float>): Array<String> = list.map { formatFloat(it) }.toTypedArray()

    // Steps down from max to min, then returns the values in ascending order
    private fun buildIntRange(max: Int, min: Int, step: Int): List<Int> {
        // Anchored at max, so a step that does not divide the span drops the bottom values. For
        // max 10, min 0 and step 3, the loop yields 10, 7, 4, 1, which is reversed to 1, 4, 7, 10.
        // The step must be positive, since Kotlin's step rejects zero or negative steps with an
        // exception.
        val result = mutableListOf<Int>()
        for (value in max downTo min step step) {
            result.add(value)
        }
        result.reverse()
        return result
    }

    /**
     * Unlike the Int version, this range is anchored at min and ends at the last value not above
     * max. It is empty when min is greater than max, and the step must be greater than zero for
     * the loop to end.
     */
    private fun buildFloatRange(max: Float, min: Float, step: Float): List<Float> {
        val result = mutableListOf<Float>()
        var value = min
        while (value <= max) {
            result.add(value)
            // Adding the decimal strings avoids accumulating binary float error. For example, 0.1
            // + 0.1 + 0.1 gives exactly 0.3f, so a max of 0.3 is still included.
            value = BigDecimal(value.toString()).add(BigDecimal(step.toString())).toFloat()
        }
        return result
    }

    /**
     * Runs whenever arguments are assigned, so doublePickerData is set before any view callback.
     * Arguments without a config entry make the cast fail with an exception.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        doublePickerData = args?.getSerializable(PARAMETER_PICKER_DATA) as DoublePickerConfig
    }

    companion object {

        private const val PARAMETER_PICKER_DATA = "arguments_double_picker_data"
        private const val DEFAULT_EXERCISE_VALUE_VALID = "0"

        /**
         * The config travels through the Bundle, which is why it must be Serializable, while the
         * listeners are only kept as fields on this instance.
         */
        fun newInstance(
            doublePickerData: DoublePickerConfig,
            doneListener: DoneListener? = null,
            cancelListener: CancelListener? = null
        ): DoublePickerDialog {
            val dialog = DoublePickerDialog()
            val parameters = Bundle()
            parameters.putSerializable(PARAMETER_PICKER_DATA, doublePickerData)
            dialog.arguments = parameters
            dialog.setDoneListener(doneListener)
            dialog.setCancelListener(cancelListener)
            return dialog
        }
    }
}
