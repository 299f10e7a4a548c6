package device

import android.content.Context
import preferences.DeviceIdPreferences
import java.util.UUID

/**
 * The id this installation sends as its device id. It is made once, stored, and read back on
 * every later launch.
 */
class DeviceIdRepository private constructor(private val preferences: DeviceIdPreferences) {

    @Volatile
    private var deviceId: String = ""

    /**
     * Reads the stored id, or makes and stores a new one when none is stored.
     */
    fun load() {
        var id = preferences.deviceId
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString()
            preferences.deviceId = id
        }
        deviceId = id
    }

    fun getDeviceId(): String {
        if (deviceId.isEmpty()) load()
        return deviceId
    }

    companion object {
        @Volatile
        private var instance: DeviceIdRepository? = null

        @JvmStatic
        fun getInstance(context: Context): DeviceIdRepository =
            instance ?: synchronized(this) {
                instance ?: DeviceIdRepository(DeviceIdPreferences(context.applicationContext)).also { instance = it }
            }
    }
}
