/*
 * Reads the is_auto_test flag from the H2_Tools file, false when never written.
 */
package preferences

import android.content.Context

class ToolsPreferences(context: Context) : BasePreferences(context, "H2_Tools") {

    companion object {
        private const val KEY_AUTO_TEST = "is_auto_test"
    }

    fun getAutoTest(): Boolean = getBoolean(KEY_AUTO_TEST, false)
}
