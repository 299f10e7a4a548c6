/*
 * Turns a program's logged data into an ActualResult by picking a calculator for the data type,
 * feeding it records sorted by time and goals read from user settings. Three create overloads
 * accept diary, steps or CGM parameter bundles, and each ends by calling the chosen calculator's
 * create with the bundle's dataNeededType string. The NutritionCalculator given to the constructor
 * goes only to the diet calories and diet nutrients calculators. Nothing is stored between calls,
 * so each call depends only on its params.
 */
package com.h2.program.model.calculator

import app.chart.StateCalculator
import com.h2.dashboard.model.steps.Steps
import com.h2.diary.data.model.Diary
import com.h2.program.model.calculator.data.BloodGlucoseActualResultCalculator
import com.h2.program.model.calculator.data.BloodPressureActualResultCalculator
import com.h2.program.model.calculator.data.BodyFatActualResultCalculator
import com.h2.program.model.calculator.data.CGMActualResultCalculator
import com.h2.program.model.calculator.data.DietActualResultCalculator
import com.h2.program.model.calculator.data.DietCaloriesActualResultCalculator
import com.h2.program.model.calculator.data.DietNutrientsActualResultCalculator
import com.h2.program.model.calculator.data.ExerciseActualResultCalculator
import com.h2.program.model.calculator.data.NoteActualResultCalculator
import com.h2.program.model.calculator.data.StepsActualResultCalculator
import com.h2.program.model.calculator.data.WeightActualResultCalculator
import com.h2.program.model.data.ActualResult
import com.h2.program.model.enum_.LogDiaryDataType
import nutrition.NutritionCalculator
import app.settings2.TargetRange
import app.settings2.UserSettings
import statistics.CgmStatistics

class ActualResultCalculatorFactory(private val foodCalculateUtils: NutritionCalculator) {

    fun create(params: DiaryParams): ActualResult {
        // Both lists are sorted by recordedAt so calculators see records in time order, and so
        // find and findLast on programDiaryList below return the earliest and latest matching
        // entries.
        val diaryList = params.filterDiaryList.sortedBy { it.recordedAt }
        val programDiaryList = params.programDiaryList.sortedBy { it.recordedAt }

        // Each branch first keeps only the diary entries that hold the kind of data it measures,
        // then builds that type's calculator.
        return when (params.dataType) {
            LogDiaryDataType.BLOOD_GLUCOSE ->
                diaryList.filter { it.hasBloodGlucose() }.let {
                    BloodGlucoseActualResultCalculator(
                        it,
                        StateCalculator(params.userSettings),
                        params.userSettings
                    )
                        .create(params.dataNeededType)
                }

            LogDiaryDataType.BLOOD_PRESSURE ->
                diaryList.filter { it.hasPressure() }
                    .let {
                        BloodPressureActualResultCalculator(
                            it,
                            params.userSettings?.targetRange?.pressure ?: TargetRange.PressureTarget()
                        ).create(params.dataNeededType)
                    }

            LogDiaryDataType.WEIGHT ->
                diaryList.filter { it.hasWeight() }
                    .let {
                        // The first and last weights come from programDiaryList, not the filtered
                        // list, so they span the whole program; a program with no weight entries
                        // gives 0f for both.
                        WeightActualResultCalculator(
                            diaryList = it,
                            firstWeight = programDiaryList.find { item -> item.hasWeight() }?.weight
                                ?: 0f,
                            lastWeight = programDiaryList.findLast { item -> item.hasWeight() }?.weight
                                ?: 0f,
                            weightGoal = params.userSettings?.targetRange?.weight?.weightGoal ?: 0f,
                        ).create(params.dataNeededType)
                    }

            LogDiaryDataType.BODY_FAT ->
                diaryList.filter { it.hasBodyFat() }
                    .let {
                        // Mirrors the weight branch: first and last body fat are read from
                        // programDiaryList with a 0f fallback, and the goal is read from the
                        // weight target's bodyFatGoal.
                        BodyFatActualResultCalculator(
                            diaryList = it,
                            firstBodyFat = programDiaryList.find { item -> item.hasBodyFat() }?.bodyFat
                                ?: 0f,
                            lastBodyFat = programDiaryList.findLast { item -> item.hasBodyFat() }?.bodyFat
                                ?: 0f,
                            bodyFatGoal = params.userSettings?.targetRange?.weight?.bodyFatGoal ?: 0f,
                        ).create(params.dataNeededType)
                    }

            LogDiaryDataType.EXERCISE ->
                diaryList.filter { it.hasExercise() }
                    .let {
                        ExerciseActualResultCalculator(
                            diaryList = it,
                            weeklyExerciseGoal = params.userSettings?.targetRange?.weeklyExerciseMinutes ?: 0
                        ).create(params.dataNeededType)
                    }

            LogDiaryDataType.DIET ->
                diaryList.filter { it.hasFoodOrFoodPhoto() }
                    .let { DietActualResultCalculator(it).create(params.dataNeededType) }

            LogDiaryDataType.DIET_CALORIES ->
                diaryList.filter { it.hasFoodOrFoodPhoto() }
                    .let {
                        DietCaloriesActualResultCalculator(
                            it,
                            foodCalculateUtils
                        ).create(params.dataNeededType)
                    }

            LogDiaryDataType.DIET_NUTRIENTS ->
                diaryList.filter { it.hasFoodOrFoodPhoto() }
                    .let {
                        DietNutrientsActualResultCalculator(
                            it,
                            foodCalculateUtils
                        ).create(params.dataNeededType)
                    }

            LogDiaryDataType.NOTE ->
                diaryList.filter { it.hasNoteOrPhoto() }
                    .let { NoteActualResultCalculator(it).create(params.dataNeededType) }

            else -> {
                // Any LogDiaryDataType not handled above gets an empty ActualResult and its lists
                // are ignored.
                ActualResult()
            }
        }
    }

    fun create(params: StepsParams): ActualResult {
        // Steps are sorted by date but not filtered, and a missing dailySteps setting gives a goal
        // of 0.
        val stepsList = params.filterStepsList.sortedBy { it.date }

        return StepsActualResultCalculator(
            stepsList,
            params.userSettings?.targetRange?.dailySteps ?: 0
        )
            .create(params.dataNeededType)
    }

    fun create(params: CGMParams): ActualResult {
        // The CGM statistics are passed through as given, with no sorting or filtering.
        return CGMActualResultCalculator(params.statistics).create(params.dataNeededType)
    }

    /**
     * programDiaryList supplies the first and last weight and body fat readings, while
     * filterDiaryList holds the entries each calculator reads; a null userSettings makes every
     * goal take its fallback.
     */
    data class DiaryParams(
        val dataType: LogDiaryDataType,
        val dataNeededType: String,
        val programDiaryList: List<Diary> = emptyList(),
        val filterDiaryList: List<Diary> = emptyList(),
        val userSettings: UserSettings?
    )

    data class StepsParams(
        val dataNeededType: String,
        val filterStepsList: List<Steps> = emptyList(),
        val userSettings: UserSettings?
    )

    data class CGMParams(
        val dataNeededType: String,
        val statistics: CgmStatistics
    )
}
