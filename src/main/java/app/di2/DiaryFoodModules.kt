/*
 * Builds one Koin module that registers seventeen types in the root scope, fifteen as singletons
 * and two as factories, and hands it out through getDiaryFoodModule. Each entry pairs a
 * BeanDefinition, keyed by its primary type with no name, with a private provider below. Each
 * provider builds its instance from other Koin beans, the Android context and a few objects
 * constructed on the spot. Nothing is built while the module is assembled, so providers may depend
 * on entries declared later. The suppression at the top lets this file reach module members that
 * Koin keeps non-public, such as indexPrimaryType and _createdAtStart.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di2

import org.koin.android.ext.koin.androidContext
import app.country5.CountryRepository as CountryRepository5
import app.data.CountryRepository
import app.data.UserRepository
import device.DeviceIdRepository
import app.diary.prediction.ElleViaPredictionRepository
import app.exercise.custom.ExerciseJsonSource
import app.exercise.data.CustomExerciseDataSource
import app.exercise.data.CustomExerciseRepository
import app.exercise.data.RecentExerciseRepository
import app.exercise.repository.ExerciseRepository
import app.labdata.repository.FriendDataSource as LabFriendDataSource
import app.auth.api.PhoneVerificationApi
import app.auth5.TokenFetcher
import app.connect.repository.HealthConnectMappingRepository
import app.connect.steps.RecordWrapperFactory
import app.login.repository.SmsRepository
import app.plan.PlanService
import profile3.ProfileRepository
import app.profile2.MedicineRepository as ProfileMedicineRepository
import app.profile2.PrescriptionRepository as ProfilePrescriptionRepository
import recognition.RecognitionRepository
import app.recognition.remote.RemoteDataSource
import app.settings.data.HealthSyncSettings
import app.settings3.SettingsRepository
import app.slider.domain.FriendDataSource
import app.titration.local.TitrationLocalDataSource
import app.widget.WidgetUpdater
import repository.ChatRepository
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRemoteRepository
import com.h2.diary.data.repository.DiaryRepository
import com.h2.diary.data.repository.FriendRepository
import com.h2.diary.data.source.DiaryLocalDataSource
import com.h2.diary.data.source.DiaryRemoteDataSource
import com.h2.diary.data.source.FriendRemoteDataSource
import com.h2.food.model.repository.FoodRepository
import com.h2.food.model.repository.DalvoTorRepository
import com.h2.food.model.repository.source.FoodLocalDataSource
import com.h2.food.model.repository.source.FoodRemoteDataSource
import com.h2.food.model.repository.source.DalvoTorLocalDataSource
import com.h2.food.model.repository.source.DalvoTorRemoteDataSource
import diary.ellevia.DiaryRecordToDiaryUseCase
import diary.ellevia.DiaryEntityToDiaryUseCase
import diary.ellevia.FriendDiaryEntityToDiaryUseCase
import diary.repo.CustomItemRepository
import diary.repo.ElleViaApi
import diary.repo.ElleViaRepository
import insulin.InsulinInjectorJsonSource
import insulin.InsulinJsonSource
import insulin.OralJsonSource
import medication.MedicineLocalDataSource
import medication.MedicineRepository
import medication.PrescriptionRemoteSource
import medication.PrescriptionRepository
import medication3.MedicineAlertHandler as MedicineAlertHandler3
import preferences.accountPreferences
import preferences.titrationPreferences
import retry.SurveyPrompt
import org.koin.dsl.bind
import retry.TitrationRepository
import settings3.SettingsLoader
import user.UserRepository as UserRepository3
import user.account.AccountManager
import app.prefs.getDeviceStore
import app.prefs.getFileStore

/**
 * Created once, when the file's top-level properties initialize. The false argument is
 * createdAtStart, so module._createdAtStart is false, every prepareForCreationAtStart branch below
 * is skipped, and each singleton is built on its first lookup.
 */
private val module: org.koin.core.module.Module = org.koin.dsl.module(false) { defineModules(this) }

/**
 * Returns that one Module object every time, so loading it twice hands Koin the same definitions
 * again rather than a fresh copy.
 */
fun getDiaryFoodModule(): org.koin.core.module.Module = module

