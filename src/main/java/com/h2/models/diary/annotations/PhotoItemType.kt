/*
 * Two integer codes, one for a photo and one for a loading placeholder, checked by a source-only
 * annotation.
 */
package com.h2.models.diary.annotations

import androidx.annotation.IntDef

class PhotoItemType {
    companion object {
        const val PHOTO = 0
        const val LOADING = 1
    }

    @IntDef(
        PHOTO,
        LOADING
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}
