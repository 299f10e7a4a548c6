/*
 * Exception subclass that only forwards a message and adds no fields.
 */
package app.error2

class ParseException2(msg: String) : Exception(msg)
