package ble;

import java.util.UUID;

/** Bluetooth SIG descriptors BleMeterConnect writes (16-bit assigned numbers on the base UUID). */
public enum DescriptorId {
    ClientCharacteristicConfigurationDescriptor(0x2902);

    public final UUID uuid;

    DescriptorId(int assignedNumber) {
        this.uuid = UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", assignedNumber));
    }

    public UUID getUuid() {
        return uuid;
    }
}
