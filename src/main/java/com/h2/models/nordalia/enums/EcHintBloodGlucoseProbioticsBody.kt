package com.h2.models.nordalia.enums

/**
 * Body sentences list of blood glucose probiotic page.
 */
enum class EcHintBloodGlucoseProbioticsBody(val analyticsKey: String) {
    /**
     * The bgp prefix keeps these keys apart from the fiber body keys, bgfB1 to bgfB4.
     */
    BGP_B1("bgpB1"),
    BGP_B2("bgpB2"),
    BGP_B3("bgpB3"),
    BGP_B4("bgpB4")
}
