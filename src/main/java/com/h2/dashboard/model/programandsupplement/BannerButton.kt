/*
 * Holds a banner button's label and its text, background and border colours as strings.
 */
package com.h2.dashboard.model.programandsupplement

data class BannerButton(
    val text: String,
    val color: String,
    val backgroundColor: String,
    val borderColor: String

)
