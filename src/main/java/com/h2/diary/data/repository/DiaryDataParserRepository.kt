/*
 * Turns diary entries, which hold only ids and recorded amounts, into full medicine and exercise
 * models looked up in repositories. Each converter returns an empty list for empty input and drops
 * entries the lookup cannot find. It then overwrites the serving or duration on the looked-up
 * object with the diary value. The friend flag switches custom lookups to separate sources. The
 * repositories are singletons fetched lazily on first use.
 */
package com.h2.diary.data.repository

import androidx.compose.runtime.internal.StabilityInferred
import com.h2.diary.data.model.DiaryData
import com.h2.exercise.data.model.CustomExercise
import com.h2.exercise.data.model.DefaultExercise
import com.h2.medication.data.enums.MedicineType
import com.h2.medication.data.model.CustomMedicine
import com.h2.medication.data.model.Medicine
import com.h2.medication.data.source.FriendCustomMedicineRemoteDataSource
import ek.CustomExerciseRepository
import ek.ExerciseLocalRepository
import tp.MedicineRepository
import tp.MedicineRepository.MedicineSource

@StabilityInferred(parameters = 0)
class DiaryDataParserRepository {

  private val medicineRepository: MedicineRepository by lazy { MedicineRepository.getInstance() }

  private val exerciseLocalRepository: ExerciseLocalRepository by lazy { ExerciseLocalRepository.getInstance() }

  private val customExerciseRepository: CustomExerciseRepository by lazy { CustomExerciseRepository.getInstance() }

  private val friendCustomMedicineRemoteDataSource: FriendCustomMedicineRemoteDataSource by lazy { FriendCustomMedicineRemoteDataSource.INSTANCE }

  /**
   * Empty input returns before the type is checked, so an unsupported MedicineType throws only
   * when the list has entries.
   */
  fun toMedicineList(
    medicineType: MedicineType,
    diaryMedicineList: List<DiaryData.BaseMedicine>
  ): List<Medicine> {
    return when {
      diaryMedicineList.isEmpty() -> emptyList()
      MedicineType.INSULIN == medicineType -> {
        // Convert diary insulin list to medicine list
        diaryMedicineList.mapNotNull { baseMedicine ->
          medicineRepository.getMedicine(
            MedicineSource.INSULIN,
            baseMedicine.uid
          )?.also {
            it.serving = baseMedicine.serving
            // Priming and manual flags exist only on Insulin entries, so other BaseMedicine
            // entries keep whatever flags the looked-up medicine had.
            if (baseMedicine is DiaryData.Insulin) {
              it.isPriming = baseMedicine.isPriming
              it.isManually = baseMedicine.isManually
            }
          }
        }
      }

      MedicineType.ORAL == medicineType -> {
        // Convert diary oral list to medicine list
        diaryMedicineList.mapNotNull { baseMedicine ->
          medicineRepository.getMedicine(
            MedicineSource.ORAL,
            baseMedicine.uid
          )?.also {
            it.serving = baseMedicine.serving
          }
        }
      }

      else -> {
        // Any type besides INSULIN and ORAL is rejected.
        throw IllegalArgumentException("Wrong medicine type !!!")
      }
    }
  }

  /**
   * Ids of zero or below are skipped and the results are sorted by id. For example, diary ids [5,
   * 0, 2] give exercises 2 then 5, so the diary's order is lost.
   */
  fun toDefaultExerciseList(diaryExerciseList: List<DiaryData.Exercise>): List<DefaultExercise> {
    return when {
      diaryExerciseList.isEmpty() -> emptyList()
      else -> {
        diaryExerciseList
          // Keep only entries with a positive id
          .filter { it.id > 0 }
          .mapNotNull {
            // Get default exercise
            exerciseLocalRepository.getDefaultExercise(it.id)?.also { exercise ->
              // Reset minutes to diary recorded exercise
              exercise.duration = it.minutes
            }
          }
          .sortedBy { it.id }
      }
    }
  }

  fun toCustomExerciseList(
    diaryExerciseList: List<DiaryData.Exercise>,
    isFriend: Boolean
  ): List<CustomExercise> {
    return when {
      diaryExerciseList.isEmpty() -> emptyList()
      else -> {
        diaryExerciseList
          // Keep only entries with a positive id
          .filter { it.id > 0 }
          .mapNotNull {
            // Get custom exercise
            if (isFriend) {
              // Friend entries resolve through the local exercise repository and own entries
              // through the custom exercise repository. Both set duration from the diary minutes.
              exerciseLocalRepository.getCustomExercise(it.id)?.apply {
                duration = it.minutes
              }
            } else {
              customExerciseRepository.getCustomExercise(it.id)?.apply {
                duration = it.minutes
              }
            }
          }
          .sortedBy { it.id }
      }
    }
  }

  /**
   * Unlike the exercise converters, the results keep the diary's order and are not sorted.
   */
  fun toCustomMedicineList(
    diaryCustomMedicineList: List<DiaryData.CustomMedicine>,
    isFriend: Boolean
  ): List<CustomMedicine> {
    return when {
      diaryCustomMedicineList.isEmpty() -> emptyList()
      else -> {
        diaryCustomMedicineList
          // Keep only entries with a positive id
          .filter { it.id > 0 }
          .mapNotNull {
            // Get custom medicine
            if (isFriend) {
              // Friend custom medicines come from the friend remote data source rather than the
              // medicine repository.
              friendCustomMedicineRemoteDataSource
                .getFriendCustomMedicine(it.id)
                ?.apply {
                  serving = it.serving
                }
            } else {
              (medicineRepository.getMedicine(MedicineSource.CUSTOM, it.id) as? CustomMedicine)?.apply {
                // The safe cast drops any result from the CUSTOM source that is not a
                // CustomMedicine instead of failing.
                serving = it.serving
              }
            }
          }
      }
    }
  }
}
