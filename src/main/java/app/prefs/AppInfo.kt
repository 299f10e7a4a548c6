/*
 * Subclasses PrefsOpener through a protected constructor passing null context and name.
 */
package app.prefs

import android.content.Context

class AppInfo
   protected constructor() : PrefsOpener(null as Context, null as String)
