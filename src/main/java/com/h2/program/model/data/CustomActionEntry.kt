package com.h2.program.model.data

import java.io.Serializable

/**
 * Java serialization also writes restrictRange, so FloatRange must itself be Serializable or
 * writing fails.
 */
data class CustomActionEntry(
    /**
     * The top label of an action.
     */
    val label: String = "",
    /**
     * The subtitle of the top label.
     */
    val additionalLabel: String = "",
    /**
     * The unit of the action.
     */
    val unit: String = "",
    /**
     * True for float, and false for Int
     */
    val isDecimal: Boolean = false,
    /**
     * The restricted range for the text field.
     */
    val restrictRange: FloatRange = FloatRange()
) : Serializable
