/*
 * Keeps one device id string in the "device_id.xml" preference file, "" when unset.
 */
package preferences

import android.content.Context

class DeviceIdPreferences(context: Context) : BasePreferences(context, "device_id.xml") {

    var deviceId: String
        get() = getString("device_id", "")
        set(value) = setString("device_id", value)

    companion object
}
