/*
 * Severity order for Logger filtering: declaration order sets comparison, so NONE ranks highest.
 */
package app.logging

enum class LogLevel {
  DEBUG,
  INFO,
  WARNING,
  ERROR,
  NONE,
}
