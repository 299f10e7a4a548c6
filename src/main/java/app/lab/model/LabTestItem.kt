/*
 * Category entry for one lab test, where flipping isFavorite changes equals and hashCode.
 */
package app.lab.model

import lab.test.LabTest

data class LabTestItem(val labTest: LabTest, var isFavorite: Boolean) : LabTestCategoryEntry()
