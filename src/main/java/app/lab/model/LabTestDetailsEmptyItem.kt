/*
 * Singleton details row with no data.
 */
package app.lab.model

object LabTestDetailsEmptyItem : LabTestDetailsItem()