// Registers the repositories as singletons, except the country and friend repositories, which are factories.
private fun defineModules(module: org.koin.core.module.Module) {
  // Each singleton entry below takes three steps in this order: module.indexPrimaryType, then module.prepareForCreationAtStart when
  // module._createdAtStart holds, then KoinDefinition. The two org.koin.core.definition.Kind.Factory entries skip the middle step, so copy the
  // shape that matches the kind being added.
  val definition: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> ChatRepository =
      { scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder -> provideWorkSettings(scope, params) }
  // BeanDefinition takes its arguments in this order: the scope qualifier "_root_" (Koin's root
  // scope), the primary type used as the lookup key, a null name qualifier so the entry is found
  // by type alone, the provider lambda, the kind, and an empty list of secondary types. The type
  // registered here is repository.ChatRepository, not app.message.db.ChatRepository, which its
  // provider resolves as a dependency.
  val eagerInstance: org.koin.core.instance.SingleInstanceFactory<ChatRepository> = org.koin.core.instance.SingleInstanceFactory(
      org.koin.core.definition.BeanDefinition(
          org.koin.core.qualifier.StringQualifier("_root_"),
          ChatRepository::class,
          null,
          definition,
          org.koin.core.definition.Kind.Singleton,
          emptyList()
      )
  )

  // Stores the factory in the module under a key built from the primary type, the null name and
  // the root scope; that key is what scope.get with ChatRepository::class and no qualifier
  // matches.
  module.indexPrimaryType(eagerInstance)
  // With createdAtStart false this test fails, so nothing is queued. Passing true to module(...)
  // would instead make Koin run every singleton provider in this file when it starts, including
  // all their lookups.
  if (module._createdAtStart) module.prepareForCreationAtStart(eagerInstance)
  // The returned KoinDefinition is dropped; it only matters when a call such as bind is chained on
  // it.
  org.koin.core.definition.KoinDefinition(module, eagerInstance)

  // Singleton: its four dependencies are resolved once, on the first request, and the same
  // ExerciseRepository is returned afterwards.
  val definition2: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> ExerciseRepository =
      { scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder -> provideDiaryConfig(scope, params) }
  val eagerInstance2: org.koin.core.instance.SingleInstanceFactory<ExerciseRepository> = org.koin.core.instance.SingleInstanceFactory(
      org.koin.core.definition.BeanDefinition(
          org.koin.core.qualifier.StringQualifier("_root_"),
          ExerciseRepository::class,
          null,
          definition2,
          org.koin.core.definition.Kind.Singleton,
          emptyList()
      )
  )

  module.indexPrimaryType(eagerInstance2)
  if (module._createdAtStart) module.prepareForCreationAtStart(eagerInstance2)
  org.koin.core.definition.KoinDefinition(module, eagerInstance2)

  // app.country5.CountryRepository, aliased as CountryRepository5 to tell it apart from
  // app.data.CountryRepository, which its provider receives as a dependency.
  val definition3: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> CountryRepository5 =
      { scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder -> provideFoodAnalysis(scope, params) }
  // Built with org.koin.core.definition.Kind.Factory, so this entry does not go through the module._createdAtStart/module.prepareForCreationAtStart step that
  // the singleton entries take.
  val instanceFactory: org.koin.core.instance.FactoryInstanceFactory<CountryRepository5> = org.koin.core.instance.FactoryInstanceFactory(
      org.koin.core.definition.BeanDefinition(
          org.koin.core.qualifier.StringQualifier("_root_"),
          CountryRepository5::class,
          null,
          definition3,
          org.koin.core.definition.Kind.Factory,
          emptyList()
      )
  )

  // Indexed by type just like the singletons, so get<CountryRepository5>() finds this entry.
  // Because the kind is Factory, every lookup runs provideFoodAnalysis again and returns a new
  // object.
  module.indexPrimaryType(instanceFactory)
  // No bind follows, so this entry answers only to CountryRepository5.
  org.koin.core.definition.KoinDefinition(module, instanceFactory)

  // profile3.ProfileRepository is a singleton; its provider pairs AccountManager with
  // user.UserRepository.
  val definition4: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> ProfileRepository =
      { scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder -> provideRecordSaver(scope, params) }
  val eagerInstance3: org.koin.core.instance.SingleInstanceFactory<ProfileRepository> = org.koin.core.instance.SingleInstanceFactory(
      org.koin.core.definition.BeanDefinition(
          org.koin.core.qualifier.StringQualifier("_root_"),
          ProfileRepository::class,
          null,
          definition4,
          org.koin.core.definition.Kind.Singleton,
          emptyList()
      )
  )

  module.indexPrimaryType(eagerInstance3)
  if (module._createdAtStart) module.prepareForCreationAtStart(eagerInstance3)
  org.koin.core.definition.KoinDefinition(module, eagerInstance3)

  // Singleton built from ElleViaApi and ElleViaRepository; both are looked up by type with no
  // name.
  val definition5: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> ElleViaPredictionRepository =
      { scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder -> provideMealRecorder(scope, params) }
  val eagerInstance4: org.koin.core.instance.SingleInstanceFactory<ElleViaPredictionRepository> = org.koin.core.instance.SingleInstanceFactory(
      org.koin.core.definition.BeanDefinition(
          org.koin.core.qualifier.StringQualifier("_root_"),
          ElleViaPredictionRepository::class,
          null,
          definition5,
          org.koin.core.definition.Kind.Singleton,
          emptyList()
      )
  )

  module.indexPrimaryType(eagerInstance4)
  if (module._createdAtStart) module.prepareForCreationAtStart(eagerInstance4)
  org.koin.core.definition.KoinDefinition(module, eagerInstance4)

  // FoodRepository keeps one instance that holds the remote and local food sources resolved at its
  // first request.
  val definition6: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> FoodRepository =
      { scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder -> provideFoodRepository(scope, params) }
  val eagerInstance5: org.koin.core.instance.SingleInstanceFactory<FoodRepository> = org.koin.core.instance.SingleInstanceFactory(
      org.koin.core.definition.BeanDefinition(
          org.koin.core.qualifier.StringQualifier("_root_"),
          FoodRepository::class,
          null,
          definition6,
          org.koin.core.definition.Kind.Singleton,
          emptyList()
      )
  )

  module.indexPrimaryType(eagerInstance5)
  if (module._createdAtStart) module.prepareForCreationAtStart(eagerInstance5)
  org.koin.core.definition.KoinDefinition(module, eagerInstance5)

  // Singleton; its provider reads account preferences from the Android context, so androidContext
  // must be set before the first request.
  val definition7: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> RecognitionRepository =
      { scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder -> provideMealStore(scope, params) }
  val eagerInstance6: org.koin.core.instance.SingleInstanceFactory<RecognitionRepository> = org.koin.core.instance.SingleInstanceFactory(
      org.koin.core.definition.BeanDefinition(
          org.koin.core.qualifier.StringQualifier("_root_"),
          RecognitionRepository::class,
          null,
          definition7,
          org.koin.core.definition.Kind.Singleton,
          emptyList()
      )
  )

  module.indexPrimaryType(eagerInstance6)
  if (module._createdAtStart) module.prepareForCreationAtStart(eagerInstance6)
  org.koin.core.definition.KoinDefinition(module, eagerInstance6)

  // One DalvoTorRepository is shared by every consumer, holding its remote source, local source
  // and account preferences.
  val definition8: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> DalvoTorRepository =
      { scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder -> provideDalvoTorRepository(scope, params) }
  val eagerInstance7: org.koin.core.instance.SingleInstanceFactory<DalvoTorRepository> = org.koin.core.instance.SingleInstanceFactory(
      org.koin.core.definition.BeanDefinition(
          org.koin.core.qualifier.StringQualifier("_root_"),
          DalvoTorRepository::class,
          null,
          definition8,
          org.koin.core.definition.Kind.Singleton,
          emptyList()
      )
  )

  module.indexPrimaryType(eagerInstance7)
  if (module._createdAtStart) module.prepareForCreationAtStart(eagerInstance7)
  org.koin.core.definition.KoinDefinition(module, eagerInstance7)

  // app.profile2.MedicineRepository. It is a singleton, so provideDiaryCache and
  // provideDiaryUseCase both receive this one instance.
  val definition9: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> ProfileMedicineRepository =
      { scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder -> provideDiaryStatistics(scope, params) }
  val eagerInstance8: org.koin.core.instance.SingleInstanceFactory<ProfileMedicineRepository> = org.koin.core.instance.SingleInstanceFactory(
      org.koin.core.definition.BeanDefinition(
          org.koin.core.qualifier.StringQualifier("_root_"),
          ProfileMedicineRepository::class,
          null,
          definition9,
          org.koin.core.definition.Kind.Singleton,
          emptyList()
      )
  )

  module.indexPrimaryType(eagerInstance8)
  if (module._createdAtStart) module.prepareForCreationAtStart(eagerInstance8)
  org.koin.core.definition.KoinDefinition(module, eagerInstance8)

  // app.profile2.PrescriptionRepository, held as a singleton that depends on the
  // ProfileMedicineRepository entry above.
  val definition10: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> ProfilePrescriptionRepository =
      { scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder -> provideDiaryCache(scope, params) }
  val eagerInstance9: org.koin.core.instance.SingleInstanceFactory<ProfilePrescriptionRepository> = org.koin.core.instance.SingleInstanceFactory(
      org.koin.core.definition.BeanDefinition(
          org.koin.core.qualifier.StringQualifier("_root_"),
          ProfilePrescriptionRepository::class,
          null,
          definition10,
          org.koin.core.definition.Kind.Singleton,
          emptyList()
      )
  )

  module.indexPrimaryType(eagerInstance9)
  if (module._createdAtStart) module.prepareForCreationAtStart(eagerInstance9)
  org.koin.core.definition.KoinDefinition(module, eagerInstance9)

  // Factory that needs a caller-supplied parameter. For example, get<FriendRepository> {
  // parametersOf(42L) } builds a repository around 42L. A later call with 7L builds a second,
  // separate object, and nothing caches instances by the value.
  val definition11: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> FriendRepository =
      { scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder -> provideFriendRepository(scope, params) }
  val instanceFactory2: org.koin.core.instance.FactoryInstanceFactory<FriendRepository> = org.koin.core.instance.FactoryInstanceFactory(
      org.koin.core.definition.BeanDefinition(
          org.koin.core.qualifier.StringQualifier("_root_"),
          FriendRepository::class,
          null,
          definition11,
          org.koin.core.definition.Kind.Factory,
          emptyList()
      )
  )

  // Indexed under FriendRepository alone; the parameter is not part of the lookup key, so any
  // FriendRepository request reaches this entry whatever value it passes.
  module.indexPrimaryType(instanceFactory2)
  // Kept out of the createdAtStart step: a factory with a required parameter could not be built
  // without a caller anyway.
  org.koin.core.definition.KoinDefinition(module, instanceFactory2)

  // Singleton consumed by DiaryRepository, which receives this same instance.
  val definition12: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> DiaryRemoteRepository =
      { scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder -> provideDiaryRemoteRepository(scope, params) }
  val eagerInstance10: org.koin.core.instance.SingleInstanceFactory<DiaryRemoteRepository> = org.koin.core.instance.SingleInstanceFactory(
      org.koin.core.definition.BeanDefinition(
          org.koin.core.qualifier.StringQualifier("_root_"),
          DiaryRemoteRepository::class,
          null,
          definition12,
          org.koin.core.definition.Kind.Singleton,
          emptyList()
      )
  )

  module.indexPrimaryType(eagerInstance10)
  if (module._createdAtStart) module.prepareForCreationAtStart(eagerInstance10)
  org.koin.core.definition.KoinDefinition(module, eagerInstance10)

  // Singleton shared by DiaryRepository and TitrationRepository, which both hold the same
  // DiaryLocalRepository.
  val definition13: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> DiaryLocalRepository =
      { scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder -> provideDiaryLocalRepository(scope, params) }
  val eagerInstance11: org.koin.core.instance.SingleInstanceFactory<DiaryLocalRepository> = org.koin.core.instance.SingleInstanceFactory(
      org.koin.core.definition.BeanDefinition(
          org.koin.core.qualifier.StringQualifier("_root_"),
          DiaryLocalRepository::class,
          null,
          definition13,
          org.koin.core.definition.Kind.Singleton,
          emptyList()
      )
  )

  module.indexPrimaryType(eagerInstance11)
  if (module._createdAtStart) module.prepareForCreationAtStart(eagerInstance11)
  org.koin.core.definition.KoinDefinition(module, eagerInstance11)

  // The DiaryRepository singleton. Its first request also builds TitrationRepository through the
  // SurveyPrompt argument, if that has not been built yet.
  val definition14: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> DiaryRepository =
      { scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder -> provideDiaryRepository(scope, params) }
  val eagerInstance12: org.koin.core.instance.SingleInstanceFactory<DiaryRepository> = org.koin.core.instance.SingleInstanceFactory(
      org.koin.core.definition.BeanDefinition(
          org.koin.core.qualifier.StringQualifier("_root_"),
          DiaryRepository::class,
          null,
          definition14,
          org.koin.core.definition.Kind.Singleton,
          emptyList()
      )
  )

  module.indexPrimaryType(eagerInstance12)
  if (module._createdAtStart) module.prepareForCreationAtStart(eagerInstance12)
  org.koin.core.definition.KoinDefinition(module, eagerInstance12)

  // settings3's SettingsRepository; the TitrationRepository provider asks for it by this type.
  val definition15: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> SettingsRepository =
      { scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder -> provideSyncUseCase(scope, params) }
  val eagerInstance13: org.koin.core.instance.SingleInstanceFactory<SettingsRepository> = org.koin.core.instance.SingleInstanceFactory(
      org.koin.core.definition.BeanDefinition(
          org.koin.core.qualifier.StringQualifier("_root_"),
          SettingsRepository::class,
          null,
          definition15,
          org.koin.core.definition.Kind.Singleton,
          emptyList()
      )
  )

  module.indexPrimaryType(eagerInstance13)
  if (module._createdAtStart) module.prepareForCreationAtStart(eagerInstance13)
  org.koin.core.definition.KoinDefinition(module, eagerInstance13)

  // The SmsRepository singleton, so the TokenFetcher and device-id objects its provider builds are
  // made once.
  val definition16: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> SmsRepository =
      { scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder -> provideWorkRecorder(scope, params) }
  val eagerInstance14: org.koin.core.instance.SingleInstanceFactory<SmsRepository> = org.koin.core.instance.SingleInstanceFactory(
      org.koin.core.definition.BeanDefinition(
          org.koin.core.qualifier.StringQualifier("_root_"),
          SmsRepository::class,
          null,
          definition16,
          org.koin.core.definition.Kind.Singleton,
          emptyList()
      )
  )

  module.indexPrimaryType(eagerInstance14)
  if (module._createdAtStart) module.prepareForCreationAtStart(eagerInstance14)
  org.koin.core.definition.KoinDefinition(module, eagerInstance14)

  // TitrationRepository is registered as a singleton, and the bind below makes it reachable as
  // SurveyPrompt too.
  val definition17: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> TitrationRepository =
      { scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder -> provideDiaryUseCase(scope, params) }
  val eagerInstance15: org.koin.core.instance.SingleInstanceFactory<TitrationRepository> = org.koin.core.instance.SingleInstanceFactory(
      org.koin.core.definition.BeanDefinition(
          org.koin.core.qualifier.StringQualifier("_root_"),
          TitrationRepository::class,
          null,
          definition17,
          org.koin.core.definition.Kind.Singleton,
          emptyList()
      )
  )

  module.indexPrimaryType(eagerInstance15)
  if (module._createdAtStart) module.prepareForCreationAtStart(eagerInstance15)
  // bind adds SurveyPrompt as a secondary type of this definition and indexes it as well, so an
  // unnamed get<SurveyPrompt>() returns this same TitrationRepository. provideDiaryRepository
  // looks up by TitrationRepository::class, so it works with or without the bind; only lookups by
  // the SurveyPrompt type rely on it.
  org.koin.core.definition.KoinDefinition(module, eagerInstance15).bind(SurveyPrompt::class)
}

