package app.healthconnect3

import androidx.health.connect.client.records.BloodGlucoseRecord
import androidx.health.connect.client.records.metadata.DataOrigin
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.units.BloodGlucose
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.Instant
import java.time.ZoneOffset

/** Blood glucose from Health Connect is taken in only from the CGM apps (and their regional apps). */
class AllowedPackageRecordTest {

    private fun glucoseFrom(packageName: String) = BloodGlucoseRecord(
        time = Instant.parse("2026-03-01T08:00:00Z"),
        zoneOffset = ZoneOffset.UTC,
        level = BloodGlucose.milligramsPerDeciliter(110.0),
        metadata = Metadata(recordingMethod = Metadata.RECORDING_METHOD_AUTOMATICALLY_RECORDED, dataOrigin = DataOrigin(packageName)),
    )

    @Test
    fun regionalAppOfAnAllowedCgmAppIsTakenIn() {
        assertTrue(glucoseFrom("com.freestylelibre.app.tw").isFromAllowedPackage)
        assertTrue(glucoseFrom("com.dexcom.g7").isFromAllowedPackage)
    }

    @Test
    fun lookalikePackageIsNotTakenIn() {
        assertFalse(glucoseFrom("com.freestylelibre.appx").isFromAllowedPackage)
        assertFalse(glucoseFrom("com.example.glucose").isFromAllowedPackage)
    }
}
