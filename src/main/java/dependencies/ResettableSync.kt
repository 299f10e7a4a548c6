/*
 * Declares reset, a readiness check and cache clearing; only clearCache suspends and needs a
 * coroutine.
 */
package dependencies

interface ResettableSync {
    fun reset()

    fun isReady(): Boolean

    suspend fun clearCache()
}
