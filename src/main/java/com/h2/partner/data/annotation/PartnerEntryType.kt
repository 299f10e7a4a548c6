/*
 * Classifies partner entry strings into a fixed set of entry constants by substring match, and
 * declares the EntryType annotation that lint uses to limit annotated strings to the listed
 * entries.
 */
package com.h2.partner.data.annotation

import androidx.annotation.StringDef

class PartnerEntryType {
    companion object {
        const val PREMIUM     = "premium_join"
        const val INSURANCE   = "insurance"
        const val COACH       = "course_list"
        const val A1C         = "a1c_input"
        const val REPORT      = "report"
        const val SHARE       = "share_app"
        const val OISHIKENKO  = "partner_oishikenko"
        const val PEER        = "peer"
        const val UNDEFINE    = "undefine"
        const val BLOG        = "blog"

        /**
         * Matching is case-insensitive containment, tested top to bottom so the first hit wins:
         * "Blog_premium_join" yields BLOG because blog is checked first; null or no match gives
         * UNDEFINE.
         */
        fun valueOf(value: String?): String = when {
            value?.contains(BLOG, true) == true -> BLOG
            value?.contains(PREMIUM, true) == true -> PREMIUM
            value?.contains(INSURANCE, true) == true -> INSURANCE
            value?.contains(COACH, true) == true -> COACH
            value?.contains(A1C, true) == true -> A1C
            value?.contains(REPORT, true) == true -> REPORT
            value?.contains(SHARE, true) == true -> SHARE
            value?.contains(OISHIKENKO, true) == true -> OISHIKENKO
            else -> UNDEFINE
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    @StringDef(PREMIUM, INSURANCE, COACH, A1C, REPORT, SHARE, OISHIKENKO, PEER)
    annotation class EntryType
}
