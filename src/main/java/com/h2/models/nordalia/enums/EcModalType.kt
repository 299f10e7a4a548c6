package com.h2.models.nordalia.enums

/**
 * Study Ids of EC pages.
 */
enum class EcModalType(val parameterValue: String) {
    /**
     * Each parameterValue uses its page's key prefix (bgp, bgf, dietf), not the constant name.
     */
    BLOOD_GLUCOSE_PROBIOTICS("bgpM1"),
    BLOOD_GLUCOSE_FIBER("bgfM1"),
    DIET_FIBER("dietfM1")
}
