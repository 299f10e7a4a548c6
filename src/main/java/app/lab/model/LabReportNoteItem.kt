/*
 * Report entry holding one free-text note; two instances are equal exactly when their note strings
 * match.
 */
package app.lab.model

class LabReportNoteItem(
    val note: String
) : LabReportItem2() {
    /**
     * Compares only note, so hashCode on note alone stays consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LabReportNoteItem) return false

        if (note != other.note) return false

        return true
    }

    override fun hashCode(): Int {
        return note.hashCode()
    }

    override fun toString(): String {
        return "LabReportNoteItem(note=$note)"
    }
}
