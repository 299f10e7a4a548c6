/*
 * Distinguishes values that are plain numbers from values that represent times.
 */
package app.time

enum class ValueKind {
    NUMERIC,
    TIME,
}
