/*
 * Adds to a result callback the view of type T it updates.
 */
package app.callback2

import android.view.View

interface ViewCallback<T : View> : ResultCallback {
    val view: T
}
