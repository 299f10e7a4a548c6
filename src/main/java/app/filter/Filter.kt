/*
 * Serializable option whose value and additionalValue can change after creation; equality compares
 * all four fields.
 */
package app.filter

import androidx.annotation.StringRes
import java.io.Serializable

data class Filter<T>(
    @StringRes val nameResId: Int,
    var value: T,
    val eventValue: String = "",
    var additionalValue: T? = null): Serializable
