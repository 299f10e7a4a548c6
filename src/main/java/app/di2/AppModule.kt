/*
 * Declares, as a Koin module, how each screen's view model is built when a screen asks for it.
 * Each block receives collaborators in one of three ways: it resolves them with get() from other
 * Koin definitions, it calls static factories or singletons such as CgmRepository.create and
 * WearableRepository.getInstance, or it reads the Android application context through
 * androidContext(). Many blocks read the current country once from CountryRepository and turn it
 * into a region config before construction. Blocks that destructure an accountId pick an owner or
 * a friend implementation from its sign, so callers must pass that Long with parametersOf.
 */
package app.di2

import app.jaldador.JaldaDorRepository
import app.cgm.repository.CGMMultiDayRepository
import app.cgm.repository.CgmDailyRepositoryImpl
import app.cgm.repository.CgmDiaryRepository
import app.cgm.repository.CgmRepository
import app.cgm.repository.FriendCgmRepository
import app.cgm.repository.StepsRepository
import app.valdevia.ValdeViaViewModel
import cor.viewmodel.CorViewModel
import app.config2.RemoteConfigManager
import app.connect.repository.WearableRepository
import app.connect.viewmodel.ConnectCGMViewModel
import app.country5.CountryRepository
import app.dashboard.usecase.ExerciseConnectionStateChecker
import app.dashboard.usecase.GetDietDiariesUseCase
import app.dashboard.usecase.GlucoseSpikeUseCase
import app.diary.search.CopyDietViewModel
import app.diary.search.MealGlucoseImpactViewModel
import app.diary.search.SharedDiaryDetailViewModel
import app.diary.search.ElleViaPredictionSurveyViewModel
import feature.FeatureAvailabilityRepository
import app.pellalix.FoodPhotoPreviewViewModel
import app.pellalix.FoodRecognitionViewModel
import verify.CodeVerifier
import app.garvalio.viewmodel.GarvalioVerificationViewModel
import app.garvalio.viewmodel.GarvalioViewModel
import app.login.repository.LoginRepository
import app.login.repository.SmsRepository
import app.login.viewmodel.EnterPhoneNumberViewModel
import app.login.viewmodel.VerifyCodeViewModel
import app.premium2.SavedContentViewModel
import profile3.ProfileRepository
import app.profile2.MedicineRepository
import app.region.RegionConfigs
import app.settings.data.HealthSyncSettings
import app.settings3.SettingsRepository
import bolus.quicksetup.viewmodel.BolusCalculatorQuickSetupViewModel
import bolus.quicksetup.viewmodel.BolusCalculatorSettingsViewModel
import bolus.quicksetup.viewmodel.BolusCalculatorViewModel
import bolus.usecase.CalculateBolusCalculatorResultUseCase
import bolus.usecase.GetBolusCalculatorIobUseCase
import bolus.usecase.TimeSlotBuilder
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRemoteRepository
import com.h2.diary.data.repository.DiaryRepository
import com.h2.diary.data.repository.FriendRepository
import com.h2.food.model.creator.DalvoTorRequestCreator
import com.h2.food.model.creator.ResourceProviderImpl
import com.h2.food.model.repository.FoodRepository
import com.h2.food.model.repository.source.DefaultFoodLocalDataSource
import dashboard.viewmodel.BGAndDiaryInfoViewModel
import dashboard.viewmodel.BaseDietDailyViewModel
import dashboard.viewmodel.BaseDietTrendsViewModel
import dashboard.viewmodel.CGMMultiDayTableViewModel
import dashboard.viewmodel.CgmSettingsViewModel
import dashboard.viewmodel.DietDailyViewModel
import dashboard.viewmodel.DietTrendsViewModel
import dashboard.viewmodel.FriendDietDailyViewModel
import dashboard.viewmodel.FriendDietTrendsViewModel
import dashboard.viewmodel.SharedDietViewModel
import diary.photo.DiaryPhotoHandler
import app.pellalix.RecognitionFoodSearchViewModel
import app.pellalix.RecognitionResultViewModel
import food.viewmodel.DiaryFoodSearchViewModel
import food.viewmodel.EditFoodDetailViewModel
import food.viewmodel.FavoriteFoodViewModel
import food.viewmodel.FoodBarcodeScannerViewModel
import food.viewmodel.FoodCategoryViewModel
import food.viewmodel.FoodGroupViewModel
import food.viewmodel.FoodTabViewModel
import food.viewmodel.IngredientDetailViewModel
import food.viewmodel.IngredientFoodSearchViewModel
import food.viewmodel.DalvoTorViewModel
import food.viewmodel.RecentFoodViewModel
import food.viewmodel.SharedFoodViewModel
import food.viewmodel.ViewFoodDetailViewModel
import h2.usecase.GetBmiUseCase
import app.prefs.getLegacyStore
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import diary.ellevia.CreateFoodPhotoDiaryUseCase
import user.account.AccountManager
import app.prefs.getDeviceStore
import preferences.userPreferences
import preferences.accountPreferences

