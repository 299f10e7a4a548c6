/*
 * One editable take-time row of a medicine reminder. bind stores the TakeTime and writes it into
 * the checkbox, period label, serving field and unit label, detaching this holder's own listeners
 * so setup raises no callbacks. Later edits report the serving through onTakeTimeServingChanged,
 * while checkbox changes and loss of focus report checked state and serving through
 * onTakeTimeCheckChanged; the TakeTimeListener owner shows and hides the digit keyboard.
 */
package app.medication.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import app.binding.TakeTimeItemBinding2
import app.ui.base.ItemViewHolder
import com.h2.diary.view.DigitKeyboardView
import com.h2.medication.model.enums.MedicineType
import com.h2.medication.model.enums.TakeTimeType
import com.h2.medication.model.item.MedicineReminderDetailItem
import com.h2.medication.model.item.MedicineReminderDetailItem.TakeTime
import com.evvezo.android.h2syncapp.R
import diary.convert.KeyboardHelper
import format.number.formatFloat
import format.number.parseFloat
import validation.DecimalRangeValidator

@StabilityInferred(parameters = 0)
class TakeTimeViewHolder(
    private val binding: TakeTimeItemBinding2,
    private val listener: TakeTimeListener,
    private val onTakeTimeCheckChanged: (
        TakeTimeType,
        Boolean,
        Float?
    ) -> Unit,
    private val onTakeTimeServingChanged: (
        TakeTimeType,
        Float
    ) -> Unit
) : ItemViewHolder<MedicineReminderDetailItem>(binding.root),
    TextWatcher,
    CompoundButton.OnCheckedChangeListener,
    View.OnClickListener {

    private var takeTime: TakeTime? = null
    /**
     * Created once per holder and handed to showKeyboard on every focus; its callback asks the
     * owner to hide the keyboard for the serving field.
     */
    private val servingKeyboardListener = KeyboardHelper.createKeyboardListener(binding.editServing) {
        listener.hideKeyboard(binding.editServing)
    }



    init {
        binding.editServing.apply {
            setShowSoftInputOnFocusAsFalse()
            // Losing focus reports the current checked state and serving even if the box was never
            // toggled.
            setOnFocusChangeListener { targetView, hasFocus ->
                if (hasFocus) {
                    listener.showKeyboard(targetView, servingKeyboardListener)
                } else {
                    notifyTakeTimeChanged(binding.checkBox.isChecked)
                }
            }
        }
    }

    /**
     * Auto-checks the row for a positive serving, e.g. 0.5 checks it and 0 does not; the listener
     * is detached around the change so onCheckedChanged neither reports it nor hides the keyboard.
     */
    private fun updateCheckedForServing(serving: Float) {
        // If Serving > 0 but IsChecked = false, check it
        if (serving <= 0.0f) return
        if (!binding.checkBox.isChecked) {
            binding.checkBox.setOnCheckedChangeListener(null)
            binding.checkBox.isChecked = true
            binding.checkBox.setOnCheckedChangeListener(this)
            updateTextColors(binding.checkBox.isChecked)
        }
    }

    /**
     * Helper: Get String
     */
    private fun getString(@StringRes resId: Int): String {
        return itemView.context.getString(resId)
    }

    /**
     * Helper: Get Period Label
     */
    private fun getPeriodLabel(timeType: TakeTimeType): String {
        // Before and after variants share one label, e.g. BEFORE_LUNCH and AFTER_LUNCH both show
        // the lunch period.
        return when (timeType) {
            TakeTimeType.BEFORE_BREAKFAST, TakeTimeType.AFTER_BREAKFAST ->
                getString(R.string.period_breakfast)

            TakeTimeType.BEFORE_LUNCH, TakeTimeType.AFTER_LUNCH ->
                getString(R.string.period_lunch)

            TakeTimeType.BEFORE_DINNER, TakeTimeType.AFTER_DINNER ->
                getString(R.string.period_dinner)

            TakeTimeType.BEDTIME ->
                getString(R.string.edit_medicine_before_bed)
        }
    }

    private fun notifyTakeTimeChanged(isChecked: Boolean) {
        val time = takeTime ?: return
        val timeType = time.timeType
        // toFloatOrNull yields null for blank or unparsable text, so the callback may receive a
        // null serving.
        val serving = binding.editServing.text?.toString()?.toFloatOrNull()
        onTakeTimeCheckChanged(timeType, isChecked, serving)
    }

    /**
     * Checked rows show the unit dark and the serving green; unchecked rows show both light gray.
     */
    private fun updateTextColors(isChecked: Boolean) {
        binding.textUnit.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                when (isChecked) {
                    true -> R.color.gray_900
                    else -> R.color.gray_300
                }
            )
        )

        binding.editServing.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                when (isChecked) {
                    true -> R.color.primary_green
                    else -> R.color.gray_300
                }
            )
        )
    }

    override fun afterTextChanged(s: Editable?) {
        val time = takeTime ?: return
        // This path uses parseFloat rather than toFloatOrNull, so the serving passed on is a
        // non-null Float.
        val serving = s.toString().parseFloat()
        updateCheckedForServing(serving)
        onTakeTimeServingChanged(time.timeType, serving)
    }

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun bind(data: MedicineReminderDetailItem) {
        if (data !is TakeTime) return
        takeTime = data

        // The filter is replaced on each bind because a recycled holder may have shown another
        // medicine type.
        if (takeTime?.medicineType == MedicineType.ORAL) {
            binding.editServing.setFilter(DecimalRangeValidator(1, 2))
        } else {
            binding.editServing.setFilter(DecimalRangeValidator(3, 2))
        }

        // Bind checked state
        binding.checkBox.apply {
            // Detaching first keeps the restored state from being reported as a user change.
            setOnCheckedChangeListener(null)
            isChecked = data.isChecked
            setOnCheckedChangeListener(this@TakeTimeViewHolder)
        }

        // Bind title
        binding.textTitle.text = getPeriodLabel(data.timeType)

        // Bind serving
        binding.editServing.apply {
            // Without removing the watcher, setText would run afterTextChanged and report the
            // stored serving as an edit.
            removeTextChangedListener(this@TakeTimeViewHolder)
            setText(data.serving.formatFloat())
            addTextChangedListener(this@TakeTimeViewHolder)
        }

        // Bind unit
        binding.textUnit.apply {
            text = if (data.customUnit.isEmpty()) {
                // With no custom unit, the resource depends on whether the serving is null or at
                // most 1: a serving of 1 passes true, a serving of 2 passes false.
                getString(
                    data.unitType.getDisplayResId(
                        data.serving == null || (data.serving <= 1f)
                    )
                )
            } else {
                data.customUnit
            }

            setOnClickListener(this@TakeTimeViewHolder)
        }

        // Make the whole item clickable
        itemView.setOnClickListener {
            // The checkbox listener is attached at this point, so a row tap goes through
            // onCheckedChanged and is reported.
            binding.checkBox.isChecked = !binding.checkBox.isChecked
        }

        // Bind text color
        updateTextColors(binding.checkBox.isChecked)
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        notifyTakeTimeChanged(isChecked)
        listener.hideKeyboard(binding.editServing)
    }

    /**
     * Requesting focus can fire the focus listener, which opens the digit keyboard; the cursor
     * then goes to the end of the text.
     */
    override fun onClick(v: View) {
        binding.editServing.apply {
            requestFocus()
            setSelection(text?.length ?: 0)
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    companion object

    interface TakeTimeListener {
        fun showKeyboard(
            inputView: View,
            listener: DigitKeyboardView.KeyboardListener
        )

        fun hideKeyboard(inputView: View)
    }
}
