/*
 * Converts a user profile between its JSON wire form, keyed by snake_case names through Gson, and
 * the domain User model. The secondary constructor flattens a User into plain strings, ints and
 * flags for sending. toUser rebuilds a User from received data, replacing missing values with
 * empty defaults. Enum fields travel as their value strings or ints, turned back into enums by
 * each enum type's own helpers. A round trip is not exact: zero height or weight and the NA gender
 * leave as null and come back as defaults.
 */
package com.h2.peer.data.entity

import com.google.gson.annotations.SerializedName
import com.h2.models.user.User
import com.h2.models.user.enums.DiabetesDuration
import com.h2.models.user.enums.DiabetesMedicationType
import com.h2.models.user.enums.DiabetesType
import com.h2.models.user.enums.DiseaseType
import com.h2.models.user.enums.GenderType
import com.h2.models.user.enums.UserActivity

/**
 * Every field is nullable because the JSON may omit a key or send null for it. Since every
 * parameter has a default, Kotlin generates a no-arg constructor, so fields absent from the JSON
 * keep these defaults. The User constructor drops height and its unit together when height is 0.0,
 * and does the same for weight. For example, a height of 0.0 with unit "cm" yields a null height
 * and a null unit. With a null User, most fields become null, but reasonToUse becomes an empty
 * list and isOnboard becomes false.
 */
data class MeEntity(
    @SerializedName("id")
    val id: Long? = 0,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null,
    @SerializedName("nickname")
    val nickname: String? = null,
    @SerializedName("phone_number")
    val phoneNumber: String? = null,
    @SerializedName("height")
    val height: Double? = 0.0,
    @SerializedName("height_unit")
    val heightUnit: String? = null,
    @SerializedName("weight")
    val weight: Double? = 0.0,
    @SerializedName("weight_unit")
    val weightUnit: String? = null,
    @SerializedName("picture")
    val picture: String? = null,
    @SerializedName("birthday")
    val birthday: String? = null,
    @SerializedName("gender")
    val gender: String? = null,
    @SerializedName("age")
    val age: Int? = null,
    @SerializedName("disease")
    val disease: ArrayList<Int>? = null,
    @SerializedName("diabetes_type")
    val diabetesType: String? = null,
    @SerializedName("diabetes_medication")
    val diabetesMedication: String? = null,
    @SerializedName("diabetes_duration")
    val diabetesDuration: String? = null,
    @SerializedName("reason_to_use")
    val reasonToUse: ArrayList<String>? = null,
    @SerializedName("experiences")
    val experiences: ExperiencesEntity? = null,
    @SerializedName("is_onboard")
    val isOnboard: Boolean? = false,
    @SerializedName("is_peer_enabled")
    val isPeerEnabled: Boolean? = false,
    @SerializedName("peer_identify")
    val peerIdentify: String? = null,
    @SerializedName("country")
    val country: String? = null,
    @SerializedName("locale")
    val locale: String? = null,
    @SerializedName("tzoffset")
    val tzoffset: Long? = null,
    @SerializedName("lang")
    val lang: String? = null,
    @SerializedName("qrcode_identify")
    val qrcodeIdentify: String? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("identity")
    val identity: String? = null,
    @SerializedName("activity")
    val activity: Int? = null,
    @SerializedName("is_garvalio_user")
    val isGarvalioUser: Boolean? = null,
    @SerializedName("garvalio_user_verification_status")
    val garvalioUserVerificationStatus: Boolean? = null,
) {
    /** Constructor with User. */
    constructor(data: User?) : this(
        id = data?.id,
        email = data?.email,
        firstName = data?.firstName,
        lastName = data?.lastName,
        nickname = data?.nickname,
        phoneNumber = data?.phoneNumber,
        height = if (data?.height != 0.0) data?.height else null,
        heightUnit = if (data?.height != 0.0) data?.heightUnit else null,
        weight = if (data?.weight != 0.0) data?.weight else null,
        weightUnit = if (data?.weight != 0.0) data?.weightUnit else null,
        picture = data?.picture,
        birthday = data?.birthday,
        gender = data?.gender.takeIf { gender -> gender != GenderType.NA }?.value,
        age = data?.age,
        disease = DiseaseType.toValueList(data?.disease),
        diabetesType = data?.diabetesType?.value,
        diabetesMedication = data?.diabetesMedicationType?.value,
        diabetesDuration = data?.diabetesDuration?.value,
        reasonToUse = data?.reasonToUse ?: ArrayList(),
        experiences = ExperiencesEntity(data?.experiences),
        isOnboard = data?.isOnBoard ?: false,
        isPeerEnabled = data?.isPeerEnabled,
        peerIdentify = data?.peerIdentify,
        country = data?.country,
        locale = data?.locale,
        tzoffset = data?.tzoffset,
        lang = data?.lang,
        qrcodeIdentify = data?.qrcodeIdentify,
        createdAt = data?.createdAt,
        identity = data?.identity,
        activity = UserActivity.toValue(data?.userActivity),
        isGarvalioUser = data?.isGarvalioUser,
        garvalioUserVerificationStatus = data?.isGarvalioIdentityVerified,
    )

    /** Get User instance. */
    fun toUser(): User {
        // Nulls are filled with non-null defaults here: 0L for id, "" for the name and email
        // fields, 0.0 for height and weight, and false for the flags. Because of this, a height
        // the User constructor dropped as null comes back as 0.0 with a null unit. The helper
        // lookups turn the stored value strings and ints back into GenderType, DiseaseType and the
        // diabetes enums.
        return User(
            id = id ?: 0L,
            email = email ?: "",
            firstName = firstName ?: "",
            lastName = lastName ?: "",
            nickname = nickname ?: "",
            phoneNumber = phoneNumber,
            height = height ?: 0.0,
            heightUnit = heightUnit,
            weight = weight ?: 0.0,
            weightUnit = weightUnit,
            picture = picture,
            birthday = birthday,
            gender = GenderType.enumValueOf(gender),
            age = age,
            disease = DiseaseType.enumValueListOf(disease),
            diabetesType = DiabetesType.enumValueOf(diabetesType),
            diabetesMedicationType = DiabetesMedicationType.enumValueOf(diabetesMedication),
            diabetesDuration = DiabetesDuration.enumValueOf(diabetesDuration),
            reasonToUse = reasonToUse ?: ArrayList(),
            experiences = experiences?.toExperiences(),
            isOnBoard = isOnboard ?: false,
            isPeerEnabled = isPeerEnabled ?: false,
            peerIdentify = peerIdentify,
            country = country,
            locale = locale,
            tzoffset = tzoffset,
            lang = lang,
            createdAt = createdAt,
            identity = identity,
            userActivity = UserActivity.valueOf(activity),
        ).apply {
            // This field is set after construction because it is not passed to the User
            // constructor. The this@MeEntity qualifier is needed because, inside apply, an
            // unqualified qrcodeIdentify would mean the User's own property, which would just
            // assign that property to itself.
            qrcodeIdentify = this@MeEntity.qrcodeIdentify
        }
    }
}
