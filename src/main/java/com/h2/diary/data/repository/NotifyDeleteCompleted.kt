/*
 * Runs the optional delete-completed callback if present, and does nothing when it is null.
 */
package com.h2.diary.data.repository

private fun notifyDeleteCompleted(onFinish: (() -> Unit)?) {
    onFinish?.invoke()
}
