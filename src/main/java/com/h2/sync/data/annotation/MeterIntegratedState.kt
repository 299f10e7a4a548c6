/*
 * Names four paired-state strings and a Type annotation that lint uses to keep string values
 * within them.
 */
package com.h2.sync.data.annotation

import androidx.annotation.StringDef

class MeterIntegratedState {

    /**
     * Unlike the sibling annotations, RUNTIME retention keeps Type readable through reflection.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @StringDef(
        MALLYA_SOLOSTAR_PAIRED, MALLYA_SOLOSMART_PAIRED, MALLYA_FLEXTOUCH_PAIRED, AND_UC421_PAIRED
    )
    annotation class Type

    companion object {
        const val MALLYA_SOLOSTAR_PAIRED = "mallya_solo_star_paired"
        const val MALLYA_SOLOSMART_PAIRED = "mallya_solo_smart_paired"
        const val MALLYA_FLEXTOUCH_PAIRED = "mallya_flex_touch_paired"
        const val AND_UC421_PAIRED = "and_uc_421_paired"
    }
}
