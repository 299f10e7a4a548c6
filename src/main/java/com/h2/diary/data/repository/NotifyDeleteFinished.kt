/*
 * Invokes the optional delete-finished callback, and passing null makes this do nothing.
 */
package com.h2.diary.data.repository

private fun notifyDeleteFinished(onFinish: (() -> Unit)?) {
    onFinish?.invoke()
}
