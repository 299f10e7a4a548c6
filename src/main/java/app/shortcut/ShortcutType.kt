/*
 * Gives each shortcut kind the intent action that ShortcutIntentFactory sets.
 */
package app.shortcut

enum class ShortcutType(val action: String) {
    HEALTH_SHORTCUT("com.evvezo.android.h2syncapp.shortcut_action"),
    WIDGET_SHORTCUT("com.evvezo.android.h2syncapp.widget_action")
}
