/*
 * Collects the diary feature's repositories, data sources, preferences, account and remote-config
 * services into one holder. newInstance draws each dependency from the global Koin container, from
 * static getInstance-style accessors, or from Context preference extensions. It also creates a
 * fresh cache repository and remote-config wrapper. Callers read the public properties directly,
 * and the container adds no behaviour or mutable state of its own.
 */
package com.h2.diary.data.model

import user.account.AccountManager
import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.h2.diary.data.repository.DiaryCacheRepository
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRepository
import com.h2.food.model.repository.source.DefaultFoodLocalDataSource
import com.h2.food.model.repository.source.FoodLocalDataSource
import com.h2.sync.data.repository.MountingIdChangedInfoLocalSource
import com.h2.sync.data.repository.SyncRepository
import app.config2.RemoteConfigManager
import preferences.AccountPreferences
import preferences.accountPreferences
import org.koin.core.context.GlobalContext
import app.settings.data.HealthSyncSettings
import userinfo.controller.UserInfoController
import app.prefs.DiaryPreferences
import app.prefs.SyncPreferences
import app.prefs.getDeviceStore
import app.prefs.getFilePrefsStore

/**
 * The constructor is private, so all wiring happens only through the companion's newInstance.
 */
class DiaryDataContainer private constructor(
    val settingsLocalDataSource: HealthSyncSettings,
    val diaryRepository: DiaryRepository,
    val diaryCacheRepository: DiaryCacheRepository,
    val diaryLocalRepository: DiaryLocalRepository,
    val defaultFoodLocalSource: DefaultFoodLocalDataSource,
    val foodLocalSource: FoodLocalDataSource,
    val diaryPreferences: DiaryPreferences,
    val syncRepository: SyncRepository,
    val syncPreferences: SyncPreferences,
    val mountingIdChangedInfoLocalSource: MountingIdChangedInfoLocalSource,
    val userInfoController: UserInfoController,
    val h2AccountManager: AccountManager,
    val h2RemoteConfig: RemoteConfigManager,
    val accountPreferences: AccountPreferences
) {
    companion object {
        /**
         * Each call builds a new DiaryCacheRepository and RemoteConfigManager, so containers do
         * not share cache contents. Koin must already be started, or the getKoinInstance calls
         * throw.
         */
        fun newInstance(context: Context): DiaryDataContainer = DiaryDataContainer(
            settingsLocalDataSource = getKoinInstance(),
            diaryRepository = getKoinInstance(),
            diaryCacheRepository = DiaryCacheRepository(),
            diaryLocalRepository = getKoinInstance(),
            defaultFoodLocalSource = getKoinInstance(),
            foodLocalSource = getKoinInstance(),
            diaryPreferences = context.getDeviceStore(),
            syncRepository = SyncRepository.getInstance(context),
            syncPreferences = context.getFilePrefsStore(),
            mountingIdChangedInfoLocalSource = MountingIdChangedInfoLocalSource.instance,
            userInfoController = UserInfoController.getInstance(context),
            h2AccountManager = AccountManager.getInstance(),
            h2RemoteConfig = RemoteConfigManager(FirebaseRemoteConfig.getInstance()),
            accountPreferences = context.accountPreferences()
        )

        // Resolves a dependency from the root scope of the global Koin container.
        private inline fun <reified T : Any> getKoinInstance(): T {
            // T is inferred from each constructor parameter's declared type, which decides which
            // Koin definition gets resolved.
            return GlobalContext.get().get()
        }
    }
}
