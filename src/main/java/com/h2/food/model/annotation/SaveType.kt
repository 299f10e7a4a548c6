/*
 * Declares five save-type string codes and a source-retained StringDef annotation, so lint accepts
 * only these codes wherever Type is applied.
 */
package com.h2.food.model.annotation

import androidx.annotation.StringDef

class SaveType {

    companion object {
        const val UPDATE_MODIFIED_TIME = "update_modified_time"
        const val MARK_FOR_UPLOAD = "mark_for_upload"
        const val SAVE_TO_DIARY = "save_to_diary"
        const val RETURN_TO_DIARY = "return_to_diary"
        const val DEFAULT = "default"
    }

    @Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    @StringDef(
        value = [DEFAULT, SAVE_TO_DIARY, RETURN_TO_DIARY, UPDATE_MODIFIED_TIME, MARK_FOR_UPLOAD]
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}
