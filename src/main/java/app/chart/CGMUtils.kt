/*
 * Classifies glucose readings against the target range, measures time since a last reading, and
 * tests minutes-of-day against fixed late-evening cut-offs. It also builds hourly labels and fixed
 * sample data: meal tables, a 48-point glucose series and four placeholder diaries. Every sample
 * builder treats glucoseUnit 0 as one unit and any other value as the other; per the existing
 * comment, these are mg/dL and mmol. createEmptyViewDiaries is a suspend function that reads the
 * account, medicine, food and exercise sources in turn to fill diaries from 07:00 to 11:00.
 */
package app.chart

import app.exercise.repository.ExerciseRepository
import app.profile2.MedicineRepository
import app.chart.axis.ScaleCalculator
import com.h2.dashboard.model.CGMMultiDayMealSampleItem
import com.h2.dashboard.model.CGMMultiDaySampleTableItem
import com.h2.dashboard.model.StateValue
import com.h2.dashboard.model.cgm.item.CGMDailyMealItem
import com.h2.dashboard.model.cgm.item.CGMDailyMealSampleTable
import com.h2.diary.data.annotation.DiaryMealType
import com.h2.diary.data.annotation.DiaryStateType
import com.h2.diary.data.model.Diary
import com.h2.food.model.data.DefaultFood
import com.h2.food.model.repository.source.DefaultFoodLocalDataSource
import com.h2.medication.model.data.Medicine
import com.h2.models.user.User
import flow.ListMerger
import glucose.GlucoseLevel
import glucose.settings.CgmSettings
import user.account.AccountManager
import java.time.LocalDate
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Holds no fields, so each result depends only on the arguments, the current clock and the sources
 * passed in.
 */
object CGMUtils {
    /**
     * Both comparisons are strict, so a value equal to either bound counts as Normal; with a range
     * of 70 to 180, 70 is Normal and 69.9 is Low.
     */
    fun classifyGlucose(value: Float, settings: CgmSettings): StateValue {
        val state = when {
            value < settings.targetRange.low -> GlucoseLevel.Low
            value > settings.targetRange.high -> GlucoseLevel.High
            else -> GlucoseLevel.Normal
        }
        return StateValue(value, state)
    }

    fun minutesSince(lastDate: Date, now: Long): Long {
        // Integer division truncates, so 119,999 ms gives 1 minute; a lastDate later than now
        // gives a negative result.
        return (now - lastDate.time) / 60_000
    }

    fun isWithinTwoWeeks(lastDate: Date?, now: Long = System.currentTimeMillis()): Boolean {
        // A null date is false; 14 days is 20,160 minutes and the test is strict, so exactly
        // 20,160 minutes is false, while a future date gives a negative count and is true.
        return lastDate != null && minutesSince(lastDate, now) < 14.toDuration(DurationUnit.DAYS).inWholeMinutes
    }

    fun isWithinSixToTwelveHours(lastDate: Date, now: Long): Boolean {
        val diffMillis = now - lastDate.time
        // Truncating to whole hours makes the inclusive 6..12 range cover 6h00m up to 12h59m; for
        // example, 5h59m becomes 5 and is false.
        val diffHours = diffMillis / 3_600_000
        return diffHours in 6..12
    }

