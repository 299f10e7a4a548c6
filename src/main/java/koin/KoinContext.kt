package koin

import org.koin.core.Koin
import org.koin.core.KoinApplication

/**
 * Holds one Koin instance; koinOrNull stays null until startKoin runs.
 */
interface KoinContext {
    /**
     * Current Koin instance
     */
    val koinOrNull: Koin?

    /**
     * Start using a Koin instance
     */
    fun startKoin(appDeclaration: KoinApplication.() -> Unit): KoinApplication

    /**
     * Get current Koin instance
     */
    fun get(): Koin
}
