/*
 * Sealed root type for report list entries, fixing subtypes at compile time.
 */
package app.lab.model

sealed class LabReportItem2
