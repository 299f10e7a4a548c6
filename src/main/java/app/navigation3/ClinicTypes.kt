/*
 * Passes "clinic_promotion" through unchanged; every other type, null included, normalizes to
 * "undefine".
 */
package app.navigation3

class ClinicTypes {

    companion object ClinicTypeChecker {
        fun normalizeType(type: String?): String {
            val normalized = type
            return when {
                normalized == "clinic_promotion" -> "clinic_promotion"
                else -> "undefine"
            }
        }

    }

}
