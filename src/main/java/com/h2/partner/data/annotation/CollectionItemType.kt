/*
 * Maps loose collection item type strings onto a closed set of constants, ignoring case, with null
 * or unknown input becoming NA; the Type annotation lets lint check values against that set.
 */
package com.h2.partner.data.annotation

import androidx.annotation.StringDef

class CollectionItemType {
    companion object {
        const val WEB_PAGE = "web_page"
        const val INTERACTIVE_FORM = "interactive_form"
        const val NA = ""

        fun toType(type: String?): String = when {
            type.equals(INTERACTIVE_FORM, ignoreCase = true) -> INTERACTIVE_FORM
            type.equals(WEB_PAGE, ignoreCase = true) -> WEB_PAGE
            else -> NA
        }
    }

    @Retention(value = AnnotationRetention.SOURCE)
    @StringDef(WEB_PAGE, INTERACTIVE_FORM, NA)
    annotation class Type
}
