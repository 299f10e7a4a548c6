package com.h2.models.nordalia.enums

/**
 * Title sentences list of medium diet fiber page.
 */
enum class EcHintDietFiberMediumLead(val analyticsKey: String, val hasFiberLackArg: Boolean = false) {
    DIETFM_A1("dietfmA1"),
    /**
     * A2 and A3 set hasFiberLackArg; A1 and A4 keep the false default.
     */
    DIETFM_A2("dietfmA2", true),
    DIETFM_A3("dietfmA3", true),
    DIETFM_A4("dietfmA4")
}
