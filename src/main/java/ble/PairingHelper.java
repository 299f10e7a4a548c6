package ble;

import android.bluetooth.BluetoothDevice;

/**
 * Answers a Bluetooth pairing request in code: calls the device's own setPin, createBond and
 * cancelPairingUserInput, looked up by name on the class the caller passes (the last is hidden
 * from the SDK, so a platform without it throws NoSuchMethodException).
 */
public final class PairingHelper {

    private PairingHelper() {
    }

    public static boolean setPin(Class<?> btClass, BluetoothDevice device, String pin) throws Exception {
        return (Boolean) btClass.getMethod("setPin", byte[].class).invoke(device, (Object) pin.getBytes());
    }

    public static boolean createBond(Class<?> btClass, BluetoothDevice device) throws Exception {
        return (Boolean) btClass.getMethod("createBond").invoke(device);
    }

    public static boolean cancelPairingUserInput(Class<?> btClass, BluetoothDevice device) throws Exception {
        return (Boolean) btClass.getMethod("cancelPairingUserInput").invoke(device);
    }
}
