/*
 * Exception subclass carrying just a message, with no cause or fields.
 */
package app.error2

class StorageException(msg: String) : Exception(msg)
