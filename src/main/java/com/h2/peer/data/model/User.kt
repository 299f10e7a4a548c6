/*
 * Holds a user's account and health profile as one Serializable object, built from a MeEntity, a
 * ProfileEntity or a Partner.Friend. Each secondary constructor maps its source onto the primary
 * constructor and uses defaults for fields that the source lacks. asHeight and asWeight turn the
 * raw numbers and unit strings into unit objects. deepCopy gives callers a copy whose lists can
 * change without affecting the original.
 */
package com.h2.peer.data.model

import com.h2.models.user.utils.NameUtils

import com.h2.medication.data.enums.DiabetesMedicationType
import com.h2.partner.model.data.Partner
import com.h2.peer.data.emuns.DiabetesDuration
import com.h2.peer.data.emuns.DiabetesType
import com.h2.peer.data.emuns.GenderType
import com.h2.peer.data.entity.MeEntity
import com.h2.peer.data.entity.ProfileEntity

import com.h2.models.unit.annotation.WeightUnitType

import java.io.Serializable
import java.util.ArrayList

import com.h2.models.user.enums.DiseaseType
import com.h2.models.user.enums.UserActivity

import com.h2.models.unit.Height
import com.h2.models.unit.Weight
import com.h2.models.unit.centimeters
import com.h2.models.unit.inches
import com.h2.models.unit.kg

/**
 * Every field has a default, so User() is a valid empty user with id 0.
 */
