/*
 * Loads a friend's custom foods, medicines and exercises from the server and turns diary entries
 * into copies of those items. checkFriend fetches the friend's custom info, maps it to a
 * CustomInfo and replaces three id-keyed caches. The convert methods and find helpers only read
 * those caches, so they give empty lists or null until a checkFriend call has succeeded. clear
 * empties all three caches. Insulin, oral medicine and alert data are built during mapping but are
 * not kept.
 */
package app.friend

import app.medication.model.AlertSetting
import app.medication.model.CustomInfo
import app.profile2.MedicineRepository
import api.custominfo.FriendCustomInfoRequest
import com.h2.diary.data.model.DiaryData
import com.h2.exercise.model.data.Exercise
import com.h2.food.model.data.Food
import com.h2.medication.model.data.Medicine
import custominfo.entity.CustomInfoEntity
import diary.repo.CustomItemRepository
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class FriendCustomRemoteSource(
    private val medicineRepository: MedicineRepository,
) : CustomItemRepository {
    /**
     * Keyed by Food.id and replaced as a whole by each successful checkFriend.
     */
    private val foodsById: MutableMap<Long, Food> = mutableMapOf()
    /**
     * Keyed by Medicine.Custom.uid, which findMedicineCopy looks up with a diary entry's id.
     */
    private val customMedicinesById: MutableMap<Long, Medicine.Custom> = mutableMapOf()
    private val exercisesById: MutableMap<Long, Exercise.Custom> = mutableMapOf()

    /**
     * When the request fails it returns false without touching the caches, so items from a friend
     * checked earlier stay in place.
     */
    override suspend fun checkFriend(friendId: Long): Boolean {
        val customInfoEntity = fetchFriend(friendId) ?: return false
        val customInfo = customInfoEntity.toCustomInfo()
        cacheFoods(customInfo.foodList)
        cacheCustomMedicines(customInfo.customMedicineList)
        cacheExercises(customInfo.customExerciseList)
        return true
    }

    /**
     * Drops entries whose id is zero or less or is not cached, then sets the diary's unit and
     * serving on a deep copy of the cached Food, and sorts the result by ascending id.
     */
    override fun convertCustomFoods(diaryCustomFoodList: List<DiaryData.CustomFood>): List<Food> {
        return diaryCustomFoodList
            .filter { it.id > 0 }
            .mapNotNull { cf ->
                foodsById[cf.id]?.deepCopy()?.apply {
                    // A null or empty unit keeps the copied food's default unit.
                    cf.unit?.takeIf { it.isNotEmpty() }?.let { defaultUnit = it }
                    // A serving of zero or less falls back to 1: serving 0 gives 1f, while serving
                    // 2.5 stays 2.5.
                    defaultServing = if (cf.serving > 0) cf.serving else 1f
                }
            }
            .sortedWith(FoodIdComparator())
    }

    /**
     * Unlike foods and exercises, this result keeps the diary's order and is not sorted by id.
     */
    override fun convertCustomMedicines(diaryCustomMedicineList: List<DiaryData.CustomMedicine>): List<Medicine.Custom> {
        return diaryCustomMedicineList
            .filter { it.id > 0 }
            .mapNotNull { findMedicineCopy(it.id)?.copy(serving = it.serving) }
    }

    /**
     * Each diary exercise's minutes become the duration of the copy.
     */
    override fun convertCustomExercises(diaryExerciseList: List<DiaryData.Exercise>): List<Exercise.Custom> {
        return diaryExerciseList
            .filter { it.id > 0 }
            .mapNotNull { findExerciseCopy(it.id)?.copy(duration = it.minutes) }
            .sortedWith(ExerciseIdComparator())
    }

    override fun clear() {
        foodsById.clear()
        customMedicinesById.clear()
        exercisesById.clear()
    }

    // Resumes with null when the request fails.
    private suspend fun fetchFriend(friendId: Long): CustomInfoEntity? =
        suspendCancellableCoroutine { continuation ->
            FriendCustomInfoRequest(friendId)
                .success {
                    continuation.resume(it)
                }
                .fail { _, _ ->
                    continuation.resume(null)
                }
                .start()
        }

    /**
     * Clearing first stops items from an earlier friend lingering; with duplicate ids the last
     * item in the list wins, since associateBy keeps the last.
     */
    private fun cacheFoods(foodList: List<Food>) {
        foodsById.clear()
        foodsById.putAll(foodList.associateBy { it.id })
    }

    private fun cacheCustomMedicines(customMedicineList: List<Medicine.Custom>) {
        customMedicinesById.clear()
        customMedicinesById.putAll(customMedicineList.associateBy { it.uid })
    }

    private fun cacheExercises(exerciseList: List<Exercise.Custom>) {
        exercisesById.clear()
        exercisesById.putAll(exerciseList.associateBy { it.id })
    }

    /**
     * Insulin and oral entries are kept only when medicineRepository resolves their uid, and a
     * null uid is looked up as -1. Missing entity lists become empty lists.
     */
    private suspend fun CustomInfoEntity.toCustomInfo(): CustomInfo {
        val customFoods = foodEntities?.map { Food(it) } ?: emptyList()

        val insulinList = mutableListOf<Medicine.Insulin>()
        medicinesEntity?.insulins?.let { insulinEntityList ->
            insulinEntityList.forEach { insulinEntity ->
                medicineRepository.getInsulinFromJson(insulinEntity.uid ?: -1)?.let {
                    val insulin = Medicine.Insulin(insulinEntity, it)
                    insulinList.add(insulin)
                }
            }
        }

        val oralList = mutableListOf<Medicine.Oral>()
        medicinesEntity?.oralMedicines?.let { oralMedicineEntityList ->
            oralMedicineEntityList.forEach { oralMedicineEntity ->
                medicineRepository.getOralFromJson(oralMedicineEntity.uid ?: -1)?.let {
                    val oral = Medicine.Oral(oralMedicineEntity, it)
                    oralList.add(oral)
                }
            }
        }

        val customMedicines = medicinesEntity?.customMedicines?.map { Medicine.Custom(it) } ?: emptyList()

        val customExercises = exerciseEntities?.map { Exercise.Custom.fromEntity(it) } ?: emptyList()

        val alertSettingList = AlertSetting(alertSettingEntity)

        return CustomInfo(
                customFoods,
                insulinList,
                oralList,
                customMedicines,
                customExercises,
                alertSettingList
        )
    }

    /**
     * Orders by ascending id; equal ids compare as 0 and sortedWith is stable, so such items keep
     * their diary order.
     */
    private class FoodIdComparator : Comparator<Food> {
        override fun compare(o1: Food, o2: Food): Int {
            return compareValues(o1.id, o2.id)
        }
    }

    private class ExerciseIdComparator : Comparator<Exercise.Custom> {
        override fun compare(o1: Exercise.Custom, o2: Exercise.Custom): Int {
            return compareValues(o1.id, o2.id)
        }
    }

    /**
     * Returns a copy of the cached medicine, or null when the id is not cached, such as before
     * checkFriend or after clear.
     */
    fun findMedicineCopy(id: Long): Medicine.Custom? {
        return customMedicinesById[id]?.copy()
    }

    /**
     * Same rule as findMedicineCopy, applied to the exercise cache.
     */
    fun findExerciseCopy(id: Long): Exercise.Custom? {
        return exercisesById[id]?.copy()
    }
}