/**
 * Every entry is a viewModel factory. Objects built inline inside a block, such as
 * RemoteConfigManager, DiaryPhotoHandler and the use cases, belong to that one view model and are
 * never shared with another. Types passed to get() must be declared in some loaded module, or Koin
 * fails when the view model is created.
 */
val appModule = module {

    viewModel { SavedContentViewModel() }

    // A get() with no type argument resolves by the declared type of the constructor parameter it
    // fills.
    viewModel { MealGlucoseImpactViewModel(get()) }

    viewModel { ElleViaPredictionSurveyViewModel(get()) }

    // This view model and the next receive the CountryRepository object itself, not a country code
    // read in this block.
    viewModel { ValdeViaViewModel(get<CountryRepository>()) }

    viewModel { CorViewModel(get<CountryRepository>()) }

    // Garvalio view models
    viewModel {
        GarvalioViewModel(get<CodeVerifier>(), get<AccountManager>())
    }
    viewModel { GarvalioVerificationViewModel(get<CodeVerifier>(), get<ProfileRepository>()) }

    // Category food search view model
    viewModel { FoodCategoryViewModel(get(), get()) }

    // Food tab view model
    viewModel {
        // The legacy store comes from the application context, not from an Activity.
        val legacyPrefs = androidContext().getLegacyStore()
        val countryRepo = get<CountryRepository>()
        // FirebaseRemoteConfig.getInstance() uses the default Firebase app, so Firebase must be
        // initialised before this view model is created. Each FoodTabViewModel gets its own
        // RemoteConfigManager wrapper.
        val remoteConfig = RemoteConfigManager(FirebaseRemoteConfig.getInstance())
        FoodTabViewModel(legacyPrefs, countryRepo, remoteConfig)
    }

    viewModel { FoodGroupViewModel() }

    viewModel {
        // The country is read once, when the view model is created. Food detail, edit, ingredient
        // and category screens use getDefaultCountryConfig, while the photo recognition below
        // uses getCnCountryConfig.
        val country = get<CountryRepository>().countryIso2
        ViewFoodDetailViewModel(
            androidContext().getLegacyStore(),
            get(),
            RegionConfigs.instance.getDefaultCountryConfig(country),
            get()
        )
    }

    viewModel {
        val country = get<CountryRepository>().countryIso2
        // Like the detail screen above, the edit screen freezes the country when it is created,
        // through getDefaultCountryConfig.
        EditFoodDetailViewModel(get(), RegionConfigs.instance.getDefaultCountryConfig(country), get())
    }

    viewModel {
        IngredientDetailViewModel(
            RegionConfigs.instance.getDefaultCountryConfig(get<CountryRepository>().countryIso2),
            get()
        )
    }

    viewModel {
        // The legacy store is passed directly rather than resolved, the same way as in the other
        // food search view models below.
        IngredientFoodSearchViewModel(get(), get<FoodRepository>(), get(), androidContext().getLegacyStore())
    }

    viewModel {
        DiaryFoodSearchViewModel(
            get(),
            get(),
            get(),
            androidContext().getLegacyStore()
        )
    }

    // Favorite food view model
    viewModel { FavoriteFoodViewModel(get<FoodRepository>(), get()) }
    // Recent food view model
    viewModel { RecentFoodViewModel(get<FoodRepository>(), get()) }

    viewModel {
        val country = get<CountryRepository>().countryIso2
        // The use case is built here rather than resolved, so each FoodRecognitionViewModel owns a
        // separate instance. It combines sync settings, both diary repositories, the device store
        // and the account manager.
        val createFoodPhotoDiaryUseCase = CreateFoodPhotoDiaryUseCase(
            get<HealthSyncSettings>(),
            get<DiaryRepository>(),
            get<DiaryLocalRepository>(),
            androidContext().getDeviceStore(),
            get<AccountManager>()
        )
        // Recognition screens use getCnCountryConfig, while the detail screens use the default
        // config for the same country code.
        FoodRecognitionViewModel(
            androidContext().getLegacyStore(),
            androidContext().accountPreferences(),
            createFoodPhotoDiaryUseCase,
            RegionConfigs.instance.getCnCountryConfig(country)
        )
    }

    viewModel {
        RecognitionFoodSearchViewModel(get<FoodRepository>(), get(), get(), androidContext().getLegacyStore())
    }

    // The account preferences are opened from the application context for each view model.
    viewModel { FoodPhotoPreviewViewModel(androidContext().accountPreferences()) }

    // Shared food view model
    viewModel { SharedFoodViewModel(get(), get()) }

    viewModel { FoodBarcodeScannerViewModel(get<FoodRepository>(), get(), androidContext().getLegacyStore()) }

    // RecognitionResultViewModel also reads the country once and uses the Cn config, which matches
    // FoodRecognitionViewModel.
    viewModel { RecognitionResultViewModel(get(), get<FoodRepository>(), RegionConfigs.instance.getCnCountryConfig(get<CountryRepository>().countryIso2), get()) }

    // Meal analysis view model
    viewModel {
        val countryIso2 = get<CountryRepository>().countryIso2
        // isEn is taken from the hasImage flag of the default country config, not from a language
        // setting. That flag becomes the third argument of DalvoTorRequestCreator.
        val isEn = RegionConfigs.instance.getDefaultCountryConfig(countryIso2).hasImage
        // ResourceProviderImpl wraps the application context, so resources resolve against
        // application-level configuration.
        val resourceProvider = ResourceProviderImpl(androidContext())
        val requestCreator = DalvoTorRequestCreator(
            resourceProvider,
            get(),
            isEn
        )
        // GetBmiUseCase is constructed inline over DiaryLocalRepository instead of being resolved,
        // so every DalvoTorViewModel gets its own instance.
        DalvoTorViewModel(
            diaryPhotoHandler = DiaryPhotoHandler(androidContext()),
            dalvoTorRequestCreator = requestCreator,
            dalvoTorRepository = get(),
            corRepository = get(),
            getBmiUseCase = GetBmiUseCase(get<DiaryLocalRepository>()),
            accountManager = get()
        )
    }

    // The diary entry being edited, shared by the diary detail screen and its food pages
    viewModel { SharedDiaryDetailViewModel(DiaryPhotoHandler(androidContext()), get()) }

    viewModel { CopyDietViewModel(get(), get()) }

    // The accountId is destructured from the parameters, so the caller must supply one Long with
    // parametersOf when it requests this view model.
    viewModel { (accountId: Long) -> SharedDietViewModel(accountId, get<SettingsRepository>()) }

    // The definition is registered under the base type, so callers request BaseDietDailyViewModel
    // and get a subclass chosen by accountId. For example, 0 or -5 yields DietDailyViewModel and
    // 42 yields FriendDietDailyViewModel.
    viewModel<BaseDietDailyViewModel> { (accountId: Long) ->
        val isOwner = accountId <= 0 // A non-positive account id stands for the current user
        // The FriendRepository is resolved with the accountId even for the owner, because
        // GetDietDiariesUseCase takes it in both branches together with the isOwner flag.
        val friendRepository = get<FriendRepository> { parametersOf(accountId) }
        val diaryRepository = get<DiaryLocalRepository>()
        val getDietDiariesUseCase = GetDietDiariesUseCase(isOwner, diaryRepository, friendRepository)
        if (isOwner) {

            // The owner branch adds settings and the JaldaDorRepository obtained from the
            // application context. The friend branch has neither and reads through
            // friendRepository.
            DietDailyViewModel(
                settingsRepository = get(),
                jaldaDorRepository = JaldaDorRepository.getInstance2(androidContext()),
                foodCalculator = get(),
                foodLocalSource = get(),
                useCase = getDietDiariesUseCase
            )
        } else {
            FriendDietDailyViewModel(
                friendRepository = friendRepository,
                foodCalculator = get(),
                foodLocalSource = get(),
                useCase = getDietDiariesUseCase
            )
        }
    }

    // Trends follow the same owner or friend split as the daily definition above, under the
    // BaseDietTrendsViewModel type, with the same use case construction.
    viewModel<BaseDietTrendsViewModel> { (accountId: Long) ->
        val isOwner = accountId <= 0 // A non-positive account id stands for the current user
        val friendRepository = get<FriendRepository> { parametersOf(accountId) }
        val diaryRepository = get<DiaryLocalRepository>()
        val getDietDiariesUseCase = GetDietDiariesUseCase(isOwner, diaryRepository, friendRepository)
        if (isOwner) {
            val previousSettingsRepository = get<SettingsRepository>()
            DietTrendsViewModel(
                previousSettingsRepository,
                get(),
                getDietDiariesUseCase
            )
        } else {
            FriendDietTrendsViewModel(
                friendRepository = friendRepository,
                foodCalculateUtils = get(),
                useCase = getDietDiariesUseCase
            )
        }

    }
    // Connecting a CGM uses the Gulf country config for the country read at creation.
    // CgmRepository.create is called once for each view model built.
    viewModel { ConnectCGMViewModel(WearableRepository.getInstance(), CgmRepository.create(androidContext()), RegionConfigs.instance.getGulfCountryConfig(get<CountryRepository>().countryIso2)) }
    // Settings and BGAndDiaryInfoViewModel both get WearableRepository and
    // FeatureAvailabilityRepository through their static accessors rather than through Koin.
    viewModel { CgmSettingsViewModel(CgmRepository.create(androidContext()), WearableRepository.getInstance(), FeatureAvailabilityRepository.getInstance(androidContext())) }

    viewModel { BGAndDiaryInfoViewModel(connectRepository = WearableRepository.getInstance(), featureAvailabilityRepository = FeatureAvailabilityRepository.getInstance(androidContext())) }

    viewModel { EnterPhoneNumberViewModel(smsRepository = get<SmsRepository>()) }
    viewModel {
        VerifyCodeViewModel(
            smsRepository = get<SmsRepository>(),
            loginRepository = LoginRepository.create(androidContext()),
            corRepository = get()
        )
    }

    // A positive account id selects a friend's CGM data
    viewModel { (accountId: Long) ->
        val isOwner = accountId <= 0
        // For example, accountId 0 builds CGMMultiDayRepository over local CGM and diary data.
        // accountId 7 builds FriendCgmRepository over the FriendRepository resolved for 7. Both
        // are typed as CgmDiaryRepository for the view model.
        val cgmDiaryRepository: CgmDiaryRepository = if (isOwner) {
            CGMMultiDayRepository(
                CgmRepository.create(androidContext()),
                get<DiaryLocalRepository>(),
                get<DiaryRemoteRepository>(),
                get<HealthSyncSettings>(),
                get<AccountManager>()
            )
        } else {
            val friendRepository: FriendRepository = get { parametersOf(accountId) }
            FriendCgmRepository(friendRepository)
        }
        // The spike use case is built the same way in both branches. Its CgmDailyRepositoryImpl
        // combines CgmRepository.create, the local diary, StepsRepository, sync settings, the
        // exercise connection checker and WearableRepository.
        CGMMultiDayTableViewModel(
            cgmMultiDayRepository = cgmDiaryRepository,
            calculateGlucoseSpikeUseCase = GlucoseSpikeUseCase(
                CgmDailyRepositoryImpl(
                    CgmRepository.create(androidContext()),
                    get<DiaryLocalRepository>(),
                    StepsRepository.getInstance(),
                    get<HealthSyncSettings>(), ExerciseConnectionStateChecker.create(
                        androidContext()
                    ), connectRepository = WearableRepository.getInstance()
                )
            )

        )
    }

    viewModel { BolusCalculatorQuickSetupViewModel(get<SettingsRepository>()) }
    viewModel { BolusCalculatorSettingsViewModel(get<SettingsRepository>(), get<TimeSlotBuilder>()) }
    // The qualified name selects viewmodel.BolusCalculatorViewModel, a class distinct from the
    // imported BolusCalculatorViewModel defined next. Koin keys each definition by its own class,
    // so the two do not collide.
    viewModel { viewmodel.BolusCalculatorViewModel(get<SettingsRepository>()) }
    viewModel {
        // The user id is read once, when the view model is built. The preferences opened from it
        // stay bound to that id for the view model's lifetime.
        val userId = get<AccountManager>().userId
        BolusCalculatorViewModel(
            settingsRepository = get(),
            cgmRepository = CgmRepository.create(androidContext()),
            medicineRepository = get<MedicineRepository>(),
            getBolusCalculatorIobUseCase = get<GetBolusCalculatorIobUseCase>(),
            calculateBolusCalculatorResultUseCase = get<CalculateBolusCalculatorResultUseCase>(),
            getBolusCalculatorProfilesUseCase = get<TimeSlotBuilder>(),
            bolusCalculatorPreferences = androidContext().userPreferences(userId)
        )
    }

    // The exercise view models are named by their full package here rather than imported, and they
    // resolve their dependencies through get().
    viewModel { app.exercise.viewmodel.CustomExerciseViewModel(get()) }
    viewModel { app.exercise.viewmodel.ExerciseListViewModel(get(), get()) }
}
