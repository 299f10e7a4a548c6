package app.prefs

/**
 * Passes null for both filename and migration to PrefsOpener.
 */
class SettingsStore protected constructor() : PrefsOpener(
    filename = null,
    migration = null
)
