package app.prefs

/**
 * Passes null for both PrefsOpener arguments; the constructor is protected.
 */
class NullDomainPreferences protected constructor() : PrefsOpener(null, null)
