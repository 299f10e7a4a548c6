/*
 * Runs the optional finish callback, doing nothing when it is null.
 */
package com.h2.diary.data.source.local

internal fun updateBatchStateFinishAction(
    onFinished: (() -> Unit)?
) {
        onFinished?.invoke()
}
