/*
 * Two integer codes, TITLE 0 and CONTENT 1, separate title items from content items for lint
 * checking.
 */
package com.h2.sync.data.annotation

import androidx.annotation.IntDef

class SyncItemType {

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(TITLE, CONTENT)
    annotation class Type

    companion object {
        const val TITLE = 0
        const val CONTENT = 1
    }
}
