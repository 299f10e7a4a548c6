/*
 * Turns meter message broadcasts into BluetoothScanCallback calls for pairing results and found
 * devices. onReceive checks the action, dispatch accepts only COMMAND 8, and handleResult branches
 * on PARAM.
 */
package h2.com.basemodule.sync.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import callback.BluetoothScanCallback
import h2.com.basemodule.sync.data.model.BluetoothScanInfo

class BluetoothScanReceiver(private val callback: BluetoothScanCallback) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != "com.Health2Sync.SDK.Meter.handleMsg") return
        dispatch(intent)
    }

    private fun dispatch(intent: Intent?) {
        val bundle = intent?.extras ?: return
        // The constant 8 is matched against the bundle's COMMAND, so handleResult runs only when
        // COMMAND is 8; an absent COMMAND reads as 0 and is dropped.
        when (8) {
            bundle.getInt("COMMAND") -> handleResult(bundle)
        }
    }

    // 243: paired, 244/245: pairing failed, 246: device found
    private fun handleResult(bundle: Bundle) {
        when (bundle.getInt("PARAM")) {
            243 -> callback.onPairSuccess()
            244 -> callback.onFail(
                244,
                "Pairing bluetooth fail, not found device."
            )
            245 -> callback.onFail(
                245,
                "Pairing bluetooth fail, not match device."
            )
            246 -> {
                // A missing address or name becomes an empty string; a missing Rssi reads as 0.
                val address: String = bundle.getString("DeviceAddress") ?: ""
                val name: String = bundle.getString("DeviceName") ?: ""
                val rssi: Int = bundle.getInt("Rssi")
                val device = BluetoothScanInfo(name, address, rssi)
                callback.onDeviceFound(device)
            }
        }
    }

}
