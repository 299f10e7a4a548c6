package lab.test

/**
 * The unit the user chose for each lab test, keyed by LabTest.name (like LabDataRange keys its range
 * types). It is kept in the preferences and sent to the server as one JSON object, name to unit
 * label. A test with no chosen unit uses its first unit label, the unit its values are stored in.
 */
class LabDataUnit : HashMap<String, String>() {

    fun getUnit(labTest: LabTest): String = get(labTest.name) ?: labTest.unitLabels[0].orEmpty()

    fun setPreferredUnit(labTest: LabTest, unitName: String) {
        put(labTest.name, unitName)
    }
}

/** The same unit table under the name the preferences and the unit API use. */
typealias LabUnit = LabDataUnit
