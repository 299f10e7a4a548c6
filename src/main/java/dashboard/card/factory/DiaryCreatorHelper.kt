/*
 * Builds the dashboard cards from a list of diary entries: glucose, pressure and weight from the
 * last 28 days, a diet card for today and the current week, and an exercise card for the week so
 * far. createStatusCards splits the entries into the latest 14 days and the 14 days before that.
 * It averages the recent window and reports its change against the earlier one. Each builder falls
 * back to an empty card when it finds no usable values, so create always returns Show with five
 * cards in the order glucose, pressure, weight, diet, exercise.
 */
package dashboard.card.factory

import app.calendar.CalendarBuilder
import app.chart.StateCalculator
import app.chart.WeekRangeCalculator
import app.dashboard.CardParameter
import app.dashboard.DashboardState
import app.datetime.setStartOfDay
import app.datetime.startOfDay
import app.diary.enums.ExerciseIntensity
import app.units2.toMmolPerLiter
import com.h2.dashboard.model.StateValue
import com.h2.dashboard.model.diet.DietDailyStatus
import com.h2.dashboard.model.overview.Dashboard
import com.h2.dashboard.model.pressure.Pressure
import com.h2.diary.data.model.Diary
import diary.convert.MealPeriodUtils
import glucose.GlucoseLevel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nutrition.NutritionCalculator
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Calendar
import java.util.Date
import app.settings2.UserSettings

class DiaryCreatorHelper : KoinComponent {
    /**
     * Resolved lazily from Koin on first use, which happens only in createDietCard.
     */
    private val nutritionCalculator: NutritionCalculator by inject()

