/*
 * Holds the web and API base URLs the app talks to, picks them by the api_environment integer
 * resource, and saves overrides in the cache store. attachContext must run first: until then app
 * is null, every store lookup yields null, getters fall back to built-in defaults, and no network
 * manager is built. initNetwork builds a NetworkManager whose domain provider calls
 * buildUrlForDomain, which resolves bases through serverUrl or apiServerUrl; these save their
 * result into baseUrl and apiBaseUrl on first read. URL updates from the network layer come back
 * through ServerUrlUpdater into updateServerUrl, which replaces the saved values and stores them
 * for the current environment.
 */
package app.lifecycle

import android.app.Application
import com.h2.core.network.base.EndPointEntity
import com.h2.core.network.base.H2Api
import com.h2.core.network.base.NetworkManager
import com.evvezo.android.h2syncapp.R
import app.auth3.H2ServerUrl
import app.network.config.ApiConfig
import app.network.tls.ClientConfigurer
import app.network.tls.ConfigurerFactory
import app.files3.NetworkMonitor
import executor.OkHttpRequestExecutor
import http.ServerType
import network.DefaultHttpClientProvider
import network.HttpClientProvider
import user.account.AccountManager
import app.prefs.getCacheStore

internal class ServerConfig private constructor() {
    /**
     * Reports online whenever the network monitor does not say it is disconnected.
     */
    class LoginStateCheck : H2Api.NetworkStatusProvider {
        override fun isOnline(): Boolean {
            return !NetworkMonitor.instance.isDisconnected
        }
    }

    class SessionTokenProvider : H2Api.LoginStatusProvider {
        /**
         * A null token is passed on as an empty string, because the interface returns a non-null
         * String.
         */
        override fun getAccessToken2(): String {
            return AccountManager.getInstance().getAccessToken() ?: ""
        }

        override fun isLoggedIn(): Boolean {
            // Logged in means the account holds a token that is neither null nor empty.
            return AccountManager.getInstance().getAccessToken().isNullOrEmpty()
                .not()
        }
    }

    class ServerUrlUpdater : H2Api.ServerUrlUpdateHandler {
        override fun onServerUrlUpdate(endPointEntity: EndPointEntity?) {
            // A missing entity or field becomes an empty string, and H2ServerUrl.isValid then
            // decides whether to apply the pair, so a rejected pair leaves the current URLs
            // untouched.
            val server = endPointEntity?.h2Server ?: ""
            val apiServer = endPointEntity?.h2ApiServer ?: ""
            val h2ServerUrl = H2ServerUrl(server, apiServer)

            if (h2ServerUrl.isValid) {
                instance.updateServerUrl(h2ServerUrl)
            }
        }
    }

    private var app: Application? = null
    private var baseUrl: String? = null
    private var apiBaseUrl: String? = null
    private val clientFactory: HttpClientProvider = DefaultHttpClientProvider()

    /**
     * Each cached URL getter reads a stored value and uses the fixed default for its environment
     * when there is no context, no store or no stored value.
     */
    val cachedProdServerUrl: String
        get() {
            val prefs = app?.let { it.getCacheStore() }
            return prefs?.getProductionUrl()
                ?: "https://www.carelog.example"
        }

    val cachedDevServerUrl: String
        get() {
            val prefs = app?.let { it.getCacheStore() }
            return prefs?.getDevUrl() ?: "https://dev.carelog.example"
        }

    private val cachedStgServerUrl: String
        get() {
            val prefs = app?.let { it.getCacheStore() }
            return prefs?.getStagingUrl() ?: "https://stg.carelog.example"
        }

    private val cachedProdApiUrl: String
        get() {
            val prefs = app?.let { it.getCacheStore() }
            return prefs?.getProductionApiUrl()
                ?: "https://api.carelog.example"
        }

    private val cachedDevApiUrl: String
        get() {
            val prefs = app?.let { it.getCacheStore() }
            return prefs?.getDevApiUrl() ?: "https://api-dev.carelog.example"
        }

    private val cachedStgApiUrl: String
        get() {
            val prefs = app?.let { it.getCacheStore() }
            return prefs?.getStagingApiUrl() ?: "https://api-stg.carelog.example"
        }

