/*
 * Builds the chat and chart detail view models for ViewModelProvider. Each dependency sits in a
 * lazy that is read through a property getter. So a dependency is built only on first use, only
 * when a requested view model needs it, and is then shared by every view model this factory
 * creates. Two come from the global Koin container, and the rest are constructed here, some with
 * the given context.
 */
package app.viewmodel3

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.repository.RepositoryLocator
import app.media.ImageRepository
import app.media.MediaStoreSaver
import app.settings.data.HealthSyncSettings
import app.sticker2.StickerRepository
import chat.usecase.ActionButtonUseCase
import org.koin.core.context.GlobalContext
import app.message.db.ChatLocalSource

class ViewModelFactory(
    context: Context,
): ViewModelProvider.Factory {
    private val lazyLocalSource = lazy { createSessionSource() }
    /**
     * These lambdas capture the constructor's context, which is used only when they first run.
     */
    private val lazyStickerRepository = lazy { createStickerRepository(context) }
    private val lazyChatLocalSource = lazy { createChatLocalSource() }
    private val lazySettingsLocalDataSource = lazy { createSettingsLocalDataSource() }
    private val lazyActionButtonUseCase = lazy { createActionButtonUseCase() }
    private val lazyImageRepository = lazy { createImageRepository(context) }

    private fun createSettingsLocalDataSource(): HealthSyncSettings {
        // GlobalContext.get() throws if Koin has not been started, so this must not run before the
        // app starts Koin.
        return GlobalContext.get().get<HealthSyncSettings>()
    }

    private fun createChatLocalSource(): ChatLocalSource {
        return GlobalContext.get().get<ChatLocalSource>()
    }

    private fun createActionButtonUseCase(): ActionButtonUseCase {
        // Reading chatLocalSource here initializes that lazy, so this use case and
        // ChartDetailViewModel get the same ChatLocalSource.
        return ActionButtonUseCase(chatLocalSource = chatLocalSource)
    }

    private fun createStickerRepository(context: Context): StickerRepository {
        return StickerRepository.create(context = context)
    }

    private fun createSessionSource(): RepositoryLocator {
        return RepositoryLocator()
    }

    private fun createImageRepository(context: Context): ImageRepository {
        // A new MediaStoreSaver is made for the single ImageRepository this factory keeps.
        val mediaStoreSaver = MediaStoreSaver(context)
        return ImageRepository(localDataSource = mediaStoreSaver)
    }

    private val sessionSource: RepositoryLocator
        get() = lazyLocalSource.value

    private val chatLocalSource: ChatLocalSource
        get() = lazyChatLocalSource.value

    private val settingsLocalDataSource: HealthSyncSettings
        get() = lazySettingsLocalDataSource.value

    private val actionButtonUseCase: ActionButtonUseCase
        get() = lazyActionButtonUseCase.value

    private val stickerRepository: StickerRepository
        get() = lazyStickerRepository.value

    private val imageRepository: ImageRepository
        get() = lazyImageRepository.value

    /**
     * isAssignableFrom also matches a supertype: a request for ViewModel::class.java takes the
     * first branch and returns a ChatViewModel. The result is cast to T unchecked.
     */
    override fun <T: ViewModel> create(modelClass: Class<T>): T = when {
        // ChatViewModelを要求された場合
        modelClass.isAssignableFrom(ChatViewModel::class.java) -> ChatViewModel(
            stickerRepository = stickerRepository,
            getReadOnlyDiaryUseCase = sessionSource.diaryDataSource,
            actionButtonUseCase = actionButtonUseCase,
            imageRepository = imageRepository,
        )
        // ChartDetailViewModelを要求された場合
        modelClass.isAssignableFrom(ChartDetailViewModel::class.java) -> ChartDetailViewModel(
            chatLocalSource = chatLocalSource,
            settingsLocalDataSource = settingsLocalDataSource,
            getReadOnlyDiariesUseCase = sessionSource.foodDataSource,
            getReadOnlyDiaryUseCase = sessionSource.diaryDataSource,
            actionButtonUseCase = actionButtonUseCase,
        )
        // その他の要求には例外をスロー
        else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }.let { (it as T) }
}
