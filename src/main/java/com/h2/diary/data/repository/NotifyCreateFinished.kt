/*
 * Runs the optional create-finished callback, and a null callback is silently ignored.
 */
package com.h2.diary.data.repository

private fun notifyCreateFinished(onFinish: (() -> Unit)?) {
    onFinish?.invoke()
}
