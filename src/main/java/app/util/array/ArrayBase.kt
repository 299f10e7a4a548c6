package app.util.array

/**
 * Base class for array-related utility objects.
 */
open class ArrayBase
