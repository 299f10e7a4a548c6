/*
 * Supplies device and app attributes to the H2 API client, all read from the context once at
 * construction. The getter and field names don't line up. getDeviceId returns apiKey, which comes
 * from DeviceIdRepository. getAppVersion returns deviceId, which holds the app version name.
 * getUserAgent returns syncName.
 */
package app.network.config

import android.content.Context
import device.DeviceIdRepository
import app.files3.GsonFactory
import app.ui.util.VersionComparator
import com.google.gson.Gson
import com.h2.core.network.base.H2Api.SystemAttributeHandler

class ApiConfig(context: Context) : SystemAttributeHandler {
    private val apiKey = DeviceIdRepository.getInstance(context).getDeviceId()
    private val deviceId: String
    private val syncName: String
    private val gson: Gson = GsonFactory().buildGson()
    override fun getUserAgent(): String {
        return syncName
    }

    override fun getDeviceId(): String {
        return apiKey
    }

    override fun getAppVersion(): String {
        return deviceId
    }

    override fun getGson(): Gson {
        return gson
    }

    init {
        deviceId = VersionComparator.appVersionName(context)
        syncName = VersionComparator.userAgent(context, "AcmeApp")
    }

}
