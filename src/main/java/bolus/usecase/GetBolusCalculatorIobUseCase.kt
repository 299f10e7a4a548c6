/*
 * Estimates insulin on board from diary records. It parses an "H:MM" duration, loads the diaries
 * recorded between now minus that duration and now, and turns each into (recordedAt, insulin)
 * pairs. Only rapid or short insulin with a positive serving, dosed within the window, is kept.
 * Each kept dose is scaled linearly from 100% at dosing to 0 at the end of the duration. The total
 * is rounded to one decimal and returned with one entry per dose, all on the injected dispatcher.
 */
package bolus.usecase

import bolus.IobInfo
import com.h2.diary.data.model.Diary
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.enums.InsulinCategory
import format.number.NumberFormatter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.concurrent.TimeUnit

class GetBolusCalculatorIobUseCase(
    private val diaryLocalRepository: DiaryLocalRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {
    /**
     * 日記に記録されたインスリン投与量から入力時点のiobを概算で計算します
     *
     * 対象: [duration] の間に記録された超速効型・速効型インスリン（投与量が0より大きいもの）
     *
     * 投与時点での投与量を100%とし、投与からの時間の経過で線型に減少させ、
     * [duration] 経過時点で0になる
     *
     * 二つ打っている場合、それぞれのiobの合計値を出す
     *
     * @param duration 残量が残っていると判断する時間. ex) "04:00"
     * @param now 現在日時
     */
    suspend fun calculateIob(
        duration: String?,
        now: Date = Date(),
    ): IobInfo = withContext(dispatcher) {
        // Null, colon-less, multi-colon or non-numeric input yields a default IobInfo without
        // querying the repository; "04:00" gives 240 minutes.
        val durationMinutes = parseHoursMinutes(duration) ?: return@withContext IobInfo()
        // Rejects "00:00" and negative totals such as "01:-90" (60 - 90 = -30), which also keeps
        // remainingDose from dividing by zero.
        if (durationMinutes <= 0) return@withContext IobInfo()

        val currentTimeMillis = now.time
        val insulinActiveTimeMillis = TimeUnit.MINUTES.toMillis(durationMinutes)
        // Window start, e.g. now 12:00 with 240 minutes gives 08:00.
        val calculateStartTime = Date(now.time - insulinActiveTimeMillis)

        val diaries = diaryLocalRepository.getDiaryListByTimeRange(calculateStartTime, now)

        // Every dose in a diary takes that diary's recordedAt, and isDoseActive re-checks each one
        // so future-dated records (negative elapsed time) are dropped.
        val trackedInsulinEntries = diaries.asSequence()
            .flatMap { diary -> diary.toDoseEntries() }
            .filter { (doseTime, insulin) ->
                insulin.isRapidOrShortInsulin() &&
                    (insulin.serving ?: 0f) > 0f &&
                    currentTimeMillis.isDoseActive(
                        doseTimeMillis = doseTime.time,
                        insulinActiveTimeMillis = insulinActiveTimeMillis,
                    )
            }
            .toList()

        // Example with a 4h duration: 4 units given 1h ago count 4 × 0.75 = 3.0, 2 units given 3h
        // ago count 2 × 0.25 = 0.5, so the total is 3.5.
        val iobValue = trackedInsulinEntries
            .fold(0f) { total, (doseTime, insulin) ->
                total + (insulin.serving ?: 0f)
                    .remainingDose(
                        currentTimeMillis = currentTimeMillis,
                        doseTimeMillis = doseTime.time,
                        insulinActiveTimeMillis = insulinActiveTimeMillis,
                    )
            }
            .let { NumberFormatter.roundFloatHalfUp(it, 1) }

        // Entry time is elapsed milliseconds since the dose, not a clock time; the clamp only
        // matters if the filter above changes.
        IobInfo(
            iobValue = iobValue,
            entries = trackedInsulinEntries.map { (doseTime, insulin) ->
                IobInfo.Entry(
                    time = (currentTimeMillis - doseTime.time).coerceAtLeast(0L),
                    insulinName = insulin.name,
                    insulinServing = insulin.serving ?: 0f,
                )
            },
        )
    }

    /**
     * Ratio is 1 - elapsed/active, clamped to 0..1; a dose exactly at the window edge stays in the
     * entries but adds 0.
     */
    private fun Float.remainingDose(
        currentTimeMillis: Long,
        doseTimeMillis: Long,
        insulinActiveTimeMillis: Long,
    ): Float {
        val activeRatio = 1f - (
            (currentTimeMillis - doseTimeMillis).toFloat() / insulinActiveTimeMillis
            )

        return this * activeRatio.coerceIn(
            minimumValue = 0f,
            maximumValue = 1f,
        )
    }

    /**
     * Both ends are inclusive, so a dose recorded exactly now or exactly one duration ago counts
     * as active.
     */
    private fun Long.isDoseActive(
        doseTimeMillis: Long,
        insulinActiveTimeMillis: Long,
    ): Boolean {
        val elapsedMillis = this - doseTimeMillis
        return elapsedMillis in 0L..insulinActiveTimeMillis
    }

    /**
     * Minutes are not range-checked, so "01:90" gives 60 + 90 = 150.
     */
    private fun parseHoursMinutes(value: String?): Long? {
        if (value == null) return null
        val parts = value.split(":")
        if (parts.size != 2) return null

        val hours = parts[0].toLongOrNull() ?: return null
        val minutes = parts[1].toLongOrNull() ?: return null
        return TimeUnit.HOURS.toMinutes(hours) + minutes
    }

    private fun Diary.toDoseEntries(): Iterable<Pair<Date, Medicine.Insulin>> {
        return insulinList.map { insulin -> recordedAt to insulin }
    }

    /**
     * Any other category, including a null one, is excluded from the estimate.
     */
    private fun Medicine.Insulin.isRapidOrShortInsulin(): Boolean {
        return insulinCategory == InsulinCategory.RAPID || insulinCategory == InsulinCategory.SHORT
    }
}
