/*
 * Exposes a chart detail screen's state as flows that the screen watches through the observe
 * methods. start loads one stored message into a state flow. getDiaryList fetches diaries by id
 * and the user settings, then emits them together with a title as one value. The two base-class
 * overrides forward a diary, or a partner id with web data, to their own shared flows. These
 * shared flows keep no replay or buffer, so each emit suspends until the current collectors take
 * the value. A value emitted while nothing collects is lost, so collectors must subscribe before
 * these calls.
 */
package app.viewmodel3

import androidx.lifecycle.viewModelScope
import com.h2.chat.data.model.Message
import com.h2.diary.data.model.Diary
import com.h2.diary.model.data.ChartDiaryListParams
import app.deeplink.WebData
import app.settings.data.HealthSyncSettings
import chat.usecase.ActionButtonUseCase
import diary.ellevia.GetReadOnlyDiariesUseCase
import diary.ellevia.GetReadOnlyDiaryUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.message.db.ChatLocalSource

/**
 * チャート詳細画面用ViewModel。
 *
 * BaseChatViewModelを継承し、以下の機能を提供:
 * - 指定されたメッセージIDのメッセージ情報取得
 * - 日記エントリの送信（BaseChatViewModelのsaveDiaryを実装）
 * - WebDataの送信（BaseChatViewModelのopenWebPageを実装）
 * - 複数の日記リストパラメータの読み込み
 */
class ChartDetailViewModel(
    private val chatLocalSource: ChatLocalSource,
    private val settingsLocalDataSource: HealthSyncSettings,
    private val getReadOnlyDiariesUseCase: GetReadOnlyDiariesUseCase,
        getReadOnlyDiaryUseCase: GetReadOnlyDiaryUseCase,
    actionButtonUseCase: ActionButtonUseCase,
): BaseChatViewModel(getReadOnlyDiaryUseCase, actionButtonUseCase) {

    /**
     * Starts as an empty Message() so observers always have a value, and keeps it if no stored
     * message is found.
     */
    private val messageFlow: MutableStateFlow<Message> = MutableStateFlow(Message())
    private val diaryFlow: MutableSharedFlow<Diary> = MutableSharedFlow()
    private val chartDiaryListParamsFlow: MutableSharedFlow<ChartDiaryListParams> = MutableSharedFlow()
    /** openWebPage で受け取った partnerId と WebData を流す */
    private val partnerWebDataFlow: MutableSharedFlow<Pair<Long, WebData>> = MutableSharedFlow()

    /**
     * 指定されたメッセージIDのメッセージ情報を取得して初期化
     *
     * @param messageId 取得対象のメッセージID
     */
    fun start(messageId: Long) {
        viewModelScope.launch {
            // A null result leaves the current message unchanged.
            chatLocalSource.getMessage(messageId)?.let { message ->
                messageFlow.value = message
            }
        }
    }

    override suspend fun saveDiary(diary: Diary) {
        // BaseChatViewModelのsaveDiaryを実装: 日記エントリをFlowに送信
        diaryFlow.emit(diary)
    }

    override suspend fun openWebPage(partnerId: Long, webData: WebData) {
        partnerWebDataFlow.emit(partnerId to webData)
    }

    /**
     * 複数の日記IDから日記リストを読み込み、ChartDiaryListParamsとして送信
     *
     * @param title グラフのタイトル
     * @param diaryIds 対象の日記ID一覧
     */
    fun getDiaryList(title: String, diaryIds: List<Long>) {
        // Set before launching, so the loading state shows at once rather than when the coroutine
        // starts.
        mutableLoading.value = true
        viewModelScope.launch {
            val list = getReadOnlyDiariesUseCase(
                parameters = GetReadOnlyDiariesUseCase.Params(diaryIds)
            )
            // Read after the diaries, one call after the other, so both must finish before
            // anything is emitted.
            val settings = settingsLocalDataSource.getUserSettings()
            chartDiaryListParamsFlow.emit(
                ChartDiaryListParams(
                    title = title,
                    diaryList = list,
                    userSettings = settings,
                )
            )
            // Cleared only after emit returns, so the loading state also covers the wait for
            // collectors to receive the params.
            mutableLoading.value = false
        }
    }

    /** openWebPage(partnerId, webData) で発行される WebData を監視する */
    fun observePartnerWebData(): SharedFlow<Pair<Long, WebData>> = partnerWebDataFlow.asSharedFlow()

    fun observeMessage(): StateFlow<Message> = messageFlow.asStateFlow()
    fun observeDiary(): SharedFlow<Diary> = diaryFlow.asSharedFlow()
    fun observeChartDiaryListParams(): SharedFlow<ChartDiaryListParams> = chartDiaryListParamsFlow.asSharedFlow()
}
