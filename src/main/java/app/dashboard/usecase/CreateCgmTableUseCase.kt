package app.dashboard.usecase

import app.chart.model.CgmData
import app.settings2.UserSettings
import cgm.findSpikeForDiary
import com.h2.dashboard.model.cgm.CGMMealTable
import com.h2.dashboard.model.cgm.CGMTableItem
import com.h2.diary.data.model.Diary
import diary.convert.MealPeriodUtils
import kotlin.math.abs
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateCgmTableUseCase(
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
){

    /**
     * Any other meal label, or none, is grouped under "other".
     */
    private val mealTypes = setOf("breakfast", "lunch", "dinner")

    private fun keepHigherRiseItem(
        target: MutableMap<String, CGMTableItem>,
        mealLabel: String,
        item: CGMTableItem,
    ) {
        val current = target[mealLabel]
        // The comparison is strict, so on equal rise the item stored first is kept.
        if (current == null || item.rise > current.rise) {
            target[mealLabel] = item
        }
    }

    /**
     * Create the meal table (per meal bucket: breakfast / lunch / dinner / other).
     *
     * - CGM rows (always computed): from CGM points with an excursion; startingGlucose = trough,
     *   peakGlucose = peak, rise = excursion rise. The highest rise per bucket is kept.
     * - Diary rows (when diaryList is non-empty): from the spike found for each diary; the highest rise
     *   per bucket is kept.
     *
     * Row selection in the panel: if a diary row exists for the bucket, it wins;
     * otherwise the CGM row for that bucket is shown.
     */
    suspend fun createMealTable(
        cgmDataList: List<CgmData>,
        diaryList: List<Diary>,
        glucoseUnit: Int,
        routine: UserSettings.Routine,
        isEmptyMode: Boolean
    ): CGMMealTable? {
        // Returns null without a CGM list, even if diaries exist.
        if (cgmDataList.isEmpty()) return null

        return withContext(dispatcher) {
            // Separate maps: diary > CGM priority is applied when building the table.
            val chartCgmByMeal = mutableMapOf<String, CGMTableItem>()
            val tableDiaryByMeal = mutableMapOf<String, CGMTableItem>()

            // Maps each diary id to the CGM point the diary is attached to.
            val cgmByDiaryId = if (diaryList.isNotEmpty()) {
                // If one diaryId appears on several CGM points, toMap keeps the last one.
                cgmDataList
                    .flatMap { cgm -> cgm.diaries.orEmpty().map { diary -> diary.diaryId to cgm } }
                    .toMap()
            } else {
                emptyMap()
            }
            // Find a spike for each diary.
            val diarySpikes = diaryList.mapNotNull { diary ->
                diary.findSpikeForDiary(isEmptyMode, cgmByDiaryId)?.let { spike ->
                    diary to spike
                }
            }

            for ((diary, spike) in diarySpikes) {
                // A null or unrecognised mealType goes to "other". The bucket comes from the
                // diary, not from its time.
                val mealLabel = diary.mealType?.takeIf { it in mealTypes } ?: "other"
                val startingGlucose = spike.startingGlucose
                val peakGlucose = spike.peakGlucose
                // Rise is peak minus start, for example 160 − 110 = 50. It can be negative, and a
                // negative row is still kept when the bucket is empty.
                keepHigherRiseItem(
                    tableDiaryByMeal,
                    mealLabel,
                    CGMTableItem(
                        trough = startingGlucose,
                        peak = peakGlucose,
                        rise = peakGlucose - startingGlucose,
                        glucoseUnit = glucoseUnit,
                        diary = diary
                    )
                )
            }

            // Always compute CGM rows from points with an excursion, even if diaries exist.
            val cgmPointsWithExcursion = cgmDataList.filter { it.excursion != null }
            for (cgmPoint in cgmPointsWithExcursion) {
                // CGM rows are bucketed by the point's time under the user's routine. When that
                // gives no meal, the row goes to "other".
                val mealLabel = MealPeriodUtils.getMealNameFor(
                    routine = routine,
                    recordedAt = cgmPoint.date,
                ) ?: "other"
                // The filter above keeps only points with an excursion, so this never throws.
                val excursion = cgmPoint.excursion!!

                // Pick the diary in the same meal bucket whose `recordedAt` is closest to this CGM sample
                // (ties → earlier `recordedAt`); null if the bucket has no matching diary.
                val matchedDiary = cgmPoint.matchedDiaries
                    ?.filter { diary ->
                        diary.mealType == mealLabel || (mealLabel == "other" && diary.mealType !in mealTypes)
                    }
                    ?.minWithOrNull(
                        compareBy<Diary> { diary ->
                            abs(diary.recordedAt.time - cgmPoint.date.time)
                        }.thenBy { diary -> diary.recordedAt }
                    )

                // This map is separate from the diary map, so CGM rows never replace diary rows.
                // The final table prefers diary rows.
                keepHigherRiseItem(
                    chartCgmByMeal,
                    mealLabel,
                    CGMTableItem(
                        trough = excursion.troughValue,
                        peak = excursion.peakValue,
                        rise = excursion.rise,
                        glucoseUnit = glucoseUnit,
                        diary = matchedDiary,
                        reminderDate = cgmPoint.date,
                    )
                )
            }

            // Diary row wins when both exist.
            CGMMealTable(
                breakfast = tableDiaryByMeal["breakfast"] ?: chartCgmByMeal["breakfast"],
                lunch = tableDiaryByMeal["lunch"] ?: chartCgmByMeal["lunch"],
                dinner = tableDiaryByMeal["dinner"] ?: chartCgmByMeal["dinner"],
                other = tableDiaryByMeal["other"] ?: chartCgmByMeal["other"]
            )

        }
    }
}
