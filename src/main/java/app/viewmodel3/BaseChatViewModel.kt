/*
 * Base view model for chat screens that turns action-button clicks and diary lookups into one-shot
 * events. Each action sets the loading LiveData to true, runs a use case in viewModelScope, and
 * sends the result either to an abstract hook the subclass implements or to one of the shared
 * flows. It then sets loading back to false. Screens collect the observe* flows; these flows have
 * no replay, so a value emitted while nothing collects is lost.
 */
package app.viewmodel3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.h2.chat.data.model.Message
import com.h2.diary.data.model.Diary
import com.h2.partner.model.data.Partner
import app.deeplink.WebData
import diary.ellevia.GetReadOnlyDiaryUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import chat.usecase.ActionButtonUseCase

abstract class BaseChatViewModel(
    private val getReadOnlyDiaryUseCase: GetReadOnlyDiaryUseCase,
    private val actionButtonUseCase: ActionButtonUseCase
) : ViewModel() {

    /**
     * Protected so subclasses can drive the same spinner state, while loading exposes it
     * read-only.
     */
    protected val mutableLoading = MutableLiveData<Boolean>(false)
    val loading: LiveData<Boolean>
        get() = mutableLoading

    fun onActionButtonClicked(message: Message, partner: Partner) {
        mutableLoading.value = true
        viewModelScope.launch {
            // Each result type maps to exactly one flow or hook; a null result emits nothing and
            // only clears loading.
            when (val r = actionButtonUseCase(ActionButtonUseCase.Params(partner, message))) {
                is ActionButtonUseCase.ActionResult.OpenExternalWeb ->
                    mutableWebPageFlow.emit(r.webData)
                is ActionButtonUseCase.ActionResult.OpenH2WebView ->
                    mutableLinkFlow.emit(r.webData)
                ActionButtonUseCase.ActionResult.OpenPlayStore ->
                    mutableUnitFlow.emit(Unit)
                is ActionButtonUseCase.ActionResult.OpenObvoNia ->
                    mutableNotificationFlow.emit(r.messageId to r.questionId)
                is ActionButtonUseCase.ActionResult.ExecutePromotion ->
                    mutableMessageFlow.emit(r.message)
                is ActionButtonUseCase.ActionResult.ExecuteH2Protocol -> {
                    // Protocol links go to the subclass with the partner id, as a WebData built
                    // from the link URL and share content.
                    openWebPage(partner.partnerId, WebData(r.linkUrl, shareContent = r.shareContent))
                }
                null -> {}
            }
            // Runs only after the emit returns; emit on these buffer-less flows suspends until
            // every current collector takes the value.
            mutableLoading.value = false
        }
    }

    fun getDiary(diaryId: Long) {
        mutableLoading.value = true
        viewModelScope.launch {
            // Only a Success reaches saveDiary; every other result goes to observeDiaryResults
            // collectors.
            when (val r = getReadOnlyDiaryUseCase(GetReadOnlyDiaryUseCase.Params(diaryId))) {
                is GetReadOnlyDiaryUseCase.Result.Success ->
                    saveDiary(r.diary)
                else -> mutableDiaryResultFlow.emit(r)
            }
            mutableLoading.value = false
        }
    }

    abstract suspend fun saveDiary(diary: Diary)

    abstract suspend fun openWebPage(partnerId: Long, webData: WebData)

    private val mutableDiaryResultFlow = MutableSharedFlow<GetReadOnlyDiaryUseCase.Result>()
    fun observeDiaryResults(): SharedFlow<GetReadOnlyDiaryUseCase.Result> = mutableDiaryResultFlow.asSharedFlow()

    private val mutableWebPageFlow = MutableSharedFlow<WebData>()
    fun observeWebPages(): SharedFlow<WebData> = mutableWebPageFlow.asSharedFlow()

    private val mutableLinkFlow = MutableSharedFlow<WebData>()
    fun observeLinks(): SharedFlow<WebData> = mutableLinkFlow.asSharedFlow()

    private val mutableUnitFlow = MutableSharedFlow<Unit>()
    fun observeUnits(): SharedFlow<Unit> = mutableUnitFlow.asSharedFlow()

    /**
     * The pair holds messageId first and questionId second.
     */
    private val mutableNotificationFlow = MutableSharedFlow<Pair<Long, Int>>()
    fun observeNotifications(): SharedFlow<Pair<Long, Int>> = mutableNotificationFlow.asSharedFlow()

    private val mutableMessageFlow = MutableSharedFlow<Message>()
    fun observeMessages(): SharedFlow<Message> = mutableMessageFlow.asSharedFlow()
}