    /**
     * Always returns exactly three cards, in the order glucose, pressure, weight, whether or not
     * any values exist.
     */
    private fun createStatusCards(diaryList: List<Diary>, cardParameter: CardParameter): List<Dashboard> {
        val stateCalculator = StateCalculator(cardParameter.userSettings)
        val unit = cardParameter.userSettings

        // 组装需要的数据
        val boundCard = mutableListOf<Dashboard>()
        var sumSystolic = 0F
        var sumDiastolic = 0F
        var bgSum = 0F
        var bgCount = 0
        var bgHighCount = 0;
        var bgLowCount = 0;
        //weekly change
        val lastFourWeekCalendar = Calendar.getInstance()
        // Both cutoffs are measured from the current moment, not from the start of the day, so an
        // entry from 28 days ago at an earlier hour of the day falls outside.
        lastFourWeekCalendar.add(Calendar.DAY_OF_MONTH, -28)
        val lastFourWeek = lastFourWeekCalendar.time

        val lastTwoWeekCalendar = Calendar.getInstance()
        lastTwoWeekCalendar.add(Calendar.DAY_OF_MONTH, -14)
        val lastTwoWeek = lastTwoWeekCalendar.time

        val lastFourWeekList = mutableListOf<Diary>()
        diaryList.forEach {
            if (it.recordedAt.after(lastFourWeek)) {
                lastFourWeekList.add(it)
            }
        }
        // Entries from between 28 and 14 days ago go to first and newer ones go to second; an
        // entry exactly at the cutoff lands in second because before is strict.
        val lastFourWeekListPair = lastFourWeekList.partition {
            it.recordedAt.before(lastTwoWeek)
        }

        val previousFourWeeks = lastFourWeekListPair.first
        val lastTwoWeeks = lastFourWeekListPair.second

        // With nothing in the latest 14 days all three cards are empty, even if the earlier window
        // has data.
        if (lastTwoWeeks.isEmpty()) {
            boundCard.add(emptyGlucoseCard(unit))
            boundCard.add(emptyPressureCard())
            boundCard.add(emptyWeightCard(unit))
        } else {
            val bgUnit = unit.glucoseUnit

            var lastTwoWeekSystolicTotal: Float = 0.0f
            var lastTwoWeekSystolicCount: Int = 0

            var lastTwoWeekDiastolicTotal: Float = 0.0f
            var lastTwoWeekDiastolicCount: Int = 0
            var lastTwoWeekDiastolicValue: Float = 0.0f

            val pressureList = mutableListOf<Pressure>()
            val weightList = mutableListOf<Pair<Date, StateValue>>()
            lastTwoWeeks.forEach {
                // Pressure counts only when both readings are positive, so the systolic and
                // diastolic sums share one count, pressureList.size.
                if (it.systolic > 0 && it.diastolic > 0) {
                    sumSystolic += it.systolic
                    sumDiastolic += it.diastolic
                    pressureList.add(
                        Pressure(
                            it.generateRecordedDateWithTzOffset(),
                            stateCalculator.evaluateSystolic(
                                it.systolic
                            ), stateCalculator.evaluateDiastolic(it.diastolic)
                        )
                    )
                }
                if (it.glucose > 0) {
                    bgCount++
                    bgSum += it.glucose
                    // Each reading is classified with its meal state and time, and only High and
                    // Low are tallied; everything else is later counted as in range.
                    val state = stateCalculator.evaluateWithType(
                        it.glucose,
                        it.state,
                        bgUnit,
                        it.recordedAt
                    )
                    if (state.state == GlucoseLevel.High) {
                        bgHighCount++
                    } else if (state.state == GlucoseLevel.Low) {
                        bgLowCount++
                    }
                }
                if (it.weight > 0) {
                    weightList.add(
                        Pair(
                            it.generateRecordedDateWithTzOffset(),
                            stateCalculator.evaluateWithSettingsRange(it.weight)
                        )
                    )
                }
            }

            // The earlier window only feeds the change values: pressure pairs go to the systolic
            // count and totals, and glucose goes to lastTwoWeekDiastolicValue and
            // lastTwoWeekDiastolicCount.
            previousFourWeeks.forEach {
                if (it.systolic > 0 && it.diastolic > 0) {
                    lastTwoWeekSystolicCount++
                    lastTwoWeekSystolicTotal += it.systolic
                    lastTwoWeekDiastolicTotal += it.diastolic
                }
                if (it.glucose > 0) {
                    lastTwoWeekDiastolicCount++
                    lastTwoWeekDiastolicValue += it.glucose
                }
            }

            // 血糖
            if (bgCount <= 0) {
                boundCard.add(emptyGlucoseCard(unit))
            } else {
                val avg = bgSum / bgCount
                // The average is evaluated with the fixed type "other" and no time.
                val value = stateCalculator.evaluateWithType(avg, "other", bgUnit)
                // Example: recent readings 6 and 8 average 7 and an earlier 5 averages 5, so the
                // change is 2, passed through toMmolPerLiter; with no earlier readings the change
                // is null.
                val avgLastTwoWeek = lastTwoWeekDiastolicValue / lastTwoWeekDiastolicCount
                // The in-range count is bgCount minus High and Low; for example, 10 readings with
                // 2 high and 1 low give 7.
                boundCard.add(
                    Dashboard.BloodGlucose(
                        bgUnit,
                        value,
                        if (lastTwoWeekDiastolicCount == 0) null else (avg - avgLastTwoWeek).toMmolPerLiter(bgUnit),
                        bgCount - bgHighCount - bgLowCount,
                        bgHighCount,
                        bgLowCount,
                        bgCount
                    )
                )
            }
            // 血压
            if (pressureList.isEmpty()) {
                boundCard.add(emptyPressureCard())
            } else {
                // Example: recent systolic 120 and 130 average 125, and an earlier 110 gives a
                // change of 15. The diastolic change divides the earlier diastolic total by the
                // systolic count, which equals the number of earlier pairs.
                boundCard.add(
                    Dashboard.BloodPressure(
                        stateCalculator.evaluateSystolic(sumSystolic / pressureList.size),
                        stateCalculator.evaluateDiastolic(sumDiastolic / pressureList.size),
                        if (lastTwoWeekSystolicCount == 0) null else sumSystolic / pressureList.size - lastTwoWeekSystolicTotal / lastTwoWeekSystolicCount,
                        if (lastTwoWeekSystolicCount == 0) null else sumDiastolic / pressureList.size - lastTwoWeekDiastolicTotal / lastTwoWeekSystolicCount,
                        pressureList
                    )
                )
            }
            // 体重
            if (weightList.isEmpty()) {
                boundCard.add(emptyWeightCard(unit))
            } else {
                // The change is the last entry minus the first in list order; a single entry would
                // give 0, so null is reported instead.
                var weightStatus: Float? = weightList.last().second.value - weightList.first().second.value
                if (weightList.size < 2) {
                    weightStatus = null
                }
                boundCard.add(
                    Dashboard.Weight(
                        unit.weightUnit,
                        weightStatus,
                        weightList
                    )
                )
            }
        }
        return boundCard
    }

