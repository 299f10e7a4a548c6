package com.h2.login.data.entity

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are optional and default to null.
 */
data class SmsSendEntity(
    @c_2("phone_number") var phoneNumber: String? = null,
    @c_2("scope") var scope: String? = null
)
