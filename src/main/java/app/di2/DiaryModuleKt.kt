/*
 * Registers Koin factory definitions for diary conversion and loading use cases and bolus
 * calculator checks. Each `module.factory` lambda passes its resolving scope and caller parameters
 * to a private builder. The builder constructs one type and pulls its constructor dependencies
 * from that scope by type. Because every definition is a factory, each request builds a new
 * instance, and dependencies are resolved only at that moment, not when the module loads.
 */
package app.di2

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import diary.ellevia.DiaryEntityToDiaryUseCase
import diary.ellevia.DiaryRecordToDiaryUseCase
import diary.ellevia.FriendDiaryEntityToDiaryUseCase
import diary.ellevia.GetDiariesUseCase
import diary.ellevia.GetReadOnlyDiariesUseCase
import diary.ellevia.GetReadOnlyDiaryUseCase
import diary.ellevia.DiaryFoodListBuilder
import app.config2.RemoteConfigManager
import bolus.usecase.CalculateBolusCalculatorResultUseCase
import bolus.usecase.CheckBolusCalculatorAvailableUseCase
import bolus.usecase.CheckBolusCalculatorTouchLimitUseCase
import bolus.usecase.GetBolusCalculatorIobUseCase
import bolus.usecase.ShouldShowDiaryBolusCalculatorHintUseCase
import bolus.usecase.ShouldShowSettingsBolusCalculatorNewIconUseCase
import bolus.usecase.TimeSlotBuilder
import login.usecase.LocalDataUseCase
import preferences.accountPreferences
import preferences.userPreferences
import user.account.AccountManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

object DiaryModule {
/**
 * Koin calls the lambda with the new module as its receiver, which is also passed as the `module`
 * argument, so both refer to the same module. Its factory definitions are built only on request,
 * never eagerly at startup.
 */
val module: Module = org.koin.dsl.module(createdAtStart = false) { declareDefinitions(module = this) }
}

/**
 * Resolves five collaborators by their inferred parameter types. If any of them has no definition
 * in a loaded module, Koin throws when this factory is requested, not when the module is declared.
 */
private fun createFoodRepository(scope: Scope, params: ParametersHolder): DiaryRecordToDiaryUseCase {
    return DiaryRecordToDiaryUseCase(
        defaultFoodLocalSource = scope.get(),
        foodLocalSource = scope.get(),
        medicineRepository = scope.get(),
        exerciseRepository = scope.get(),
        dalvoTorRepository = scope.get()
    )
}

/**
 * Same wiring as `createFoodRepository`, but with four dependencies: there is no
 * `dalvoTorRepository`.
 */
private fun createFoodSearch(scope: Scope, params: ParametersHolder): DiaryEntityToDiaryUseCase {
    return DiaryEntityToDiaryUseCase(
        defaultFoodLocalSource = scope.get(),
        foodLocalSource = scope.get(),
        medicineRepository = scope.get(),
        exerciseRepository = scope.get()
    )
}

/**
 * Pairs a local and a remote repository, each resolved by type from the same scope.
 */
private fun createDiaryIndex(scope: Scope, params: ParametersHolder): GetDiariesUseCase {
    return GetDiariesUseCase(
        diaryLocalRepository = scope.get(),
        diaryRemoteRepository = scope.get()
    )
}

/**
 * Uses the same local and remote repository pair as `createDiaryUpdater`, under different
 * parameter names.
 */
private fun createDiaryLookup(scope: Scope, params: ParametersHolder): GetReadOnlyDiaryUseCase {
    return GetReadOnlyDiaryUseCase(
        localRepository = scope.get(),
        remoteRepository = scope.get()
    )
}

private fun createDiaryUpdater(scope: Scope, params: ParametersHolder): GetReadOnlyDiariesUseCase {
    return GetReadOnlyDiariesUseCase(
        localRepository = scope.get(),
        remoteRepository = scope.get()
    )
}

/**
 * Its only dependency is `foodCalculateUtils`, resolved from the scope.
 */
private fun createFoodBundle(scope: Scope, params: ParametersHolder): DiaryFoodListBuilder {
    return DiaryFoodListBuilder(
        foodCalculateUtils = scope.get()
    )
}

/**
 * Resolves a friend remote source instead of the local food source used by the other diary
 * converters.
 */
private fun createFoodSync(scope: Scope, params: ParametersHolder): FriendDiaryEntityToDiaryUseCase {
    return FriendDiaryEntityToDiaryUseCase(
        friendCustomRemoteSource = scope.get(),
        defaultFoodLocalSource = scope.get(),
        medicineRepository = scope.get(),
        exerciseRepository = scope.get()
    )
}

/**
 * `androidContext()` throws unless the Koin application was started with an Android context. The
 * same holds for the preference builders below.
 */
private fun createMealRecordSync(scope: Scope, params: ParametersHolder): LocalDataUseCase {
    return LocalDataUseCase(
        context = scope.androidContext(),
        medicineRepository = scope.get(),
        friendCustomRemoteSource = scope.get(),
        diaryLocalRepository = scope.get(),
        diaryRepository = scope.get(),
        dalvoTorLocalSource = scope.get(),
        titrationRepository = scope.get()
    )
}

/**
 * Needs only the medicine repository.
 */
private fun createHealthSource(scope: Scope, params: ParametersHolder): CalculateBolusCalculatorResultUseCase {
    return CalculateBolusCalculatorResultUseCase(
        medicineRepository = scope.get()
    )
}

