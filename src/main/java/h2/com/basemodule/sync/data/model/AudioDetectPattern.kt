/*
 * Holds an audio detection pattern; numeric fields default to -1 and strings to empty.
 */
package h2.com.basemodule.sync.data.model

data class AudioDetectPattern(
    val startBitLen: Int = -1,
    val brand: String = "",
    val getPattern: Int = -1,
    val model: String = "",
    val sendPattern: Int = -1
)
