package com.h2.models.nordalia.enums

/**
 * Levels of users' diet fiber intake to label diet fiber page.
 */
enum class DietFiberLevel {
    /**
     * Declaration order sets ordinals, so LOW compares before MEDIUM.
     */
    LOW,
    MEDIUM
}
