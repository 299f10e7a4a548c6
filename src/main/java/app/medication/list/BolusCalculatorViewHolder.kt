/*
 * Binds the bolus calculator row: a tap anywhere on the row calls the supplied callback, and bind
 * shows a lock icon at the start of the button only for a BolusCalculatorItem whose showLock is
 * true.
 */
package app.medication.list

import android.view.View
import app.binding.DiaryBolusCalculatorItemBinding
import app.ui.base.ItemViewHolder
import com.h2.diary.data.item.BolusCalculatorItem
import com.h2.diary.data.item.DiaryMedicationListItem
import com.evvezo.android.h2syncapp.R

class BolusCalculatorViewHolder(
    private val binding: DiaryBolusCalculatorItemBinding,
    private val onBolusCalculatorClick: () -> Unit
) : ItemViewHolder<DiaryMedicationListItem>(binding.root) {

    init {
        binding.root.setOnClickListener { onRootViewClick(it) }
    }

    private fun onRootViewClick(v: View) {
        onBolusCalculatorClick()
    }

    override fun bind(data: DiaryMedicationListItem) {
        val bolusCalculatorItem = (data as? BolusCalculatorItem)
        // A resource id of 0 means no drawable, so other item types and unlocked items clear the
        // icon.
        binding.buttonStart.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (bolusCalculatorItem?.showLock == true)
                R.drawable.ic_lock else 0, 0, 0, 0)
    }

    fun getButtonStart(): View {
        return binding.buttonStart
    }
}
