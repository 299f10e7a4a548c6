/*
 * Static, null-tolerant equality and string formatting for short, int, byte and long arrays,
 * exposed to Java through @JvmStatic companion functions. Equality delegates to Kotlin's
 * contentEquals, which compares element by element and treats two null arrays as equal. The string
 * forms join elements as "[1, 2, 3]", give "[]" for an empty array, and return the literal "null"
 * for a null array.
 */
package app.util.array

import app.util.boxing.ByteArrayHelper
import app.util.boxing.IntArrayHelper
import app.util.boxing.LongArrayHelper
import app.util.boxing.ShortArrayHelper

/**
 * Provides type-safe utility functions for primitive arrays.
 *
 * This helper centralizes equality and string conversion logic for nullable primitives.
 */
open class ArrayUtils : ArrayBase() {
    companion object {
        /**
         * A null array and a non-null array compare unequal, while two empty arrays compare equal.
         */
        @JvmStatic
        fun shortArrayEquals(
            a: ShortArray?,
            b: ShortArray?,
        ): Boolean = a.contentEquals(b)

        @JvmStatic
        fun intArrayEquals(
            a: IntArray?,
            b: IntArray?,
        ): Boolean = a.contentEquals(b)

        @JvmStatic
        fun byteArrayEquals(
            a: ByteArray?,
            b: ByteArray?,
        ): Boolean = a.contentEquals(b)

        @JvmStatic
        fun longArrayEquals(
            a: LongArray?,
            b: LongArray?,
        ): Boolean = a.contentEquals(b)

        // Elements are formatted through the helpers' wrapped collection views.
        @JvmStatic
        fun byteArrayToString(array: ByteArray?): String =
            array?.let { ByteArrayHelper.wrap(it).joinToString(", ", "[", "]") } ?: "null"

        @JvmStatic
        fun intArrayToString(array: IntArray?): String =
            array?.let { IntArrayHelper.wrap(it).joinToString(", ", "[", "]") } ?: "null"

        @JvmStatic
        fun shortArrayToString(array: ShortArray?): String =
            array?.let { ShortArrayHelper.wrap(it).joinToString(", ", "[", "]") } ?: "null"

        @JvmStatic
        fun longArrayToString(array: LongArray?): String =
            array?.let { LongArrayHelper.wrap(it).joinToString(", ", "[", "]") } ?: "null"
    }
}