/**
 * Resolves SettingsLoader, HealthSyncSettings and AccountManager by type, with no name and no
 * parameters. If any of them has no definition, Koin throws when SettingsRepository is first
 * requested, not when this module loads.
 */
private fun provideSyncUseCase(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): SettingsRepository {
  return SettingsRepository(
    scope.get<SettingsLoader>(SettingsLoader::class, null, null),
    scope.get<HealthSyncSettings>(HealthSyncSettings::class, null, null),
    scope.get<AccountManager>(AccountManager::class, null, null)
  )
}

/**
 * Mixes Koin lookups with objects made here: a new TokenFetcher, the DeviceIdRepository from
 * getInstance, and account preferences read from the Android context. The argument order must
 * match SmsRepository's constructor.
 */
private fun provideWorkRecorder(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): SmsRepository {
  return SmsRepository(
    scope.get<PhoneVerificationApi>(PhoneVerificationApi::class, null, null),
    TokenFetcher(),
    DeviceIdRepository.getInstance(scope.androidContext()),
    scope.androidContext().accountPreferences(),
    scope.get<AccountManager>(AccountManager::class, null, null)
  )
}

/**
 * The first argument is app.message.db.ChatRepository, a different type with the same simple name
 * as the result. The file store is read from the Android context rather than from Koin.
 */
