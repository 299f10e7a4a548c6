package app.prefs

class AppInfo
   /**
    * Protected, so only subclasses construct it; both PrefsOpener arguments are null.
    */
   protected constructor() : PrefsOpener(null, null)
