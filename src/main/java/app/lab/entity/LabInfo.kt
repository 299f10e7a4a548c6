package app.lab.entity

import lab.test.LabDataUnit

/**
 * The user's lab unit table as the exam_unit API carries it: one JSON object, test name to unit
 * label. ExamUnitApi reads it from data.units; SaveExamUnitApi sends it as the request body.
 */
class LabInfo() : HashMap<String, String>() {

    constructor(labUnit: LabDataUnit) : this() {
        putAll(labUnit)
    }

    val labUnit: LabDataUnit
        get() = LabDataUnit().also { it.putAll(this) }
}
