/*
 * Lists integer identifiers for document pages grouped by pen type, plus the three pen category
 * names, each tied to a source-only annotation so lint can flag stray values. Each pen's
 * identifiers sit in their own numeric band, so values never collide across pens: SoloStar pages
 * use 1 to 9, FlexTouch pages the 100s and SoloSmart pages the 200s. Two further pages, 900 and
 * 901, sit outside every pen band. Nothing here links a Category string to its page band; callers
 * make that pairing themselves.
 */
package com.h2.sync.data.annotation

import androidx.annotation.IntDef
import androidx.annotation.StringDef

class MallyaDocumentPage {

    /**
     * SOURCE retention keeps Type out of the compiled classes, and only membership in the IntDef
     * list matters to lint, not the order in which the values appear.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        SOLOSTAR_ONBOARDING_CHARGE,
        SOLOSTAR_ONBOARDING_UNPLUG,
        SOLOSTAR_ONBOARDING_CALIBRATE,
        SOLOSTAR_ONBOARDING_ATTACH,
        SOLOSTAR_ONBOARDING_PLACE,
        SOLOSTAR_CALIBRATE,
        SOLOSTAR_CALIBRATE_RESET,
        SOLOSTAR_RESET,
        SOLOSTAR_CANNOT_PAIR,

        SOLOSMART_ONBOARDING_PAIR1,
        SOLOSMART_ONBOARDING_ASSEMBLE,
        SOLOSMART_ONBOARDING_ACTIVATION,
        SOLOSMART_ONBOARDING_MAKING_INJECTION,
        SOLOSMART_RESET,
        SOLOSMART_TRANSFER,
        SOLOSMART_PAIRING_FAILURE,
        SOLOSMART_ONBOARDING_PAIR2,
        SOLOSMART_UNSURE_DOSE,
        SOLOSMART_NOT_ACTIVE,
        SOLOSMART_NOT_RECOGNIZE_CORRECT_DOSE,

        FLEXTOUCH_ONBOARDING_GENERAL_INSTRUCTIONS,
        FLEXTOUCH_ONBOARDING_CHARGE,
        FLEXTOUCH_ONBOARDING_ASSEMBLE,
        FLEXTOUCH_ONBOARDING_ACTIVATION,
        FLEXTOUCH_ONBOARDING_ACTIVATION_SUCCESS,
        FLEXTOUCH_ONBOARDING_MAKING_INJECTION,
        FLEXTOUCH_CHARGE,
        FLEXTOUCH_RESET,
        FLEXTOUCH_SET_TO_ZERO,
        FLEXTOUCH_WAKE_UP,
        FLEXTOUCH_TRANSFER,
        FLEXTOUCH_PAIRING_FAILURE,

        PAIR_METER,
        SYNC_COMPLETE
    )

    annotation class Type

    /**
     * Category holds the pen names as plain strings, so adding a pen means adding its constant
     * both to this list and to the companion, or lint rejects it.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(
        SOLOSTAR, SOLOSMART, FLEXTOUCH
    )

    annotation class Category

    companion object {
        const val SOLOSTAR = "SoloStar"
        const val SOLOSMART = "SoloSmart"
        const val FLEXTOUCH = "FlexTouch"

        // SOLOSTAR_TYPE
        const val SOLOSTAR_ONBOARDING_CHARGE = 1
        const val SOLOSTAR_ONBOARDING_UNPLUG = 2
        const val SOLOSTAR_ONBOARDING_CALIBRATE = 3
        const val SOLOSTAR_ONBOARDING_ATTACH = 4
        const val SOLOSTAR_ONBOARDING_PLACE = 5
        const val SOLOSTAR_CALIBRATE = 6
        const val SOLOSTAR_CALIBRATE_RESET = 7
        const val SOLOSTAR_RESET = 8
        const val SOLOSTAR_CANNOT_PAIR = 9

        // SOLOSMART_TYPE
        const val SOLOSMART_ONBOARDING_PAIR1 = 201
        const val SOLOSMART_ONBOARDING_ASSEMBLE = 202
        const val SOLOSMART_ONBOARDING_ACTIVATION = 203
        const val SOLOSMART_ONBOARDING_MAKING_INJECTION = 204
        const val SOLOSMART_RESET = 205
        const val SOLOSMART_TRANSFER = 206
        const val SOLOSMART_PAIRING_FAILURE = 207
        const val SOLOSMART_ONBOARDING_PAIR2 = 208
        const val SOLOSMART_UNSURE_DOSE = 209
        const val SOLOSMART_NOT_ACTIVE = 210
        const val SOLOSMART_NOT_RECOGNIZE_CORRECT_DOSE = 211


        // FLEXTOUCH_TYPE
        const val FLEXTOUCH_ONBOARDING_GENERAL_INSTRUCTIONS = 101
        const val FLEXTOUCH_ONBOARDING_CHARGE = 103
        const val FLEXTOUCH_ONBOARDING_ASSEMBLE = 104
        const val FLEXTOUCH_ONBOARDING_ACTIVATION = 105
        const val FLEXTOUCH_ONBOARDING_ACTIVATION_SUCCESS = 106
        const val FLEXTOUCH_ONBOARDING_MAKING_INJECTION = 107
        const val FLEXTOUCH_CHARGE = 108
        const val FLEXTOUCH_RESET = 109
        const val FLEXTOUCH_SET_TO_ZERO = 110
        const val FLEXTOUCH_WAKE_UP = 111
        const val FLEXTOUCH_TRANSFER = 112
        const val FLEXTOUCH_PAIRING_FAILURE = 113
        /**
         * PAIR_METER and SYNC_COMPLETE lie outside the pen bands, so checking a value's range
         * alone cannot tie these two pages to any pen.
         */
        const val PAIR_METER = 900
        const val SYNC_COMPLETE = 901


    }
}
