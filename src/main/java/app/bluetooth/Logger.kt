package app.bluetooth

/**
 * High-level logger interface.
 */
interface Logger
{
    /**
     * @param tag tag identifying the event
     * @param message message providing event details
     */
    fun info(tag: String, message: String)

    /**
     * @see info
     */
    fun error(tag: String, message: String, throwable: Throwable)

    /**
     * @see info
     */
    fun debug(tag: String, message: String)
}
