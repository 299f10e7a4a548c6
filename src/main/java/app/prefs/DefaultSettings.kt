package app.prefs

/**
 * The protected constructor leaves creation of instances to this class itself.
 */
class DefaultSettings protected constructor() : PrefsOpener(
    null, null
)
