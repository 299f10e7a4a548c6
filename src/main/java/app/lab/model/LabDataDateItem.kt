/*
 * Wraps one Date as a LabDataBaseItem, equal when the dates match.
 */
package app.lab.model

import java.util.Date

data class LabDataDateItem(val date: Date) : LabDataBaseItem()
