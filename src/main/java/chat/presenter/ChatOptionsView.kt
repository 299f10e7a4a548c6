/*
 * Declares further chat-screen operations on top of FoodDetailView. They include partner and user
 * details, answering or removing messages by id, opening web data, URLs and chat rooms, connecting
 * devices and showing chart diaries.
 */
package chat.presenter

import android.content.Intent
import android.view.MotionEvent
import app.cgm.ConnectType
import app.deeplink.WebData
import com.h2.diary.data.model.Diary
import com.h2.diary.model.data.ChartDiaryListParams
import com.h2.models.user.User
import com.h2.partner.model.data.Partner
import fooddetail.FoodDetailView

interface ChatOptionsView : FoodDetailView {
    fun showPartnerDetail(partner: Partner?)
    fun showUserInfo(user: User?)
    fun openUserProfile(user: User?)
    fun answerQuestionById(messageId: Long, questionId: Int)
    fun removeMessageByIdOption(messageId: Long)
    fun hideToolbar()
    fun showLoadingBar()
    /**
     * A read-only nullable property, so callers must handle null. An implementation may store it
     * or compute it.
     */
    val partner: Partner?
    fun openWebViewData(webData: WebData)
    fun openUrlPage(url: String)
    fun openChatRoomById(identify: String)
    /**
     * The listener type is nullable, so null is an accepted argument.
     */
    fun setTouchListener(onTouch: ((MotionEvent) -> Unit)?)
    fun handleIntentData(data: Intent?)
    fun showDiaryDetail(diary: Diary)
    fun showUserMenuOption(user: User?)
    fun connectToDevice(connectType: ConnectType, isReplaceAndConnect: Boolean)
    fun showChartDiary(params: ChartDiaryListParams)
}
