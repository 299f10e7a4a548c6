/*
 * Stores whether the connect card is shown, in the H2_EXERCISE file; it reads true until
 * setShowConnectCard writes false.
 */
package preferences

import android.content.Context

class ExercisePreferences(context: Context) : BasePreferences(context, "H2_EXERCISE") {

    companion object {
        private const val KEY_SHOW_CONNECT_CARD = "is_show_connect_card"
    }

    fun getShowConnectCard(): Boolean = getBoolean(KEY_SHOW_CONNECT_CARD, true)

    fun setShowConnectCard(value: Boolean) {
        setBoolean(KEY_SHOW_CONNECT_CARD, value)
    }
}
