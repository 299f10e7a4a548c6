/*
 * Holds a medicine photo's URL and thumbnail as strings, each with a default.
 */
package com.h2.core.database.records.medicine

data class MedicinePictureRecord (
    val photoUrl: String = "",
    val thumbnail: String = ""
)
