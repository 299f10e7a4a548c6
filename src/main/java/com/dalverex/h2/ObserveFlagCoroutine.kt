/*
 * Shows or dismisses the refreshing indicator to match the flag.
 */
package com.dalverex.h2

internal fun MainActivity.observeFlag(value: Boolean) {
    if (value) {
        MainActivity.getDialogController(this)?.showRefreshing()
    } else {
        MainActivity.getDialogController(this)?.dismissRefreshing()
    }
}
