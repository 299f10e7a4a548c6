/*
 * Adds a getAppInstance extension to AppSingleton that returns AppCore.getInstance().
 */
package app.extensions

fun AppSingleton.getAppInstance(): AppCore {
    return AppCore.getInstance()
}
