/*
 * Converts between the app's User model and a Gson-mapped wire form of the signed-in user's
 * profile. The secondary constructor flattens a User, turning enums into their stored values,
 * while toUser rebuilds a User from those values and fills in defaults where a field is absent.
 * All fields are private, so values leave this class only through toUser and toString. A round
 * trip is not exact: a zero height or weight is dropped on the way out and comes back as 0.0 with
 * a null unit.
 */
package app.experiences

import com.google.gson.annotations.SerializedName
import com.h2.models.user.User
import com.h2.models.user.enums.DiabetesDuration
import com.h2.models.user.enums.DiabetesMedicationType
import com.h2.models.user.enums.DiabetesType
import com.h2.models.user.enums.DiseaseType
import com.h2.models.user.enums.GenderType
import com.h2.models.user.enums.UserActivity

/**
 * Each property's JSON key comes from its SerializedName annotation, not its Kotlin name, so
 * renaming a property keeps the wire format but changing a key does not. Enum-backed fields hold
 * raw values: gender and the diabetes fields as strings, disease and activity as integers.
 */
data class MeEntity2(
    @SerializedName("id")
    private val id: Long? = 0L,

    @SerializedName("email")
    private val email: String? = null,

    @SerializedName("first_name")
    private val firstName: String? = null,

    @SerializedName("last_name")
    private val lastName: String? = null,

    @SerializedName("nickname")
    private val nickname: String? = null,

    @SerializedName("phone_number")
    private val phoneNumber: String? = null,

    @SerializedName("height")
    private val height: Double? = 0.0,

    @SerializedName("height_unit")
    private val heightUnit: String? = null,

    @SerializedName("weight")
    private val weight: Double? = 0.0,

    @SerializedName("weight_unit")
    private val weightUnit: String? = null,

    @SerializedName("picture")
    private val picture: String? = null,

    @SerializedName("birthday")
    private val birthday: String? = null,

    @SerializedName("gender")
    private val gender: String? = null,

    @SerializedName("age")
    private val age: Int? = null,

    @SerializedName("disease")
    private val disease: ArrayList<Int>? = null,

    @SerializedName("diabetes_type")
    private val diabetesType: String? = null,

    @SerializedName("diabetes_medication")
    private val diabetesMedication: String? = null,

    @SerializedName("diabetes_duration")
    private val diabetesDuration: String? = null,

    @SerializedName("reason_to_use")
    private val reasonToUse: ArrayList<String>? = null,

    @SerializedName("experiences")
    private val experiences: ExperiencesEntity? = null,

    @SerializedName("is_onboard")
    private val isOnboard: Boolean? = false,

    @SerializedName("is_peer_enabled")
    private val isPeerEnabled: Boolean? = false,

    @SerializedName("peer_identify")
    private val peerIdentify: String? = null,

    @SerializedName("country")
    private val country: String? = null,

    @SerializedName("locale")
    private val locale: String? = null,

    @SerializedName("tzoffset")
    private val tzoffset: Long? = null,

    @SerializedName("lang")
    private val lang: String? = null,

    @SerializedName("qrcode_identify")
    private val qrcodeIdentify: String? = null,

    @SerializedName("created_at")
    private val createdAt: String? = null,

    @SerializedName("identity")
    private val identity: String? = null,

    @SerializedName("activity")
    private val activity: Int? = null
) {
    // A height or weight of 0.0 is treated as not set, so it and its unit are left out.
    constructor(data: User?) : this(
        id = data?.id,
        email = data?.email,
        firstName = data?.firstName,
        lastName = data?.lastName,
        nickname = data?.nickname,
        phoneNumber = data?.phoneNumber,
        height = if (data?.height != 0.0) data?.height else null,
        heightUnit = if (data?.height != 0.0) data?.heightUnit else null,
        weight = if (data?.weight == 0.0) null else data?.weight,
        weightUnit = if (data?.weight == 0.0) null else data?.weightUnit,
        picture = data?.picture,
        birthday = data?.birthday,
        gender = data?.gender?.value,
        age = data?.age,
        disease = DiseaseType.toValueList(data?.disease),
        diabetesType = data?.diabetesType?.value,
        diabetesMedication = data?.diabetesMedicationType?.value,
        diabetesDuration = data?.diabetesDuration?.value,
        reasonToUse = data?.reasonToUse ?: arrayListOf(),
        experiences = ExperiencesEntity(data?.experiences),
        isOnboard = data?.isOnBoard ?: false,
        isPeerEnabled = data?.isPeerEnabled,
        peerIdentify = data?.peerIdentify,
        country = data?.country,
        locale = data?.locale,
        tzoffset = data?.tzoffset,
        lang = data?.lang,
        createdAt = data?.createdAt,
        identity = data?.identity,
        activity = UserActivity.toValue(data?.userActivity),
        qrcodeIdentify = data?.qrcodeIdentify
    )

    // Builds a User where missing values become neutral defaults: 0L for id, empty strings for
    // email and the three name fields, 0.0 for height and weight, false for both flags and an
    // empty list for reasonToUse. Other fields keep null, and the enum fields go through each
    // enum's own lookup on the stored value.
    fun toUser(): User {
        // With height 172.5 and unit "cm" both pass through unchanged, but a profile sent with
        // height omitted yields height 0.0 and a null heightUnit. Feeding that User back into the
        // secondary constructor drops both again, because 0.0 is treated as unset there.
        val user = User(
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
            reasonToUse = reasonToUse ?: arrayListOf(),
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
            userActivity = UserActivity.valueOf(activity)
        )
        // qrcodeIdentify is not passed to the User call above, so it is assigned on the new
        // instance afterwards. Without this line the value read from JSON would not reach the
        // returned User.
        user.qrcodeIdentify = qrcodeIdentify
        return user
    }

    // Replaces the generated data class string with a hand-written one that prints every property
    // in declaration order under the label MeEntity. The nested experiences entity is printed by
    // its own toString.
    override fun toString(): String {
        // A property added to the primary constructor does not appear here until it is added to
        // this template by hand.
        return "MeEntity(id=$id, email=$email, firstName=$firstName, lastName=$lastName, nickname=$nickname, phoneNumber=$phoneNumber, height=$height, heightUnit=$heightUnit, weight=$weight, weightUnit=$weightUnit, picture=$picture, birthday=$birthday, gender=$gender, age=$age, disease=$disease, diabetesType=$diabetesType, diabetesMedication=$diabetesMedication, diabetesDuration=$diabetesDuration, reasonToUse=$reasonToUse, experiences=$experiences, isOnboard=$isOnboard, isPeerEnabled=$isPeerEnabled, peerIdentify=$peerIdentify, country=$country, locale=$locale, tzoffset=$tzoffset, lang=$lang, qrcodeIdentify=$qrcodeIdentify, createdAt=$createdAt, identity=$identity, activity=$activity)"
    }
}
