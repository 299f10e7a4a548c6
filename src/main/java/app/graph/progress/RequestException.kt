/*
 * Runtime exception for graph request failures. Only the single-message constructor may forward
 * its message to ErrorReporter. It does so only when reporting is enabled and a random draw from 0
 * to 99 exceeds 50, which is 49 of the 100 values. The report callback sends to ErrorLog only when
 * given true, and it ignores send failures.
 */
package app.graph.progress

import app.call.ErrorReporter
import app.support.ErrorLog
import java.util.Random

open class RequestException : RuntimeException {

    constructor() : super()
    constructor(message: String?) : super(message) {
        val random = Random()
        if (message != null && SdkCore.isErrorReportingEnabled()
            && random.nextInt(100) > 50
        ) {
            ErrorReporter.report(ErrorReporter.Kind.ErrorReport,
                { reportError(message, it) })
        }
    }

    constructor(message: String?, throwable: Throwable?) : super(message, throwable)
    constructor(throwable: Throwable?) : super(throwable)

    override fun toString(): String {
        return message ?: ""
    }

    companion object {
        const val serialVersionUID = 1L
        private fun reportError(message: String, yes: Boolean) {
            if (yes) {
                try {
                    ErrorLog.send(message)
                } catch (ignored: java.lang.Exception) {
                }
            }
        }
    }
}
