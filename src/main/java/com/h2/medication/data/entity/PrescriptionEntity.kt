/*
 * Holds one prescription as parsed by Gson, with each field bound to its JSON key through
 * SerializedName. Nullable fields stay null when their key is absent.
 */
package com.h2.medication.data.entity

import com.google.gson.annotations.SerializedName

class PrescriptionEntity {
    @SerializedName("clinic_name")
    var clinicName: String? = null

    @SerializedName("expiration_date")
    var expirationDate: String? = null

    @SerializedName("medicines")
    var medicines: MedicinesEntity? = null

    @SerializedName("next_refill_date")
    var nextRefillDate: String? = null

    @SerializedName("nhi_record_id")
    var nhiRecordId: Int? = null

    @SerializedName("picture_urls")
    var pictureEntityList: List<PictureEntity>? = null

    @SerializedName("start_date")
    var startDate: String? = null

    /**
     * Defaults to false, so a prescription whose JSON lacks this key reads as not synced.
     */
    @SerializedName("sync_to_reminder")
    var syncToReminder: Boolean = false

    @SerializedName("user_prescription_qr_code_id")
    var userPrescriptionQrCodeId: Int? = null

    /**
     * Defaults to -1, so an entity whose JSON carries no id keeps -1.
     */
    @SerializedName("id")
    var id: Long = -1
}
