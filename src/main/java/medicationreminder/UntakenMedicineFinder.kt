/*
 * Works out which reminded medicines have no matching diary entry at the current time. find runs
 * on the injected dispatcher, which defaults to IO. It loads the medication diaries near the
 * current time and the stored reminder list, checks whether the given reminders cover the stored
 * ones, and drops medicines the diaries already log.
 */
package medicationreminder

import app.medication.ReminderTextFormatter
import app.profile2.MedicineRepository
import com.h2.diary.data.model.Diary
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.medication.model.data.Medicine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * 尋找當下未服藥項目
 */
class UntakenMedicineFinder(
    private val medicineRepository: MedicineRepository,
    private val diaryLocalRepository: DiaryLocalRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * isAllReminderTheSame is the result of ReminderTextFormatter.containsAllReminders;
     * uncoveredMedicineList holds the reminders that no diary medicine matches by uid.
     */
    data class Result(
        val isAllReminderTheSame: Boolean,
        val uncoveredMedicineList: ArrayList<Medicine>
    )

    /**
     * 從服藥提醒項目中，排除在當前時間内服用日記裡的藥物
     */
    private fun excludeTakenMedicines(reminderMedicineList: ArrayList<Medicine>, medicationDiaries: List<Diary>): ArrayList<Medicine> {
        // 合併所有藥物 UID
        val takenUids: Set<Long> = medicationDiaries.flatMap { d ->
            (d.insulinList.map { it.uid }).plus(d.oralMedicineList.map { it.uid }).plus(d.customMedicineList.map { it.uid })
        }.toSet()
        /**
         * Matching is by uid across the insulin, oral and custom lists; e.g. reminders with uids
         * 1, 2, 3 and diaries logging 2 give [1, 3].
         */
        return ArrayList(reminderMedicineList.filter { it.uid !in takenUids })
    }

    suspend fun find(reminderMedicineList: ArrayList<Medicine>) = withContext(dispatcher) {
        val currentDate = Date()
        val medicationDiaries = diaryLocalRepository.getMedicationDiaryListWithinOneHour(currentDate)
        val hasMedicationDiaries = medicationDiaries.isNotEmpty()

        val list = medicineRepository.getReminderList()
        val isAllReminderSame: Boolean = ReminderTextFormatter.containsAllReminders(list, reminderMedicineList)

        val uncoveredMedicines = when (hasMedicationDiaries) {
            true -> excludeTakenMedicines(reminderMedicineList, medicationDiaries)
            // With no diaries, the input list itself is returned rather than a copy.
            false -> reminderMedicineList
        }

        Result(isAllReminderSame, uncoveredMedicines)
    }
}
