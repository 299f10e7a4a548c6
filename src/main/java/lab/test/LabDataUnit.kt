package lab.test

import app.health.labs.LabTestCatalog
import lab.ocr.LabTestFactory

/**
 * The unit the user chose for each lab test, keyed by LabTest.name (like LabDataRange keys its range
 * types). It is kept in the preferences and sent to the server as one JSON object, name to unit
 * label. A new table holds every catalog test with the unit its values are stored in (its first
 * unit label); AppConfig keeps a stored table only when it names "hba1c".
 */
class LabDataUnit : HashMap<String, String>() {

    init {
        LabTestCatalog.categories.flatMap { it.second }.forEach { name ->
            LabTestFactory.createTest(name).unitLabels[0]?.let { put(name, it) }
        }
    }

    fun getUnit(labTest: LabTest): String = get(labTest.name) ?: labTest.unitLabels[0].orEmpty()

    fun setPreferredUnit(labTest: LabTest, unitName: String) {
        put(labTest.name, unitName)
    }
}

/** The same unit table under the name the preferences and the unit API use. */
typealias LabUnit = LabDataUnit
