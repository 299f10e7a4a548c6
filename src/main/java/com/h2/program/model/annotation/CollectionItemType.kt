/*
 * Defines integer codes 1 and 2 for section and content collection items, plus a source-only Type
 * marker.
 */
package com.h2.program.model.annotation

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class CollectionItemType {
    companion object {
        const val SECTION = 1
        const val CONTENT = 2
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}
