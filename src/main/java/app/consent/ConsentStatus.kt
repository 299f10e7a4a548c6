/*
 * Maps a consent value to "accepted" or "declined" on an exact match, and anything else to
 * "pending".
 */
package app.consent

class ConsentStatus {

    companion object {
        fun normalize(value: String): String {
            return when (value) {
                "accepted" -> "accepted"
                "declined" -> "declined"
                else -> "pending"
            }
        }
    }
}