    private fun createDietCard(diaryList: List<Diary>, cardParameter: CardParameter): Dashboard {
        // Today is the local start of day; entries match on the start of day of their tz-offset
        // date, and only entries with food or a food photo count.
        val today = Date().startOfDay()
        val todayDiaries = mutableListOf<Diary>()
        diaryList.forEach {
            if (it.dateWithTzOffset.startOfDay() == today && it.hasFoodOrFoodPhoto()) {
                todayDiaries.add(it)
            }
        }
        val info = nutritionCalculator.diaryNutritionInfo(todayDiaries)

        val weekCalendar = CalendarBuilder.getEnglishCalendar()
        // Moves to the Sunday of the current week in that calendar and truncates to midnight,
        // giving the first day passed to WeekRangeCalculator.
        weekCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        weekCalendar.setStartOfDay()
        val startDate = weekCalendar.time
        val dietList = mutableListOf<DietDailyStatus>()
        WeekRangeCalculator.getDailyRanges(startDate).forEach {
            val date = it.first
            // Days after today get a "disable" status with no diary lookup, and return@forEach
            // moves on to the next day.
            if (date.time > today.time) {
                dietList.add(
                    DietDailyStatus(
                        "disable",
                        date,
                        false
                    )
                )
                return@forEach
            }
            val diaries = diaryList.filter {
                it.dateWithTzOffset.startOfDay() == date && it.hasFoodOrFoodPhoto()
            }
            val status = MealPeriodUtils.getDietStatus(diaries)
            // Only the day equal to today is flagged true.
            dietList.add(DietDailyStatus(status, date, today.time == date.time))
        }
        // The week strip is built first so that even the empty card carries it.
        if (todayDiaries.isEmpty()) {
            return emptyDietCard(dietList)
        }
        // Photos are ordered by the recorded time of their entry; the first four are shown and the
        // rest are counted, so 6 photos give 4 shown and 2 extra.
        val all = todayDiaries.sortedBy { it.generateRecordedDateWithTzOffset() }.map {
            it.foodPhotoList
        }.flatten()
        // A missing carbs target becomes 0.
        val mine = cardParameter.userSettings.targetRange.diet
        return Dashboard.Diet(
            info.totalCalories,
            info.totalCarbohydrate,
            all.take(4),
            all.size - 4,
            mine.calories,
            mine.carbsCalories ?: 0.0f,
            dietList
        )
    }

    private fun emptyGlucoseCard(userSettings: UserSettings): Dashboard {
        return Dashboard.BloodGlucose(userSettings.glucoseUnit)
    }

    private fun emptyPressureCard(): Dashboard {
        return Dashboard.BloodPressure()
    }

    private fun emptyDietCard(weeklyDietStatusList: List<DietDailyStatus>): Dashboard {
        return Dashboard.Diet(weeklyDietStatusList = weeklyDietStatusList)
    }

    private fun emptyExerciseCard(userSettings: UserSettings): Dashboard {
        return Dashboard.Exercise(targetMinutes = userSettings.targetRange.weeklyExerciseMinutes)
    }

    private fun emptyWeightCard(userSettings: UserSettings): Dashboard {
        return Dashboard.Weight(userSettings.weightUnit)
    }

    private fun createExerciseCard(diaryList: List<Diary>, cardParameter: CardParameter): Dashboard {
        val calendar = Calendar.getInstance()
        // firstDayOfWeek is set before DAY_OF_WEEK, so the jump goes to the Sunday that starts
        // this week and does not depend on the locale's week start.
        calendar.firstDayOfWeek = Calendar.SUNDAY
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        calendar.setStartOfDay()
        val date = calendar.time
        val finalDiaryList = mutableListOf<Diary>()
        diaryList.forEach {
            // Uses the raw recordedAt, not the tz-offset date that the diet card uses; entries
            // before Sunday midnight are dropped.
            if (it.recordedAt < date) {
                return@forEach
            }
            finalDiaryList.add(it)
        }
        if (finalDiaryList.isEmpty()) {
            return emptyExerciseCard(cardParameter.userSettings)
        }
        var highCount = 0
        var moderateCount = 0
        var lowCount = 0
        finalDiaryList.forEach {
            if (it.hasExercise()) {
                it.exerciseList.forEach { exercise ->
                    when (exercise.intensityType) {
                        ExerciseIntensity.HIGH -> {
                            highCount += exercise.duration
                        }

                        ExerciseIntensity.MODERATE -> {
                            moderateCount += exercise.duration
                        }

                        ExerciseIntensity.LOW -> {
                            lowCount += exercise.duration
                        }

                        else -> {}
                    }
                }
            }
        }
        val total = highCount + moderateCount + lowCount
        // Entries this week with zero logged minutes still produce the empty card.
        return if (total > 0) {
            Dashboard.Exercise(
                total,
                highCount,
                moderateCount,
                lowCount,
                cardParameter.userSettings.targetRange.weeklyExerciseMinutes
            )
        } else {
            emptyExerciseCard(cardParameter.userSettings)
        }
    }

    /**
     * Runs every builder on the IO dispatcher, then resumes in the caller's context with the
     * result.
     */
    suspend fun create(
        diaryList: List<Diary>,
        param: CardParameter
    ): DashboardState {
        return withContext(Dispatchers.IO) {
            val boundCard = mutableListOf<Dashboard>()
            boundCard.addAll(createStatusCards(diaryList, param))
            // Diet
            boundCard.add(createDietCard(diaryList, param))

            // Exercise
            boundCard.add(createExerciseCard(diaryList, param))

            DashboardState.Show(boundCard)
        }
    }

    companion object
}
