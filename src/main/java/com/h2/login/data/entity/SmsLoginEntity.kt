/*
 * Gson-mapped SMS login reply whose three fields stay null when their JSON keys are absent.
 */
package com.h2.login.data.entity

import com.google.gson.annotations.SerializedName

data class SmsLoginEntity(
    @SerializedName("access_token") var accessToken: String? = null,
    @SerializedName("user_profile") var userProfile: com.h2.login.data.entity.UserProfileEntity? = null,
    @SerializedName("is_new_register") var isNewRegister: Boolean? = null
)
