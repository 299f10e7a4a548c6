/*
 * Declares DefaultSettings, a PrefsOpener subclass that only subclasses may construct.
 */
package app.prefs

import android.content.Context

class DefaultSettings protected constructor() : PrefsOpener(
    null as Context, null as String
)
