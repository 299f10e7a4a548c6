package app.prefs

/**
 * Passes null for both PrefsOpener arguments; the constructor is protected.
 */
class NullPreferences protected constructor() : PrefsOpener(null, null)
