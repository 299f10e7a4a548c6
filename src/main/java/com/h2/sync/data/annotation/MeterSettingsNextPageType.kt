/*
 * Enumerates four next-page codes, 1 to 4, for meter settings, checked by the Type annotation.
 */
package com.h2.sync.data.annotation

import androidx.annotation.IntDef

class MeterSettingsNextPageType {
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER)
    @IntDef(
        MALLYA_FLEX_TOUCH_ONBOARDING,
        MALLYA_SOLO_SMART_ONBOARDING,
        MALLYA_SOLO_STAR_ONBOARDING,
        PAIR_AND_SYNC
    )
    annotation class Type

    companion object {

        const val MALLYA_FLEX_TOUCH_ONBOARDING = 1
        const val MALLYA_SOLO_STAR_ONBOARDING = 2
        const val MALLYA_SOLO_SMART_ONBOARDING = 3
        const val PAIR_AND_SYNC = 4
    }
}
