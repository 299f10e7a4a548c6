package joblog

/**
 * Where the job manager writes what its consumers do.
 */
interface JobLogger {
    fun isEnabled(): Boolean
    fun logInfo(text: String?, vararg args: Any?)
    fun logError(text: String?, vararg args: Any?)
    fun logException(t: Throwable?, text: String?, vararg args: Any?)
}
