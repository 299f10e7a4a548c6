package com.h2.models.nordalia.enums

/**
 * Body sentences list of diet fiber page.
 */
enum class EcHintDietFiberBody(val analyticsKey: String) {
    /**
     * Shared by low and medium pages, unlike the level-specific lead enums.
     */
    DIETF_B1("dietfB1"),
    DIETF_B2("dietfB2"),
    DIETF_B3("dietfB3"),
    DIETF_B4("dietfB4")
}
