/*
 * Runs a Bluetooth LE scan through the adapter's scanner and passes each advertisement to the
 * owning BleMeterConnect. startScan sets the scanning flag and starts a low-latency scan, and
 * stopScan stops it and clears the flag. The callback checks that flag, so results that arrive
 * after stopScan are dropped. Both methods fetch the scanner again on each call, and if it is null
 * they log and return without touching the flag.
 */
package ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.util.Log;

import java.util.List;

import meter.protocol.HexUtil;

public class BleScanner{
    BleMeterConnect client;
    protected HexUtil log = new HexUtil();

    private BluetoothAdapter adapter;
    private boolean scanning;
    public BleScanner(BleMeterConnect client, BluetoothAdapter adapter){
        this.client=client;
        this.adapter = adapter;
        this.scanning=false;
    }

    protected void startScan(){
        BluetoothLeScanner BLscanner = adapter.getBluetoothLeScanner();
        if ( BLscanner == null) {
            log.write("LEScan_NEW", "mBluetoothAdapter.getBluetoothLeScanner get null");
            return;
        }
        ScanSettings.Builder settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        // The flag is set before the scan starts so the first results are not discarded by the
        // callback.
        scanning=true;
        // A null filter list means every advertising device is reported.
        BLscanner.startScan(null, settings.build(), scanCallback);
    }

    protected void stopScan()
    {

        BluetoothLeScanner BLscanner = adapter.getBluetoothLeScanner();
        if ( BLscanner == null) {
            log.write("LEScan_NEW", "mBluetoothAdapter.getBluetoothLeScanner get null");
            return;
        }
        BLscanner.stopScan(scanCallback);
        scanning=false;
        log.write("LEScan_NEW", "stop LEscan(API 21)");

    }

    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            // Batched results are only logged and are not forwarded to the client.
            for (ScanResult result : results) { Log.i("ScanResult - Results", result.toString()); }
        }
        @Override
        public void onScanFailed(int errorCode) { Log.e("Scan Failed", "Error Code: " + errorCode); }
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // The stack can still deliver results after stopScan, so this check keeps them away
            // from the client.
            if (!scanning) return;

            BluetoothDevice device = result.getDevice();
            ScanRecord record = result.getScanRecord();
            log.write("LEScan_NEW", "Name:"+device.getName()+",Addr="+device.getAddress()+",rssi="+result.getRssi()+",LocalName:"+record.getDeviceName());
            // 传入scanrecord信息，尝试解析蓝牙信息
            client.onScanResult(device, record.getBytes(), record.getDeviceName(), result.getRssi(), record.getTxPowerLevel(),false);
        }
    };
}
