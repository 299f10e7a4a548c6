package lab.test

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.lab.data.LabData
import app.lab.data.LabDataRangeType
import com.google.gson.Gson
import com.h2.models.user.enums.GenderType
import lab.ocr.LabTestFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date

/** Unit conversion and range classification of the lab tests. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LabTestRulesTest {

    @Test
    fun hba1cConvertsBetweenPercentAndMmolPerMol() {
        val hba1c = LabTestFactory.createTest("hba1c") as QuantitativeLabTest

        // stored % -> shown mmol/mol: (7 - 2.152) / 0.09148 = 52.995
        assertEquals(53.0, hba1c.toStandardValue(7.0, "mmol/mol"), 1e-9)
        // entered mmol/mol -> stored %
        assertEquals(7.0, hba1c.toDisplayValue(53.0, "mmol/mol"), 0.001)
        assertEquals(7.0, hba1c.toStandardValue(7.0, "%"), 1e-9)
    }

    @Test
    fun hba1cRangeDependsOnTheRangeType() {
        val hba1c = Hba1cTest()

        assertTrue(hba1c.isInRange(6.5, "%", GenderType.NA, LabDataRangeType.ADA))
        assertFalse(hba1c.isInRange(6.5, "%", GenderType.NA, LabDataRangeType.NTUH))
        assertFalse(hba1c.isInRange(7.0, "%", GenderType.NA, LabDataRangeType.ADA))
        assertTrue(hba1c.isInRange(40.0, "mmol/mol", GenderType.NA, LabDataRangeType.NTUH))
    }

    @Test
    fun hemoglobinRangeDependsOnGender() {
        val hemoglobin = Hemoglobin()

        assertTrue(hemoglobin.isInRange(12.0, "g/dL", GenderType.FEMALE))
        assertFalse(hemoglobin.isInRange(12.0, "g/dL", GenderType.MALE))
        // no default range for an unknown gender: nothing to flag
        assertTrue(hemoglobin.isInRange(1.0, "g/dL", GenderType.NA))
    }

    @Test
    fun rangeEndsFollowTheirKinds() {
        val between = GeneralRange(BetweenRange(4.0, 6.0))
        val lessThan = GeneralRange(LessThanRange(7.0))

        assertTrue(app.format.ChangeTextFormatter.isInRangeForGender(between, 6.0))
        assertFalse(app.format.ChangeTextFormatter.isInRangeForGender(between, 6.01))
        assertFalse(app.format.ChangeTextFormatter.isInRangeForGender(lessThan, 7.0))
    }

    @Test
    fun genderRangesAreShownPerGender() {
        val shown = Hemoglobin().getRange("g/dL").formatForDisplay(ApplicationProvider.getApplicationContext())

        assertEquals("13.7 - 17.2", shown.getRangeForGender(GenderType.MALE))
        assertEquals("11 - 15.2", shown.getRangeForGender(GenderType.FEMALE))
        assertEquals("< 7", Hba1cTest().rangeFor("%", LabDataRangeType.ADA)
            .formatForDisplay(ApplicationProvider.getApplicationContext()).unknown)
    }

    @Test
    fun findRangeGivesNoRangeForDerivedTestsAndHeight() {
        assertNull(LabTestFactory.createTest("height").findRange("cm", LabDataRangeType.NTUH))
        assertEquals(
            GeneralRange(LessThanRange(7.0)),
            LabTestFactory.createTest("hba1c").findRange("%", LabDataRangeType.ADA),
        )
    }

    @Test
    fun unitTableFallsBackToTheStoredUnitAndKeepsTheChoice() {
        val hba1c = Hba1cTest()
        val units = LabDataUnit()

        assertEquals("%", hba1c.getUnitName(units))
        units.setPreferredUnit(hba1c, "mmol/mol")
        assertEquals("mmol/mol", hba1c.getUnitName(units))

        assertEquals("mg/dL", LabTestFactory.createTest("fpg").getUnitName(units))

        val json = Gson().toJson(units)
        assertTrue(json.contains("\"hba1c\":\"mmol/mol\""))
        assertEquals("mmol/mol", hba1c.getUnitName(Gson().fromJson(json, LabDataUnit::class.java)))
    }

    @Test
    fun testsReadTheirValueFromTheRecord() {
        val record = LabData(diagnosedAt = Date())
        record.putDoubleLabTest("got", 30.0)

        assertEquals(30.0, (LabTestFactory.createTest("got") as QuantitativeLabTest).extractValue(record)!!, 0.0)
    }

    @Test(expected = IllegalArgumentException::class)
    fun unknownTestNameIsRefused() {
        LabTestFactory.createTest("no_such_test")
    }
}
