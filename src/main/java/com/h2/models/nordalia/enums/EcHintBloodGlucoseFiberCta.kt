package com.h2.models.nordalia.enums

/**
 * CTA phrases list of blood glucose fiber page.
 */
enum class EcHintBloodGlucoseFiberCta(val analyticsKey: String) {
    /**
     * Each analyticsKey here is distinct; new entries need a key unique within this enum.
     */
    BGF_C1("bgfC1"),
    BGF_C2("bgfC2"),
    BGF_C3("bgfC3"),
    BGF_C4("bgfC4")
}
