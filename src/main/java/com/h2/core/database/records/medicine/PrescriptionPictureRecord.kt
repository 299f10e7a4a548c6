/*
 * Holds a prescription photo's id, URL and thumbnail; the id defaults to -1.
 */
package com.h2.core.database.records.medicine

data class PrescriptionPictureRecord (
    val photoId: Long = -1,
    val photoUrl: String = "",
    val thumbnail: String = ""
)
