/*
 * Holds a peer's profile as read from JSON by Gson, with each key bound to a property through
 * @SerializedName: activity, measurement and medication frequency stats, average intake figures,
 * the A1c reading and its unit, glucose trends, food attachments, and relationship, follow and
 * privacy data.
 */
package com.h2.peer.data.entity

import com.google.gson.annotations.SerializedName
import com.h2.peer.data.emuns.Relationship
import food.entity.FoodAttachmentEntity

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and keys missing from
 * the JSON keep those defaults: isFollowing false, a1c 0.0f, the rest null; an explicit JSON null
 * still overwrites them.
 */
data class PeerProfileEntity(
    @SerializedName("count")
    var count: CountEntity? = null,

    @SerializedName("sport_freq")
    var sportFrequency: ArrayList<SportFrequencyEntity>? = null,

    @SerializedName("average_carbs")
    var averageCarbohydrates: AverageEntity? = null,

    @SerializedName("relationship")
    var relationship: Relationship? = null,

    @SerializedName("food_attachments")
    var foodAttachments: ArrayList<FoodAttachmentEntity>? = null,

    @SerializedName("is_following")
    var isFollowing: Boolean? = false,

    @SerializedName("privacy")
    var privacy: PrivacyEntity? = null,

    @SerializedName("identify")
    var identify: String? = null,

    @SerializedName("measurement_freq")
    var measurementFrequency: ArrayList<MeasurementFrequencyEntity>? = null,

    @SerializedName("a1c_unit")
    var a1cUnit: String? = null,

    @SerializedName("a1c")
    var a1c: Float? = 0.0f,

    @SerializedName("profile")
    var profile: ProfileEntity? = null,

    @SerializedName("bg_trends")
    var bgTrends: TrendsEntity? = null,

    @SerializedName("average_calories")
    var averageCalories: AverageEntity? = null,

    @SerializedName("medication_freq")
    var medicationFrequency: MedicationFrequencyEntity? = null
)
