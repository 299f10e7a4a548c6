/*
 * Display properties of a report type, each readable only within composition because its getter is
 * Composable.
 */
package report2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

interface ReportTypeStyle {
    @get:Composable
    val typeName: String

    @get:Composable
    val title: String

    @get:Composable
    val imageRes: Painter
}
