/*
 * Named category with icon, tests and a mutable expansion flag.
 */
package app.lab.model

import androidx.annotation.DrawableRes

/**
 * Being a data class, isExpanded joins equals and hashCode, so toggling it changes both.
 */
data class LabTestCategoryItem(
    val name: String,
    @DrawableRes val iconResId: Int,
    val items: List<LabTestItem>,
    var isExpanded: Boolean
) : LabTestCategoryEntry()
