/*
 * Holds one user's profile as mutable, serializable fields: account and name data, body
 * measurements, health answers, peer settings and locale. Height and weight are stored as a raw
 * number plus a unit string, and asHeight and asWeight turn them into Height and Weight values on
 * request. deepCopy gives an independent copy that also carries the four body properties the
 * data-class copy() leaves out. equals and hashCode look only at constructor fields, and isEmpty
 * treats an id of 0 as no user.
 */
package com.h2.models.user

import com.h2.models.unit.Height
import com.h2.models.unit.Weight
import com.h2.models.unit.annotation.WeightUnitType
import com.h2.models.unit.centimeters
import com.h2.models.unit.inches
import com.h2.models.unit.kg
import com.h2.models.user.enums.DiabetesDuration
import com.h2.models.user.enums.DiabetesMedicationType
import com.h2.models.user.enums.DiabetesType
import com.h2.models.user.enums.DiseaseType
import com.h2.models.user.enums.GenderType
import com.h2.models.user.utils.NameUtils
import java.io.Serializable

/**
 * Every parameter has a default, so User() builds an instance whose id is 0, which isEmpty reports
 * as empty.
 */
data class User(var id: Long = 0,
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
                var createdAt:String? = null,
                var identity:String? = null,
                var userActivity:String? = null,
                val isGarvalioUser: Boolean = false,
                val isGarvalioIdentityVerified: Boolean = false) : Serializable {
    // Computed on each read from firstName and lastName, so it follows later edits to either name;
    // it is not a constructor field, so copy(), equals and hashCode ignore it.
    val name: String get() = NameUtils.getDisplayName(firstName, lastName)
    // These four properties live in the class body, so the data-class copy() resets them to their
    // initial values and equals and hashCode skip them; deepCopy sets them by hand to keep them.
    var isNewPeerUpdated: Boolean = false
    var isNewPeerNotifications: Boolean = false
    var isNewPeerRecommendations: Boolean = false
    var qrcodeIdentify: String? = null

    fun asHeight(): Height {
        // Only the exact string "in" selects inches. A null unit or any other value, such as "IN"
        // or "ft", falls to centimeters, so a height of 70.0 with unit "IN" becomes 70 cm.
        return if ("in" == heightUnit) {
            Height(height.inches, "in")
        } else {
            Height(height.centimeters, "cm")
        }
    }

    fun asWeight(): Weight {
        // A null weightUnit is read as "kg" before WeightUnitType.stringOf parses it, so a user
        // with no unit stored still gets a unit type.
        return Weight(weight.kg, WeightUnitType.stringOf(weightUnit ?: "kg"))
    }

    // Plain copy() would share the same disease and reasonToUse lists with the original, and
    // editing one would change the other. The new ArrayLists keep the two apart, and experiences
    // goes through its own copy().
    fun deepCopy(): User {
        return copy(disease = ArrayList(disease),
                reasonToUse = ArrayList(reasonToUse),
                experiences = experiences?.copy()).apply {
            // Inside apply, this is the new copy, so this@User is needed to read the original; a
            // bare name would assign the copy's field to itself.
            isNewPeerUpdated = this@User.isNewPeerUpdated
            isNewPeerNotifications = this@User.isNewPeerNotifications
            isNewPeerRecommendations = this@User.isNewPeerRecommendations
            qrcodeIdentify = this@User.qrcodeIdentify
        }
    }

    // Compares every constructor field in turn and returns false at the first difference. Body
    // properties such as qrcodeIdentify are not compared, so two users that differ only there are
    // equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is User) return false

        if (id != other.id) return false
        if (email != other.email) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (nickname != other.nickname) return false
        if (phoneNumber != other.phoneNumber) return false
        // compareTo on Double counts NaN as equal to NaN and 0.0 as different from -0.0, which
        // matches Double.hashCode used for height below.
        if (height.compareTo(other.height) != 0) return false
        if (heightUnit != other.heightUnit) return false
        if (weight.compareTo(other.weight) != 0) return false
        if (weightUnit != other.weightUnit) return false
        if (picture != other.picture) return false
        if (birthday != other.birthday) return false
        if (gender != other.gender) return false
        if (age != other.age) return false
        // List equality checks size and each element in order, so [A, B] and [B, A] are not equal.
        if (disease != other.disease) return false
        if (diabetesType != other.diabetesType) return false
        if (diabetesMedicationType != other.diabetesMedicationType) return false
        if (diabetesDuration != other.diabetesDuration) return false
        if (reasonToUse != other.reasonToUse) return false
        if (experiences != other.experiences) return false
        if (isOnBoard != other.isOnBoard) return false
        if (isPeerEnabled != other.isPeerEnabled) return false
        if (peerIdentify != other.peerIdentify) return false
        if (country != other.country) return false
        if (locale != other.locale) return false
        if (tzoffset != other.tzoffset) return false
        if (lang != other.lang) return false
        if (createdAt != other.createdAt) return false
        if (identity != other.identity) return false
        if (userActivity != other.userActivity) return false
        if (isGarvalioUser != other.isGarvalioUser) return false
        if (isGarvalioIdentityVerified != other.isGarvalioIdentityVerified) return false

        return true
    }

    // Folds the same fields as equals, in the same order, multiplying by 31 at each step and using
    // 0 for nulls. A field added to equals must also be added here, or equal users could hash
    // differently.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (email.hashCode())
        result = 31 * result + (firstName.hashCode())
        result = 31 * result + (lastName.hashCode())
        result = 31 * result + (nickname.hashCode())
        result = 31 * result + (phoneNumber?.hashCode() ?: 0)
        result = 31 * result + (height.hashCode())
        result = 31 * result + (heightUnit?.hashCode() ?: 0)
        result = 31 * result + (weight.hashCode())
        result = 31 * result + (weightUnit?.hashCode() ?: 0)
        result = 31 * result + (picture?.hashCode() ?: 0)
        result = 31 * result + (birthday?.hashCode() ?: 0)
        result = 31 * result + (gender.hashCode())
        result = 31 * result + (age?.hashCode() ?: 0)
        result = 31 * result + (disease.hashCode())
        result = 31 * result + (diabetesType.hashCode())
        result = 31 * result + (diabetesMedicationType.hashCode())
        result = 31 * result + (diabetesDuration.hashCode())
        result = 31 * result + (reasonToUse.hashCode())
        result = 31 * result + (experiences?.hashCode() ?: 0)
        result = 31 * result + (isOnBoard.hashCode())
        result = 31 * result + (isPeerEnabled.hashCode())
        result = 31 * result + (peerIdentify?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (locale?.hashCode() ?: 0)
        result = 31 * result + (tzoffset?.hashCode() ?: 0)
        result = 31 * result + (lang?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (identity?.hashCode() ?: 0)
        result = 31 * result + (userActivity?.hashCode() ?: 0)
        result = 31 * result + (isGarvalioUser.hashCode())
        result = 31 * result + (isGarvalioIdentityVerified.hashCode())
        return result
    }

    fun isEmpty(): Boolean {
        // Only the id is checked, so a user that has an email and a name but an id of 0 still
        // counts as empty.
        return id == 0L
    }

    fun needsGarvalioVerification(): Boolean {
        // True only for a Garvalio user whose identity is not yet verified. It is false for every
        // non-Garvalio user.
        return isGarvalioUser && !isGarvalioIdentityVerified
    }
}
