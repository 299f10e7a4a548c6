/*
 * Builds immutable descriptions of single GATT operations (characteristic reads and writes,
 * notification and indication enabling, and a service-changed indication request). Each public or
 * package factory picks one of three private constructors by how much data the operation needs,
 * leaving unused fields null or zero. Write payloads are copied into a new array at creation, so
 * later changes to the caller's array do not alter the request.
 */
package ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

public final class BleRequest {

    enum RequestType {
        WRITE,
        READ,
        WRITE_DESCRIPTOR,
        READ_DESCRIPTOR,
        ENABLE_NOTIFICATIONS,
        ENABLE_INDICATIONS,
        READ_BATTERY_LEVEL,
        ENABLE_BATTERY_LEVEL_NOTIFICATIONS,
        DISABLE_BATTERY_LEVEL_NOTIFICATIONS,
        ENABLE_SERVICE_CHANGED_INDICATIONS
    }

    final RequestType type;
    final BluetoothGattCharacteristic characteristic;
    final BluetoothGattDescriptor descriptor;
    final byte[] value;
    final int writeType;

    /**
     * Used only for requests that name no characteristic, such as the service-changed indication
     * request.
     */
    private BleRequest(RequestType type) {
        this.type = type;
        this.characteristic = null;
        this.descriptor = null;
        this.value = null;
        this.writeType = 0;
    }

    private BleRequest(RequestType type, BluetoothGattCharacteristic characteristic) {
        this.type = type;
        this.characteristic = characteristic;
        this.descriptor = null;
        this.value = null;
        this.writeType = 0;
    }

    /**
     * The payload range is copied here, and writeType is stored as given rather than read again
     * later.
     */
    private BleRequest(RequestType type, BluetoothGattCharacteristic characteristic,
                       int writeType, byte[] value, int valueOffset, int valueLength) {
        this.type = type;
        this.characteristic = characteristic;
        this.descriptor = null;
        this.value = copyRange(value, valueOffset, valueLength);
        this.writeType = writeType;
    }


    /**
     * Returns null for a null array or an offset past the end; an offset equal to the length gives
     * an empty array. The copy is clipped to the bytes that exist: with a length-5 array, offset 2
     * and length 10, the result holds min(3, 10) = 3 bytes, taken from indexes 2 to 4.
     */
    private static byte[] copyRange(byte[] value, int offset, int length) {
        if (value == null || offset > value.length) return null;
        byte[] newValue = new byte[Math.min(value.length - offset, length)];
        System.arraycopy(value, offset, newValue, 0, newValue.length);
        return newValue;
    }


    public static BleRequest enableIndications(BluetoothGattCharacteristic characteristic) {
        return new BleRequest(RequestType.ENABLE_INDICATIONS, characteristic);
    }

    public static BleRequest enableNotifications(BluetoothGattCharacteristic characteristic) {
        return new BleRequest(RequestType.ENABLE_NOTIFICATIONS, characteristic);
    }

    static BleRequest enableServiceChangedIndications() {
        return new BleRequest(RequestType.ENABLE_SERVICE_CHANGED_INDICATIONS);
    }

    public static BleRequest read(BluetoothGattCharacteristic characteristic) {
        return new BleRequest(RequestType.READ, characteristic);
    }

    /**
     * The write type is read from the characteristic when the request is built. A null value gives
     * length 0, and copyRange then stores null as the payload.
     */
    public static BleRequest write(BluetoothGattCharacteristic characteristic, byte[] value) {
        return new BleRequest(BleRequest.RequestType.WRITE, characteristic, characteristic.getWriteType(),
                value, 0, value != null ? value.length : 0);
    }


}
