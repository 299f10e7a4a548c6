package app.di2

import app.country5.CountryRepository as CountryRepository5
import app.data.CountryRepository
import app.data.UserRepository
import app.device.DeviceIdProvider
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
import chat.ChatRepository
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
import diary.ellevia.AppCore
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
import network3.accountPreferences
import network3.titrationPreferences
import retry.SurveyPrompt
import retry.TitrationRepository
import settings3.SettingsLoader
import user.UserRepository as UserRepository3
import user.account.AccountManager
import util.getDeviceStore
import util.getFileStore

/**
 * The top-level val is initialised once, so getDiaryFoodModule always hands back this same module
 * object.
 */
private val module: xd0.a_2 = fe0.b_2.b(false) { defineModules(this) }

fun getDiaryFoodModule(): xd0.a_2 = module

// Registers the repositories as singletons, except the country and friend repositories, which are factories.
private fun defineModules(module: xd0.a_2) {
  // Each singleton entry below takes three steps in this order: module.f, then module.g when
  // module.e() holds, then sd0.e. The two sd0.d.Factory entries skip the middle step, so copy the
  // shape that matches the kind being added.
  val definition: (de0.b_2, zd0.a_2) -> ChatRepository =
      { scope: de0.b_2, params: zd0.a_2 -> provideWorkSettings(scope, params) }
  val eagerInstance: vd0.h<ChatRepository> = vd0.h(
      sd0.b_2(
          be0.d.e.a(),
          ChatRepository::class,
          null,
          definition,
          sd0.d.Singleton,
          emptyList()
      )
  )

  module.f(eagerInstance)
  if (module.e()) module.g(eagerInstance)
  sd0.e(module, eagerInstance)

  val definition2: (de0.b_2, zd0.a_2) -> ExerciseRepository =
      { scope: de0.b_2, params: zd0.a_2 -> provideDiaryConfig(scope, params) }
  val eagerInstance2: vd0.h<ExerciseRepository> = vd0.h(
      sd0.b_2(
          be0.d.e.a(),
          ExerciseRepository::class,
          null,
          definition2,
          sd0.d.Singleton,
          emptyList()
      )
  )

  module.f(eagerInstance2)
  if (module.e()) module.g(eagerInstance2)
  sd0.e(module, eagerInstance2)

  // Registered under the app.country5 type. Its provider depends on app.data.CountryRepository, a
  // different class, so the alias keeps the two keys apart.
  val definition3: (de0.b_2, zd0.a_2) -> CountryRepository5 =
      { scope: de0.b_2, params: zd0.a_2 -> provideFoodAnalysis(scope, params) }
  // Built with sd0.d.Factory, so this entry does not go through the module.e()/module.g step that
  // the singleton entries take.
  val instanceFactory: vd0.a_2<CountryRepository5> = vd0.a_2(
      sd0.b_2(
          be0.d.e.a(),
          CountryRepository5::class,
          null,
          definition3,
          sd0.d.Factory,
          emptyList()
      )
  )

  module.f(instanceFactory)
  sd0.e(module, instanceFactory)

  val definition4: (de0.b_2, zd0.a_2) -> ProfileRepository =
      { scope: de0.b_2, params: zd0.a_2 -> provideRecordSaver(scope, params) }
  val eagerInstance3: vd0.h<ProfileRepository> = vd0.h(
      sd0.b_2(
          be0.d.e.a(),
          ProfileRepository::class,
          null,
          definition4,
          sd0.d.Singleton,
          emptyList()
      )
  )

  module.f(eagerInstance3)
  if (module.e()) module.g(eagerInstance3)
  sd0.e(module, eagerInstance3)

  val definition5: (de0.b_2, zd0.a_2) -> ElleViaPredictionRepository =
      { scope: de0.b_2, params: zd0.a_2 -> provideMealRecorder(scope, params) }
  val eagerInstance4: vd0.h<ElleViaPredictionRepository> = vd0.h(
      sd0.b_2(
          be0.d.e.a(),
          ElleViaPredictionRepository::class,
          null,
          definition5,
          sd0.d.Singleton,
          emptyList()
      )
  )

  module.f(eagerInstance4)
  if (module.e()) module.g(eagerInstance4)
  sd0.e(module, eagerInstance4)

  val definition6: (de0.b_2, zd0.a_2) -> FoodRepository =
      { scope: de0.b_2, params: zd0.a_2 -> provideFoodRepository(scope, params) }
  val eagerInstance5: vd0.h<FoodRepository> = vd0.h(
      sd0.b_2(
          be0.d.e.a(),
          FoodRepository::class,
          null,
          definition6,
          sd0.d.Singleton,
          emptyList()
      )
  )

  module.f(eagerInstance5)
  if (module.e()) module.g(eagerInstance5)
  sd0.e(module, eagerInstance5)

  val definition7: (de0.b_2, zd0.a_2) -> RecognitionRepository =
      { scope: de0.b_2, params: zd0.a_2 -> provideMealStore(scope, params) }
  val eagerInstance6: vd0.h<RecognitionRepository> = vd0.h(
      sd0.b_2(
          be0.d.e.a(),
          RecognitionRepository::class,
          null,
          definition7,
          sd0.d.Singleton,
          emptyList()
      )
  )

  module.f(eagerInstance6)
  if (module.e()) module.g(eagerInstance6)
  sd0.e(module, eagerInstance6)

  val definition8: (de0.b_2, zd0.a_2) -> DalvoTorRepository =
      { scope: de0.b_2, params: zd0.a_2 -> provideDalvoTorRepository(scope, params) }
  val eagerInstance7: vd0.h<DalvoTorRepository> = vd0.h(
      sd0.b_2(
          be0.d.e.a(),
          DalvoTorRepository::class,
          null,
          definition8,
          sd0.d.Singleton,
          emptyList()
      )
  )

  module.f(eagerInstance7)
  if (module.e()) module.g(eagerInstance7)
  sd0.e(module, eagerInstance7)

  // The key is app.profile2.MedicineRepository. medication.MedicineRepository is a separate class
  // that is only consumed inside the provider. TitrationRepository and
  // ProfilePrescriptionRepository both ask for this key, so both receive whatever this one
  // singleton entry provides.
  val definition9: (de0.b_2, zd0.a_2) -> ProfileMedicineRepository =
      { scope: de0.b_2, params: zd0.a_2 -> provideDiaryStatistics(scope, params) }
  val eagerInstance8: vd0.h<ProfileMedicineRepository> = vd0.h(
      sd0.b_2(
          be0.d.e.a(),
          ProfileMedicineRepository::class,
          null,
          definition9,
          sd0.d.Singleton,
          emptyList()
      )
  )

  module.f(eagerInstance8)
  if (module.e()) module.g(eagerInstance8)
  sd0.e(module, eagerInstance8)

  // The key is app.profile2.PrescriptionRepository. Its provider also needs the
  // ProfileMedicineRepository entry above, so removing that entry breaks this one too.
  val definition10: (de0.b_2, zd0.a_2) -> ProfilePrescriptionRepository =
      { scope: de0.b_2, params: zd0.a_2 -> provideDiaryCache(scope, params) }
  val eagerInstance9: vd0.h<ProfilePrescriptionRepository> = vd0.h(
      sd0.b_2(
          be0.d.e.a(),
          ProfilePrescriptionRepository::class,
          null,
          definition10,
          sd0.d.Singleton,
          emptyList()
      )
  )

  module.f(eagerInstance9)
  if (module.e()) module.g(eagerInstance9)
  sd0.e(module, eagerInstance9)

  // This must stay a factory because provideFriendRepository reads a Long from the request
  // parameters. A singleton would tie every caller to a single value.
  val definition11: (de0.b_2, zd0.a_2) -> FriendRepository =
      { scope: de0.b_2, params: zd0.a_2 -> provideFriendRepository(scope, params) }
  val instanceFactory2: vd0.a_2<FriendRepository> = vd0.a_2(
      sd0.b_2(
          be0.d.e.a(),
          FriendRepository::class,
          null,
          definition11,
          sd0.d.Factory,
          emptyList()
      )
  )

  module.f(instanceFactory2)
  sd0.e(module, instanceFactory2)

  val definition12: (de0.b_2, zd0.a_2) -> DiaryRemoteRepository =
      { scope: de0.b_2, params: zd0.a_2 -> provideDiaryRemoteRepository(scope, params) }
  val eagerInstance10: vd0.h<DiaryRemoteRepository> = vd0.h(
      sd0.b_2(
          be0.d.e.a(),
          DiaryRemoteRepository::class,
          null,
          definition12,
          sd0.d.Singleton,
          emptyList()
      )
  )

  module.f(eagerInstance10)
  if (module.e()) module.g(eagerInstance10)
  sd0.e(module, eagerInstance10)

  val definition13: (de0.b_2, zd0.a_2) -> DiaryLocalRepository =
      { scope: de0.b_2, params: zd0.a_2 -> provideDiaryLocalRepository(scope, params) }
  val eagerInstance11: vd0.h<DiaryLocalRepository> = vd0.h(
      sd0.b_2(
          be0.d.e.a(),
          DiaryLocalRepository::class,
          null,
          definition13,
          sd0.d.Singleton,
          emptyList()
      )
  )

  module.f(eagerInstance11)
  if (module.e()) module.g(eagerInstance11)
  sd0.e(module, eagerInstance11)

  // DiaryRepository depends on DiaryRemoteRepository, DiaryLocalRepository and the
  // TitrationRepository entry. None of those providers asks for DiaryRepository, so there is no
  // cycle. Adding such a dependency would create one.
  val definition14: (de0.b_2, zd0.a_2) -> DiaryRepository =
      { scope: de0.b_2, params: zd0.a_2 -> provideDiaryRepository(scope, params) }
  val eagerInstance12: vd0.h<DiaryRepository> = vd0.h(
      sd0.b_2(
          be0.d.e.a(),
          DiaryRepository::class,
          null,
          definition14,
          sd0.d.Singleton,
          emptyList()
      )
  )

  module.f(eagerInstance12)
  if (module.e()) module.g(eagerInstance12)
  sd0.e(module, eagerInstance12)

  val definition15: (de0.b_2, zd0.a_2) -> SettingsRepository =
      { scope: de0.b_2, params: zd0.a_2 -> provideSyncUseCase(scope, params) }
  val eagerInstance13: vd0.h<SettingsRepository> = vd0.h(
      sd0.b_2(
          be0.d.e.a(),
          SettingsRepository::class,
          null,
          definition15,
          sd0.d.Singleton,
          emptyList()
      )
  )

  module.f(eagerInstance13)
  if (module.e()) module.g(eagerInstance13)
  sd0.e(module, eagerInstance13)

  val definition16: (de0.b_2, zd0.a_2) -> SmsRepository =
      { scope: de0.b_2, params: zd0.a_2 -> provideWorkRecorder(scope, params) }
  val eagerInstance14: vd0.h<SmsRepository> = vd0.h(
      sd0.b_2(
          be0.d.e.a(),
          SmsRepository::class,
          null,
          definition16,
          sd0.d.Singleton,
          emptyList()
      )
  )

  module.f(eagerInstance14)
  if (module.e()) module.g(eagerInstance14)
  sd0.e(module, eagerInstance14)

  // This entry also answers the SurveyPrompt lookup in provideDiaryRepository. Changing its class
  // key or its type therefore breaks DiaryRepository as well as direct TitrationRepository users.
  val definition17: (de0.b_2, zd0.a_2) -> TitrationRepository =
      { scope: de0.b_2, params: zd0.a_2 -> provideDiaryUseCase(scope, params) }
  val eagerInstance15: vd0.h<TitrationRepository> = vd0.h(
      sd0.b_2(
          be0.d.e.a(),
          TitrationRepository::class,
          null,
          definition17,
          sd0.d.Singleton,
          emptyList()
      )
  )

  module.f(eagerInstance15)
  if (module.e()) module.g(eagerInstance15)
  sd0.e(module, eagerInstance15)
}