    fun isEndOfDayRange(firstMinute: Float?, lastMinute: Float?): Boolean {
        // The cut-off is today's 23:00, with seconds and milliseconds left at their current
        // values.
        val cal = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 0)
        }
        // True only when the first minute is exactly 0f and a last minute exists at or beyond the
        // converted 23:00 cut-off.
        return firstMinute == 0f && lastMinute != null && lastMinute >= ScaleCalculator.toMinutesOfDay(cal.time)
    }

    /**
     * 판단 기준: 마지막 데이터 23:45 이후
     */
    fun isLateNight(date: Date): Boolean {
        // Same pattern as isEndOfDayRange with 23:45, and here too seconds and milliseconds are
        // not reset.
        val cal = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 45)
        }
        return ScaleCalculator.toMinutesOfDay(date) >=
                ScaleCalculator.toMinutesOfDay(cal.time)
    }

    fun buildHourLabels(): List<Pair<String, String>> {
        // Yields 24 pairs; the modulo makes the last pair "23:00" to "00:00" instead of "24:00".
        return (0 until 24).map { hour ->
            val label1 = String.format(Locale.getDefault(), "%02d:%02d", hour, 0)
            val label2 = String.format(Locale.getDefault(), "%02d:%02d", (hour + 1) % 24, 0)
            label1 to label2
        }
    }


    /**
     * 일별 식사 샘플 데이터를 만듭니다.
     * mg/dL
     * 55 104 49
     * 66 162 96
     * 66 118 52
     * mmol
     * 3.0 5.8 2.8
     * 3.5 9.0 5.5
     * 3.5 6.5 3.0
     */
    fun createDailyMealSampleTable(
        glucoseUnit: Int,
        isDmUser: Boolean,
        cgmSettings: CgmSettings
    ): CGMDailyMealSampleTable {
        // Only 0 selects the first value set; any other unit code falls to the second set. Dinner
        // alone gets a Diary instead of null, and every item is stamped with the moment of the
        // call.
        return if (glucoseUnit == 0) CGMDailyMealSampleTable(
            breakfast = CGMDailyMealItem(
                trough = 55f,
                peak = 104f,
                rise = 49f,
                isDmUser = isDmUser,
                glucoseUnit = glucoseUnit,
                null,
                cgmSettings = cgmSettings,
                Date()
            ),
            lunch = CGMDailyMealItem(
                trough = 66f,
                peak = 162f,
                rise = 96f,
                isDmUser = isDmUser,
                glucoseUnit = glucoseUnit,
                null,
                cgmSettings = cgmSettings,
                Date()
            ),
            dinner = CGMDailyMealItem(
                trough = 66f,
                peak = 118f,
                rise = 52f,
                isDmUser = isDmUser,
                glucoseUnit = glucoseUnit,
                Diary(),
                cgmSettings = cgmSettings,
                Date()
            ),
            null,
            false
        ) else {
            CGMDailyMealSampleTable(
                breakfast = CGMDailyMealItem(
                    trough = 3f,
                    peak = 5.8f,
                    rise = 2.8f,
                    isDmUser = isDmUser,
                    glucoseUnit = glucoseUnit,
                    null,
                    cgmSettings = cgmSettings,
                    Date()
                ),
                lunch = CGMDailyMealItem(
                    trough = 3.5f,
                    peak = 9.0f,
                    rise = 5.5f,
                    isDmUser = isDmUser,
                    glucoseUnit = glucoseUnit,
                    null,
                    cgmSettings = cgmSettings,
                    Date()
                ),
                dinner = CGMDailyMealItem(
                    trough = 3.5f,
                    peak = 6.5f,
                    rise = 3.0f,
                    isDmUser = isDmUser,
                    glucoseUnit = glucoseUnit,
                    Diary(),
                    cgmSettings = cgmSettings,
                    Date()
                ),
                null,
                false
            )
        }
    }

    /**
     * Both branches add 48 values in the same shape, so callers get the same curve length whatever
     * the unit.
     */
    fun getSampleGlucoseList(glucoseUnit: Int): List<Float> {
        val glucoseList = mutableListOf<Float>()
        if (glucoseUnit == 0) {
            listOf(
                52f, 54f, 59f, 60f, 60f, 59f, 58f, 56f,
                55f, 54f, 57f, 55f, 56f, 66f, 67f, 104f,
                101f, 100f, 79f, 77f, 67f, 66f, 72f, 151f,
                162f, 101f, 104f, 109f, 104f, 89f, 78f, 61f,
                54f, 54f, 60f, 65f, 66f, 118f, 111f, 93f,
                100f, 90f, 104f, 105f, 98f, 76f, 60f, 52f
            ).let {
                glucoseList.addAll(it)
            }
        } else {
            listOf(
                2.8f, 3.0f, 3.3f, 3.5f, 3.4f, 3.3f, 3.2f, 3.1f,
                3.1f, 3.0f, 3.2f, 3.0f, 3.1f, 3.7f, 3.7f, 5.8f,
                5.6f, 5.4f, 4.4f, 4.3f, 3.7f, 3.5f, 4.0f, 8.4f,
                9.0f, 5.6f, 5.8f, 6.0f, 5.8f, 5.0f, 4.3f, 3.4f,
                3.0f, 3.0f, 3.3f, 3.6f, 3.7f, 6.5f, 6.1f, 5.2f,
                5.6f, 5.0f, 5.8f, 6.0f, 5.4f, 4.2f, 3.3f, 2.8f
            ).let {
                glucoseList.addAll(it)
            }
        }
        return glucoseList
    }

    fun createMultiDaySampleTable(
        date: LocalDate,
        glucoseUnit: Int
    ): CGMMultiDaySampleTableItem {
        // The numbers match createDailyMealSampleTable, and only the third meal sets showIcon to
        // true, matching the dinner that carries a Diary there.
        return if (glucoseUnit == 0) {
            CGMMultiDaySampleTableItem(
                date = date,
                CGMMultiDayMealSampleItem(
                    trough = 55f,
                    peak = 104f,
                    rise = 49f,
                    showIcon = false,
                ),
                CGMMultiDayMealSampleItem(
                    trough = 66f,
                    peak = 162f,
                    rise = 96f,
                    showIcon = false,
                ),
                CGMMultiDayMealSampleItem(
                    trough = 66f,
                    peak = 118f,
                    rise = 52f,
                    showIcon = true,
                ),
                null,
            )
        } else {
            CGMMultiDaySampleTableItem(
                date = date,
                CGMMultiDayMealSampleItem(
                    trough = 3f,
                    peak = 5.8f,
                    rise = 2.8f,
                    showIcon = false,
                ),
                CGMMultiDayMealSampleItem(
                    trough = 3.5f,
                    peak = 9.0f,
                    rise = 5.5f,
                    showIcon = false,
                ),
                CGMMultiDayMealSampleItem(
                    trough = 3.5f,
                    peak = 6.5f,
                    rise = 3.0f,
                    showIcon = true
                ),
                null,
            )
        }
    }

    private fun createDiary(
        @DiaryMealType.Type mealType: String,
        @DiaryStateType.Type state: String,
        hourOfDay: Int,
        minute: Int,
        user: User?
    ): Diary {
        // Only hour and minute are set, so the diary keeps today's date and the current seconds
        // and milliseconds.
        val cal = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hourOfDay)
            set(Calendar.MINUTE, minute)
        }
        return Diary(
            date = cal.time,
            state = state,
            mealType = mealType,
            user = user
        )
    }

    private suspend fun createInsulinList(
        serving: Float,
        medicineRepository: MedicineRepository
    ) = mutableListOf<Medicine.Insulin>().apply {
        // Looks up one insulin by the fixed id 1004; if the lookup returns null, the list stays
        // empty and no insulin is merged.
        medicineRepository.getInsulinFromJson(1004L)?.also {
            this.add(it.copy(serving = serving))
        }
    }

    suspend fun createEmptyViewDiaries(
        exerciseRepository: ExerciseRepository,
        medicineRepository: MedicineRepository,
        defaultFoodLocalSource: DefaultFoodLocalDataSource,
        accountManager: AccountManager
    ): List<Diary> {
        // The user may be null and is passed into every diary as is.
        val user: User? = accountManager.getUser()
        return mutableListOf<Diary>().apply {
            // A 07:00 breakfast before-meal entry whose insulin list is merged with the looked-up
            // insulin at serving 4.
            val breakfast = createDiary(
                mealType = "breakfast",
                state = "before_meal",
                hourOfDay = 7,
                minute = 0,
                user = user
            ).also { diary ->
                ListMerger.apply {
                    merge(diary.insulinList, createInsulinList(4f, medicineRepository))
                }
            }
            add(breakfast)

            // An 08:30 after-breakfast entry that replaces its food list with a mutable copy of
            // the chosen foods.
            val breakfast2 = createDiary(
                mealType = "breakfast",
                state = "after_meal",
                hourOfDay = 8,
                minute = 30,
                user = user
            ).also { diary ->
                val list = createDefaultFoodList(defaultFoodLocalSource)
                diary.defaultFoodList = list.toMutableList()
            }
            add(breakfast2)

            // A 09:30 after-breakfast entry with default exercise id 6 copied at duration 20; if
            // that id is not found, the diary gets no exercise.
            val breakfast3 = createDiary(
                mealType = "breakfast",
                state = "after_meal",
                hourOfDay = 9,
                minute = 30,
                user = user
            ).also { diary ->
                exerciseRepository.getDefaultExercise(id = 6L)?.also {
                    val exercise = it.copy(
                        duration = 20,
                    )
                    ListMerger.apply {
                        merge(diary.defaultExerciseList, listOf(exercise))
                    }
                }
            }
            add(breakfast3)

            // An 11:00 lunch before-meal entry, built like breakfast but with serving 8.
            val lunch = createDiary(
                mealType = "lunch",
                state = "before_meal",
                hourOfDay = 11,
                minute = 0,
                user = user
            ).also { diary ->
                ListMerger.apply {
                    merge(diary.insulinList, createInsulinList(8f, medicineRepository))
                }
            }
            // The list comes back in insertion order, 07:00, 08:30, 09:30 and 11:00, so it is
            // already sorted by time of day.
            add(lunch)
        }
    }

    /**
     * Picks foods by ids 2, 9 and 17 in that order and silently skips any that are absent. find
     * takes the first match, so a repeated id adds only one entry, and defaultServing is set on
     * each found object before it is added.
     */
    private suspend fun createDefaultFoodList(defaultFoodLocalSource: DefaultFoodLocalDataSource): List<DefaultFood> {
        return mutableListOf<DefaultFood>().apply {
            val totalDefaultFood = defaultFoodLocalSource.getTotalDefaultFood()
            totalDefaultFood.find { it.id == 2L }?.also { food ->
                add(food.also { it.defaultServing = 2f })
            }
            totalDefaultFood.find { it.id == 9L }?.also { food ->
                add(food.also { it.defaultServing = 1f })
            }
            totalDefaultFood.find { it.id == 17L }?.also { food ->
                add(food.also { it.defaultServing = 1f })
            }
        }
    }
}
