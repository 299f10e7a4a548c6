/*
 * Integer codes for mission list item kinds. The two custom task codes, 30 and 31, differ by name
 * only in the progress bar.
 */
package com.h2.program.model.annotation

class MissionItemType {

    @Retention(AnnotationRetention.SOURCE)
    annotation class Type

    companion object {

        const val SECTION_TITLE = 0

        const val TASK_LOG_DIARY_DATA = 10

        const val TASK_VIEW_CONTENT_PAGE = 20

        const val TASK_CUSTOM_NO_PROGRESS_BAR = 30

        const val TASK_CUSTOM_PROGRESS_BAR = 31
    }

}