/**
 * Only provideFriendRepository reads params. The other providers keep the parameter so that they
 * match the (scope, params) definition type.
 */
private fun provideSyncUseCase(scope: de0.b_2, params: zd0.a_2): SettingsRepository {
  return SettingsRepository(
    scope.e<SettingsLoader>(SettingsLoader::class, null, null),
    scope.e<HealthSyncSettings>(HealthSyncSettings::class, null, null),
    scope.e<AccountManager>(AccountManager::class, null, null)
  )
}

/**
 * TokenFetcher is constructed here rather than resolved from scope, so this repository holds its
 * own instance instead of a shared one.
 */
private fun provideWorkRecorder(scope: de0.b_2, params: zd0.a_2): SmsRepository {
  return SmsRepository(
    scope.e<PhoneVerificationApi>(PhoneVerificationApi::class, null, null),
    TokenFetcher(),
    DeviceIdProvider.provide(ld0.e.a(scope)),
    accountPreferences(ld0.e.a(scope)),
    scope.e<AccountManager>(AccountManager::class, null, null)
  )
}

/**
 * The registered type is chat.ChatRepository. chat.source.ChatRepository is a different class,
 * resolved as a dependency, so it has to be written fully qualified here.
 */
private fun provideWorkSettings(scope: de0.b_2, params: zd0.a_2): ChatRepository {
  return ChatRepository(
    scope.e<chat.source.ChatRepository>(chat.source.ChatRepository::class, null, null),
    scope.e<chat.source.ChatLocalSource>(chat.source.ChatLocalSource::class, null, null),
    getFileStore(ld0.e.a(scope))
  )
}

