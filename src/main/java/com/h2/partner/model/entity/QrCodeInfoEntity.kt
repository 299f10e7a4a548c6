/*
 * Holds QR code details decoded by Gson, with each value read from the snake_case key named in its
 * annotation.
 */
package com.h2.partner.model.entity

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a key missing from the JSON leaves that value null instead
 * of making decoding fail.
 */
data class QrCodeInfoEntity(
    @field:SerializedName("type")
    val type: String? = null,

    @field:SerializedName("first_name")
    val firstName: String? = null,

    @field:SerializedName("last_name")
    val lastName: String? = null,

    @field:SerializedName("clinic_name")
    val clinicName: String? = null,

    @field:SerializedName("invite_code")
    val inviteCode: String? = null,

    @field:SerializedName("message")
    val message: String? = null
)
