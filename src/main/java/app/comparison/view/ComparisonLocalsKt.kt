/*
 * Static composition-local Boolean, false unless an ancestor provides a value through the public
 * getter.
 */
package app.comparison.view

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

private val localComparisonFlag =
    staticCompositionLocalOf { false }

val LocalComparisonFlag: ProvidableCompositionLocal<Boolean> get() = localComparisonFlag
