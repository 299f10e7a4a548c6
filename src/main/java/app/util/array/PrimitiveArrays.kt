package app.util.array

/**
 * Provides primitive array equality and string conversion helpers.
 *
 * Nullable arrays are handled safely.
 *
 * ### Thread-safety
 * ✅ Safe — stateless, pure functions.
 */
class PrimitiveArrays : ArrayUtils()
