/*
 * Declares the four task actions a program screen can delegate: two kinds of custom task, logging
 * a diary data type, and viewing a content page.
 */
package app.program.task

import com.h2.program.model.enum_.LogDiaryDataType
import com.h2.program.model.item.ProgramMissionItem

interface ProgramTaskListener {
    fun handleCustomNoProgress(item: ProgramMissionItem.CustomNoProgressItem)
    fun handleCustomProgress(item: ProgramMissionItem.CustomProgressItem)
    fun handleLogDiary(dataType: LogDiaryDataType, isAbdominalCircumferenceSupported: Boolean)
    fun handleViewContentPage(item: ProgramMissionItem.ViewContentPageItem)
}
