/*
 * Expandable named group of result details with an icon, where isExpanded can change in place.
 */
package app.lab.model

import androidx.annotation.DrawableRes

data class LabReportItem(
    val name: String,
    @DrawableRes val iconResId: Int,
    val items: List<LabReportDetailsItem>,
    var isExpanded: Boolean
) : LabReportItem2()
