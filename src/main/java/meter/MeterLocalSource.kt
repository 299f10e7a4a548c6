package meter

import android.content.Context
import com.google.gson.Gson
import h2.com.basemodule.sync.data.entity.DeviceEntity
import h2.com.basemodule.sync.data.model.Meter
import java.io.IOException

/**
 * Reads the meter list from the app's assets: a JSON array of brands, each with its models. The
 * list is read once and kept.
 */
class MeterLocalSource private constructor(
    private val context: Context,
    private val jsonFileName: String,
    private val gson: Gson,
    private val countryIso2: String?
) : MeterLocalDataSource {

    private var meters: List<Meter>? = null

    override fun loadMeters(): List<Meter>? {
        meters?.let { return it }
        val devices = try {
            context.assets.open(jsonFileName).bufferedReader().use {
                gson.fromJson(it, Array<DeviceEntity>::class.java)
            }
        } catch (e: IOException) {
            null
        } ?: return null
        return devices.flatMap { device ->
            device.meterEntities.orEmpty().map { entity ->
                entity.brand = device.brand.orEmpty()
                Meter(entity)
            }
        }.also { meters = it }
    }

    override fun getSupportMeters(): List<Meter>? =
        loadMeters()?.filter { it.isSupportAndroid && it.isCountrySupported(countryIso2) }

    override fun getMeter(referNumber: Long, hasBeenSyncedBefore: Boolean): Meter? {
        val list = if (hasBeenSyncedBefore) loadMeters() else getSupportMeters()
        return list?.firstOrNull { it.number == referNumber }
    }

    companion object {
        fun getInstance(
            context: Context,
            jsonFileName: String,
            gson: Gson,
            countryIso2: String?
        ): MeterLocalSource = MeterLocalSource(context.applicationContext, jsonFileName, gson, countryIso2)
    }
}
