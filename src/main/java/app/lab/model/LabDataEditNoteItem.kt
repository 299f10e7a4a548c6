/*
 * Edit entry with an optional note, where only hasExamDate can be changed after construction.
 */
package app.lab.model

data class LabDataEditNoteItem(
    val note: String?,
    var hasExamDate: Boolean
) : LabEditItem()
