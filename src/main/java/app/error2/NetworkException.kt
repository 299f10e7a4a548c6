/*
 * Exception subclass carrying just a message, with no cause or fields.
 */
package app.error2

class NetworkException(msg: String) : Exception(msg)
