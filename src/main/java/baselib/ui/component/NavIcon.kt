/*
 * Chooses H2Toolbar's navigation button: none, back, cancel, or a caller's drawable with
 * description.
 */
package baselib.ui.component

sealed class NavIcon {
    data object NoIcon : NavIcon()
    data object Back : NavIcon()
    data object Cancel : NavIcon()
    data class Custom(
        val resId: Int,
        val contentDescription: String?,
    ) : NavIcon()
}