    private val defaultApiUrl: String
        get() {
            // api_environment: 2 = dev, 1 = staging, anything else = production
            val profileRes = app?.resources?.getInteger(R.integer.api_environment)
            // Stored overrides are ignored here: every branch returns a built-in URL, and a null
            // environment before attachContext lands in the production branch.
            return when (profileRes) {
                2 -> "https://api-dev.carelog.example"
                1 -> "https://api-stg.carelog.example"
                else -> "https://api.carelog.example"
            }
        }

    val defaultServerUrl: String
        get() {
            val profileRes = app?.resources?.getInteger(R.integer.api_environment)
            // Environment 2 goes through storedDevServerUrl, so the value written by setStoredText
            // is used; the other branches return fixed URLs.
            return when (profileRes) {
                2 -> storedDevServerUrl
                1 -> "https://stg.carelog.example"
                else -> "https://www.carelog.example"
            }
        }

    val storedDevServerUrl: String
        get() {
            val prefs = app?.let { it.getCacheStore() }
            return prefs?.getAlphaManualUrl() ?: "https://dev.carelog.example"
        }

    private val apiClientSettings: ClientConfigurer
        get() {
            val profileRes = app?.resources?.getInteger(R.integer.api_environment)
            // The factory receives the raw environment value, which is null before attachContext.
            return ConfigurerFactory.forEnvironment(profileRes)
        }

    private val apiServerUrl: String
        get() {
            // An empty saved value counts as unset, so the lookup below runs again.
            if (!apiBaseUrl.isNullOrEmpty()) {
                return apiBaseUrl.orEmpty()
            }

            // Fall back to the cached URL for the current environment
            val profileRes = app?.resources?.getInteger(R.integer.api_environment)
            val newUrl = when (profileRes) {
                2 -> cachedDevApiUrl
                1 -> cachedStgApiUrl
                else -> cachedProdApiUrl
            }
            // Saved so that later reads skip the store; updateServerUrl and clearUrls are the only
            // other writers of apiBaseUrl.
            apiBaseUrl = newUrl
            return newUrl
        }

    val serverUrl: String
        get() {
            // Unlike apiServerUrl, an empty string held in baseUrl is returned as it is; only null
            // triggers the lookup.
            baseUrl?.let { return it }


            val profileRes = app?.resources?.getInteger(R.integer.api_environment)
            val newUrl = when (profileRes) {
                2 -> cachedDevServerUrl
                1 -> cachedStgServerUrl
                else -> cachedProdServerUrl
            }
            baseUrl = newUrl
            return newUrl
        }

    companion object {
        private val instanceLazy: Lazy<ServerConfig> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ServerConfig() }
        @JvmStatic
        val instance: ServerConfig by instanceLazy

        /**
         * Check if URL is using HTTPS protocol
         */
        @Suppress("unused")
        @JvmStatic
        fun isHttpsUrl(url: String?): Boolean {
            return url?.startsWith("https://") == true
        }

        /**
         * Check if running in test mode
         */
        @Suppress("unused")
        fun isTestMode(): Boolean {
            return false
        }

        /**
         * Check if running in debug mode
         */
        @Suppress("unused")
        fun isDebugMode(): Boolean {
            return false
        }

