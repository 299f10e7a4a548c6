/*
 * Toolbar options; defaults show close and back, hide share, and use the back icon.
 */
package ui.settings

data class UISettings(
    val title: String? = null,
    val buttonTextResId: Int? = null,
    val isCloseVisible: Boolean = true,
    val isBackVisible: Boolean = true,
    val isShareVisible: Boolean = false,
    val navigationMode: NavigationIcon = NavigationIcon.BACK
)
