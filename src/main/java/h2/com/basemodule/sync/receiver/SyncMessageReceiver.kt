package h2.com.basemodule.sync.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.hardware.DateUtils2
import app.meter.nfc.BaseMeterSync
import h2.com.basemodule.sync.data.annotation.ErrorCode
import h2.com.basemodule.sync.data.annotation.NoticeCode
import h2.com.basemodule.sync.data.model.BloodPressure
import h2.com.basemodule.sync.data.model.Glucose
import h2.com.basemodule.sync.data.model.Insulin
import h2.com.basemodule.sync.data.model.Weight
import meter.BleMeterEvents
import java.util.Date

/**
 * Hands the meter sessions' broadcasts to a sync session: 1 cable info, 2 meter info, 4 end of
 * sync, 5 error, 6 notice, 9 Bluetooth status, 10 events of a meter kept connected, 32 to 35
 * glucose, blood pressure, body and insulin records. Once a MAC address is set, broadcasts of
 * other Bluetooth meters are ignored.
 */
class SyncMessageReceiver(private val session: BaseMeterSync) : BroadcastReceiver() {

    private var macAddress = ""
    private var eventListener: BleMeterEvents? = null

    fun setMacAddress(macAddress: String) {
        this.macAddress = macAddress
    }

    fun setEventListener(listener: BleMeterEvents) {
        eventListener = listener
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != "com.Health2Sync.SDK.Meter.handleMsg") return
        val bundle = intent.extras ?: return
        val address = bundle.getString("BLE_ADDRESS")
        if (macAddress.isNotEmpty() && address != null && !address.equals(macAddress, ignoreCase = true)) return
        val param = bundle.getInt("PARAM")
        val message = bundle.getString("MSG_STRING") ?: ""
        when (bundle.getInt("COMMAND")) {
            1 -> session.onCableInfo()
            2 -> {
                session.onProfileReceived()
                eventListener?.onDeviceInfo()
            }
            4 -> session.onFinish()
            5 -> session.onError(ErrorCode.valueOf(param), message)
            6 -> session.handleStatusCode(NoticeCode.valueOf(param), message)
            9 -> session.handleStatusCode(param, message)
            10 -> handleEvent(param, bundle)
            32 -> session.onGlucose(
                Glucose(dateOf(bundle), bundle.getFloat("Value"), bundle.getInt("Unit"), bundle.getInt("Meal"), bundle.getInt("RECORD_TYPE"))
            )
            33 -> session.onBloodPressure(
                BloodPressure(
                    dateOf(bundle), bundle.getFloat("Systolic"), bundle.getFloat("Diastolic"), bundle.getInt("HeartRate"),
                    bundle.getInt("Unit"), bundle.getInt("irregular_pulse"), bundle.getInt("Afib")
                )
            )
            34 -> session.onWeight(
                Weight(
                    dateOf(bundle), bundle.getInt("Unit"), bundle.getFloat("BodyWeight"), bundle.getFloat("Height"),
                    bundle.getFloat("BodyFat"), bundle.getFloat("MuscleRate"), bundle.getInt("BMR").toFloat(), bundle.getFloat("BMI"),
                    bundle.getInt("VisceralFatLevel"), bundle.getInt("BodyAge")
                )
            )
            35 -> session.onInsulin(
                Insulin(dateOf(bundle), bundle.getFloat("Value"), bundle.getInt("Priming") == 1, mountingId = bundle.getInt("mountingID"))
            )
        }
    }

    // 1: connection changed, 16: pen state, 17: error event, 18: battery
    private fun handleEvent(param: Int, bundle: Bundle) {
        val listener = eventListener ?: return
        when (param) {
            1 -> listener.onSyncModeChanged(bundle.getInt("SYNCMODE"))
            16 -> listener.onStatusChanged(bundle.getInt("MallyaInternalState"), bundle.getInt("MountingID"))
            17 -> listener.onErrorReported(bundle.getInt("ErrorEventCode"), bundle.getString("DateTime") ?: "")
            18 -> listener.onBatteryReceived()
        }
    }

    private fun dateOf(bundle: Bundle): Date = DateUtils2.DateFormatter.parseDateTime(bundle.getString("DateTime")) ?: Date()
}
