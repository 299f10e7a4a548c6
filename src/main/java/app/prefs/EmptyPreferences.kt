package app.prefs

/**
 * Passes null for both PrefsOpener constructor arguments.
 */
class EmptyPreferences protected constructor() : PrefsOpener(null, null)