private fun provideWorkSettings(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): ChatRepository {
  return ChatRepository(
    scope.get<app.message.db.ChatRepository>(app.message.db.ChatRepository::class, null, null),
    scope.get<app.message.db.ChatLocalSource>(app.message.db.ChatLocalSource::class, null, null),
    scope.androidContext().getFileStore()
  )
}

/**
 * SettingsRepository, ProfileMedicineRepository and DiaryLocalRepository are singletons from this
 * module, so this call builds or reuses them. Their providers here do not ask for
 * TitrationRepository or SurveyPrompt, so resolving them does not loop back. Titration preferences
 * come straight from the Android context.
 */
private fun provideDiaryUseCase(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): TitrationRepository {
  return TitrationRepository(
    scope.get<PlanService>(PlanService::class, null, null),
    scope.get<TitrationLocalDataSource>(TitrationLocalDataSource::class, null, null),
    scope.androidContext().titrationPreferences(),
    scope.get<SettingsRepository>(SettingsRepository::class, null, null),
    scope.get<ProfileMedicineRepository>(ProfileMedicineRepository::class, null, null),
    scope.get<DiaryLocalRepository>(DiaryLocalRepository::class, null, null),
    scope.get<MedicineAlertHandler3>(MedicineAlertHandler3::class, null, null)
  )
}

