/*
 * Logger implementation whose log method does nothing, so every message passed to it is discarded.
 */
package logging

class NoOpLogger : Logger {
    companion object {
        private var className: String = NoOpLogger::class.java.simpleName
    }
    override fun log(message: String) {
        //No Op
    }
}
