package com.h2.login.data.entity

import com.google.gson.annotations.SerializedName as c_2

/**
 * This is the top-level UserProfileEntity, not the nested class inside SocialLoginInfoEntity.
 */
data class SmsLoginEntity(
    @c_2("access_token") var accessToken: String? = null,
    @c_2("user_profile") var userProfile: com.h2.login.data.entity.UserProfileEntity? = null,
    @c_2("is_new_register") var isNewRegister: Boolean? = null
)
