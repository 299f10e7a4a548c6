/*
 * Gson-mapped payload holding a single nullable phone number.
 */
package com.h2.login.data.entity

import com.google.gson.annotations.SerializedName

data class SmsBindingEntity(
    @SerializedName("phone_number") var phoneNumber: String? = null
)
