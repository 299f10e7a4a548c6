/*
 * Chat screen view model. start loads the sticker sets and picks the tab to select.
 * downloadImageToGallery saves an image and reports the outcome as one-off UI events.
 * storeImageUrl only asks the sticker repository to preload an image. The base class's diary
 * saving and web page opening do nothing here.
 */
package app.viewmodel3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.h2.chat.data.model.ChatUiEvent
import com.h2.chat.model.data.StickerSet
import com.h2.diary.data.model.Diary
import app.deeplink.WebData
import app.media.ImageRepository
import app.sticker2.StickerRepository
import diary.ellevia.GetReadOnlyDiaryUseCase
import chat.usecase.ActionButtonUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class ChatViewModel(
    private val stickerRepository: StickerRepository,
    private val imageRepository: ImageRepository,
    getReadOnlyDiaryUseCase: GetReadOnlyDiaryUseCase,
    actionButtonUseCase: ActionButtonUseCase,
): BaseChatViewModel(getReadOnlyDiaryUseCase, actionButtonUseCase) {
    /**
     * Empty until start finishes; holds the sticker sets with the index of the tab to select.
     */
    private val stickerSetLiveData: MutableLiveData<Pair<List<StickerSet>, Int>> = MutableLiveData()

    // UIイベント用のFlow
    private val uiEventFlow = MutableSharedFlow<ChatUiEvent>()
    private val uiEvents = uiEventFlow.asSharedFlow()

    override suspend fun saveDiary(diary: Diary) {
    }

    override suspend fun openWebPage(partnerId: Long, webData: WebData) {
    }

    // 画像をギャラリーにダウンロードする
    fun downloadImageToGallery(imageUrl: String, folderName: String) {
        viewModelScope.launch {
            val result = imageRepository.downloadImageToGallery(imageUrl, folderName)

            // 結果に応じてUIイベントを発行
            if (result.isSuccess) {
                // With no replay, an event emitted while nothing collects observeUiEvents is
                // dropped.
                uiEventFlow.emit(ChatUiEvent.ShowDownloadSuccessToast)
            }
            if (result.exceptionOrNull() != null) {
                // 失敗時はエラーダイアログを表示
                uiEventFlow.emit(ChatUiEvent.ShowDownloadErrorDialog)
            }
        }
    }

    fun observeStickerSets(): LiveData<Pair<List<StickerSet>, Int>> = stickerSetLiveData

    // UIイベント監視用メソッド
    fun observeUiEvents(): SharedFlow<ChatUiEvent> = uiEvents

    fun storeImageUrl(imageUrl: String) { stickerRepository.preloadImage(imageUrl) }

    fun start() {
        viewModelScope.launch {
            val stickerSets = stickerRepository.getStickerSetList()
            // indexOfFirst gives -1 when no set's tab equals the account id, and that becomes 0.
            // If the third set matches, the index is 2, and an empty list also yields 0.
            val selectedTab = stickerSets.indexOfFirst { stickerRepository.getAccountId() == it.tab }.takeIf { it != -1 } ?: 0
            stickerSetLiveData.value = stickerSets to selectedTab
        }
    }
}
