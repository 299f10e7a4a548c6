package com.h2.login.data.entity

import com.google.gson.annotations.SerializedName as c_2

/**
 * The only parameter defaults to null, so this can be built with no arguments.
 */
data class SmsBindingEntity(
    @c_2("phone_number") var phoneNumber: String? = null
)