/**
 * SettingsRepository, ProfileMedicineRepository and DiaryLocalRepository are singletons registered
 * in this module. Their keys must stay as they are for this provider to resolve.
 */
private fun provideDiaryUseCase(scope: de0.b_2, params: zd0.a_2): TitrationRepository {
  return TitrationRepository(
    scope.e<PlanService>(PlanService::class, null, null),
    scope.e<TitrationLocalDataSource>(TitrationLocalDataSource::class, null, null),
    titrationPreferences(ld0.e.a(scope)),
    scope.e<SettingsRepository>(SettingsRepository::class, null, null),
    scope.e<ProfileMedicineRepository>(ProfileMedicineRepository::class, null, null),
    scope.e<DiaryLocalRepository>(DiaryLocalRepository::class, null, null),
    scope.e<MedicineAlertHandler3>(MedicineAlertHandler3::class, null, null)
  )
}

/**
 * The arguments are positional, so the order must match the CountryRepository5 constructor. Both
 * repository arguments are resolved from different classes than the one being built.
 */
private fun provideFoodAnalysis(scope: de0.b_2, params: zd0.a_2): CountryRepository5 {
  return CountryRepository5(
    scope.e<AccountManager>(AccountManager::class, null, null),
    scope.e<CountryRepository>(CountryRepository::class, null, null),
    scope.e<UserRepository>(UserRepository::class, null, null)
  )
}

