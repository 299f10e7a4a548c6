package app.network.tls

/**
 * Factory for creating appropriate ClientConfigurer instances based on the environment.
 */
object ConfigurerFactory {
    /**
     * Creates an appropriate ClientConfigurer based on the application environment.
     *
     * @param apiEnvironment The environment identifier for API requests
     * @return A ClientConfigurer configured for the specified environment
     */
    fun forEnvironment(apiEnvironment: Int?): ClientConfigurer = when (apiEnvironment) {
        // Environment 2 gets hostname checks only, with no certificate pinning.
        2 -> HostnameVerifierChain()
        1 -> DebugAwareConfigurerChain()
        // Null and unknown values fall back to the same chain as 0.
        0 -> DefaultConfigurerChain()
        else -> DefaultConfigurerChain()
    }
}
