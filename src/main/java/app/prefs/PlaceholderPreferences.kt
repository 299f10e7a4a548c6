package app.prefs

/**
 * Passes null for both PrefsOpener constructor arguments.
 */
class PlaceholderPreferences protected constructor() : PrefsOpener(null, null)
