/*
 * Holds a user's first name, last name and phone number, read by Gson from snake_case JSON keys;
 * each may be null.
 */
package com.h2.login.data.entity

import com.google.gson.annotations.SerializedName

data class UserProfileEntity(
    @SerializedName("first_name")
    var firstName : String? = null,
    @SerializedName("last_name")
    var lastName : String? = null,
    @SerializedName("phone_number")
    var phoneNumber : String? = null,
)