        /**
         * Check if URL is HTTP or HTTPS
         */
        fun isHttpUrl(url: String): Boolean {
            return url.startsWith("http://") || url.startsWith("https://")
        }
    }

    /**
     * Build complete URL for specific domain type with /api suffix
     * Self-contained logic using existing ServerConfig getters
     */
    private fun buildUrlForDomain(domainType: ServerType): String {
        // The when has no else branch, so it must cover every ServerType value to compile, and a
        // new type needs a branch here.
        val baseUrl = when (domainType) {
            ServerType.H2_SERVER -> serverUrl
            ServerType.H2_API_SERVER -> apiServerUrl
            ServerType.H2_DEFAULT_SERVER -> defaultServerUrl
            ServerType.H2_DEFAULT_API_SERVER -> defaultApiUrl
        }

        // For example, a base of B becomes B/api; a base that already ends in a slash would
        // produce B//api.
        return "$baseUrl/api"
    }

    private fun initNetwork() {
        // Initialize network manager with all dependencies
        val activity = app ?: return

        val loggerSettings = clientFactory.createSettings(activity)
        // apiClientSettings reads the environment from app, which is set by the time this line
        // runs.
        val okHttpClient = clientFactory.createOkHttpClient(apiClientSettings)
        val requestExecutor = OkHttpRequestExecutor(okHttpClient, loggerSettings, true)
        val networkConfig = ApiConfig(activity)
        val sessionTokenProvider = SessionTokenProvider()

        // The domain provider defers to buildUrlForDomain each time the manager asks, so URLs
        // changed later through updateServerUrl are used without rebuilding the manager.
        val networkManager = NetworkManager(
            requestExecutor,
            networkConfig,
            sessionTokenProvider,
            object : H2Api.DomainProvider {
                override fun resolveDomainUrl(domainType: ServerType): String {
                    return buildUrlForDomain(domainType)
                }
            },
            loggerSettings
        )

        networkManager.setNetworkStatusProvider(LoginStateCheck())
        // ServerUrlUpdater sends server-provided URLs back into this singleton's updateServerUrl.
        networkManager.setServerUrlUpdateHandler(ServerUrlUpdater())
    }

    fun isDefaultServerEnabled(): Boolean {
        val prefs = app?.let { it.getCacheStore() }
        // Defaults to true when there is no context or no store.
        return prefs?.isCertificatePinningEnabled ?: true
    }

    /**
     * Writes the value that storedDevServerUrl reads back.
     */
    fun setStoredText(value: String) {
        app?.let {
            it.getCacheStore()?.setAlphaManualUrl(value)
        }
    }

    /**
     * Writes the flag that isDefaultServerEnabled returns.
     */
    fun setStoredFlag(value: Boolean) {
        app?.let {
            it.getCacheStore()?.setCertificatePinningEnabled(value)
        }
    }

    /**
     * Update the base and api base server URLs and store them for the current environment
     */
    fun updateServerUrl(serverUrl: H2ServerUrl) {
        // The saved values change at once, even without a context; only the storing below is
        // skipped when app is null.
        baseUrl = serverUrl.server
        apiBaseUrl = serverUrl.apiServer

        val profileRes = app?.resources?.getInteger(R.integer.api_environment)
        // A null environment takes the else branch, so the pair is stored as production.
        when (profileRes) {
            2 -> {
                setDevServerUrl(serverUrl.server)
                setDevApiUrl(serverUrl.apiServer)
            }

            1 -> {
                setStgServerUrl(serverUrl.server)
                setStgApiUrl(serverUrl.apiServer)
            }

            else -> {
                setProdServerUrl(serverUrl.server)
                setProdApiUrl(serverUrl.apiServer)
            }
        }
    }

    private fun setDevServerUrl(value: String) {
        val logger = app?.let { it.getCacheStore() }
        logger?.setDevUrl(value)
    }

    private fun setProdServerUrl(value: String) {
        app?.let {
            it.getCacheStore()?.setProductionUrl(value)
        }
    }

    private fun setStgServerUrl(value: String) {
        app?.let {
            it.getCacheStore()?.setStagingUrl(value)
        }
    }

    private fun setProdApiUrl(value: String) {
        app?.let {
            it.getCacheStore()?.setProductionApiUrl(value)
        }
    }

    private fun setDevApiUrl(value: String) {
        app?.let {
            it.getCacheStore()?.setDevApiUrl(value)
        }
    }

    private fun setStgApiUrl(value: String) {
        app?.let {
            it.getCacheStore()?.setStagingApiUrl(value)
        }
    }

    fun attachContext(
        context: Application
    ) {
        // Must be assigned before initNetwork, which returns early while app is null.
        app = context
        initNetwork()
    }

    fun clearUrls() {
        // Nulling both makes the next serverUrl or apiServerUrl read recompute from the store,
        // which is cleared just below.
        baseUrl = null
        apiBaseUrl = null

        app?.let {
            it.getCacheStore()?.clearAll()
        }
    }
}
