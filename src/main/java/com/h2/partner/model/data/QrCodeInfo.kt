/*
 * Closed set of QR code payloads: a named user with a mutable identifier, or a clinic invite.
 */
package com.h2.partner.model.data

sealed interface QrCodeInfo {
    data class User(
        val firstName: String,
        val lastName: String,
        var qrCodeIdentify: String = ""
    ) : QrCodeInfo

    data class Clinic(
        val clinicName: String,
        val inviteCode: String
    ) : QrCodeInfo
}
