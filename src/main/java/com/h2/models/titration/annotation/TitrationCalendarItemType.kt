/*
 * Two integer item kinds, content and footer, with an IntDef Type so lint accepts only 1 or 2
 * where annotated.
 */
package com.h2.models.titration.annotation

import androidx.annotation.IntDef

class TitrationCalendarItemType {
    companion object {
        const val CONTENT = 1
        const val FOOTER = 2
    }

    @IntDef(CONTENT, FOOTER)
    @Retention(AnnotationRetention.RUNTIME)
    @Target(
        AnnotationTarget.FUNCTION,
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.TYPE
    )
    annotation class Type {

    }
}
