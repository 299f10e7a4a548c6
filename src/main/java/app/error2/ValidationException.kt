/*
 * Exception subclass that only forwards a message and adds no fields.
 */
package app.error2

class ValidationException(msg: String) : Exception(msg)
