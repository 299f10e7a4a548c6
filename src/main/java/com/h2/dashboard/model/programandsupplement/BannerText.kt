/*
 * Pairs one piece of banner text with its color string.
 */
package com.h2.dashboard.model.programandsupplement

data class BannerText(
    val text: String,
    val color: String,
)
