/*
 * Provides the view, add and edit mode strings, and a source-retained annotation that limits a
 * String to them.
 */
package com.h2.diary.data.annotation

import androidx.annotation.StringDef

class DiaryDetailMode {
    companion object {
        const val VIEW = "view"
        const val ADD = "add"
        const val EDIT = "edit"
    }

    @Retention(AnnotationRetention.SOURCE)
    @StringDef(VIEW, ADD, EDIT)
    annotation class Type
}
