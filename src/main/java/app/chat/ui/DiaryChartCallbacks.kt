/*
 * Actions a diary chart host handles: clearing selection, opening a diary resource, listing
 * diaries, previewing diet images, showing a message.
 */
package app.chat.ui

import app.diary.chart.DiaryOpenMode
import com.h2.chat.data.model.Message
import com.h2.chat.model.data.ChartData

interface DiaryChartCallbacks {
    fun clearSelection()

    fun handleAction(action: DiaryOpenMode, resourceId: String)

    fun showDiaryList(title: String, diaryIds: List<Long>)

    fun showImagePreview(imageList: List<ChartData.DietInfo.Image>, currentImage: ChartData.DietInfo.Image)

    fun showMessage(message: Message)
}
