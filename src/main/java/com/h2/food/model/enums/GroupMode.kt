/*
 * Two plain modes, SHOW and SELECT, carrying no data.
 */
package com.h2.food.model.enums

enum class GroupMode {
    SHOW,
    SELECT,
}
