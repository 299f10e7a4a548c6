/*
 * Models the payload of a chat entry as a closed set of record kinds that convert to and from a
 * ContentEntity. Each subclass has a secondary constructor that reads its fields from a nullable
 * entity and fills any missing value with a default. toContentEntity goes the other way by
 * dispatching on the concrete kind. Missing readings become -1 in some kinds and 0 in others, and
 * the has* checks treat any value that is not positive as absent.
 */
package com.h2.chat.model.data

import chat.entity.ContentEntity
import java.io.Serializable

sealed class Content : Serializable {
    fun toContentEntity(): ContentEntity {
        // This when is an expression over a sealed class, so it must be exhaustive: a new subclass
        // without a branch here will not compile.
        return when (this) {
            is GlucoseContent -> ContentEntity(this)
            is BloodPressureAndPulseContent -> ContentEntity(this)
            is BodyWeightAndBodyFatContent -> ContentEntity(this)
            is AbdominalCircumferenceContent -> ContentEntity(this)
            is NoteContent -> ContentEntity(this)
            is FoodContent -> ContentEntity(this)
            is MedicineContent -> ContentEntity(this)
            is ExerciseContent -> ContentEntity(this)
            is FeelingContent -> ContentEntity(this)
        }
    }

    data class GlucoseContent constructor(val glucose: Float, val unit: String) : Content() {
        /**
         * A null entity or null value yields -1f and an empty unit, which marks the reading as
         * absent.
         */
        constructor(entity: ContentEntity?) : this(entity?.value?:-1f, entity?.unit?:"")
    }

    data class BloodPressureAndPulseContent constructor(val systolic: Int, val diastolic: Int, val bpUnit: String, val pulse: Int, val pulseUnit: String) : Content() {
        constructor(entity: ContentEntity?) : this(entity?.systolic?:-1,entity?.diastolic?:-1,entity?.bpUnit?:"",entity?.pulse?:-1,entity?.pulseUnit?:"")

        fun hasPressure(): Boolean {
            // Both values must be positive, so systolic 120 with diastolic -1 returns false.
            return systolic > 0 && diastolic > 0
        }

        fun hasPulse(): Boolean {
            return pulse > 0
        }
    }

    data class BodyWeightAndBodyFatContent constructor(val weight: Float, val weightUnit: String, val bodyFat: Float, val bodyFatUnit: String) : Content() {
        constructor(entity: ContentEntity?) : this(entity?.weight?:-1f, entity?.weightUnit?:"", entity?.bodyFat?:-1f,entity?.bodyFatUnit?:"")

        fun hasBodyFat(): Boolean {
            // The -1f default from a missing entity makes this false.
            return bodyFat > 0
        }

        fun hasWeight(): Boolean {
            return weight > 0
        }
    }

    data class AbdominalCircumferenceContent constructor(val abdominalCircumference: Float, val unit: String) : Content() {
        /**
         * Unlike glucose, a missing value defaults to 0f here.
         */
        constructor(entity: ContentEntity?) : this(entity?.value ?: 0f,entity?.unit ?: "")
    }

    data class NoteContent constructor(val text: String) : Content() {
        constructor(entity: ContentEntity?) : this(entity?.text ?: "")
    }

    data class FoodContent constructor(val name: String, val serving: Float, val unit: String) : Content() {
        /**
         * The entity's text holds the food name and its value holds the serving size.
         */
        constructor(entity: ContentEntity?) : this(entity?.text ?: "", entity?.value ?: 0f,entity?.unit ?: "")
    }

    data class MedicineContent constructor(val name: String, val serving: Float, val unit: String) : Content() {
        constructor(entity: ContentEntity?) : this(entity?.text ?: "", entity?.value ?: 0f,entity?.unit ?: "")
    }

    data class ExerciseContent constructor(val name: String, val minutes: Int, val unit: String) : Content() {
        /**
         * toInt drops the fraction, so a stored 29.9 becomes 29 minutes.
         */
        constructor(entity: ContentEntity?) : this(entity?.text ?: "", entity?.value?.toInt()  ?: 0,entity?.unit ?: "")
    }

    data class FeelingContent constructor(val text: String) : Content() {
        constructor(entity: ContentEntity?) : this(entity?.text ?: "")
    }
}
