/*
 * Builds text descriptions of diary records and sends them to AppLogger as non-fatal reports, one
 * for duplicate synced records and one each for create, update and delete retries. Create retries
 * sort by recordedAt with RecordedAtComparator, keep the first five and render each with
 * diaryToString. Update retries render every diary with diarySummary, and delete retries list only
 * diary IDs. The batch UUID always comes from the first diary of the list given, falling back to
 * "unknown" when the list is empty or the UUID is blank. The object holds no state, so the methods
 * can be called in any order.
 */
package app.files3

import app.analytics2.AppLogger
import com.h2.diary.data.annotation.DiarySyncedType
import com.h2.diary.data.model.Diary
import com.h2.sync.data.model.UserMeter
import java.util.Comparator

/**
 * Logger helpers for diary sync and retry flows.
 */
object DiaryLogger {
    /**
     * Compares diaries by `recordedAt` in ascending order.
     *
     * Used for capping retry-payload logs to the earliest 5 records.
     */
    private class RecordedAtComparator : Comparator<Diary> {
        override fun compare(o1: Diary, o2: Diary): Int {
            // compareValues accepts nullable values and orders null before any non-null value, so
            // a diary without recordedAt, if the type allows it, sorts to the front.
            return compareValues(o1.recordedAt, o2.recordedAt)
        }
    }

    /**
     * Produces a short diary summary string for update-retry logs.
     */
    private fun diarySummary(diary: Diary): CharSequence {
        // Carries only identity and batch fields with no measurements, which keeps one line per
        // diary short when every diary in an update batch is logged.
        return buildString {
            append("Diary(")
            append("diaryId=${diary.diaryId}, ")
            append("recordId=${diary.recordId}, ")
            append("batchPosition=${diary.batchPosition}, ")
            append("batchState=${diary.batchState}, ")
            append("updatedAt=${diary.updatedAt}")
            append(")")
        }
    }

    /**
     * Produces a structured field-based diary string.
     *
     * Only non-empty optional fields are included to keep logs concise.
     */
    private fun diaryToString(diary: Diary): CharSequence {
        // The nine measurement fields are always written, even when zero. Optional fields appear
        // only when present, and lists are reduced to their ids, filenames or uids instead of
        // whole objects.
        val fields = buildList<String> {
            add("recordedAt=${diary.recordedAt}")
            add("recordId=${diary.recordId}")
            add("glucose=${diary.glucose}")
            add("systolic=${diary.systolic}")
            add("diastolic=${diary.diastolic}")
            add("pulse=${diary.pulse}")
            add("weight=${diary.weight}")
            add("bodyFat=${diary.bodyFat}")
            add("abdominalCircumference=${diary.abdominalCircumference}")
            // Only a positive carbs value is logged, so zero and negative values are left out.
            if (diary.carbs > 0) add("carbs=${diary.carbs}")
            if (!diary.detail.isNullOrBlank()) add("detail=${diary.detail}")
            if (diary.feelingList.isNotEmpty()) add("feelingList=${diary.feelingList.map { it.id }}")
            if (diary.syncedList.isNotEmpty()) add("syncedList=${diary.syncedList}")

            if (diary.notePhotoList.isNotEmpty()) add("notePhotoList=${diary.notePhotoList.map { it.filename }}")
            if (diary.foodPhotoList.isNotEmpty()) add("foodPhotoList=${diary.foodPhotoList.map { it.filename }}")

            if (diary.insulinList.isNotEmpty()) add("insulinList=${diary.insulinList.map { it.uid }}")
            if (diary.oralMedicineList.isNotEmpty()) add("oralMedicineList=${diary.oralMedicineList.map { it.uid }}")
            if (diary.customMedicineList.isNotEmpty()) add("customMedicineList=${diary.customMedicineList.map { it.uid }}")

            if (diary.defaultFoodList.isNotEmpty()) add("defaultFoodList=${diary.defaultFoodList.map { it.id }}")
            if (diary.customFoodList.isNotEmpty()) add("customFoodList=${diary.customFoodList.map { it.id }}")

            if (diary.defaultExerciseList.isNotEmpty()) add("defaultExerciseList=${diary.defaultExerciseList.map { it.id }}")
            if (diary.customExerciseList.isNotEmpty()) add("customExerciseList=${diary.customExerciseList.map { it.id }}")
        }
        // For example, this yields "Diary(recordedAt=…, recordId=…, glucose=…, …, carbs=30)", with
        // fields joined by ", ".
        return "Diary(${fields.joinToString(separator = ", ")})"
    }

