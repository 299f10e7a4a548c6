/*
 * Filters messages by severity before handing them to a subclass's write; the named helpers only
 * fix the level.
 */
package app.logging

abstract class Logger(val minLevel: LogLevel) {

  fun debug(msg: String) {
    log(LogLevel.DEBUG, msg)
  }

  fun info(msg: String) {
    log(LogLevel.INFO, msg)
  }

  fun warning(msg: String) {
    log(LogLevel.WARNING, msg)
  }

  fun error(msg: String) {
    log(LogLevel.ERROR, msg)
  }

  fun log(lvl: LogLevel, msg: String) {
    // Compares by enum order: minLevel WARNING drops DEBUG and INFO.
    if (minLevel > lvl) {
      return
    }
    write(lvl, msg)
  }

  abstract fun write(level: LogLevel, msg: String)
}