/**
 * Runs on every lookup because its entry is a factory, so each CountryRepository5 gets whatever
 * AccountManager, app.data.CountryRepository and app.data.UserRepository Koin returns at that
 * moment.
 */
private fun provideFoodAnalysis(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): CountryRepository5 {
  return CountryRepository5(
    scope.get<AccountManager>(AccountManager::class, null, null),
    scope.get<CountryRepository>(CountryRepository::class, null, null),
    scope.get<UserRepository>(UserRepository::class, null, null)
  )
}

/**
 * All four arguments come from Koin by type, so any of them can be replaced by changing its own
 * definition without touching this one.
 */
private fun provideDiaryConfig(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): ExerciseRepository {
  return ExerciseRepository(
    scope.get<ExerciseJsonSource>(ExerciseJsonSource::class, null, null),
    scope.get<RecentExerciseRepository>(RecentExerciseRepository::class, null, null),
    scope.get<CustomExerciseRepository>(CustomExerciseRepository::class, null, null),
    scope.get<CustomExerciseDataSource>(CustomExerciseDataSource::class, null, null)
  )
}

/**
 * UserRepository3 is user.UserRepository, distinct from the app.data.UserRepository that
 * provideFoodAnalysis uses.
 */
private fun provideRecordSaver(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): ProfileRepository {
  return ProfileRepository(
    scope.get<AccountManager>(AccountManager::class, null, null),
    scope.get<UserRepository3>(UserRepository3::class, null, null)
  )
}

