/*
 * Gson fills a user's name, phone number and address from JSON keys, and any of them may be null.
 */
package com.h2.partner.data.entity

import com.google.gson.annotations.SerializedName

data class UserInfoEntity(
    @SerializedName("name")
    var name: String?,

    @SerializedName("phone_number")
    var phoneNumber: String?,

    @SerializedName("address")
    var address: String?
)
