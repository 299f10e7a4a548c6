/*
 * Shows one medicine in the reminder list: its name, its photo or a placeholder, a reminder switch
 * and, when the medicine has take times, a frequency label plus a four-column grid of formatted
 * times. bind stores the medicine and rewires the listeners, so the callbacks always act on the
 * most recently bound medicine. Clicks, long presses and switch changes are sent to the
 * constructor callbacks. Titration insulin is intercepted with a warning dialog. A switch change
 * made while offline is reverted and an internet dialog is shown.
 */
package app.medication.adapter

import medication.adapters.StringListAdapter
import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.base.ItemViewHolder
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.enums.TakeTimeType
import com.h2.medication.model.item.MedicineReminderListItem
import com.evvezo.android.h2syncapp.R
import app.files3.NetworkMonitor
import app.binding.MedicineReminderBinding
import app.dialogs.ErrorDialogs
import app.format2.TimeFormatter
import imageloader.ImageLoader
import app.prefs.getSecureStore
import medication3.TakeTimeCalculator
import app.titration.dialogs.TitrationDialogs

class MedicineReminderViewHolder(
    private val binding: MedicineReminderBinding,
    private val onItemClicked: (Medicine) -> Unit,
    private val onItemLongClicked: (Medicine) -> Unit,
    private val onMedicineReminderSwitchChanged: (Boolean, Medicine) -> Unit
) : ItemViewHolder<MedicineReminderListItem>(binding.root),
    View.OnClickListener, CompoundButton.OnCheckedChangeListener, View.OnLongClickListener {

    /**
     * Set by bind and read by every listener, so bind must run before any click or switch event
     * reaches this holder.
     */
    private lateinit var medicine: Medicine
    /**
     * Replaced with a new adapter on each showTakeTimes call, not reused across binds.
     */
    private lateinit var takeTimeAdapter: StringListAdapter

    // Orders take-time pairs by the index of their take-time type.
    private class TakeTimeComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return o1 myCompare o2
        }

        private infix fun T.myCompare(other: T): Int {
            // The casts assume every compared element is a Pair keyed by TakeTimeType, as produced
            // by Map.toList in formatTakeTimes.
            val p1 = this as Pair<TakeTimeType, Float>
            val p2 = other as Pair<TakeTimeType, Float>
            return p1.first.index compareTo p2.first.index
        }
    }

    private fun formatTakeTimes(takeTimes: Map<TakeTimeType, Float>): ArrayList<String> {
        // Entries are sorted by type index, and toMap keeps that order, so types with index 2 and
        // 0 come out as index 0 first, then index 2. The Float values play no part in the output.
        val sortedTakeTimeNutritionList = takeTimes.toList().sortedWith(TakeTimeComparator())

        val mutableList = arrayListOf<String>()
        // Maps each take-time type to a clock string read from the secure store. A type missing
        // from that map is formatted from an empty string.
        val takeTimeMap1 = TakeTimeCalculator(
                itemView.context.getSecureStore()
        ).getTakeTimeMap()
        sortedTakeTimeNutritionList.toMap().forEach {
            val timeString = takeTimeMap1[it.key] ?: ""
            mutableList.add(TimeFormatter.formatTime(timeString))
        }
        return mutableList
    }

    private fun showTakeTimes() {
        binding.apply {
            textFrequencyTime.visibility = View.VISIBLE
            textFrequencyTime.text =
                medicine.reminder.frequencyType.toFrequencyText(itemView.context)
            takeTimeAdapter = StringListAdapter().apply {
                items = formatTakeTimes(medicine.reminder.takeTimes)
            }
            recyclerTakeTime.apply {
                visibility = View.VISIBLE
                adapter = takeTimeAdapter
                // Four columns, so a fifth take time wraps onto a second row.
                layoutManager = GridLayoutManager(itemView.context, 4)
                // Freezing suppresses layout updates and scrolling inside the grid.
                isLayoutFrozen = true
                // Taps on the grid use the same handler as taps on the row, so they open the
                // medicine.
                setOnClickListener(this@MedicineReminderViewHolder)
            }
        }
    }

    private fun hideTakeTimes() {
        binding.apply {
            textFrequencyTime.visibility = View.GONE
            recyclerTakeTime.visibility = View.GONE
        }
    }

    override fun bind(data: MedicineReminderListItem) {
        // Other item kinds leave the holder and the stored medicine untouched.
        if (data !is MedicineReminderListItem.MedicineReminder) return
        medicine = data.medicine

        binding.textMedicineName.text = medicine.name

        binding.switchReminder.apply {
            // The listener is detached while the saved state is applied, so filling a recycled row
            // does not fire onCheckedChanged or report a change the user never made.
            setOnCheckedChangeListener(null)
            isChecked = medicine.reminder.enabled
            setOnCheckedChangeListener(this@MedicineReminderViewHolder)
        }
        // Emptiness is checked on the whole picture, but only its thumbnail is loaded.
        if (medicine.picture.isEmpty()) {
            binding.imageMedicine.setImageResource(R.drawable.ic_nomedicine_photo)
        } else {
            ImageLoader.from(itemView.context)
                .loadUrl(medicine.picture.thumbnail)
                .errorRes(R.drawable.ic_nomedicine_photo)
                .into(binding.imageMedicine)
        }
        itemView.apply {
            setOnClickListener(this@MedicineReminderViewHolder)
            setOnLongClickListener(this@MedicineReminderViewHolder)
        }
        if (medicine.hasTakeTime) showTakeTimes()
        else hideTakeTimes()
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Offline, the switch is flipped back to its previous position and no callback fires.
        if (NetworkMonitor.instance.isDisconnected) {
            binding.switchReminder.isChecked = !isChecked
            ErrorDialogs.showNeedInternet(itemView.context)
        } else {
            // A medicine without take times routes the toggle to the item-click callback instead
            // of the switch callback.
            if (medicine.hasTakeTime) {
                onMedicineReminderSwitchChanged(isChecked, medicine)
            } else {
                onItemClicked(medicine)
            }
        }
    }

    override fun onClick(view: View?) {
        medicine.let {
            // Titration insulin reminders cannot be opened from here. The warning is shown and the
            // click callback is skipped.
            if (it is Medicine.Insulin && it.isTitrationInsulin) {
                TitrationDialogs.showReminderEditWarning(itemView.context)
                return
            }
            onItemClicked(it)
        }
    }

    override fun onLongClick(view: View?): Boolean {
        medicine.let { m ->
            if (m is Medicine.Insulin && m.isTitrationInsulin) {
                TitrationDialogs.showReminderEditWarning(itemView.context)
                return true
            }
            onItemLongClicked(m)
        }
        // Always returning true consumes the long press, so no ordinary click follows it.
        return true
    }
}
