/*
 * Category entry wrapping a whole list of LabTestItem values as one entry.
 */
package app.lab.model

data class LabTestFavoriteItems(val items: List<LabTestItem>) : LabTestCategoryEntry()
