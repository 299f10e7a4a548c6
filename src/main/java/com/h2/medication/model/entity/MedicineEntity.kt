/*
 * Holds the Gson-serialisable form of an insulin or oral medicine; the two secondary constructors
 * copy uid and name and convert the picture and reminder into their own entity types.
 */
package com.h2.medication.model.entity

import com.google.gson.annotations.SerializedName
import com.h2.medication.model.data.Medicine

/**
 * Every field is nullable with a null default, so a key missing from the JSON stays null.
 */
data class MedicineEntity(
  @SerializedName("uid") val uid: Long? = null,
  @SerializedName("name") val name: String? = null,
  @SerializedName("picture_url") val picture: MedicinePictureEntity? = null,
  @SerializedName("reminder") val reminder: MedicineReminderEntity? = null
) {

  constructor(data: Medicine.Insulin) : this(
    uid = data.uid,
    name = data.name,
    picture = MedicinePictureEntity(data.picture),
    reminder = MedicineReminderEntity(data.reminder)
  )

  constructor(data: Medicine.Oral) : this(
    uid = data.uid,
    name = data.name,
    picture = MedicinePictureEntity(data.picture),
    reminder = MedicineReminderEntity(data.reminder)
  )

}