/**
 * Takes the API and the repository in this order, both unnamed lookups.
 */
private fun provideMealRecorder(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): ElleViaPredictionRepository {
  return ElleViaPredictionRepository(
    scope.get<ElleViaApi>(ElleViaApi::class, null, null),
    scope.get<ElleViaRepository>(ElleViaRepository::class, null, null)
  )
}

/**
 * The remote source comes first, then the local one, matching FoodRepository's constructor.
 */
private fun provideFoodRepository(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): FoodRepository {
  return FoodRepository(
    scope.get<FoodRemoteDataSource>(FoodRemoteDataSource::class, null, null),
    scope.get<FoodLocalDataSource>(FoodLocalDataSource::class, null, null)
  )
}

/**
 * The account preferences come from the Android context before RemoteDataSource is resolved, so a
 * missing androidContext fails this provider first.
 */
private fun provideMealStore(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): RecognitionRepository {
  return RecognitionRepository(
    scope.androidContext().accountPreferences(),
    scope.get<RemoteDataSource>(RemoteDataSource::class, null, null)
  )
}

/**
 * Resolves the remote and local DalvoTor sources from Koin, then adds the account preferences from
 * the context.
 */
private fun provideDalvoTorRepository(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): DalvoTorRepository {
  return DalvoTorRepository(
    scope.get<DalvoTorRemoteDataSource>(DalvoTorRemoteDataSource::class, null, null),
    scope.get<DalvoTorLocalDataSource>(DalvoTorLocalDataSource::class, null, null),
    scope.androidContext().accountPreferences()
  )
}

