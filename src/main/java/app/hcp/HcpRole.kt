/*
 * Maps a role string to a display string resource and to a canonical name through two separate
 * lookups in the companion object. Both accept the same nine exact lowercase strings; matching is
 * case-sensitive, so any other text falls through to null or "unknown".
 */
package app.hcp

import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

/**
 * Maps HCP role values to their string resources and canonical names.
 * Known roles:
 *   - physician
 *   - nurse
 *   - pharmacist
 *   - dietician
 *   - exercise physiologist
 *   - psychologist
 *   - educator
 *   - lab technician
 *   - assistant
 */
class HcpRole {
    companion object {
        /**
         * Returns null rather than a fallback resource for unmatched input, so callers must handle
         * a missing label; for example "Nurse" yields null.
         */
        @StringRes
        fun getRoleStringRes(value: String): Int? =
            when(value) {
                //HCP Role Set
                "pharmacist" -> R.string.hcp_role_pharmacist
                "lab technician" -> R.string.hcp_role_lab_technician
                "physician" -> R.string.hcp_role_physician
                "psychologist" -> R.string.hcp_role_psychologist
                "nurse" -> R.string.hcp_role_nurse
                "dietician" -> R.string.hcp_role_dietician
                "assistant" -> R.string.hcp_role_assistant
                "exercise physiologist" -> R.string.hcp_role_exercise_physiologist
                "educator" -> R.string.hcp_role_educator
                else -> null
            }

        /**
         * Each known value maps to itself, so this only collapses other input, such as "doctor",
         * to "unknown".
         */
        fun toCanonicalRole(value: String): String =
            when(value) {
                //HCP Role Set
                "pharmacist" -> "pharmacist"
                "lab technician" -> "lab technician"
                "physician" -> "physician"
                "psychologist" -> "psychologist"
                "nurse" -> "nurse"
                "dietician" -> "dietician"
                "assistant" -> "assistant"
                "exercise physiologist" -> "exercise physiologist"
                "educator" -> "educator"
                else -> "unknown"
            }
    }

}
