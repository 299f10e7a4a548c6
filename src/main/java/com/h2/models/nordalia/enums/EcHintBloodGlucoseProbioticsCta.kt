package com.h2.models.nordalia.enums

/**
 * CTA phrases list of blood glucose probiotic page.
 */
enum class EcHintBloodGlucoseProbioticsCta(val analyticsKey: String) {
    /**
     * Four entries, bgpC1 to bgpC4, matching the four probiotics body entries.
     */
    BGP_C1("bgpC1"),
    BGP_C2("bgpC2"),
    BGP_C3("bgpC3"),
    BGP_C4("bgpC4")
}