/**
 * Has no dependencies. The factory still gives every request a new `TimeSlotBuilder`.
 */
private fun createEmptyHandler(scope: Scope, params: ParametersHolder): TimeSlotBuilder {
    return TimeSlotBuilder()
}

/**
 * The resulting use case is also resolved as a dependency by the new-icon and hint factories
 * below. Because it is a factory, each of those gets its own instance.
 */
private fun createConfigSource(scope: Scope, params: ParametersHolder): CheckBolusCalculatorAvailableUseCase {
    return CheckBolusCalculatorAvailableUseCase(
        h2AccountManager = scope.get(),
        medicineRepository = scope.get(),
        corRepository = scope.get()
    )
}

private fun createDateSource(scope: Scope, params: ParametersHolder): CheckBolusCalculatorTouchLimitUseCase {
    // Preferences are scoped to the currently signed-in user
    val userId = scope.get<AccountManager>().userId
    // `userId` is read once, when this instance is built. An instance created before an account
    // switch keeps the earlier user's preferences; one requested afterwards gets the new user's.
    return CheckBolusCalculatorTouchLimitUseCase(
        bolusCalculatorPreferences = scope.androidContext().userPreferences(userId),
        accountPreferences = scope.androidContext().accountPreferences()
    )
}

/**
 * Reads from the diary local repository only.
 */
private fun createDiaryCleaner(scope: Scope, params: ParametersHolder): GetBolusCalculatorIobUseCase {
    return GetBolusCalculatorIobUseCase(
        diaryLocalRepository = scope.get()
    )
}

/**
 * Wraps `FirebaseRemoteConfig.getInstance()`, the default Firebase app's shared instance, in a new
 * `RemoteConfigManager` on every call. Like `createDateSource`, it looks up the user ID at build
 * time.
 */
private fun createRemoteSyncTask(scope: Scope, params: ParametersHolder): ShouldShowSettingsBolusCalculatorNewIconUseCase {
    return ShouldShowSettingsBolusCalculatorNewIconUseCase(
        checkBolusCalculatorAvailableUseCase = scope.get(),
        remoteConfig = RemoteConfigManager(FirebaseRemoteConfig.getInstance()),
        bolusCalculatorPreferences = scope.androidContext().userPreferences(
            scope.get<AccountManager>().userId
        )
    )
}

/**
 * Wired the same way as `createRemoteSyncTask`: an availability check, remote config and per-user
 * preferences. Only the use case type it builds differs.
 */
private fun createRemoteSyncWorker(scope: Scope, params: ParametersHolder): ShouldShowDiaryBolusCalculatorHintUseCase {
    return ShouldShowDiaryBolusCalculatorHintUseCase(
        checkBolusCalculatorAvailableUseCase = scope.get(),
        remoteConfig = RemoteConfigManager(FirebaseRemoteConfig.getInstance()),
        bolusCalculatorPreferences = scope.androidContext().userPreferences(
            scope.get<AccountManager>().userId
        )
    )
}

/**
 * Each lambda's receiver is the Koin scope doing the resolution, and `it` holds any parameters the
 * caller passed. Definitions are keyed by the builder's return type, so callers ask for the use
 * case type, not the builder name.
 */
private fun Module.declareDefinitions(module: Module) {
    module.factory {
        // DiaryRecordToDiaryUseCase
        createFoodRepository(
            scope = this,
            params = it
        )
    }
    module.factory {
        // DiaryEntityToDiaryUseCase
        createFoodSearch(
            scope = this,
            params = it
        )
    }
    module.factory {
        // GetDiariesUseCase
        createDiaryIndex(
            scope = this,
            params = it
        )
    }
    module.factory {
        // GetReadOnlyDiaryUseCase
        createDiaryLookup(
            scope = this,
            params = it
        )
    }
    module.factory {
        // GetReadOnlyDiariesUseCase
        createDiaryUpdater(
            scope = this,
            params = it
        )
    }
    module.factory {
        // DiaryFoodListBuilder
        createFoodBundle(
            scope = this,
            params = it
        )
    }
    module.factory {
        // FriendDiaryEntityToDiaryUseCase
        createFoodSync(
            scope = this,
            params = it
        )
    }
    module.factory {
        // LocalDataUseCase
        createMealRecordSync(
            scope = this,
            params = it
        )
    }
    module.factory {
        // CalculateBolusCalculatorResultUseCase
        createHealthSource(
            scope = this,
            params = it
        )
    }
    module.factory {
        // TimeSlotBuilder
        createEmptyHandler(
            scope = this,
            params = it
        )
    }
    // Resolved indirectly by the two remote-config factories, as well as by any direct caller.
    module.factory {
        // CheckBolusCalculatorAvailableUseCase
        createConfigSource(
            scope = this,
            params = it
        )
    }
    // Reads `AccountManager` from the scope on every request, so an account definition must be
    // loaded elsewhere.
    module.factory {
        // CheckBolusCalculatorTouchLimitUseCase
        createDateSource(
            scope = this,
            params = it
        )
    }
    module.factory {
        // GetBolusCalculatorIobUseCase
        createDiaryCleaner(
            scope = this,
            params = it
        )
    }
    module.factory {
        // ShouldShowSettingsBolusCalculatorNewIconUseCase
        createRemoteSyncTask(
            scope = this,
            params = it
        )
    }
    module.factory {
        // ShouldShowDiaryBolusCalculatorHintUseCase
        createRemoteSyncWorker(
            scope = this,
            params = it
        )
    }
}
