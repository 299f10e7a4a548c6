package ke0

/**
 * A simple AutoCloseable wrapper for a Koin scope ID.
 *
 * When the `close()` method is called, it invokes `koin.d(scopeId)`
 * to close the associated scope.
 *
 * @property scopeId The unique ID of the scope to be closed.
 * @property koin The Koin instance managing the scope.
 */
class c_2(private val scopeId: String, private val koin: pd0.a_2) : AutoCloseable {
    /**
     * This holds only the ID, so each close call asks koin to close the scope by that ID.
     */
    override fun close() {
        koin.d(scopeId)
    }
}
