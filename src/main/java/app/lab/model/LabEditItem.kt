/*
 * Sealed base for the edit entries: diagnosis date, filter, note, empty, report group and single
 * test.
 */
package app.lab.model

sealed class LabEditItem
