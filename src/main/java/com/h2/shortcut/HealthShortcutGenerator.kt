/*
 * Decides which health shortcuts to offer by checking recent diary entries, CGM data dates and
 * hourly step records. getMatchLogicHealthShortcut loads the diaries once and passes that same
 * list to a series of private predicates, each of which gates one ShortcutItem. The CGM and steps
 * checks query their own data sources instead of the list. Items are appended in a fixed order, so
 * the order of the returned list follows the order of the checks.
 */
package com.h2.shortcut

import android.content.Context

import app.cgm.repository.CgmRepository
import app.cgm.dao.StepsLocalDataSource
import app.shortcut.ShortcutItem

import com.h2.diary.data.model.Diary
import com.h2.diary.data.repository.DiaryLocalRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import org.koin.core.context.GlobalContext

import java.util.Date
import kotlin.coroutines.resume

/**
 * The constructor is private, so instances come from create; dispatcher is the only parameter with
 * a default, and it sets where the whole lookup runs.
 */
class HealthShortcutGenerator private constructor(
  val cgmLocalDataSource: CgmRepository,
  val diaryLocalRepository: DiaryLocalRepository,
  private val stepsLocalDataSource: StepsLocalDataSource,
  private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
  /**
   * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms before construction time, computed once. Queries end
   * at Date() taken at call time, so a reused instance covers a window longer than seven days.
   */
  private val cutoffTime = System.currentTimeMillis() - (7 * 24 * 60 * 60 * 1000L) // 7 days

  companion object {
    // GlobalContext.get() throws if Koin has not been started, so create must run after Koin
    // setup; each call builds a fresh CgmRepository and StepsLocalDataSource.
    fun create(context: Context): HealthShortcutGenerator {
      return HealthShortcutGenerator(
        CgmRepository.create(context),
        GlobalContext.get().get<DiaryLocalRepository>(),
        StepsLocalDataSource(),
      )
    }
  }

  // True when at least one diary was not created manually.
  private fun hasManuallyCreated(diariesInSevenDays: List<Diary>): Boolean {
    return diariesInSevenDays.any { !it.isManuallyCreated() }
  }

  private fun hasAnyDiary(diariesInSevenDays: List<Diary>): Boolean {
    return diariesInSevenDays.isNotEmpty()
  }

  private fun hasFoodPhoto(diariesInSevenDays: List<Diary>): Boolean {
    return diariesInSevenDays.any { it.foodPhotoList.isNotEmpty() }
  }

  private fun hasFood(diariesInSevenDays: List<Diary>): Boolean {
    return diariesInSevenDays.any { it.hasFood() }
  }

  /**
   * Both conditions must hold on the same diary, so a reading that was not manually created
   * enables only the blood glucose dashboard below.
   */
  private fun hasManualBloodGlucose(diariesInSevenDays: List<Diary>): Boolean {
    return diariesInSevenDays.any {
      it.isManuallyCreated() && it.hasBloodGlucose()
    }
  }

  private fun hasBloodGlucose(diariesInSevenDays: List<Diary>): Boolean {
    return diariesInSevenDays.any { it.hasBloodGlucose() }
  }

  private fun hasManualPressure(diariesInSevenDays: List<Diary>): Boolean {
    return diariesInSevenDays.any {
      it.isManuallyCreated() && it.hasPressure()
    }
  }

  private fun hasPressure(diariesInSevenDays: List<Diary>): Boolean {
    return diariesInSevenDays.any { it.hasPressure() }
  }

  private fun hasManualWeight(diariesInSevenDays: List<Diary>): Boolean {
    return diariesInSevenDays.any {
      it.isManuallyCreated() && it.hasWeight()
    }
  }

  private fun hasWeight(diariesInSevenDays: List<Diary>): Boolean {
    return diariesInSevenDays.any { it.hasWeight() }
  }

  private fun hasManualExercise(diariesInSevenDays: List<Diary>): Boolean {
    return diariesInSevenDays.any {
      it.isManuallyCreated() && it.hasExercise()
    }
  }

  private fun hasManualMedication(diariesInSevenDays: List<Diary>): Boolean {
    return diariesInSevenDays.any {
      it.isManuallyCreated() && it.hasMedication()
    }
  }

  private fun hasFoodOrFoodPhoto(diariesInSevenDays: List<Diary>): Boolean {
    return diariesInSevenDays.any { it.hasFoodOrFoodPhoto() }
  }

  /**
   * Turns the callback API into a suspend call that waits until getDatesWithData calls back. A
   * null result counts as no dates. The comparison is strict: with cutoffTime 1,000, a date at
   * 1,001 gives true and a date at 1,000 gives false.
   */
  private suspend fun hasRecentCgmData(): Boolean = suspendCancellableCoroutine { continuation ->
    cgmLocalDataSource.getDatesWithData { datesWithData ->
      val hasData = datesWithData?.dates.orEmpty().any { date -> date.time > cutoffTime }
      // The continuation may be resumed only once, so a second callback invocation would throw
      // IllegalStateException.
      continuation.resume(hasData)
    }
  }

  // Exercise diaries or any recorded steps in the period enable the exercise dashboard.
  private suspend fun isAddDashboardExerciseShortcut(diariesInSevenDays: List<Diary>): Boolean {
    val totalSteps = stepsLocalDataSource.getHourlySteps(Date(), Date(cutoffTime))
    return diariesInSevenDays.any { it.hasExercise() } || totalSteps.isNotEmpty()
  }

  suspend fun getMatchLogicHealthShortcut(): List<ShortcutItem> = withContext(dispatcher) {
    // This single snapshot is shared by every predicate below, so they all judge the same set of
    // diaries.
    val diaries = diaryLocalRepository.getDiaryListByDateRange(Date(cutoffTime), Date())
    buildList {
      // This check runs first and suspends until the CGM callback arrives, which delays all later
      // checks.
      if (hasRecentCgmData()) {
        add(ShortcutItem.DashboardCGM)
      }

      if (hasManuallyCreated(diaries)) {
        add(ShortcutItem.SyncDevices)
      }

      if (hasFoodPhoto(diaries)) {
        add(ShortcutItem.TakeFoodPhoto)
      }

      if (hasFood(diaries)) {
        add(ShortcutItem.DiaryEntryDiet)
      }

      if (hasManualBloodGlucose(diaries)) {
        add(ShortcutItem.DiaryEntryBloodGlucose)
      }

      if (hasManualPressure(diaries)) {
        add(ShortcutItem.DiaryEntryBloodPressure)
      }

      if (hasManualWeight(diaries)) {
        add(ShortcutItem.DiaryEntryWeight)
      }

      if (hasManualExercise(diaries)) {
        add(ShortcutItem.DiaryEntryExercise)
      }

      if (hasManualMedication(diaries)) {
        add(ShortcutItem.DiaryEntryMedication)
      }

      if (hasAnyDiary(diaries)) {
        add(ShortcutItem.ViewDiaries)
      }

      if (hasFoodOrFoodPhoto(diaries)) {
        add(ShortcutItem.DashboardDiet)
      }

      if (hasBloodGlucose(diaries)) {
        add(ShortcutItem.DashboardBloodGlucose)
      }

      if (hasPressure(diaries)) {
        add(ShortcutItem.DashboardBloodPressure)
      }

      if (hasWeight(diaries)) {
        add(ShortcutItem.DashboardWeight)
      }

      // This is the only check that also queries step data, so it adds a second data source read
      // after all the list-based checks.
      if (isAddDashboardExerciseShortcut(diaries)) {
        add(ShortcutItem.DashboardExercise)
      }
    }
  }
}
