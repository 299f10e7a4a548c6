/*
 * Declares a member-less PrefsOpener subclass with only a protected no-argument constructor.
 */
package app.prefs

import android.content.Context

class PlaceholderPreferences protected constructor() : PrefsOpener(null as Context, null as String)
