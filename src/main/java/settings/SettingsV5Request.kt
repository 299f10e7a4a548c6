/*
 * Fetches settings from the v5 settings path using the shared parsing.
 */
package settings

/**
 * Download settings
 */
internal class SettingsV5Request : SettingsRequest() {
    override fun getHttpMethod(): Int = 0

    override fun getApiUrl(): String = "${baseUrl}/v5/settings"
}
