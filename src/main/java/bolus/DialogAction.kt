/*
 * Sealed set of dialog actions, holding just one singleton, Close.
 */
package bolus

sealed interface DialogAction {
    data object Close : DialogAction
}