private fun provideDiaryConfig(scope: de0.b_2, params: zd0.a_2): ExerciseRepository {
  return ExerciseRepository(
    scope.e<ExerciseJsonSource>(ExerciseJsonSource::class, null, null),
    scope.e<RecentExerciseRepository>(RecentExerciseRepository::class, null, null),
    scope.e<CustomExerciseRepository>(CustomExerciseRepository::class, null, null),
    scope.e<CustomExerciseDataSource>(CustomExerciseDataSource::class, null, null)
  )
}

/**
 * This uses user.UserRepository (aliased UserRepository3), not the app.data.UserRepository that
 * provideFoodAnalysis uses.
 */
private fun provideRecordSaver(scope: de0.b_2, params: zd0.a_2): ProfileRepository {
  return ProfileRepository(
    scope.e<AccountManager>(AccountManager::class, null, null),
    scope.e<UserRepository3>(UserRepository3::class, null, null)
  )
}

private fun provideMealRecorder(scope: de0.b_2, params: zd0.a_2): ElleViaPredictionRepository {
  return ElleViaPredictionRepository(
    scope.e<ElleViaApi>(ElleViaApi::class, null, null),
    scope.e<ElleViaRepository>(ElleViaRepository::class, null, null)
  )
}

private fun provideFoodRepository(scope: de0.b_2, params: zd0.a_2): FoodRepository {
  return FoodRepository(
    scope.e<FoodRemoteDataSource>(FoodRemoteDataSource::class, null, null),
    scope.e<FoodLocalDataSource>(FoodLocalDataSource::class, null, null)
  )
}

/**
 * accountPreferences is built here on each call rather than resolved from scope. The same call
 * also appears in the SMS, meal analysis and diary providers.
 */
private fun provideMealStore(scope: de0.b_2, params: zd0.a_2): RecognitionRepository {
  return RecognitionRepository(
    accountPreferences(ld0.e.a(scope)),
    scope.e<RemoteDataSource>(RemoteDataSource::class, null, null)
  )
}

