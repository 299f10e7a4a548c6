/*
 * Medication base view with no calls of its own, used by MedicationSelectListView as its first
 * type argument.
 */
package sellatia

interface MedicationRecordView : MedicationBaseView
