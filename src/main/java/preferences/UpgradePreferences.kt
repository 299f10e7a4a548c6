/*
 * Keeps, in the H2_Upgrade file, whether the nearby dialog should show (false until set) and the
 * previous version string ("" until set), relying on the base class defaults.
 */
package preferences

import android.content.Context

class UpgradePreferences(context: Context) : BasePreferences(context, "H2_Upgrade") {

    companion object {
        private const val KEY_SHOW_NEAR_BY_DIALOG = "is_show_near_by_dialog"
        private const val KEY_PREVIOUS_VERSION = "previous_version"
    }

    fun getShowNearByDialog(): Boolean = getBoolean(KEY_SHOW_NEAR_BY_DIALOG)

    fun setShowNearByDialog(value: Boolean) {
        setBoolean(KEY_SHOW_NEAR_BY_DIALOG, value)
    }

    fun getPreviousVersion(): String = getString(KEY_PREVIOUS_VERSION)

    fun setPreviousVersion(value: String) {
        setString(KEY_PREVIOUS_VERSION, value)
    }
}