/**
 * Combines three JSON sources with medication.MedicineRepository and MedicineLocalDataSource.
 * medication.MedicineRepository is a different type from the app.profile2 one returned here.
 */
private fun provideDiaryStatistics(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): ProfileMedicineRepository {
  return ProfileMedicineRepository(
    scope.get<InsulinJsonSource>(InsulinJsonSource::class, null, null),
    scope.get<OralJsonSource>(OralJsonSource::class, null, null),
    scope.get<InsulinInjectorJsonSource>(InsulinInjectorJsonSource::class, null, null),
    scope.get<MedicineRepository>(MedicineRepository::class, null, null),
    scope.get<MedicineLocalDataSource>(MedicineLocalDataSource::class, null, null)
  )
}

/**
 * Passes in the ProfileMedicineRepository singleton, so this repository and TitrationRepository
 * work on the same medicine instance.
 */
private fun provideDiaryCache(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): ProfilePrescriptionRepository {
  return ProfilePrescriptionRepository(
    scope.get<PrescriptionRepository>(PrescriptionRepository::class, null, null),
    scope.get<PrescriptionRemoteSource>(PrescriptionRemoteSource::class, null, null),
    scope.get<ProfileMedicineRepository>(ProfileMedicineRepository::class, null, null)
  )
}

/**
 * Reads the first injection parameter as a Long. A call with no parameters fails here, and a first
 * value of another type, such as the Int 42 instead of 42L, fails the Long cast before the
 * constructor runs.
 */
private fun provideFriendRepository(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): FriendRepository {
  return FriendRepository(
    params.elementAt<Long>(0, Long::class),
    scope.get<FriendRemoteDataSource>(FriendRemoteDataSource::class, null, null),
    scope.get<CustomItemRepository>(CustomItemRepository::class, null, null),
    scope.get<FriendDataSource>(FriendDataSource::class, null, null),
    scope.get<LabFriendDataSource>(LabFriendDataSource::class, null, null),
    scope.get<FriendDiaryEntityToDiaryUseCase>(FriendDiaryEntityToDiaryUseCase::class, null, null)
  )
}

/**
 * Pairs the remote diary source with its entity-to-diary mapper, both unnamed lookups.
 */
private fun provideDiaryRemoteRepository(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): DiaryRemoteRepository {
  return DiaryRemoteRepository(
    scope.get<DiaryRemoteDataSource>(DiaryRemoteDataSource::class, null, null),
    scope.get<DiaryEntityToDiaryUseCase>(DiaryEntityToDiaryUseCase::class, null, null)
  )
}

/**
 * Pairs the local diary source with its record-to-diary mapper; the result is the singleton that
 * TitrationRepository also receives.
 */
private fun provideDiaryLocalRepository(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): DiaryLocalRepository {
  return DiaryLocalRepository(
    scope.get<DiaryLocalDataSource>(DiaryLocalDataSource::class, null, null),
    scope.get<DiaryRecordToDiaryUseCase>(DiaryRecordToDiaryUseCase::class, null, null)
  )
}

/**
 * The widest provider. Besides Koin lookups, it reads account preferences and the device store
 * from the context. It also builds a RecordWrapperFactory and a WidgetUpdater with direct
 * constructor calls, so those two are not handed to other Koin consumers, and it calls
 * HealthConnectMappingRepository.create20 itself.
 */
private fun provideDiaryRepository(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): DiaryRepository {
  // The argument order follows DiaryRepository's constructor. Resolving the SurveyPrompt argument
  // may build TitrationRepository at this point, which in turn builds or reuses
  // DiaryLocalRepository, so one DiaryLocalRepository instance reaches both.
  return DiaryRepository(
    scope.get<AccountManager>(AccountManager::class, null, null),
    scope.androidContext().accountPreferences(),
    scope.androidContext().getDeviceStore(),
    scope.get<DiaryRemoteRepository>(DiaryRemoteRepository::class, null, null),
    scope.get<DiaryLocalRepository>(DiaryLocalRepository::class, null, null),
    scope.get<HealthSyncSettings>(HealthSyncSettings::class, null, null),
    // The survey prompt is served by the registered TitrationRepository singleton.
    scope.get<SurveyPrompt>(TitrationRepository::class, null, null),
    HealthConnectMappingRepository.create20(),
    RecordWrapperFactory(scope.androidContext()),
    WidgetUpdater(scope.androidContext())
  )
}
