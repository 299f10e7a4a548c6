package com.h2.models.nordalia.enums

/**
 * CTA phrases list of diet fiber page.
 */
enum class EcHintDietFiberCta(val analyticsKey: String) {
    /**
     * Four entries, matching the four body entries of the diet fiber page.
     */
    DIETF_C1("dietfC1"),
    DIETF_C2("dietfC2"),
    DIETF_C3("dietfC3"),
    DIETF_C4("dietfC4")
}
