/*
 * Sealed base for every lab test details row.
 */
package app.lab.model

sealed class LabTestDetailsItem
