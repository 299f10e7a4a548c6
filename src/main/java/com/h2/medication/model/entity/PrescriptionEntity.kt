/*
 * Maps a prescription to and from its JSON form for Gson, with each property tied to a snake_case
 * key. The secondary constructor builds the entity from a domain Prescription, turning its dates
 * into strings and its medicines into a MedicinesEntity.
 */
package com.h2.medication.model.entity

import app.datetime.formatDateLocal
import com.google.gson.annotations.SerializedName
import com.h2.medication.model.data.Prescription

/**
 * Every property is nullable with a null default, so an entity can be built with any subset of its
 * fields.
 */
data class PrescriptionEntity(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("picture_urls")
    val pictureEntities: List<PictureEntity>? = null,
    @SerializedName("clinic_name")
    val clinicName: String? = null,
    @SerializedName("start_date")
    val startDate: String? = null,
    @SerializedName("expiration_date")
    val expirationDate: String? = null,
    @SerializedName("next_refill_date")
    val nextRefillDate: String? = null,
    @SerializedName("medicines")
    val medicines: MedicinesEntity? = null,
    @SerializedName("user_prescription_qr_code_id")
    val userPrescriptionQrCodeId: Int? = null,
    @SerializedName("nhi_record_id")
    val nhiRecordId: Int? = null,
    @SerializedName("sync_to_reminder")
    val syncToReminder: Boolean? = null,
) {
    /**
     * Photos keep only their id, so url and thumbnail stay null; a null date stays null through
     * the safe call instead of being formatted.
     */
    constructor(data: Prescription) : this(
        id = data.id,
        pictureEntities = data.photoList.map { PictureEntity(id = it.id) },
        clinicName = data.clinicName,
        startDate = data.startDate?.formatDateLocal(),
        expirationDate = data.expirationDate?.formatDateLocal(),
        nextRefillDate = data.nextRefillDate?.formatDateLocal(),
        medicines = MedicinesEntity.fromMedicines(data.medicines),
        userPrescriptionQrCodeId = data.userPrescriptionQrCodeId,
        nhiRecordId = data.nhiRecordId,
        syncToReminder = data.isSyncToReminder,
    )

    /**
     * One picture in the picture_urls array; pictures built from a Prescription carry only the id.
     */
    data class PictureEntity(
        @SerializedName("id")
        val id: Long? = null,

        @SerializedName("url")
        val url: String? = null,

        @SerializedName("thumbnail")
        val thumbnail: String? = null,
    )
}
