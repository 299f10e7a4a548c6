/*
 * Three plain states with no attached data or behavior.
 */
package com.h2.food.model.enums

enum class FiberBadgeStatus {
    LOW,

    BELOW,

    NONE,
}
