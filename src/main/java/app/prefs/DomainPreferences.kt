/*
 * Holds the base URLs for the dev, staging, production and alpha manual environments, along with a
 * certificate-pinning switch, in the "H2_Domain" store. Each getter reads its key with a built-in
 * default, so the default is returned until the matching setter has written a value. A getter and
 * its setter share one key constant, and nothing here checks that a stored value is a well-formed
 * URL.
 */
package app.prefs

import android.content.Context

/**
 * 域名偏好存储
 * 管理各环境的 URL 和证书固定配置
 */
class DomainPreferences(context: Context) : BasePreferences(context, "H2_Domain") {

    /**
     * Until it is overridden, the alpha manual URL has the same default as the dev URL.
     */
    fun getAlphaManualUrl(): String = getString(_KEY_ALPHA_MANUAL_URL, _DEFAULT_ALPHA_MANUAL_URL)

    fun getDevApiUrl(): String = getString(_KEY_DEV_API_URL, _DEFAULT_DEV_API_URL)

    fun getDevUrl(): String = getString(_KEY_DEV_URL, _DEFAULT_DEV_URL)

    fun getProductionApiUrl(): String =
        getString(_KEY_PROD_API_URL, _DEFAULT_PROD_API_URL)

    fun getProductionUrl(): String = getString(_KEY_PROD_URL, _DEFAULT_PROD_URL)

    fun getStagingApiUrl(): String =
        getString(_KEY_STG_API_URL, _DEFAULT_STG_API_URL)

    fun getStagingUrl(): String = getString(_KEY_STG_URL, _DEFAULT_STG_URL)

    /**
     * Pinning is on unless false has been stored through setCertificatePinningEnabled.
     */
    val isCertificatePinningEnabled: Boolean
        get() = getBoolean(_KEY_CERTIFICATE_PINNING_ENABLED, true)

    fun setAlphaManualUrl(value: String) {
        setString(_KEY_ALPHA_MANUAL_URL, value)
    }

    fun setCertificatePinningEnabled(value: Boolean) {
        setBoolean(_KEY_CERTIFICATE_PINNING_ENABLED, value)
    }

    fun setDevApiUrl(value: String) {
        setString(_KEY_DEV_API_URL, value)
    }

    fun setDevUrl(value: String) {
        setString(_KEY_DEV_URL, value)
    }

    fun setProductionApiUrl(value: String) {
        setString(_KEY_PROD_API_URL, value)
    }

    fun setProductionUrl(value: String) {
        setString(_KEY_PROD_URL, value)
    }

    fun setStagingApiUrl(value: String) {
        setString(_KEY_STG_API_URL, value)
    }

    fun setStagingUrl(value: String) {
        setString(_KEY_STG_URL, value)
    }

    companion object {
        private const val _KEY_ALPHA_MANUAL_URL = "alpha_manual_url"
        private const val _KEY_DEV_API_URL = "dev_environment_api_url"
        private const val _KEY_DEV_URL = "dev_environment_url"
        private const val _KEY_PROD_API_URL = "production_environment_api_url"
        private const val _KEY_PROD_URL = "production_environment_url"
        private const val _KEY_STG_API_URL = "staging_environment_api_url"
        private const val _KEY_STG_URL = "staging_environment_url"
        private const val _KEY_CERTIFICATE_PINNING_ENABLED = "is_certificate_pinning_enabled"

        /**
         * Defaults used whenever a key has never been written; a setter call replaces them for
         * later reads.
         */
        private const val _DEFAULT_ALPHA_MANUAL_URL = "https://dev.service.example"
        private const val _DEFAULT_DEV_API_URL = "https://api-dev.service.example"
        private const val _DEFAULT_DEV_URL = "https://dev.service.example"
        private const val _DEFAULT_PROD_API_URL = "https://api.service.example"
        private const val _DEFAULT_PROD_URL = "https://www.service.example"
        private const val _DEFAULT_STG_API_URL = "https://api-stg.service.example"
        private const val _DEFAULT_STG_URL = "https://stg.service.example"
    }
}
