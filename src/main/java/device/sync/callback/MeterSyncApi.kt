package device.sync.callback

import callback.MeterCallback
import java.util.Date

/** A meter sync session of any connection type. */
interface MeterSyncApi {
    fun start(): MeterSyncApi
    fun stop()
    fun setReferNumber(referNumber: Long)
    fun getSerialNumber(): String
    fun getCount(): Int
    fun getMeterLevel(macAddress: String): Int
    fun reset(): MeterSyncApi
    fun setRecords(map: HashMap<String, Date>): MeterSyncApi
    fun setListener(listener: MeterCallback): MeterSyncApi
    fun cancel()
}
