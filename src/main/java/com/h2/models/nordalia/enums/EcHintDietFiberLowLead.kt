package com.h2.models.nordalia.enums

/**
 * Title sentences list of low diet fiber page.
 */
enum class EcHintDietFiberLowLead(val analyticsKey: String, val hasFiberLackArg: Boolean = false) {
    DIETFL_A1("dietflA1"),
    DIETFL_A2("dietflA2"),
    DIETFL_A3("dietflA3"),
    /**
     * Only A4 sets hasFiberLackArg; the other leads keep the false default.
     */
    DIETFL_A4("dietflA4", true)
}
