package app.prefs

import android.content.Context

/**
 * Passes null for both context and name to PrefsOpener.
 */
class SettingsStore protected constructor() : PrefsOpener(
    context = null as Context,
    name = null as String
)
