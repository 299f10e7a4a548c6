/*
 * Narrows a program's diary entries to those a task filter selects, in three passes. The first
 * keeps entries recorded within a date range whose end is clamped to today. The second keeps
 * entries holding the kind of data named by a LogDiaryDataType. The last applies the checks of
 * whichever TaskFilter subtype is supplied. Each per-type filter combines shared predicates for
 * entry method, period and food-photo presence with range checks on values read from the diary or
 * computed for it by NutritionCalculator. Every pass is a list filter, so the input list is never
 * modified.
 */
package app.goal

import com.h2.diary.data.annotation.DiarySyncedType
import com.h2.diary.data.model.Diary
import com.h2.food.model.data.FoodNutritionDiaryInfo
import com.h2.program.model.data.BloodGlucoseFilter
import com.h2.program.model.data.BloodPressureFilter
import com.h2.program.model.data.BodyFatFilter
import com.h2.program.model.data.DietCaloriesFilter
import com.h2.program.model.data.DietFilter
import com.h2.program.model.data.DietNutrientsFilter
import com.h2.program.model.data.ExerciseFilter
import com.h2.program.model.data.NoteFilter
import com.h2.program.model.data.TaskFilter
import com.h2.program.model.data.WeightFilter
import com.h2.program.model.enum_.LogDiaryDataType
import app.common2.UseCase
import app.datetime.endOfDay
import app.datetime.startOfDayFromLocalDate
import app.datetime.toEndOfDayDate
import java.time.LocalDate
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import nutrition.NutritionCalculator

/**
 * The today bound is fixed when the instance is built and defaults to the end of that day, so an
 * instance kept past midnight still clamps ranges to its creation day.
 */
