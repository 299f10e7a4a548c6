/*
 * Medication base view with no calls of its own, used as MedicationEditView's first type argument.
 */
package sellatia

interface MedicationAddView : MedicationBaseView
