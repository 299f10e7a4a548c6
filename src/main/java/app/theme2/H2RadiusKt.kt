/*
 * Supplies H2Radius through a static composition local, which falls back to the default radii when
 * none is provided.
 */
package app.theme2

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val LocalH2Radius: ProvidableCompositionLocal<H2Radius> = staticCompositionLocalOf { createDefaultH2Radius() }

private fun createDefaultH2Radius(): H2Radius = H2Radius()