class DiaryFilterUseCase(
  private val foodCalculateUtils: NutritionCalculator,
  private val today: Date = Date().endOfDay(),
  dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<DiaryFilterUseCase.Params, List<Diary>>(dispatcher) {

  /**
   * The date and data-type passes run first, so the per-filter checks, including nutrition
   * calculations, only see entries that are still candidates.
   */
  override suspend fun execute(value: Params): List<Diary> {
    var result = value.programDiaryList
    result = filterByDateRange(result, value.dateRange)
    result = filterByDataType(result, value.dataType)
    if (result.isEmpty()) return emptyList()

    // Dispatch is on the runtime type of the filter; a null filter, or any TaskFilter subtype not
    // listed here, returns the date- and type-filtered list unchanged.
    return when (val filter = value.filter) {
      is WeightFilter -> filterByWeight(result, filter)
      is BodyFatFilter -> filterByBodyFat(result, filter)
      is ExerciseFilter -> filterByExercise(result, filter)
      is DietFilter -> filterByDiet(result, filter)
      is DietCaloriesFilter -> filterByDietCalories(result, filter)
      is DietNutrientsFilter -> filterByDietNutrients(result, filter)
      is BloodPressureFilter -> filterByBloodPressure(result, filter)
      is BloodGlucoseFilter -> filterByBloodGlucose(result, filter)
      is NoteFilter -> filterByNote(result, filter)
      else -> result
    }
  }

  /**
   * Blood-glucose entries are matched only on entry method under the "bg" sync tag and on period;
   * no value range is applied here.
   */
  private fun filterByBloodGlucose(diaryList: List<Diary>, filter: BloodGlucoseFilter) =
    diaryList.filter { diaryItem ->
      val matchesEntryMethod =
        matchesEntryMethod(diaryItem, "bg", filter.entryMethodList)
      val matchesPeriod = matchesPeriod(diaryItem, filter.periodList)

      matchesEntryMethod && matchesPeriod
    }

  private fun filterByBloodPressure(diaryList: List<Diary>, filter: BloodPressureFilter) =
    diaryList.filter { diaryItem ->
      val matchesEntryMethod =
        matchesEntryMethod(diaryItem, "bp", filter.entryMethodList)
      val matchesPeriod = matchesPeriod(diaryItem, filter.periodList)

      matchesEntryMethod && matchesPeriod
    }

  private fun filterByBodyFat(diaryList: List<Diary>, filter: BodyFatFilter) =
    diaryList.filter { diaryItem ->
      val matchesEntryMethod =
        matchesEntryMethod(diaryItem, "bf", filter.entryMethodList)
      val matchesPeriod = matchesPeriod(diaryItem, filter.periodList)
      // hasBodyFat is checked before the range, so entries without a body-fat reading are excluded
      // rather than compared.
      matchesEntryMethod && matchesPeriod && (diaryItem.hasBodyFat())
          && filter.inRange.isInRange(diaryItem.bodyFat)
    }

  private fun filterByDietCalories(diaryList: List<Diary>, filter: DietCaloriesFilter) =
    diaryList.filter { diaryItem ->
      val diaryInfo = getNutritionInfo(diaryItem)
      val matchesDietaryType = matchesDietaryType(diaryItem, filter.dietaryTypeList)
      val matchesPeriod = matchesPeriod(diaryItem, filter.periodList)
      matchesDietaryType &&
          matchesPeriod &&
          filter.inRange.isInRange(diaryInfo.totalCalories)
    }

  private fun filterByDiet(diaryList: List<Diary>, filter: DietFilter) = diaryList.filter {
    val matchesDietaryType = matchesDietaryType(it, filter.dietaryTypeList)
    val matchesPeriod = matchesPeriod(it, filter.periodList)

    matchesDietaryType && matchesPeriod
  }

  private fun filterByDietNutrients(diaryList: List<Diary>, filter: DietNutrientsFilter) =
    diaryList.filter { diaryItem ->
      val diaryInfo = getNutritionInfo(diaryItem)
      val matchesDietaryType = matchesDietaryType(diaryItem, filter.dietaryTypeList)
      val matchesPeriod = matchesPeriod(diaryItem, filter.periodList)
      // All three macro ranges must hold, and each total comes from the same per-entry nutrition
      // calculation.
      val carbsInRange = filter.carbsInRange.isInRange(diaryInfo.totalCarbohydrate)
      val proteinInRange = filter.proteinInRange.isInRange(diaryInfo.totalProteins)
      val fatInRange = filter.fatInRange.isInRange(diaryInfo.totalFat)

      matchesDietaryType && matchesPeriod && carbsInRange && proteinInRange && fatInRange
    }

  /**
   * An empty exerciseIds list accepts any exercise type; otherwise at least one id in the entry's
   * defaultExerciseList must be among them, e.g. filter ids {3, 7} and entry ids [7, 9] share 7
   * and match.
   */
  private fun filterByExercise(diaryList: List<Diary>, filter: ExerciseFilter) =
    diaryList.filter { diaryItem ->
      val matchesExerciseType = filter.exerciseIds.let { exerciseIds ->
        exerciseIds.isEmpty() || exerciseIds.intersect(diaryItem.defaultExerciseList.map { it.id }
          .toSet()).isNotEmpty()
      }

      val matchesPeriod = matchesPeriod(diaryItem, filter.periodList)
      // Total duration is converted to Float for the range check, and entries without exercise
      // fail whatever the range.
      val matchesTotalExercise = diaryItem.hasExercise()
          && filter.inRange.isInRange(diaryItem.totalExerciseDuration.toFloat())

      matchesExerciseType && matchesPeriod && matchesTotalExercise
    }

  /**
   * Notes are filtered by period alone.
   */
  private fun filterByNote(diaryList: List<Diary>, filter: NoteFilter) =
    diaryList.filter { matchesPeriod(it, filter.periodList) }

  private fun filterByWeight(diaryList: List<Diary>, filter: WeightFilter) =
    diaryList.filter { diaryItem ->
      val matchesEntryMethod =
        matchesEntryMethod(diaryItem, "bw", filter.entryMethodList)
      val matchesPeriod = matchesPeriod(diaryItem, filter.periodList)

      matchesEntryMethod && matchesPeriod && diaryItem.hasWeight()
          && filter.inRange.isInRange(diaryItem.weight)
    }


  /**
   * The three diet data types share one predicate, food or food photo present; any data type not
   * listed keeps every entry.
   */
  private fun filterByDataType(diaryList: List<Diary>, dataType: LogDiaryDataType) =
    when (dataType) {
      LogDiaryDataType.NOTE -> diaryList.filter { it.hasNoteOrPhoto() }
      LogDiaryDataType.BLOOD_GLUCOSE -> diaryList.filter { it.hasBloodGlucose() }
      LogDiaryDataType.BLOOD_PRESSURE -> diaryList.filter { it.hasPressure() }
      LogDiaryDataType.WEIGHT -> diaryList.filter { it.hasWeight() }
      LogDiaryDataType.BODY_FAT -> diaryList.filter { it.hasBodyFat() }
      LogDiaryDataType.EXERCISE -> diaryList.filter { it.hasExercise() }
      LogDiaryDataType.DIET,
      LogDiaryDataType.DIET_CALORIES,
      LogDiaryDataType.DIET_NUTRIENTS -> diaryList.filter { it.hasFoodOrFoodPhoto() }

      else -> diaryList
    }

  private fun filterByDateRange(
    diaryList: List<Diary>,
    dateRange: Pair<LocalDate, LocalDate>
  ): List<Diary> {
    val startDate = dateRange.first.startOfDayFromLocalDate()
    // The end day is clamped to today, so a range from day 1 to day 31 queried on day 10 ends at
    // the close of day 10; if the start lies after the clamped end, no entries survive.
    val endDate = dateRange.second.toEndOfDayDate().coerceAtMost(today)
    // Both bounds are inclusive and compared in epoch milliseconds.
    return diaryList.filter { it.recordedAt.time in startDate.time..endDate.time }
  }

  private fun getNutritionInfo(diary: Diary): FoodNutritionDiaryInfo {
    val foods = listOf(diary)
    return foodCalculateUtils.diaryNutritionInfo(foods)
  }

  /**
   * Only a single-element list constrains the result: "with_food_photo" requires at least one food
   * photo and "without_food_photo" requires none, while an empty list, several values or any other
   * single value accepts every entry.
   */
  private fun matchesDietaryType(
    diary: Diary,
    dietaryTypeList: List<String>
  ): Boolean {
    return when {
      dietaryTypeList.size == 1 -> when {
        dietaryTypeList.first() == "with_food_photo" -> diary.foodPhotoList.isNotEmpty()
        dietaryTypeList.first() == "without_food_photo" -> diary.foodPhotoList.isEmpty()
        else -> true
      }

      else -> true
    }
  }

  /**
   * Only a single "manual" or "sync" value filters: "manual" keeps entries whose syncedList lacks
   * the given tag and "sync" keeps those that contain it, e.g. syncedList ["bp"] passes "sync" for
   * blood pressure but counts as manual for weight ("bw").
   */
  private fun matchesEntryMethod(
    diary: Diary,
    @DiarySyncedType.Type diarySyncedType: String,
    entryMethodList: List<String>
  ) = when {
    entryMethodList.size == 1 -> when {
      entryMethodList.first() == "manual" -> {
        diary.syncedList.isEmpty() || !diary.syncedList.contains(diarySyncedType)
      }

      entryMethodList.first() == "sync" -> {
        diary.syncedList.isNotEmpty() && diary.syncedList.contains(diarySyncedType)
      }

      else -> true
    }

    else -> true
  }

  /**
   * An empty period list accepts every entry; otherwise the diary's period must appear in the list
   * exactly.
   */
  private fun matchesPeriod(diary: Diary, periodList: List<String>): Boolean {
    return periodList.isEmpty() || periodList.contains(diary.period)
  }

  /**
   * dateRange pairs a start and an end day, both inclusive; filter may be null, which skips the
   * per-type pass.
   */
  data class Params(
    val programDiaryList: List<Diary>,
    val dateRange: Pair<LocalDate, LocalDate>,
    val dataType: LogDiaryDataType,
    val filter: TaskFilter?
  )
}
