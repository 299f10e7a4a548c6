/*
 * Turns peer data from either a PeerMeEntity or a PeerProfileEntity into one serializable model of
 * counts, frequencies, averages, privacy settings and relationship. Each secondary constructor
 * passes the nullable entity fields through the companion helpers or the wrapper constructors,
 * then delegates to the primary constructor. The computed properties read nested values and fall
 * back to 0 or false. The model keeps no shared state beyond its mutable fields.
 */
package com.h2.peer.data.model

import com.h2.models.peer.FoodAttachment
import com.h2.models.user.User
import com.h2.peer.data.emuns.Relationship
import com.h2.peer.data.entity.MeasurementFrequencyEntity
import com.h2.peer.data.entity.PeerMeEntity
import com.h2.peer.data.entity.PeerProfileEntity
import com.h2.peer.data.entity.SportFrequencyEntity
import food.entity.FoodAttachmentEntity
import java.io.Serializable

data class PeerInfo(
        var count: Count? = null,
        var sportFrequency: ArrayList<SportFrequency> = ArrayList(),
        var averageCarbohydrates: Average? = null,
        var foodAttachments: ArrayList<FoodAttachment> = ArrayList(),
        var notification: Notification? = null,
        var privacy: Privacy? = null,
        var measurementFrequency: ArrayList<MeasurementFrequency> = ArrayList(),
        var a1c: Float = 0f,
        var a1cUnit: String? = null,
        var identify: String = "",
        var preference: Preference? = null,
        var bgTrends: Trends? = null,
        var averageCalories: Average? = null,
        var medicationFrequency: MedicationFrequency? = null,
        var profile: User? = null,
        var isFollowing: Boolean = false,
        var relationship: Relationship = Relationship.NA,
) : Serializable {
  /**
   * Builds the model from a PeerMeEntity, filling notification and preference but leaving profile
   * null, isFollowing false and relationship NA. Even when entity is null, each wrapper such as
   * Count(null) is still created, so count and privacy end up non-null. A missing a1c becomes 0f
   * and a missing identify becomes an empty string.
   */
  constructor(entity: PeerMeEntity?) : this(
          count = Count(
                  entity?.count
          ),
          sportFrequency = sportFrequencies(entity?.sportFrequency),
          averageCarbohydrates = Average(
                  entity?.averageCarbohydrates
          ),
          foodAttachments = foodAttachments(entity?.foodAttachments),
          notification = Notification(
                  entity?.notification
          ),
          privacy = Privacy(
                  entity?.privacy
          ),
          measurementFrequency = measurementFrequencies(entity?.measurementFrequency),
          a1c = entity?.a1c ?: 0f,
          a1cUnit = entity?.a1cUnit,
          identify = entity?.identify ?: "",
          preference = Preference(
                  entity?.preference
          ),
          bgTrends = Trends(
                  entity?.bgTrends
          ),
          averageCalories = Average(
                  entity?.averageCalories
          ),
          medicationFrequency = MedicationFrequency(
                  entity?.medicationFrequency
          )
  )

  /**
   * Builds the model from a PeerProfileEntity, filling profile, isFollowing and relationship but
   * leaving notification and preference null. A missing relationship maps to NA, so both partner
   * flags read false.
   */
  constructor(entity: PeerProfileEntity?) : this(
          count = Count(
                  entity?.count
          ),
          sportFrequency = sportFrequencies(entity?.sportFrequency),
          averageCarbohydrates = Average(
                  entity?.averageCarbohydrates
          ),
          foodAttachments = foodAttachments(entity?.foodAttachments),
          privacy = Privacy(
                  entity?.privacy
          ),
          measurementFrequency = measurementFrequencies(entity?.measurementFrequency),
          a1c = entity?.a1c ?: 0f,
          a1cUnit = entity?.a1cUnit,
          identify = entity?.identify ?: "",
          bgTrends = Trends(
                  entity?.bgTrends
          ),
          averageCalories = Average(
                  entity?.averageCalories
          ),
          medicationFrequency = MedicationFrequency(
                  entity?.medicationFrequency
          ),
          profile = profileUser(entity),
          isFollowing = entity?.isFollowing ?: false,
          relationship = entity?.relationship ?: Relationship.NA

  )

  /**
   * These getters return 0 or false when count or privacy is null. That can happen with the
   * primary constructor's defaults or after a field is reassigned, but not straight after either
   * secondary constructor.
   */
  val followerCount: Int
    get() = count?.followers ?: 0
  val commentCount: Int
    get() = count?.comments ?: 0
  val isAllowComment: Boolean
    get() = privacy?.isAllowComment ?: false
  val isEnableSharingLink: Boolean
    get() = privacy?.isEnableSharingLink ?: false
  val isAllowAddPartner: Boolean
    get() = privacy?.isAllowAddPartner ?: false
  /**
   * Both partner flags compare the same single enum value, so at most one of them is true. NA and
   * any other value make both false.
   */
  val isPartnerInvited: Boolean
    get() = relationship == Relationship.INVITED
  val isPartnerFriend: Boolean
    get() = relationship == Relationship.FRIEND

  /**
   * The helpers live in the companion because the arguments to this(...) are evaluated before the
   * instance exists, so instance methods cannot be called there.
   */
  companion object {
    /**
     * A null iterable gives a new empty list. Otherwise each entity is wrapped in input order, so
     * two entities become a two-element list.
     */
    private fun sportFrequencies(sportFrequency: Iterable<SportFrequencyEntity>?): ArrayList<SportFrequency> {
      val list = ArrayList<SportFrequency>()
      sportFrequency?.forEach {
        list.add(
                SportFrequency(it)
        )
      }
      return list
    }

    private fun measurementFrequencies(measurementFrequency: Iterable<MeasurementFrequencyEntity>?): ArrayList<MeasurementFrequency> {
      val list = ArrayList<MeasurementFrequency>()
      measurementFrequency?.forEach {
        list.add(
                MeasurementFrequency(it)
        )
      }
      return list
    }

    /**
     * Each FoodAttachmentEntity is converted with toFoodAttachment in input order. A null argument
     * gives an empty list rather than null.
     */
    private fun foodAttachments(foodAttachments: Iterable<FoodAttachmentEntity>?): ArrayList<FoodAttachment> {
      val list = ArrayList<FoodAttachment>()
      foodAttachments?.forEach {
        list.add(it.toFoodAttachment())
      }
      return list
    }

    // Falls back to an empty user when the profile is missing or cannot be converted
    private fun profileUser(entity: PeerProfileEntity?): User = entity?.profile?.toUser(false) ?: User()
  }
}
