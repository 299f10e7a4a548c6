/*
 * Shows a medicine's reminder take times as a fixed, read-only list in a RecyclerView. Callers go
 * through create, and init fills a TakeTimeAdapter exactly once. Each item pairs a period string
 * resource with serving text from ReminderTextFormatter, sorted by TakeTimeType.index. No method
 * refreshes the items afterwards.
 */
package app.medication2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.medication.ReminderTextFormatter
import app.medication3.TakeTime
import app.medication3.TakeTimeAdapter
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.enums.TakeTimeType

class MedicineTakeTimeViewController private constructor(
    private val recyclerView: RecyclerView,
    private val medicine: Medicine
) {

    companion object {
        fun create(recyclerView: RecyclerView?, medicine: Medicine): MedicineTakeTimeViewController {
            return if (recyclerView == null) {
                // Throwing here lets the private constructor rely on a non-null RecyclerView.
                throw IllegalStateException("Must have recyclerView to init MedicineTakeTimeViewController.")
            } else {
                MedicineTakeTimeViewController(recyclerView, medicine)
            }
        }
    }

    /**
     * Assigned by setUp during init, so it is set before any other member can run.
     */
    private lateinit var adapter: TakeTimeAdapter

    init {
        setUp()
    }

    private fun getItems(): MutableList<TakeTime> {
        return mutableListOf<TakeTime>().apply {
            // A medicine without take times gives an empty list.
            if (medicine.hasTakeTime) {
                // The comparator sorts keys by ascending index, so a type with index 0 is listed
                // before one with index 2, whatever order the map had.
                val takeTimes = medicine.reminder.takeTimes.toSortedMap(TakeTimeComparator())
                takeTimes.forEach {
                    add(createItem(it.key, it.value))
                }
            }
        }
    }

    private fun createItem(takeTimeType: TakeTimeType, serving: Float?): TakeTime {
        val timeTextRes = ReminderTextFormatter.getPeriodResId(takeTimeType)
        val servingText = ReminderTextFormatter.getUnitText(
            recyclerView.context,
            medicine,
            serving = serving
        )
        return TakeTime(timeTextRes, serving, servingText)
    }

    private fun setUp() {
        adapter = TakeTimeAdapter()
        adapter.setItems(getItems())
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // Freezing keeps the list from scrolling or laying out again once the adapter is attached.
        recyclerView.isLayoutFrozen = true
    }

    private class TakeTimeComparator : Comparator<TakeTimeType> {
        override fun compare(takeTimeType1: TakeTimeType, takeTimeType2: TakeTimeType): Int =
            takeTimeType1.index.compareTo(takeTimeType2.index)

    }

}
