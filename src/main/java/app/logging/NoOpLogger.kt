/*
 * Discards output: minLevel NONE filters every level the helpers pass, and write is empty.
 */
package app.logging

class NoOpLogger() : Logger(LogLevel.NONE) {
  override fun write(level: LogLevel, msg: String) {}
}
