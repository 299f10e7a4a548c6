/*
 * Declares AppSingleton, an empty object used as the receiver for the getAppInstance extension.
 */
package app.extensions

object AppSingleton
