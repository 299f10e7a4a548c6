/*
 * A type 8 photo item holding a nullable note and a flag for hiding the note's photos.
 */
package com.h2.diary.data.item

class DiaryNoteItem(
    var note: String?,
    isEditable: Boolean,
    val hideNotePhotos: Boolean
) : DiaryBasePhotoItem(8, isEditable)
