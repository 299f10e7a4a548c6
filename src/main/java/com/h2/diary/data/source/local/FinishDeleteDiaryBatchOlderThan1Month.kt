/*
 * Invokes the completion callback if one was given; null is ignored.
 */
package com.h2.diary.data.source.local

/**
 * 完成删除超过一个月的日记
 */
private fun DiaryLocalDataSource.finishDeleteDiaryBatchOlderThan1Month(onFinished: Function0<Unit>?) {
    onFinished?.invoke()
}
