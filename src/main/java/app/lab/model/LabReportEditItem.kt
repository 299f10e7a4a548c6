/*
 * Expandable named group of editable test items with an icon, where isExpanded can change.
 */
package app.lab.model

import androidx.annotation.DrawableRes

data class LabReportEditItem(
    val name: String,
    @DrawableRes val iconResId: Int,
    val items: List<LabReportEditTestItem>,
    var isExpanded: Boolean
) : LabEditItem()
