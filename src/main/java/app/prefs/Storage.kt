/*
 * Declares a sealed type with only a private constructor and an empty companion.
 */
package app.prefs

sealed class Storage private constructor() {
    companion object {

    }
}
