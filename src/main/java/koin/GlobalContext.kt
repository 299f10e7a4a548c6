package koin

import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.error.KoinAppAlreadyStartedException

object GlobalContext : KoinContext {
    private var koinInstance: Koin? = null
    private var koinApplication: KoinApplication? = null
    /**
     * Current Koin instance
     */
    override val koinOrNull: Koin?
        get() = koinInstance
    /**
     * Register a new Koin application instance
     * @param koinApplication - Koin application instance
     */
    private fun startApplication(koinApplication: KoinApplication) {
        // Checked before anything is assigned, so a second start throws and the first instance
        // stays registered.
        if (koinInstance != null) throw KoinAppAlreadyStartedException("A Koin Application has already been started")
        this.koinApplication = koinApplication
        this.koinInstance = koinApplication.koin
    }

    /**
     * Start using a Koin instance
     * @param appDeclaration - application instance construction
     */
    override fun startKoin(appDeclaration: KoinApplication.() -> Unit): KoinApplication = synchronized(this) {
        // Locking on the object stops two concurrent starts from both passing the null check.
        KoinApplication.init().also { koinApplication ->
            startApplication(koinApplication)
            // The app is registered before the declaration runs, so koinOrNull is already set
            // while modules load.
            appDeclaration(koinApplication)
            // Runs last, after every module in the declaration is loaded.
            koinApplication.createEagerInstances()
        }
    }

    /**
     * Get current Koin instance
     */
    override fun get(): Koin = koinOrNull ?: throw IllegalStateException("KoinApplication has not been started")

}
