package security

/**
 * Hosts that the LibreView connect page may show before it reaches its redirect URL: the partner
 * terms page it starts on and the vendor's LibreView sites (the host itself or any subdomain).
 */
object HostAllowlist {
    private val hosts = listOf("partners.diabetescrm.com", "libreview.com", "libreview.io")

    fun isAllowed(authority: String?): Boolean {
        val host = authority?.substringAfterLast('@')?.substringBefore(':')?.lowercase() ?: return false
        return hosts.any { host == it || host.endsWith(".$it") }
    }
}
