/*
 * Binds one illness option into a row with a checkbox, a title and a detail text line. The click
 * listeners are attached once in init and read the option stored by the latest bind, so a reused
 * row always reports the option it currently shows. Clicks before the first bind do nothing. The
 * detail line appears only for a checked DiabetesOption and sums up its chosen type and duration;
 * for every other option it is hidden.
 */
package app.illness.ui

import android.annotation.SuppressLint
import app.binding.OnboardingOptionBinding
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.evvezo.android.h2syncapp.R
import diabetes.BaseOption
import diabetes.DiabetesOption

class IllnessOptionViewHolder(
    private val binding: OnboardingOptionBinding,
    onOptionChecked: (BaseOption) -> Unit,
    onOptionDetailClicked: ((BaseOption) -> Unit)?
) :
    ItemViewHolder<BaseOption>(itemView = binding.root) {

    /**
     * Null until bind runs; each bind replaces it.
     */
    private var option: BaseOption? = null

    init {
        binding.root.setOnClickListener {
            option?.let(onOptionChecked)
        }

        // Detail clicks are dropped when no detail callback was given or nothing has been bound
        // yet.
        binding.textDetail.setOnClickListener {
            val option = option
            if (option != null && onOptionDetailClicked != null) {
                onOptionDetailClicked.invoke(option)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showDetailText(option: DiabetesOption) {
        // Branch order matters: when both type and duration are valid, only the type name plus an
        // ellipsis is shown, so a type string "Type 2" becomes "Type 2...". With one valid, its
        // own string is shown; with neither, a prompt to select details.
        when {
            option.isTypeValid() && option.isDurationValid() -> {
                val type = itemView.context.getString(option.diabetesType.stringResId)
                binding.textDetail.setText("$type...")
            }

            option.isTypeValid() -> {
                binding.textDetail.setText(option.diabetesType.stringResId)
            }

            option.isDurationValid() -> {
                binding.textDetail.setText(option.diabetesDuration.stringResId)
            }

            else -> binding.textDetail.setText(R.string.illnesses_select_disease_detail)
        }
    }

    override fun bind(data: BaseOption) {
        this.option = data
        // Checkbox and title are set on every bind because the views are reused across options.
        binding.checkBox.isChecked = data.isChecked
        binding.titleText.setText(data.nameResId)

        // An unchecked diabetes option hides the detail line in the same way as any other option.
        when {
            data is DiabetesOption && data.isChecked -> {
                binding.textDetail.showWithTransition()
                showDetailText(option = data)
            }

            else -> binding.textDetail.hideWithTransition()
        }
    }
}
