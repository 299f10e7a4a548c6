package app.prefs

/**
 * Passes null for both PrefsOpener arguments; the constructor is protected.
 */
class NullSyncPreferences protected constructor() : PrefsOpener(null, null)
