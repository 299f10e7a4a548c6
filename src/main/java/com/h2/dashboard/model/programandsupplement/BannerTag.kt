/*
 * Holds a banner tag's label, text color and background color.
 */
package com.h2.dashboard.model.programandsupplement

data class BannerTag(
    val text: String,
    val color: String,
    val backgroundColor: String,
)
