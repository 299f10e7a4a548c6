/*
 * Extends BoxScope with read-only image drawing settings (painter, scaling, alignment, alpha,
 * clipping, color filter, description), so content placed in this scope can read them.
 */
package app.image

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.LayoutScopeMarker
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale

@Immutable
@LayoutScopeMarker
interface ImageBoxScope : BoxScope {
    val painter: ImagePainter
    val contentScale: ContentScale
    val alignment: Alignment
    val alpha: Float
    val clipToBounds: Boolean
    val colorFilter: ColorFilter?
    val contentDescription: String?

}
