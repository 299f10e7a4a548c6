/*
 * Sealed set of two button clicks, so exhaustive when-matches cover both.
 */
package bolus

sealed interface ButtonClick {
    data object CloseClicked : ButtonClick
    data object DoneClicked : ButtonClick
}
