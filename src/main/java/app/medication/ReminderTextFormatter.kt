/*
 * Builds the text for medication reminders: one line per medicine with amount and unit, a phrase
 * for the take-time period, and a check that a list of reminders is fully present locally. Strings
 * come from Android resources through the given Context. The message and period builders return an
 * empty string when the Context is null.
 */
package app.medication

import android.content.Context
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.enums.MedicineUnitType
import com.h2.medication.model.enums.TakeTimeType
import com.evvezo.android.h2syncapp.R
import flow.ListMerger
import format.number.NumberFormatter

object ReminderTextFormatter {

    @JvmStatic
    fun getUnitText(context: Context?, medicine: Medicine, serving: Float?): String {
        // A custom medicine with unit type OTHERS uses its own unit text and needs no Context; in
        // every other case a null Context gives an empty string.
        if (medicine is Medicine.Custom && MedicineUnitType.OTHERS == medicine.unitType) {
            return medicine.customUnit
        }
        // True for a missing serving or one of at most 1: 0.5 or 1 picks getDisplayResId(true),
        // while 2 picks getDisplayResId(false).
        val amount = serving == null || serving <= 1f
        val text =
            context?.getString(medicine.unitType.getDisplayResId(amount))
        return text ?: ""
    }

    @JvmStatic
    fun buildReminderMessage(
        context: Context?,
        medicines: ArrayList<Medicine>?,
        takeTimeType: TakeTimeType?
    ): String {
        var msgContent = ""

        if (context != null && medicines != null) {
            // Medicines are merged by name before any lines are built; a null merge result leaves
            // the message empty.
            val medicineList = ListMerger.mergeBy<Medicine, String>(medicines) { it.name }
            if (medicineList != null) {
                for (medicine in medicineList) {
                    val serving: Float? = medicine.reminder.takeTimes[takeTimeType]
                    val unitText = getUnitText(context, medicine, serving)

                    // A missing, zero or negative serving lists only the name. A serving of 2
                    // instead fills medicine_msg_content_medicine with the formatted amount, the
                    // unit text and the name.
                    val medicineMsg = if (serving == null || serving <= 0) {
                        medicine.name
                    } else {
                        context.getString(
                            R.string.medicine_msg_content_medicine ,
                            NumberFormatter.formatFloat(serving),
                            unitText,
                            medicine.name
                        )
                    }
                    // Every line ends with a newline, so a non-empty message also ends with one.
                    msgContent += medicineMsg + "\n"

                }
            }
        }
        return msgContent
    }

    fun getPeriodResId(takeTimeType: TakeTimeType): Int {
        // The when has no else branch and covers every TakeTimeType, so adding a new take time
        // requires adding a branch here.
        return when (takeTimeType) {
            TakeTimeType.BEFORE_BREAKFAST -> R.string.medicine_period_before_breakfast
            TakeTimeType.AFTER_BREAKFAST -> R.string.medicine_period_after_breakfast
            TakeTimeType.BEFORE_LUNCH -> R.string.medicine_period_before_lunch
            TakeTimeType.AFTER_LUNCH -> R.string.medicine_period_after_lunch
            TakeTimeType.BEFORE_DINNER -> R.string.medicine_period_before_dinner
            TakeTimeType.AFTER_DINNER -> R.string.medicine_period_after_dinner
            TakeTimeType.BEDTIME -> R.string.medicine_period_before_sleep
        }
    }

    @JvmStatic
    fun buildPeriodText(context: Context?, takeTimeType: TakeTimeType?): String {
        return if (takeTimeType != null && context != null) {
            val period = context.getString(getPeriodResId(takeTimeType))
            context.getString(R.string.medicine_msg_content_period, period)
        } else ""
    }

    fun containsAllReminders(
        localDatabaseReminderList: List<Medicine>,
        intentReminderList: List<Medicine>
    ): Boolean {

        // An empty intent list counts as not contained.
        if (intentReminderList.isEmpty()) return false

        for(reminder in intentReminderList) {
            // A match needs the same medicine type, the same uid and a reminder that isSame
            // accepts. The first intent reminder without a match returns false, and each lookup
            // scans the whole local list.
            val serverReminder = localDatabaseReminderList.find { localMedicine ->
                localMedicine.medicineType == reminder.medicineType
                        && localMedicine.uid == reminder.uid
                        && localMedicine.reminder.isSame(reminder.reminder)
            }
            serverReminder ?: return false
        }

        return true
    }

}
