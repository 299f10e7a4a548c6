package bluetooth.permission

import android.Manifest
import android.os.Build

/**
 * The runtime permissions the app asks for, grouped by what the user does. [permissions] holds
 * what this device's Android version needs; an empty set counts as granted (PermissionChecker).
 */
enum class Permission(val permissions: Array<String>) {
    /** Android 12+: finding and connecting to nearby Bluetooth devices. */
    BLUETOOTH_PACK(nearbyDevices()),

    /** Before Android 12: the Bluetooth permissions of the older releases. */
    BLUETOOTH(arrayOf(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)),

    /** Nearby devices on Android 12+; nothing to ask before that. */
    NEARBY_DEVICES(nearbyDevices()),

    LOCATION(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)),

    CAMERA(arrayOf(Manifest.permission.CAMERA)),

    /** Scanning the QR code of the H2 dongle with the camera. */
    H2DONGLE_QRCODE_SCAN(arrayOf(Manifest.permission.CAMERA)),

    /** The camera, plus writing the photo to shared storage before Android 10. */
    TAKE_PHOTO(arrayOf(Manifest.permission.CAMERA) + legacyStorageWrite()),

    /** Recording audio, plus writing the recording to shared storage before Android 10. */
    MICROPHONE(arrayOf(Manifest.permission.RECORD_AUDIO) + legacyStorageWrite()),

    /** Recording audio only (calls). */
    ONLY_MICROPHONE(arrayOf(Manifest.permission.RECORD_AUDIO)),

    /** Reading the user's pictures. */
    STORAGE(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    ),

    CONTACTS(arrayOf(Manifest.permission.READ_CONTACTS)),

    /** Step counting, a runtime permission from Android 10. */
    ACTIVITY_RECOGNITION(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) arrayOf(Manifest.permission.ACTIVITY_RECOGNITION)
        else emptyArray()
    ),
}

private fun nearbyDevices(): Array<String> =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    } else {
        emptyArray()
    }

private fun legacyStorageWrite(): Array<String> =
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    else emptyArray()
