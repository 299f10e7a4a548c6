/*
 * Result event pairing one snapshot component with the graphics layers drawn for it; one component
 * can carry several layers.
 */
package com.h2.dashboard.model.comparison.event

import androidx.compose.ui.graphics.layer.GraphicsLayer
import com.h2.dashboard.model.comparison.ComparisonSnapshotComponent

data class OnDrawContent(
    val component: ComparisonSnapshotComponent,
    val graphicsLayers: List<GraphicsLayer>
) : CGMComparisonResultEvent()
