/*
 * Gson-mapped request body with a phone number and a scope string, both nullable.
 */
package com.h2.login.data.entity

import com.google.gson.annotations.SerializedName

data class SmsSendEntity(
    @SerializedName("phone_number") var phoneNumber: String? = null,
    @SerializedName("scope") var scope: String? = null
)
