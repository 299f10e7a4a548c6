/*
 * Single-method contract through which callers hand text messages over to be logged.
 */
package logging

interface Logger {
    fun log(message: String)
}
