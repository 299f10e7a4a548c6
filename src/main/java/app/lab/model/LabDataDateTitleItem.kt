/*
 * Carries a bare year number as a LabDataBaseItem, equal when the years match.
 */
package app.lab.model

data class LabDataDateTitleItem(val year: Int) : LabDataBaseItem()
