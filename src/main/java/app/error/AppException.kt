/*
 * A message-only app error that extends Throwable rather than Exception.
 */
package app.error

class AppException(message: String) : Throwable(message)
