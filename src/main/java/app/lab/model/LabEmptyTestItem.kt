/*
 * Singleton LabTestCategoryEntry carrying no test, so all references share one instance.
 */
package app.lab.model

object LabEmptyTestItem : LabTestCategoryEntry()
