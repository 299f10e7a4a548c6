/*
 * Result event pairing a photo URL with the graphics layers drawn for it.
 */
package com.h2.dashboard.model.comparison.event

import androidx.compose.ui.graphics.layer.GraphicsLayer

data class OnPhotoDrawn(
    val url: String,
    val graphicsLayers: List<GraphicsLayer>
) : CGMComparisonResultEvent()
