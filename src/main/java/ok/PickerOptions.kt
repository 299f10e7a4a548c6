/*
 * Models the option sets for one picker column: an integer range, a float range or a string list,
 * each with a suffix.
 */
package ok

import java.io.Serializable

sealed class PickerOptions(
    val suffix: String
) : Serializable {

    /**
     * The bounds and step are fixed, but the current value can change after construction.
     */
    class IntOptions(
        val minValue: Int,
        val maxValue: Int,
        val interval: Int,
        var currentValue: Int,
        suffix: String = ""
    ) : PickerOptions(suffix)

    class FloatOptions protected constructor() : PickerOptions("") {
        val minValue: Float = 0.0f
        val maxValue: Float = 0.0f
        val interval: Float = 0.0f
        var currentValue: Float = 0.0f
    }

    /**
     * The selection is tracked by its index into stringList.
     */
    class ListOptions(
        val stringList: List<String>,
        var currentIndex: Int,
        suffix: String = ""
    ) : PickerOptions(suffix)

}
