/*
 * Sealed base for category list rows: titles and expandable categories.
 */
package app.lab.model

sealed class LabTestCategoryEntry
