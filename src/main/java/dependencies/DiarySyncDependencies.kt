/*
 * Builds a CoreDependencies from a Context with members that match DiaryDependencies one for one.
 * It uses AccountManager.getInstance() for the account and Koin lookups for the settings, diary,
 * local diary and medicine repositories. The sync, mounting-id and preference members come from
 * Context-based or static accessors.
 */
package dependencies

import user.account.AccountManager
import android.content.Context
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRepository
import com.h2.sync.data.repository.MountingIdChangedInfoLocalSource
import com.h2.sync.data.repository.SyncRepository
import app.profile2.MedicineRepository
import org.koin.core.context.GlobalContext
import app.settings.data.HealthSyncSettings
import app.prefs.SyncPreferences
import app.prefs.getFilePrefsStore

class DiarySyncDependencies(context: Context) : CoreDependencies {
    override val settings: AccountManager = AccountManager.getInstance()

    override val profileRepository: HealthSyncSettings = GlobalContext.get().get()

    override val diaryRepository: DiaryRepository = GlobalContext.get().get()

    override val diaryLocalRepository: DiaryLocalRepository = GlobalContext.get().get()

    override val healthRepository: MedicineRepository = GlobalContext.get().get()

    override val syncRepository: SyncRepository = SyncRepository.getInstance(context)

    override val mountingIdSource: MountingIdChangedInfoLocalSource =
        MountingIdChangedInfoLocalSource.instance

    /**
     * The Context is used only during construction and is not stored as a field, so it must be
     * valid when this object is created.
     */
    override val contextStore: SyncPreferences = context.getFilePrefsStore()

}
