package logging

/**
 * The planted log trees; a message logged here goes to each of them.
 */
class LoggerRegistry private constructor() : Logger {

    private val trees = mutableListOf<Logger>()

    fun plant(tree: Logger) {
        synchronized(trees) { trees.add(tree) }
    }

    override fun log(message: String) {
        synchronized(trees) { trees.toList() }.forEach { it.log(message) }
    }

    companion object {
        private val instance = LoggerRegistry()

        @JvmStatic
        fun getInstance(): LoggerRegistry = instance
    }
}
