/*
 * Holds one JSON payload that Gson maps into nested entity objects, with each `@SerializedName`
 * tying a snake_case key to its camelCase property. Every property is a nullable, mutable `var`,
 * so callers must null-check before reading.
 */
package com.h2.peer.data.entity

import com.google.gson.annotations.SerializedName
import food.entity.FoodAttachmentEntity
import java.util.ArrayList

/**
 * Every parameter has a default, so the JVM gets a no-argument constructor and keys missing from
 * the JSON keep their defaults. These are null everywhere except `a1c`, which starts at 0f.
 * `equals`, `hashCode` and `copy` cover all fourteen properties, and the lists compare by content.
 */
data class PeerMeEntity(
    @SerializedName("count")
    var count: CountEntity? = null,
    @SerializedName("sport_freq")
    var sportFrequency: ArrayList<SportFrequencyEntity>? = null,
    @SerializedName("average_carbs")
    var averageCarbohydrates: AverageEntity? = null,
    @SerializedName("food_attachments")
    var foodAttachments: ArrayList<FoodAttachmentEntity>? = null,
    @SerializedName("notification")
    var notification: NotificationEntity? = null,
    @SerializedName("privacy")
    var privacy: PrivacyEntity? = null,
    @SerializedName("measurement_freq")
    var measurementFrequency: ArrayList<MeasurementFrequencyEntity>? = null,
    @SerializedName("a1c")
    var a1c: Float? = 0f,
    @SerializedName("a1c_unit")
    var a1cUnit: String? = null,
    @SerializedName("identify")
    var identify: String? = null,
    @SerializedName("preference")
    var preference: PreferenceEntity? = null,
    @SerializedName("bg_trends")
    var bgTrends: TrendsEntity? = null,
    @SerializedName("average_calories")
    var averageCalories: AverageEntity? = null,
    @SerializedName("medication_freq")
    var medicationFrequency: MedicationFrequencyEntity? = null
)
