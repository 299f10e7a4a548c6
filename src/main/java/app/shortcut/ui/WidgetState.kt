/*
 * Models the widget's working state as Idle, Loading or Success, each printing its own name.
 */
package app.shortcut.ui

sealed class WidgetState {
    data object Idle : WidgetState() {
        override fun toString() = "Idle"
    }
    data object Loading : WidgetState() {
        override fun toString() = "Loading"
    }
    data object Success : WidgetState() {
        override fun toString() = "Success"
    }
}
