/*
 * Two Serializable layout choices; valueOf returns Grid only when toLowerCaseSafe yields "grid"
 * and List for every other input.
 */
package com.h2.program.model.data

import app.ui.ext.toLowerCaseSafe
import java.io.Serializable

sealed class LayoutType : Serializable {

    data object Grid : LayoutType()

    data object List : LayoutType()

    companion object {

        fun valueOf(value: String?): LayoutType {
            return when (value.toLowerCaseSafe()) {
                "grid" -> Grid
                else -> List
            }
        }
    }
}
