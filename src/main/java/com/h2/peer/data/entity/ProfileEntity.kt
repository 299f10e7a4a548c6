/*
 * Holds a peer profile parsed by Gson from snake_case JSON keys and turns it into the domain User
 * through toUser. The gender, diabetes duration and diabetes type strings are mapped through each
 * enum's enumValueOf, and experiences through ExperiencesEntity.toExperiences.
 */
package com.h2.peer.data.entity

import com.google.gson.annotations.SerializedName
import com.h2.models.user.User
import com.h2.models.user.enums.DiabetesDuration
import com.h2.models.user.enums.DiabetesType
import com.h2.models.user.enums.GenderType

/**
 * Every parameter has a default, so Kotlin also generates a no-arg constructor. When that
 * constructor is used, fields missing from the JSON keep these defaults: 0.0 for height and
 * weight, null for the rest.
 */
data class ProfileEntity (
    @SerializedName("picture") var picture: String? = null,
    @SerializedName("height") var height: Double? = 0.0,
    @SerializedName("height_unit") var heightUnit: String? = null,
    @SerializedName("weight") var weight: Double? = 0.0,
    @SerializedName("weight_unit") var weightUnit: String? = null,
    @SerializedName("experiences") var experiences: ExperiencesEntity? = null,
    @SerializedName("diabetes_duration") var diabetesDuration: String? = null,
    @SerializedName("nickname") var nickname: String? = null,
    @SerializedName("gender") var gender: String? = null,
    @SerializedName("age") var age: Int? = null,
    @SerializedName("diabetes_type") var diabetesType: String? = null,
    @SerializedName("identify") var identify: String? = null
) {

    // A simple user keeps only picture, nickname, gender and identify; the rest is left at defaults.
    fun toUser(isSimple: Boolean): User {
        // In full mode a null height or weight still becomes 0.0. In both modes a null nickname
        // becomes an empty string, and gender and identify pass through unchanged, so a simple
        // user still carries peerIdentify.
        return User(
            picture = picture,
            height = if (isSimple) 0.0 else height ?: 0.0,
            heightUnit = if (isSimple) null else heightUnit,
            weight = if (isSimple) 0.0 else weight ?: 0.0,
            weightUnit = if (isSimple) null else weightUnit,
            experiences = if (isSimple) null else experiences?.toExperiences(),
            diabetesDuration = if (isSimple) DiabetesDuration.NA else DiabetesDuration.enumValueOf(diabetesDuration),
            nickname = nickname ?: "",
            gender = GenderType.enumValueOf(gender),
            age = if (isSimple) null else age,
            diabetesType = if (isSimple) DiabetesType.NA else DiabetesType.enumValueOf(diabetesType),
            peerIdentify = identify
        )
    }
}
