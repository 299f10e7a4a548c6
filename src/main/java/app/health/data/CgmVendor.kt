/*
 * Links each vendor to its apiPath string. Lookup ignores case, so "Dexcom" resolves to DEXCOM.
 */
package app.health.data

enum class CgmVendor(val apiPath: String) {
    FITBIT("fitbit"),
    LIBRE("libreview"),
    DEXCOM("dexcom"),
    CARESENS("caresens"),
    BAROZEN("barozen");

    companion object {
        fun findByApiPath(value: String?): CgmVendor? {
            // Null or unmatched input finds no entry and returns null.
            return entries.find { it.apiPath.equals(value, ignoreCase = true) }
        }
    }
}
