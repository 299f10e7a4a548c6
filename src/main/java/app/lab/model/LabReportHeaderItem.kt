/*
 * Header entry pairing a required diagnosis date with a drawable background resource.
 */
package app.lab.model

import androidx.annotation.DrawableRes
import java.util.Date

data class LabReportHeaderItem(
    val diagnosedAt: Date,
    @DrawableRes val backgroundResId: Int
) : LabReportItem2()
