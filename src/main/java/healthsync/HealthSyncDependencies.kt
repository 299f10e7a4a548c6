/*
 * Gathers everything a health sync run needs into one holder: the diary, settings, exercise, steps
 * and mapping repositories, the current user, the Health Connect client and its SDK status, an
 * exercise mapper and a Gson instance. The constructor is private, so create is the only way to
 * build it. create pulls some repositories from the global Koin container and builds the rest
 * directly, using the given Context for the client, status and mapper. Callers then read the
 * fields, which are never reassigned after construction.
 */
package healthsync

import android.content.Context
import androidx.health.connect.client.HealthConnectClient
import app.cgm.repository.StepsRepository
import app.connect.repository.HealthConnectMappingRepository
import app.exercise.repository.ExerciseRepository
import app.files3.GsonFactory
import app.healthconnect3.healthConnectClient
import app.healthconnect3.sdkStatus
import app.settings3.SettingsRepository
import com.google.gson.Gson
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRepository
import com.h2.models.user.User
import org.koin.core.context.GlobalContext
import user.account.AccountManager

/**
 * Bundles the dependencies needed for health sync.
 */
class HealthSyncDependencies private constructor(
    diaryRepository: DiaryRepository,
    diaryLocalRepository: DiaryLocalRepository,
    settingsRepository: SettingsRepository,
    user: User,
    healthConnectClient: HealthConnectClient?,
    healthConnectStatus: Int?,
    mappingRepository: HealthConnectMappingRepository,
    exerciseRepository: ExerciseRepository,
    healthConnectExerciseMapper: HealthConnectExerciseMapper,
    stepsRepository: StepsRepository,
    gson: Gson,
) {
    val diaryRepository: DiaryRepository = diaryRepository
    val diaryLocalRepository: DiaryLocalRepository = diaryLocalRepository
    val settingsRepository: SettingsRepository = settingsRepository
    /**
     * When AccountManager has no user, a default-constructed User is stored, so this field is
     * never null but may hold an empty user.
     */
    val user: User = user
    /**
     * Both the client and its status come from Context extensions and are nullable, so code using
     * them has to handle null.
     */
    val healthConnectClient: HealthConnectClient? = healthConnectClient
    val healthConnectStatus: Int? = healthConnectStatus
    val mappingRepository: HealthConnectMappingRepository = mappingRepository
    val exerciseRepository: ExerciseRepository = exerciseRepository
    val healthConnectExerciseMapper: HealthConnectExerciseMapper = healthConnectExerciseMapper
    val stepsRepository: StepsRepository = stepsRepository
    val gson: Gson = gson

    companion object {
        /**
         * Creates all dependencies needed for health sync.
         * Repositories are taken from the global Koin container.
         */
        fun create(context: Context): HealthSyncDependencies {
            // Every call resolves from Koin anew and builds a fresh mapper, Gson and
            // StepsRepository. GlobalContext.get() throws if Koin has not been started, so this
            // must run after Koin startup.
            return HealthSyncDependencies(
                diaryRepository = GlobalContext.get().get<DiaryRepository>(),
                diaryLocalRepository = GlobalContext.get().get<DiaryLocalRepository>(),
                settingsRepository = GlobalContext.get().get<SettingsRepository>(),
                user = AccountManager.getInstance().getUser() ?: User(),
                healthConnectClient = context.healthConnectClient,
                healthConnectStatus = context.sdkStatus,
                mappingRepository = HealthConnectMappingRepository.create20(),
                exerciseRepository = GlobalContext.get().get<ExerciseRepository>(),
                healthConnectExerciseMapper = HealthConnectExerciseMapper.create(context),
                stepsRepository = StepsRepository.create(),
                gson = GsonFactory().buildGson()
            )
        }
    }
}
