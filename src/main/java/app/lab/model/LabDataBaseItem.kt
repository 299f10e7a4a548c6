/*
 * Sealed base whose subclasses here are LabDataDateItem and LabDataDateTitleItem.
 */
package app.lab.model

sealed class LabDataBaseItem
