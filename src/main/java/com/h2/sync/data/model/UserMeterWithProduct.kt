/*
 * Couples one user meter with its H2 product, which may be null.
 */
package com.h2.sync.data.model

data class UserMeterWithProduct(
    val userMeter: UserMeter,
    val h2Product: H2Product?,
)
