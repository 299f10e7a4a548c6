/*
 * Defines the shared set of account, settings, diary, medicine, sync, mounting-id and preference
 * sources. DiaryDependencies, DiaryExtendedDependencies and DiarySyncDependencies each implement
 * it, so code typed against this interface can take any of them.
 */
package dependencies

import user.account.AccountManager
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRepository
import com.h2.sync.data.repository.MountingIdChangedInfoLocalSource
import com.h2.sync.data.repository.SyncRepository
import app.profile2.MedicineRepository
import app.settings.data.HealthSyncSettings
import app.prefs.SyncPreferences

interface CoreDependencies {
    val settings: AccountManager
    val profileRepository: HealthSyncSettings
    val diaryRepository: DiaryRepository
    val diaryLocalRepository: DiaryLocalRepository
    val healthRepository: MedicineRepository
    val syncRepository: SyncRepository
    val mountingIdSource: MountingIdChangedInfoLocalSource
    val contextStore: SyncPreferences

}
