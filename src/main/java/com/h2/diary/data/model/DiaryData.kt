/*
 * Holds serializable value classes for diary entries, each of which can be built from a stored
 * diary entity or from a catalog model for medicine, food or exercise. Entity constructors replace
 * null fields with the same defaults the primary constructors use. Insulin and OralMedicine
 * implement BaseMedicine, and DefaultFood and CustomFood implement BaseFood, so callers can read
 * ids and servings without knowing the concrete type.
 */
package com.h2.diary.data.model

import com.h2.diary.data.entity.DiaryCustomMedicineEntity
import com.h2.diary.data.entity.DiaryFoodEntity
import com.h2.diary.data.entity.DiaryInsulinEntity
import com.h2.diary.data.entity.DiaryModernFoodEntity
import com.h2.diary.data.entity.DiaryOralMedicineEntity
import com.h2.diary.data.entity.DiarySportEntity
import com.h2.food.model.data.Food
import com.h2.medication.model.data.Medicine
import h2.com.basemodule.sync.data.enums.RalneNexStatus
import java.io.Serializable

class DiaryData {

    data class Insulin(
            override val uid: Long = -1L,
            override var serving: Float = 0f,
            var isPriming: Boolean = false,
            val isManually: Boolean = true
    ) : Serializable, BaseMedicine {

        /**
         * Null entity fields fall back to uid -1, serving 0, not priming and manual.
         */
        constructor(entity: DiaryInsulinEntity) : this(
                entity.uid ?: -1,
                entity.serving ?: 0f,
                entity.isPriming ?: false,
                entity.isManual ?: true
        )

        /**
         * Only a null serving is replaced (with 0); the other fields are copied as given.
         */
        constructor(medicine: Medicine.Insulin) : this(
                medicine.uid,
                medicine.serving ?: 0f,
                medicine.isPriming,
                medicine.isManually
        )
    }

    data class CustomMedicine(
            val id: Long = -1L,
            var serving: Float = 0f
    ) : Serializable {

        /**
         * Implements no base interface, so it is not handled through BaseMedicine.
         */
        constructor(entity: DiaryCustomMedicineEntity) : this(
                entity.id ?: -1,
                entity.serving ?: 0f
        )

        /**
         * The catalog medicine's uid is stored in this class's id field.
         */
        constructor(medicine: Medicine.Custom) : this(
                medicine.uid,
                medicine.serving ?: 0f
        )
    }

    data class OralMedicine(
            override val uid: Long = -1L,
            override var serving: Float = 0f
    ) : Serializable, BaseMedicine {

        constructor(entity: DiaryOralMedicineEntity) : this(
                entity.uid ?: -1,
                entity.serving ?: 0f
        )

        constructor(medicine: Medicine.Oral) : this(
                medicine.uid,
                medicine.serving ?: 0f
        )
    }

    data class DefaultFood(
            override val id: Long = -1L,
            override var serving: Float = 0f
    ) : Serializable, BaseFood {

        constructor(entity: DiaryFoodEntity) : this(
                entity.id ?: -1,
                entity.serving ?: 0f
        )

        /**
         * The catalog food's defaultServing becomes this entry's serving.
         */
        constructor(defaultFood: com.h2.food.model.data.DefaultFood) : this(
                defaultFood.id,
                defaultFood.defaultServing
        )
    }

    /**
     * Serving defaults to 1 here, unlike DefaultFood's 0, and unit may stay null.
     */
    data class CustomFood(
            override val id: Long = -1L,
            override var serving: Float = 1f,
            var unit: String? = null
    ) : Serializable, BaseFood {

        constructor(entity: DiaryModernFoodEntity) : this(
                entity.id ?: -1L,
                entity.serving ?: 1f,
                entity.unit
        )

        constructor(food: Food) : this(
                food.id,
                food.defaultServing,
                food.defaultUnit
        )
    }

    /**
     * Minutes default to 5, both here and when the entity's minutes are null.
     */
    data class Exercise(
            val id: Long = -1L,
            var minutes: Int = 5
    ) : Serializable {

        constructor(entity: DiarySportEntity) : this(
                entity.id ?: -1L,
                entity.minutes ?: 5
        )

        /**
         * The catalog exercise's duration is stored as minutes.
         */
        constructor(exercise: com.h2.exercise.model.data.Exercise) : this(
                exercise.id,
                exercise.duration
        )
    }

    /**
     * Both fields are nullable and default to null.
     */
    data class Extra(
            val statusReporter: Int? = null,
            val penStatuses: List<RalneNexStatus>? = null
    ) : Serializable

    /**
     * Common read-only view of uid and serving for Insulin and OralMedicine.
     */
    interface BaseMedicine {

        val uid: Long
        val serving: Float
    }

    interface BaseFood {

        val id: Long
        val serving: Float
    }
}