    /**
     * Logs duplicate synced-record signal from SDK for one diary.
     *
     * The log includes both diary-side filtered metrics and selected meter metadata.
     */
    fun logDuplicateSyncedDiary(tag: String, diary: Diary, userMeter: UserMeter?) {
        // Branches are tested top to bottom and the first match wins. A syncedList holding both
        // glucose and blood pressure therefore logs only glucose, and combined pairs are checked
        // before their single members. No match gives an empty string.
        val latestRecord = when {
            DiarySyncedType.hasBloodGlucose(diary.syncedList) -> {
                "{recordedAt: ${diary.recordedAt}," +
                    "glucose: ${diary.glucose}}"
            }

            DiarySyncedType.hasBloodPressure(diary.syncedList) &&
                DiarySyncedType.hasHeartRate(diary.syncedList) -> {
                "{recordedAt: ${diary.recordedAt}," +
                    "systolic: ${diary.systolic}," +
                    "diastolic: ${diary.diastolic}," +
                    "pulse: ${diary.pulse}}"
            }

            DiarySyncedType.hasBloodPressure(diary.syncedList) -> {
                "{recordedAt: ${diary.recordedAt}," +
                    "systolic: ${diary.systolic}," +
                    "diastolic: ${diary.diastolic}}"
            }

            DiarySyncedType.hasHeartRate(diary.syncedList) -> {
                "{recordedAt: ${diary.recordedAt}," +
                    "pulse: ${diary.pulse}}"
            }

            DiarySyncedType.hasBodyWeight(diary.syncedList) &&
                DiarySyncedType.hasBodyFat(diary.syncedList) -> {
                "{recordedAt: ${diary.recordedAt}," +
                    "weight: ${diary.weight}," +
                    "bodyFat: ${diary.bodyFat}}"
            }

            DiarySyncedType.hasBodyWeight(diary.syncedList) -> {
                "{recordedAt: ${diary.recordedAt}," +
                    "weight: ${diary.weight}}"
            }

            DiarySyncedType.hasBodyFat(diary.syncedList) -> {
                "{recordedAt: ${diary.recordedAt}," +
                    "bodyFat: ${diary.bodyFat}}"
            }

            // This branch needs both the insulin flag and a non-empty list, and only the first
            // insulin item is reported.
            DiarySyncedType.hasInsulin(diary.syncedList) && diary.insulinList.isNotEmpty() -> {
                val item = diary.insulinList.first()
                "{recordedAt: ${diary.recordedAt}," +
                    "insulin(${item.uid}): ${item.serving}}"
            }

            else -> ""
        }
        // When userMeter is null, each of the three fields prints as "null" in meterInfo.
        val refer = userMeter?.referNumber
        val serialNumber = userMeter?.serialNumber
        val model = userMeter?.name
        val meterInfo = "{referNumber: $refer, serialNumber: $serialNumber, name: $model}"
        AppLogger.recordNonFatal(
            tag = tag,
            "[App] Get duplicate synced diary from SDK, diary info: $latestRecord" +
                " meter info: $meterInfo",
        )
    }

    /**
     * Logs create-retry payload metadata and capped diary details.
     */
    fun logRetryCreate(tag: String, diaryList: List<Diary>) {
        // sortedWith returns a new list, so the caller's order is untouched, and take(5) returns
        // all items when there are fewer than five. The count in the message still uses the full
        // list size.
        val limitedDiary = diaryList.sortedWith(RecordedAtComparator()).take(5)
        // The UUID is read from the first diary of the unsorted input, not from the sorted list.
        val batchUUID = diaryList.firstOrNull()?.batchUUID?.takeIf { it.isNotBlank() } ?: "unknown"

        val diaryContent = "[App] Attempt retry diaries(CREATE: ${diaryList.size}), batchUUID=$batchUUID."
        // Puts one diary per line beneath the header.
        val diaryInfo = limitedDiary.joinToString(separator = "\n", transform = ::diaryToString)
        AppLogger.recordNonFatal(
            tag = tag,
            "$diaryContent\n$diaryInfo",
        )
    }

    /**
     * Logs update-retry payload metadata and a summary of each diary.
     */
    fun logRetryUpdate(tag: String, diaryList: List<Diary>) {
        val batchUUID = diaryList.firstOrNull()?.batchUUID?.takeIf { it.isNotBlank() } ?: "unknown"

        val diaryContent = "[App] Attempt retry diaries(UPDATE: ${diaryList.size}), batchUUID=$batchUUID."
        // The default separator ", " puts every summary on a single line, with no cap on count.
        val diaryContentResult = diaryList.joinToString(transform = ::diarySummary)
        AppLogger.recordNonFatal(
            tag = tag,
            "$diaryContent\n$diaryContentResult",
        )
    }

    /**
     * Logs delete-retry payload metadata and all relevant diary IDs.
     */
    fun logRetryDelete(tag: String, diaryList: List<Diary>) {
        val batchUUID = diaryList.firstOrNull()?.batchUUID?.takeIf { it.isNotBlank() } ?: "unknown"

        val diaryContent = "[App] Attempt retry diaries(DELETE: ${diaryList.size}), batchUUID=$batchUUID."
        // Lists every diary ID with no cap, unlike the five-item limit on create.
        val prefixOfContent = "diaryIds=${diaryList.map { it.diaryId }}"
        AppLogger.recordNonFatal(
            tag = tag,
            "$diaryContent\n$prefixOfContent",
        )
    }
}
