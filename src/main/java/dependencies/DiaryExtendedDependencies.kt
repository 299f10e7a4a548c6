/*
 * Provides the same CoreDependencies members as DiaryDependencies, plus consent, country and
 * titration repositories, all fetched eagerly when the object is built. Unlike the other two
 * implementations, it resolves the account manager from Koin instead of calling
 * AccountManager.getInstance().
 */
package dependencies

import user.account.AccountManager
import android.content.Context
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRepository
import com.h2.sync.data.repository.MountingIdChangedInfoLocalSource
import com.h2.sync.data.repository.SyncRepository
import app.consent2.ConsentRepository
import app.country5.CountryRepository
import app.profile2.MedicineRepository
import org.koin.core.context.GlobalContext
import app.settings.data.HealthSyncSettings
import retry.TitrationRepository
import app.prefs.SyncPreferences
import app.prefs.getFilePrefsStore

class DiaryExtendedDependencies(context: Context) : CoreDependencies {
    override val settings: AccountManager = GlobalContext.get().get()

    override val profileRepository: HealthSyncSettings = GlobalContext.get().get()

    override val diaryRepository: DiaryRepository = GlobalContext.get().get()

    override val diaryLocalRepository: DiaryLocalRepository = GlobalContext.get().get()

    override val healthRepository: MedicineRepository = GlobalContext.get().get()

    override val syncRepository: SyncRepository = SyncRepository.getInstance(context)

    override val mountingIdSource: MountingIdChangedInfoLocalSource =
        MountingIdChangedInfoLocalSource.instance

    override val contextStore: SyncPreferences = context.getFilePrefsStore()

    /**
     * Internal, so only code in the same module can reach it; it comes from a factory call rather
     * than a Koin lookup.
     */
    internal val productCatalog: ConsentRepository = ConsentRepository.create()

    val deviceManager: CountryRepository = CountryRepository.getInstance(context)

    /**
     * Resolved from Koin like the core repositories, so a TitrationRepository definition must
     * exist before this class is constructed.
     */
    val sessionStore: TitrationRepository = GlobalContext.get().get()

}
