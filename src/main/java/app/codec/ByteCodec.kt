/*
 * Contract for turning bytes into text and back, accepting encoded input as bytes or a string.
 */
package app.codec

interface ByteCodec {
    fun decodeFromBytes(input: ByteArray): ByteArray
    fun decode(input: String): ByteArray
    fun encode(input: ByteArray): String
}
