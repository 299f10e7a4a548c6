/*
 * Gson-mapped custom info holding optional food, medicine, exercise and alert-settings entries,
 * each read from the JSON key named by a companion constant. Equality and hashing compare all four
 * fields, and two nulls count as equal.
 */
package custominfo.entity

import com.google.gson.annotations.SerializedName
import com.h2.exercise.model.entity.ExerciseEntity
import com.h2.food.model.entity.FoodEntity
import com.h2.medication.model.entity.MedicinesEntity

internal class CustomInfoEntity(

    @SerializedName(FOOD)
    val foodEntities: List<FoodEntity>? = null,

    @SerializedName(MEDICINE)
    val medicinesEntity: MedicinesEntity? = null,

    @SerializedName(SPORTS)
    val exerciseEntities: List<ExerciseEntity>? = null,

    @SerializedName(ALERT_SETTINGS)
    val alertSettingEntity: AlertSettingsEntity? = null,
) {
    /**
     * JSON key names used by the SerializedName annotations above.
     */
    companion object {
        const val FOOD = "foods"
        const val MEDICINE = "medicines"
        const val SPORTS = "sports"
        const val ALERT_SETTINGS = "alert_settings"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomInfoEntity) return false

        // List fields compare by list equality, so element order matters.
        if (foodEntities != other.foodEntities) return false
        if (medicinesEntity != other.medicinesEntity) return false
        if (exerciseEntities != other.exerciseEntities) return false
        if (alertSettingEntity != other.alertSettingEntity) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as 0, so an entity with all fields null hashes to 0; each step
        // multiplies by 31 before adding the next field.
        var result = foodEntities?.hashCode() ?: 0
        result = 31 * result + (medicinesEntity?.hashCode() ?: 0)
        result = 31 * result + (exerciseEntities?.hashCode() ?: 0)
        result = 31 * result + (alertSettingEntity?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CustomInfoEntity(foodEntities=$foodEntities, medicinesEntity=$medicinesEntity, " +
                "exerciseEntities=$exerciseEntities, alertSettingEntity=$alertSettingEntity)"
    }
}
