/*
 * Edit entry holding an optional diagnosis date and whether changing it is allowed.
 */
package app.lab.model

import java.util.Date

data class LabDataEditDiagnosedAtItem(
    val diagnosedAt: Date?,
    val isAllowDateChange: Boolean
) : LabEditItem()
