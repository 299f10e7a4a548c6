package app.prefs

import android.content.Context

/**
 * Subclass of PrefsOpener with a protected constructor that passes null for both the context and
 * the name.
 */
class NullSyncPreferences protected constructor() : PrefsOpener(null as Context, null as String)
