package com.h2.program.model.data

import app.ui.ext.toLowerCaseSafe
import java.io.Serializable

/**
 * Layout template of a collection.
 *
 * ImageText: "collection_section" or "image_text"
 * TextOnly: any other value
 */
sealed class TemplateType : Serializable {
    data object ImageText : TemplateType()
    data object TextOnly : TemplateType()

    companion object {
        /**
         * Matching is on the lower-cased value, so null or unrecognised values such as
         * "navigation" give TextOnly instead of throwing.
         */
        fun valueOf(value: String?): TemplateType {
            return when (value.toLowerCaseSafe()) {
                "collection_section" -> ImageText
                "image_text" -> ImageText
                else -> TextOnly
            }
        }
    }
}
