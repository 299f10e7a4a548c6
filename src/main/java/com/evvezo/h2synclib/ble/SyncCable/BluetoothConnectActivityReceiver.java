package com.evvezo.h2synclib.ble.SyncCable;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ble.PairingHelper;

public class BluetoothConnectActivityReceiver extends BroadcastReceiver
{
    String pairingPin = "000000";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if(action.equals("android.bluetooth.device.action.PAIRING_REQUEST"))
        {
            BluetoothDevice device = (BluetoothDevice)intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            try
            {
                PairingHelper.setPin(device.getClass(), device, this.pairingPin);
                PairingHelper.createBond(device.getClass(), device);
                PairingHelper.cancelPairingUserInput(device.getClass(), device);
            }
            catch(Exception ignored){}
        }
    }

}