data class User(
    var id: Long = 0,
    var email: String = "",
    var firstName: String = "",
    var lastName: String = "",
    var nickname: String = "",
    var phoneNumber: String? = null,
    var height: Double = 0.0,
    var heightUnit: String? = null,
    var weight: Double = 0.0,
    var weightUnit: String? = null,
    var picture: String? = null,
    var birthday: String? = null,
    var gender: GenderType = GenderType.NA,
    var age: Int? = null,
    var disease: ArrayList<DiseaseType> = arrayListOf(),
    var diabetesType: DiabetesType = DiabetesType.NA,
    var diabetesMedicationType: DiabetesMedicationType = DiabetesMedicationType.NONE,
    var diabetesDuration: DiabetesDuration = DiabetesDuration.NA,
    var reasonToUse: ArrayList<String> = arrayListOf(),
    var experiences: Experiences? = null,
    var isOnBoard: Boolean = false,
    var isPeerEnabled: Boolean = false,
    var peerIdentify: String? = null,
    var country: String? = null,
    var locale: String? = null,
    var tzoffset: Long? = null,
    var lang: String? = null,
    var createdAt: String? = null,
    var identity: String? = null,
    var userActivity: String? = null,
) : Serializable {

    // Declared outside the primary constructor, so not part of equals, hashCode or copy
    var isNewPeerNotifications : Boolean = false
    var isNewPeerRecommendations : Boolean = false
    var isNewPeerUpdated : Boolean = false
    var qrcodeIdentify: String? = null

    /**
     * A null entity gives a user with id 0, empty strings and null optionals, but experiences is
     * still set to a new Experiences. qrcodeIdentify is not a constructor field, so it is set in
     * the body.
     */
    constructor(entity: MeEntity?) : this(
        id = entity?.id ?: 0,
        email = entity?.email ?: "",
        firstName = entity?.firstName ?: "",
        lastName = entity?.lastName ?: "",
        nickname = entity?.nickname ?: "",
        phoneNumber = entity?.phoneNumber,
        height = entity?.height ?: 0.0,
        heightUnit = entity?.heightUnit,
        weight = entity?.weight ?: 0.0,
        weightUnit =  entity?.weightUnit,
        picture = entity?.picture,
        birthday = entity?.birthday,
        gender =  GenderType.enumValueOf(entity?.gender),
        age = entity?.age,
        disease = DiseaseType.enumValueListOf(entity?.disease),
        diabetesType =  DiabetesType.enumValueOf(entity?.diabetesType),
        diabetesMedicationType =  DiabetesMedicationType.enumValueOf(entity?.diabetesMedication),
        diabetesDuration = DiabetesDuration.enumValueOf(entity?.diabetesDuration),
        reasonToUse = entity?.reasonToUse ?: arrayListOf(),
        experiences = Experiences(entity?.experiences),
        isOnBoard = entity?.isOnboard ?: false,
        isPeerEnabled = entity?.isPeerEnabled ?: false,
        peerIdentify = entity?.peerIdentify,
        country = entity?.country,
        locale = entity?.locale,
        tzoffset = entity?.tzoffset,
        lang = entity?.lang,
        createdAt = entity?.createdAt,
        identity = entity?.identity,
        userActivity = UserActivity.valueOf(entity?.activity)
    ) {
        this.qrcodeIdentify = entity?.qrcodeIdentify
    }

    /**
     * id and email are never set here, so isEmpty() is always true for the result. When isSimple
     * is true, only nickname, picture, gender and peerIdentify are kept. Height and weight become
     * 0.0, age becomes null, the diabetes enums become NA and experiences becomes null.
     * peerIdentify is read from the entity's identify field.
     */
    constructor(isSimple: Boolean = false, entity: ProfileEntity?) : this(
        nickname = entity?.nickname ?: "",
        height = (if (isSimple) null else entity?.height) ?: 0.0,
        heightUnit = if (isSimple) null else entity?.heightUnit,
        weight = (if (isSimple) null else entity?.weight) ?: 0.0,
        weightUnit = if (isSimple) null else entity?.weightUnit,
        picture = entity?.picture,
        gender = GenderType.enumValueOf(entity?.gender),
        age = if (isSimple) null else entity?.age,
        diabetesType = if (isSimple) DiabetesType.NA else DiabetesType.enumValueOf(
            entity?.diabetesType
        ),
        diabetesDuration = if (isSimple) DiabetesDuration.NA else DiabetesDuration.enumValueOf(
            entity?.diabetesDuration
        ),
        experiences = if (isSimple) null else Experiences(entity?.experiences),
        peerIdentify = entity?.identify,
    )

    /**
     * Only id and the two name fields come from the partner; every other field keeps its default.
     */
    constructor(partner: Partner.Friend) : this(id = partner.partnerId, firstName = partner.firstName, lastName = partner.lastName)

    /**
     * Only the exact string "in" selects inches. null, "cm" or any other value such as "IN" is
     * treated as centimeters, so 70.0 with unit "IN" becomes 70 cm.
     */
    fun asHeight() = if (heightUnit == "in")
        Height(height.inches, "in") else Height(
        height.centimeters, "cm")

    /**
     * The number is always wrapped with .kg. A null weightUnit falls back to "kg" before it is
     * passed to WeightUnitType.stringOf.
     */
    fun asWeight() = Weight(weight.kg, WeightUnitType.stringOf(weightUnit ?: "kg"))

    val name: String
        get() = NameUtils.getDisplayName(firstName, lastName)

    /**
     * This works as a "not loaded" check, because the default id and the null-entity path both
     * give 0.
     */
    fun isEmpty() = id == 0L

    /**
     * A plain copy() would share the same disease and reasonToUse lists. Building new ArrayLists
     * means that adding to the copy's lists leaves the original unchanged.
     */
    fun deepCopy() =
        copy(
            disease = ArrayList(disease),
            reasonToUse = ArrayList(reasonToUse),
            experiences = experiences?.copy()
        ).also {
                             // copy() only carries constructor fields, so the three peer flags and
                             // qrcodeIdentify must be copied by hand. Otherwise they would reset
                             // to false and null.
                             it.isNewPeerNotifications = isNewPeerNotifications
                             it.isNewPeerRecommendations = isNewPeerRecommendations
                             it.isNewPeerUpdated = isNewPeerUpdated
                             it.qrcodeIdentify = qrcodeIdentify
                          }

}