private fun provideDalvoTorRepository(scope: de0.b_2, params: zd0.a_2): DalvoTorRepository {
  return DalvoTorRepository(
    scope.e<DalvoTorRemoteDataSource>(DalvoTorRemoteDataSource::class, null, null),
    scope.e<DalvoTorLocalDataSource>(DalvoTorLocalDataSource::class, null, null),
    accountPreferences(ld0.e.a(scope))
  )
}

private fun provideDiaryStatistics(scope: de0.b_2, params: zd0.a_2): ProfileMedicineRepository {
  return ProfileMedicineRepository(
    scope.e<InsulinJsonSource>(InsulinJsonSource::class, null, null),
    scope.e<OralJsonSource>(OralJsonSource::class, null, null),
    scope.e<InsulinInjectorJsonSource>(InsulinInjectorJsonSource::class, null, null),
    scope.e<MedicineRepository>(MedicineRepository::class, null, null),
    scope.e<MedicineLocalDataSource>(MedicineLocalDataSource::class, null, null)
  )
}

/**
 * The first two arguments come from the medication package. The third is the app.profile2
 * singleton registered in this module.
 */
private fun provideDiaryCache(scope: de0.b_2, params: zd0.a_2): ProfilePrescriptionRepository {
  return ProfilePrescriptionRepository(
    scope.e<PrescriptionRepository>(PrescriptionRepository::class, null, null),
    scope.e<PrescriptionRemoteSource>(PrescriptionRemoteSource::class, null, null),
    scope.e<ProfileMedicineRepository>(ProfileMedicineRepository::class, null, null)
  )
}

/**
 * The request must carry a Long at index 0. Because this is a factory, each resolution can pass a
 * different value and gets its own instance.
 */
private fun provideFriendRepository(scope: de0.b_2, params: zd0.a_2): FriendRepository {
  return FriendRepository(
    params.a<Long>(0, Long::class),
    scope.e<FriendRemoteDataSource>(FriendRemoteDataSource::class, null, null),
    scope.e<CustomItemRepository>(CustomItemRepository::class, null, null),
    scope.e<FriendDataSource>(FriendDataSource::class, null, null),
    scope.e<LabFriendDataSource>(LabFriendDataSource::class, null, null),
    scope.e<FriendDiaryEntityToDiaryUseCase>(FriendDiaryEntityToDiaryUseCase::class, null, null)
  )
}

private fun provideDiaryRemoteRepository(scope: de0.b_2, params: zd0.a_2): DiaryRemoteRepository {
  return DiaryRemoteRepository(
    scope.e<DiaryRemoteDataSource>(DiaryRemoteDataSource::class, null, null),
    scope.e<DiaryEntityToDiaryUseCase>(DiaryEntityToDiaryUseCase::class, null, null)
  )
}

private fun provideDiaryLocalRepository(scope: de0.b_2, params: zd0.a_2): DiaryLocalRepository {
  return DiaryLocalRepository(
    scope.e<DiaryLocalDataSource>(DiaryLocalDataSource::class, null, null),
    scope.e<AppCore>(AppCore::class, null, null)
  )
}

/**
 * The last three arguments are constructed here rather than resolved, so only this singleton holds
 * them. The arguments are positional and must follow the DiaryRepository constructor order.
 */
private fun provideDiaryRepository(scope: de0.b_2, params: zd0.a_2): DiaryRepository {
  return DiaryRepository(
    scope.e<AccountManager>(AccountManager::class, null, null),
    accountPreferences(ld0.e.a(scope)),
    getDeviceStore(ld0.e.a(scope)),
    scope.e<DiaryRemoteRepository>(DiaryRemoteRepository::class, null, null),
    scope.e<DiaryLocalRepository>(DiaryLocalRepository::class, null, null),
    scope.e<HealthSyncSettings>(HealthSyncSettings::class, null, null),
    // The survey prompt is served by the registered TitrationRepository singleton.
    scope.e<SurveyPrompt>(TitrationRepository::class, null, null),
    HealthConnectMappingRepository.create(),
    RecordWrapperFactory(ld0.e.a(scope)),
    WidgetUpdater(ld0.e.a(scope))
  )
}
