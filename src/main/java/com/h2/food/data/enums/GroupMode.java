/*
 * Two plain constants, SHOW and SELECT, with no fields or behavior.
 */
package com.h2.food.data.enums;

public enum GroupMode {
    SHOW,
    SELECT
}
