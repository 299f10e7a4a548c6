package com.h2.models.nordalia.enums

/**
 * Body sentences list of blood glucose fiber page.
 */
enum class EcHintBloodGlucoseFiberBody(val analyticsKey: String) {
    /**
     * Keys are separate from constant names, so renaming a constant keeps its key.
     */
    BGF_B1("bgfB1"),
    BGF_B2("bgfB2"),
    BGF_B3("bgfB3"),
    BGF_B4("bgfB4")
}
