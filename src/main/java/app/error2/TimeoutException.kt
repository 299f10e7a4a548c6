/*
 * Exception subclass that only passes its message to Exception.
 */
package app.error2

class TimeoutException(msg: String) : Exception(msg)
