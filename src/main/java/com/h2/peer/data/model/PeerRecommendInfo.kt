/*
 * Holds one recommended peer's profile, A1c, average glucose and recent status, built from a
 * nullable entity with defaults for missing fields. The getters read through profile and
 * averageBloodGlucose so callers get zero, empty text or NA instead of null.
 */
package com.h2.peer.data.model

import androidx.annotation.ColorRes
import com.h2.models.peer.enums.StatusAnnotation
import com.h2.models.user.User
import com.h2.models.user.enums.DiabetesType
import com.h2.peer.data.emuns.RecentStatusType
import com.h2.peer.data.entity.PeerRecommendInfoEntity

data class PeerRecommendInfo(
    var profile: User? = null,
    var a1cUnit: String? = null,
    var a1c: Float = 0f,
    var averageBloodGlucose: AverageBloodGlucose? = null,
    var identify: String = "",
    var recentStatus: RecentStatus? = null,
) {
    /**
     * A null entity yields an empty User and an A1c of 0, while the nested models are still built
     * from null parts.
     */
    constructor(entity: PeerRecommendInfoEntity?) : this(
        entity?.profile?.toUser(false) ?: User(), entity?.a1cUnit, entity?.a1c
            ?: 0f, AverageBloodGlucose(entity?.averageBloodGlucose), entity?.identify ?: "",
        RecentStatus(entity?.recentStatus)
    )

    /**
     * Returns false when there is no status; story, food, sport, medication and new-comment
     * updates count as updated.
     */
    fun isUserExperienceUpdated(): Boolean = when (recentStatus?.type ?: return false) {
        RecentStatusType.NONE -> false
        RecentStatusType.TYPE_EXP_STORY -> true
        RecentStatusType.TYPE_EXP_FOOD -> true
        RecentStatusType.TYPE_EXP_SPORT -> true
        RecentStatusType.TYPE_EXP_MEDICATION -> true
        RecentStatusType.TYPE_NEW_COMMENT -> true
        else -> false
    }

    fun getAge(): Int = profile?.age ?: 0
    fun getAverageBloodGlucoseUnit(): String = averageBloodGlucose?.unit ?: ""
    fun getAverageBloodGlucoseValue(): Double = averageBloodGlucose?.value ?: 0.0
    fun getDiabetesType(): DiabetesType = profile?.diabetesType ?: DiabetesType.NA
    fun getNickname(): String = profile?.nickname ?: ""
    fun getPicture(): String = profile?.picture ?: ""

    /**
     * Maps the glucose state to a color resource, using NONE when no average exists.
     */
    @ColorRes
    fun getAverageBloodGlucoseStatusTextColor(): Int =
        StatusAnnotation.getResByValue(averageBloodGlucose?.state ?: StatusAnnotation.NONE)
}
