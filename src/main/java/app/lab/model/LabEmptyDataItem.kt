/*
 * Singleton LabEditItem with no data, so every reference is the same instance.
 */
package app.lab.model

object LabEmptyDataItem : LabEditItem()
