package ble;

import java.util.UUID;

/** Bluetooth SIG characteristics the meter drivers read and write (16-bit assigned numbers on the base UUID). */
public enum GattUuids {
    BatteryLevelCharacteristic(0x2A19),
    BloodPressureFeatureCharacteristic(0x2A49),
    BloodPressureMeasurementCharacteristic(0x2A35),
    BodyCompositionFeatureCharacteristic(0x2A9B),
    BodyCompositionMeasurementCharacteristic(0x2A9C),
    CurrentTimeCharacteristic(0x2A2B),
    DatabaseChangeIncrementCharacteristic(0x2A99),
    DateOfBirthCharacteristic(0x2A85),
    DateTimeCharacteristic(0x2A08),
    FirmwareRevisionStringCharacteristic(0x2A26),
    FirstNameCharacteristic(0x2A8A),
    GenderCharacteristic(0x2A8C),
    GlucoseMeasurementCharacteristic(0x2A18),
    GlucoseMeasurementContextCharacteristic(0x2A34),
    HardwareRevisionStringCharacteristic(0x2A27),
    HeightCharacteristic(0x2A8E),
    IntermediateCuffPressureCharacteristic(0x2A36),
    LastNameCharacteristic(0x2A90),
    ModelNumberStringCharacteristic(0x2A24),
    RecordAccessControlPointCharacteristic(0x2A52),
    SerialNumberStringCharacteristic(0x2A25),
    ServiceChangedCharacteristic(0x2A05),
    SoftwareRevisionStringCharacteristic(0x2A28),
    UserControlPointCharacteristic(0x2A9F),
    WeightMeasurementCharacteristic(0x2A9D),
    WeightScaleFeatureCharacteristic(0x2A9E);

    public final UUID uuid;

    GattUuids(int assignedNumber) {
        this.uuid = UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", assignedNumber));
    }

    public UUID getUuid() {
        return uuid;
    }
}
