/*
 * Dialog events for the bolus screens; ShowSavedDialog is the only one.
 */
package bolus

sealed class BolusDialogEvent : DialogAction {
    data object ShowSavedDialog : BolusDialogEvent()
}
