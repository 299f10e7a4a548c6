/*
 * Collects the settings for a two-value picker through a chained builder and freezes them into a
 * Serializable config with flat fields. Callers set the title and the initial left and right
 * values, then call build with a picker type. build rejects an empty type, fetches the matching
 * PickerRange from TargetRangeRegistry, and passes the builder to the private constructor. The
 * constructor copies every value out of the builder, including the range bounds and increments.
 */
package ok

import java.io.Serializable
import androidx.annotation.StringRes
import target.range.TargetRangeRegistry

class DoublePickerConfig private constructor(
    builder: DoublePickerConfigBuilder
) : Serializable {
    val pickerType: String = builder.pickerType
    val title: String = builder.title
    val titleResId: Int? = builder.titleResId
    val unit: String = builder.unit
    val unitResId: Int? = builder.unitResId
    val hint: String = builder.hint
    val hintResId: Int? = builder.hintResId

    // Range pre-configuration
    val rangeEnabled: Boolean = builder.range?.valid ?: true
    /**
     * Each bound and increment falls back to 0f when no range was found, so a missing range gives
     * both columns a zero-width span.
     */
    val leftMin: Float = builder.range?.leftMin ?: 0f
    val leftMax: Float = builder.range?.leftMax ?: 0f
    val leftIncrement: Float = builder.range?.leftIncrementInterval ?: 0f
    val rightMin: Float = builder.range?.rightMin ?: 0f
    val rightMax: Float = builder.range?.rightMax ?: 0f
    val rightIncrement: Float = builder.range?.rightIncrementInterval ?: 0f

    // Additional values
    val leftValue = builder.leftValue
    val rightValue = builder.rightValue

    /**
     * The setters are private, so only the builder's own methods change its state, and each of
     * those returns the builder for chaining.
     */
    class DoublePickerConfigBuilder() {
        var pickerType: String = "exercise"
            private set

        var title: String = ""
            private set
        var titleResId: Int? = null
            private set

        var unit: String = ""
            private set
        var unitResId: Int? = null
            private set

        var hint: String = ""
            private set
        var hintResId: Int? = null
            private set

        var range: PickerRange? = null
            private set

        var leftValue: Float? = null
            private set
        var rightValue: Float? = null
            private set

        /**
         * The argument replaces the default "exercise" type. An empty argument throws before any
         * state changes, and the range is looked up again on every call.
         */
        fun build(pickerType: String): DoublePickerConfig {
            if (pickerType.isEmpty()) {
                throw IllegalArgumentException("Please init DoublePickerType!!!")
            }

            this.pickerType = pickerType
            range = TargetRangeRegistry.getRange(pickerType)

            return DoublePickerConfig(this)
        }

        /**
         * Both values are replaced together, so passing null clears one of them.
         */
        fun setValues(currentLeftValue: Float?, currentRightValue: Float?) = apply {
            leftValue = currentLeftValue
            rightValue = currentRightValue
        }

        fun setTitleResId(@StringRes titleResId: Int) = apply { this.titleResId = titleResId }
        fun setTitle(title: String) = apply { this.title = title }
    }
}
