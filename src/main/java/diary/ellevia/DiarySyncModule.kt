/*
 * Builds the diary's sync pieces once, when the module is constructed, and exposes them through
 * SyncComponents. The state use case and the timer read the same syncPreferences. The optional
 * event dispatcher is handed only to the timer.
 */
package diary.ellevia

import app.sync.usecase.MaintainConnectListUseCase
import com.h2.diary.data.model.DiaryDataContainer
import diary.listener.DiaryListenerDispatcher

class DiarySyncModule(
    private val diaryDataContainer: DiaryDataContainer,
    private val diaryEventController: DiaryListenerDispatcher? = null
) {
    val syncComponents: SyncComponents = object : SyncComponents {
        override val syncState = GetSyncIndicatorUseCase(
            diaryDataContainer.syncPreferences
        )

        override val syncRepository = MaintainConnectListUseCase(
            diaryDataContainer.syncRepository,
            diaryDataContainer.mountingIdChangedInfoLocalSource
        )

        // With a null diaryEventController, the timer still counts down but skips the refresh when
        // it finishes.
        override val syncTimer = SyncTimer(
            syncPreferences = diaryDataContainer.syncPreferences,
            diaryEventController = diaryEventController
        )
    }
}
