/*
 * Assembles a per-test lab report from stored lab records, with one entry for each catalog test.
 * applyRecords drives the flow: for each test, buildTest picks the first record holding a value,
 * formats it in the unit chosen by LabDataUnit, and checks it against a range chosen by
 * LabDataRange and the user's gender. Entries live in labReportTests keyed by test name, and the
 * setters let callers edit unit and value in place.
 */
package app.labtest

import app.health.labs.LabTestCatalog
import app.lab.data.LabData
import app.lab.data.LabDataRange
import app.lab.data.LabDataRangeType
import com.h2.models.user.enums.GenderType
import format.number.formatDouble
import lab.ocr.LabTestFactory
import lab.test.DerivedLabTest
import lab.test.LabDataUnit
import lab.test.LabTest
import lab.test.QuantitativeLabTest
import lab.test.RangeAware
import lab.test.SingleRangeSource
import user.account.AccountManager
import java.util.Date

data class LabReport(
    var diagnosedAt: Date? = null,
    var note: String? = null,
    val labReportTests: MutableMap<String, LabReportTest> = LinkedHashMap(),
) {
    /**
     * Built once per report instance; flattening keeps catalog category order, which becomes the
     * insertion order of labReportTests.
     */
    private val tests: List<LabTest> =
        LabTestCatalog
            .categories
            .flatMap { it.second }
            .map { LabTestFactory.createTest(it) }

    private fun formatValue(
        record: LabData?,
        labTest: LabTest,
        currentUnit: String
    ): String? =
        when (labTest) {
            is QuantitativeLabTest -> {
                // A null record or one lacking this test yields null; the raw number is converted
                // from currentUnit to the standard value before rounding to decimalPlaces.
                val value = record?.let { labTest.extractValue(it)?.toDouble() }
                value?.let { labTest.toStandardValue(it, currentUnit).formatDouble(labTest.decimalPlaces) }
            }

            is DerivedLabTest -> {
                record?.let { labTest.computeValue(it) }
            }
        }

    private fun hasValue(
        record: LabData,
        labTest: LabTest
    ): Boolean =
        when (labTest) {
            is QuantitativeLabTest -> labTest.extractValue(record) != null
            is DerivedLabTest -> labTest.computeValue(record) != null
        }

    /**
     * Missing data counts as normal: non-quantitative tests, no record and no extracted value all
     * return true, so only values that are present can be flagged.
     */
    private fun isValueNormal(
        record: LabData?,
        labTest: LabTest,
        unit: String,
        rangeType: LabDataRangeType,
        accountManager: AccountManager
    ): Boolean {
        if (labTest !is QuantitativeLabTest || record == null) return true
        val raw = labTest.extractValue(record)?.toDouble() ?: return true
        // Without a logged-in user, ranges are looked up for GenderType.NA.
        val gender = accountManager.getUser()?.gender ?: GenderType.NA
        return when (val source = labTest.rangeSource) {
            is RangeAware -> source.isInRange(labTest.toStandardValue(raw, unit), unit, gender, rangeType)
            is SingleRangeSource -> source.isInRange(labTest.toStandardValue(raw, unit), unit, gender)
        }
    }

    private fun buildTest(
        labTest: LabTest,
        records: List<LabData>,
        labDataUnit: LabDataUnit,
        labDataRange: LabDataRange,
        accountManager: AccountManager
    ): LabReportTest {
        // Earlier records win: with records [A lacking this test, B having it], B supplies both
        // the value and examinationId.
        val record = records.firstOrNull { hasValue(it, labTest) }

        val unit = labTest.getUnitName(labDataUnit)
        val rangeType = labDataRange.getRangeType(labTest)
        val value = formatValue(record, labTest, unit)
        return LabReportTest(
            labTest = labTest,
            examinationId = record?.id,
            value = value,
            unit = unit,
            isValueNormal = isValueNormal(
                record,
                labTest,
                unit,
                rangeType,
                accountManager
            ),
            referenceRange = labTest.findRange(unit, rangeType),
            isStringType = labTest is DerivedLabTest,
            // Editable when the record comes from source 1 or there is no value yet
            isEditable = record?.sourceId == 1 || value == null
        )
    }

    fun getTest(type: String): LabReportTest? =
        labReportTests[type]

    /**
     * Overwrites note, which becomes null when no record has source 1, then rebuilds every catalog
     * test; returns this for chaining.
     */
    fun applyRecords(
        records: List<LabData>,
        labDataUnit: LabDataUnit,
        labDataRange: LabDataRange,
        accountManager: AccountManager
    ): LabReport {
        // The note is taken from the first record of source 1
        note = records.firstOrNull { it.sourceId == 1 }?.note
        // addTest keys by name, so calling applyRecords again replaces the entries for the same
        // tests instead of adding new ones.
        tests.forEach { labTest ->
            addTest(
                buildTest(
                    labTest = labTest,
                    records = records,
                    labDataUnit = labDataUnit,
                    labDataRange = labDataRange,
                    accountManager = accountManager
                )
            )
        }
        return this
    }

    /**
     * An empty map also counts as empty, since all is true when there are no entries.
     */
    fun isEmpty(): Boolean =
        note == null && labReportTests.values.all { it.value == null }

    fun addTest(labReportTest: LabReportTest) {
        labReportTests[labReportTest.labTest.name] = labReportTest
    }

    fun setTestUnit(type: String, unit: String) {
        // Unknown types are ignored; only the stored unit string changes, while isValueNormal and
        // referenceRange keep what buildTest computed.
        labReportTests[type]?.unit = unit
    }

    fun setTestValue(type: String, value: String?) {
        labReportTests[type]?.value = value
    }
}
