/*
 * Single-method contract mapping a string key to a string.
 */
package app.files3

interface StringLookup {
    fun lookup(key: String): String
}
