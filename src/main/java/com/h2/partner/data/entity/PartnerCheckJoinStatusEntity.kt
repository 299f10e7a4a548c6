/*
 * Gson mapping of a partner join-status check, with the nested user info parsed as UserInfoEntity.
 */
package com.h2.partner.data.entity

import com.google.gson.annotations.SerializedName

data class PartnerCheckJoinStatusEntity (
    @SerializedName("has_joined")
    var hasJoined: Boolean?,
    @SerializedName("first_time_join")
    var first_time_join: Boolean?,
    @SerializedName("user_info")
    var userInfoEntity: UserInfoEntity?,
)
