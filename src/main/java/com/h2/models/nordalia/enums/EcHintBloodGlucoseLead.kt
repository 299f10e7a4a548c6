package com.h2.models.nordalia.enums

/**
 * Title sentences list of blood glucose fiber/probiotic page.
 */
enum class EcHintBloodGlucoseLead(val analyticsKey: String) {
    /**
     * Shared by fiber and probiotic pages, so keys carry neither bgf nor bgp prefix.
     */
    BGA1("bgA1"),
    BGA2("bgA2"),
    BGA3("bgA3"),
    BGA4("bgA4")
}
