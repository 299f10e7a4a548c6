package timing

import java.text.DecimalFormat

/**
 * Flag that is always `false`.
 */
internal val enabled: Boolean = false

/**
 * Four [ThreadLocal] [DecimalFormat] holders; each starts empty.
 */
private val formatters: Array<ThreadLocal<DecimalFormat>> =
    Array(4) { ThreadLocal<DecimalFormat>() }
