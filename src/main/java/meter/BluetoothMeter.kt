package meter

/** A Bluetooth meter session that keeps user profiles; its setters return it for chaining. */
interface BluetoothMeter
