package ble;

import java.util.UUID;

/** Bluetooth SIG services BleMeterConnect opens (16-bit assigned numbers on the base UUID). */
public enum ServiceId {
    GenericAttributeService(0x1801),
    GlucoseService(0x1808),
    BatteryService(0x180F);

    public final UUID uuid;

    ServiceId(int assignedNumber) {
        this.uuid = UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", assignedNumber));
    }

    public UUID getUuid() {
        return uuid;
    }
}
