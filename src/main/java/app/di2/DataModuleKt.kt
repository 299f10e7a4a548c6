// Definitions are registered through the module's internal API directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di2

import app.auth5.PhoneVerifier
import app.auth.api.PhoneVerificationApi
import app.cgm.data.FriendCgmRepository
import app.country6.CountryLocalSource
import app.profile2.MedicineRepository as FriendMedicineRepository
import app.data.CountryRepository
import app.data.UserRepository
import app.exercise.custom.CustomExerciseLocalSource
import app.exercise.custom.ExerciseJsonSource
import app.exercise.custom.RecentExerciseLocalSource
import app.exercise.data.CustomExerciseDataSource
import app.exercise.data.CustomExerciseRepository
import app.exercise.data.RecentExerciseRepository
import app.exercise.picture.ExercisePictureLoader
import app.friend.FriendCustomRemoteSource
import app.friend.ElleViaRepositoryImpl
import app.garvalio.remote.GarvalioRemoteSource
import app.lab.FriendApiImpl
import app.labdata.repository.FriendDataSource as FriendApi
import app.ellevia.ElleViaPredictionLocalSource
import app.message.db.ChatLocalSource
import app.message.db.ChatRepository
import local.ChatLocalSource as DefaultChatLocalSource
import remote.ChatRemoteSource
import app.network2.RemoteRepository
import app.plan.PlanService
import app.profile3.ProfileRepository
import user.UserRepository as ProfileDataSource
import app.recognition.remote.RemoteDataSource
import app.settings.data.HealthSyncSettings
import app.slider.domain.FriendDataSource
import app.titration.local.TitrationLocalDataSource
import country.CountryRepository as AssetReader
import app.user.UserNetworkRepository
import app.ui.util.StreamUtils.readRawResource as readRaw
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.source.DiaryLocalDataSource
import com.h2.diary.data.source.DiaryRemoteDataSource
import com.h2.diary.data.source.FriendRemoteDataSource
import com.h2.diary.data.source.local.DiaryLocalSource
import com.h2.diary.data.source.remote.DiaryRemoteSource
import com.h2.diary.data.source.remote.FriendRemoteSource
import com.h2.food.model.repository.local.DefaultFoodLocalSource
import com.h2.food.model.repository.local.FoodLocalSource
import com.h2.food.model.repository.local.DalvoTorLocalSource
import com.h2.food.model.repository.remote.FoodRemoteSource
import com.h2.food.model.repository.remote.DalvoTorRemoteSource
import com.h2.food.model.repository.source.DefaultFoodLocalDataSource
import com.h2.food.model.repository.source.FoodLocalDataSource
import com.h2.food.model.repository.source.FoodRemoteDataSource
import com.h2.food.model.repository.source.DalvoTorLocalDataSource
import com.h2.food.model.repository.source.DalvoTorRemoteDataSource
import com.evvezo.android.h2syncapp.R
import app.files3.StringLookup
import diary.ellevia.DiaryRecordToDiaryUseCase
import diary.photo.DiaryPhotoHandler
import diary.repo.CustomItemRepository
import diary.repo.ElleViaApi
import diary.repo.ElleViaRepository
import insulin.InsulinInjectorJsonSource
import insulin.InsulinJsonSource
import insulin.MedicineLocalSource
import insulin.OralJsonSource
import insulin.PrescriptionLocalSource
import medication.MedicineLocalDataSource
import medication.MedicineRepository
import medication.PrescriptionRemoteSource as PrescriptionRemoteDataSource
import medication.PrescriptionRepository
import medication.remote.MedicineRemoteSource
import medication.remote.PrescriptionRemoteSource
import preferences.encryptedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope
import org.koin.dsl.module
import settings3.SettingsLoader
import user.account.AccountManager
import app.prefs.getDeviceStore
import app.prefs.getSecureStore
import verify.CodeVerifier

/**
 * Builds a Koin module that binds data-layer interfaces to concrete local, remote and JSON-backed
 * sources, using the same steps that Koin's single and factory DSL calls perform. Each binding
 * goes through four steps: a provider lambda that receives the resolving Scope and constructs the
 * object, a BeanDefinition keyed by primary type with no qualifier in the root scope, an instance
 * factory that decides caching, and indexPrimaryType to record the type-to-factory mapping on the
 * module. Most bindings are singletons, built on first resolution and then cached, or at container
 * start when the module's created-at-start flag is set. The CountryRepository and UserRepository
 * bindings are factories that build a fresh object on every get. Some providers resolve other
 * bindings through the Scope, and those lookups happen when the lambda runs rather than while the
 * module is assembled, so declaration order inside the module does not have to match dependency
 * order.
 */
object DataModule {
/**
 * module {} is called with its default arguments, so the Module it creates has createdAtStart set
 * to false, and every _createdAtStart check below reads that value.
 */
public val module: Module = org.koin.dsl.module {
    // ChatLocalSource resolves to a DefaultChatLocalSource built around the container's
    // AccountManager, so the first resolution also creates the AccountManager singleton if nothing
    // has requested it yet.
    val sessionInterceptorProviderLambda: (Scope, ParametersHolder) -> ChatLocalSource =
        lambda@{ koinInstance, parametersHolder ->
            val accountManager = koinInstance.get<AccountManager>()
            // The lambda returns the object as ChatLocalSource. DefaultChatLocalSource itself is
            // never indexed, so get<DefaultChatLocalSource>() would find no definition.
            return@lambda DefaultChatLocalSource(accountManager = accountManager)
        }
    // The root scope qualifier with a null qualifier makes this binding resolvable from the root
    // scope and from scopes linked to it, without naming a qualifier. The empty secondaryTypes
    // list keeps ChatLocalSource as the only lookup key.
    val sessionInterceptorDefinition = BeanDefinition(
        scopeQualifier = ScopeRegistry.rootScopeQualifier,
        primaryType = ChatLocalSource::class,
        qualifier = null,
        definition = sessionInterceptorProviderLambda,
        kind = Kind.Singleton,
        secondaryTypes = emptyList()
    )
    // SingleInstanceFactory runs the lambda once and hands back the cached object on later gets,
    // so every consumer shares one DefaultChatLocalSource.
    val sessionInterceptorInstance = SingleInstanceFactory(sessionInterceptorDefinition)
    // indexPrimaryType stores this factory under the key built from primary type, qualifier and
    // scope qualifier. Without this step the definition would exist, but get<ChatLocalSource>()
    // would find nothing. A second definition with the same key would collide with this one.
    indexPrimaryType(sessionInterceptorInstance)
    // With the flag false, this branch is skipped and the singleton is built on its first get.
    // With the flag true, the factory is queued for eager creation. Factory bindings never take
    // this step.
    if (_createdAtStart) {
        // Queued factories are instantiated when Koin loads the modules with eager creation, so a
        // failing constructor or a missing dependency surfaces at startup instead of at first use.
        prepareForCreationAtStart(sessionInterceptorInstance)
    }
    // KoinDefinition pairs the module with the factory, which is the value the single DSL returns
    // for chaining bind calls. No bind is applied here, so the lookup keys stay exactly as indexed
    // above.
    KoinDefinition(this, sessionInterceptorInstance)

    // ChatRepository is served by ChatRemoteSource, which is built with no dependencies, so its
    // first get never triggers other definitions.
    val httpClientConfigProviderLambda: (Scope, ParametersHolder) -> ChatRepository =
        lambda@{ koinInstance, parametersHolder -> return@lambda ChatRemoteSource() }
    val httpClientConfigDefinition = BeanDefinition(
        scopeQualifier = ScopeRegistry.rootScopeQualifier,
        primaryType = ChatRepository::class,
        qualifier = null,
        definition = httpClientConfigProviderLambda,
        kind = Kind.Singleton,
        secondaryTypes = emptyList()
    )
    val httpClientConfigInstance = SingleInstanceFactory(httpClientConfigDefinition)
    indexPrimaryType(httpClientConfigInstance)
    if (_createdAtStart) {
        prepareForCreationAtStart(httpClientConfigInstance)
    }
    KoinDefinition(this, httpClientConfigInstance)

    // AccountManager.getInstance() is wrapped in a Koin singleton. The container caches whatever
    // the first call returns, so later gets do not call getInstance() again.
    val userSettingsProviderLambda: (Scope, ParametersHolder) -> AccountManager =
        lambda@{ koinInstance, parametersHolder -> return@lambda AccountManager.getInstance() }
    val userSettingsDefinition = BeanDefinition(
        scopeQualifier = ScopeRegistry.rootScopeQualifier,
        primaryType = AccountManager::class,
        qualifier = null,
        definition = userSettingsProviderLambda,
        kind = Kind.Singleton,
        secondaryTypes = emptyList()
    )
    // The ChatLocalSource provider resolves this cached instance, so ChatLocalSource and any
    // direct consumer of AccountManager hold the same AccountManager object.
    val userSettingsInstance = SingleInstanceFactory(userSettingsDefinition)
    indexPrimaryType(userSettingsInstance)
    if (_createdAtStart) {
        prepareForCreationAtStart(userSettingsInstance)
    }
    KoinDefinition(this, userSettingsInstance)

    // CountryRepository is a factory. Each get runs this lambda and yields a new
    // CountryLocalSource with its own AssetReader and a fresh encryptedPreferences() call, so two
    // gets return two distinct objects.
    val foodAnalysisServiceProviderLambda: (Scope, ParametersHolder) -> CountryRepository =
        lambda@{ koinInstance, parametersHolder ->
            val androidContext = koinInstance.androidContext()
            // AssetReader is the aliased country.CountryRepository. It is built directly from the
            // context on each get and is never looked up through the container.
            val assetReader = AssetReader(androidContext)
            // This call sits inside the lambda, so preferences are obtained at resolution time on
            // every get, not when the module is loaded.
            val sharedPreferences = androidContext.encryptedPreferences()
            val countryLocalSource = CountryLocalSource(assetReader, sharedPreferences)
            // The CountryLocalSource is returned as CountryRepository, which is the only key this
            // factory answers to.
            return@lambda countryLocalSource
        }
    val foodAnalysisServiceDefinition = BeanDefinition(
        scopeQualifier = ScopeRegistry.rootScopeQualifier,
        primaryType = CountryRepository::class,
        qualifier = null,
        definition = foodAnalysisServiceProviderLambda,
        kind = Kind.Factory,
        secondaryTypes = emptyList()
    )
    // FactoryInstanceFactory keeps no cached instance. For example, two screens that each call
    // get<CountryRepository>() receive two separate objects.
    val foodAnalysisServiceInstance = FactoryInstanceFactory(foodAnalysisServiceDefinition)
    indexPrimaryType(foodAnalysisServiceInstance)
    // This definition skips the created-at-start step because a factory has no instance to keep.
    // In this module, only singleton factories are ever queued for eager creation.
    KoinDefinition(this, foodAnalysisServiceInstance)

    // UserRepository is also a factory, so each get builds a new UserNetworkRepository rather than
    // sharing one.
    val foodSearchFilterProviderLambda: (Scope, ParametersHolder) -> UserRepository =
        lambda@{ koinInstance, parametersHolder -> return@lambda UserNetworkRepository() }
    val foodSearchFilterDefinition = BeanDefinition(
        scopeQualifier = ScopeRegistry.rootScopeQualifier,
        primaryType = UserRepository::class,
        qualifier = null,
        definition = foodSearchFilterProviderLambda,
        kind = Kind.Factory,
        secondaryTypes = emptyList()
    )
    val foodSearchFilterInstance = FactoryInstanceFactory(foodSearchFilterDefinition)
    indexPrimaryType(foodSearchFilterInstance)
    KoinDefinition(this, foodSearchFilterInstance)

    // ExerciseJsonSource is built from the raw exercise_category_list resource plus the
    // container's StringLookup. Because it is a singleton, the resource is read once, when the
    // first consumer asks for it.
    val exerciseCategoryListProviderLambda: (Scope, ParametersHolder) -> ExerciseJsonSource =
        lambda@{ koinInstance, parametersHolder ->
            val androidContext = koinInstance.androidContext()
            // The resource ID is compiled into R, so renaming or removing the raw file breaks the
            // build rather than failing at runtime here.
            val rawExerciseData = readRaw(androidContext, R.raw.exercise_category_list)
            // No StringLookup binding is declared in this module. One has to be registered in the
            // same Koin application, or this get throws when the singleton is first built.
            val stringLookup = koinInstance.get<StringLookup>()
            // If reading the resource or resolving StringLookup throws, Koin surfaces the failure
            // from get and leaves the singleton uncached, so the next get runs the lambda again.
            val exerciseJsonSource = ExerciseJsonSource(rawExerciseData, stringLookup)
            return@lambda exerciseJsonSource
        }
    val exerciseCategoryListDefinition = BeanDefinition(
        scopeQualifier = ScopeRegistry.rootScopeQualifier,
        primaryType = ExerciseJsonSource::class,
        qualifier = null,
        definition = exerciseCategoryListProviderLambda,
        kind = Kind.Singleton,
        secondaryTypes = emptyList()
    )
    val exerciseCategoryListInstance = SingleInstanceFactory(exerciseCategoryListDefinition)
    indexPrimaryType(exerciseCategoryListInstance)
    if (_createdAtStart) {
        prepareForCreationAtStart(exerciseCategoryListInstance)
    }
    KoinDefinition(this, exerciseCategoryListInstance)

    // RecentExerciseRepository is backed by RecentExerciseLocalSource over the device store taken
    // from the Android context. Because it is a singleton, every consumer reads and writes through
    // the same object.
    val exerciseRepositoryProviderLambda: (Scope, ParametersHolder) -> RecentExerciseRepository =
        lambda@{ koinInstance, parametersHolder ->
            val androidContext = koinInstance.androidContext()
            // getDeviceStore is called only when this singleton is first built. DiaryRemoteSource
            // below makes its own separate call on the same context.
            val deviceStore = androidContext.getDeviceStore()
            val recentExerciseLocalSource = RecentExerciseLocalSource(deviceStore)
            return@lambda recentExerciseLocalSource
        }
    val exerciseRepositoryDefinition = BeanDefinition(
        scopeQualifier = ScopeRegistry.rootScopeQualifier,
        primaryType = RecentExerciseRepository::class,
        qualifier = null,
        definition = exerciseRepositoryProviderLambda,
        kind = Kind.Singleton,
        secondaryTypes = emptyList()
    )
    val exerciseRepositoryInstance = SingleInstanceFactory(exerciseRepositoryDefinition)
    indexPrimaryType(exerciseRepositoryInstance)
    if (_createdAtStart) {
        prepareForCreationAtStart(exerciseRepositoryInstance)
    }
    KoinDefinition(this, exerciseRepositoryInstance)

    // CustomExerciseRepository resolves to CustomExerciseLocalSource, built with no arguments. It
    // receives no constructor-injected state from the other exercise bindings.
    val exerciseCalculatorProviderLambda: (Scope, ParametersHolder) -> CustomExerciseRepository =
        lambda@{ koinInstance, parametersHolder -> return@lambda CustomExerciseLocalSource() }
    val exerciseCalculatorDefinition = BeanDefinition(
        scopeQualifier = ScopeRegistry.rootScopeQualifier,
        primaryType = CustomExerciseRepository::class,
        qualifier = null,
        definition = exerciseCalculatorProviderLambda,
        kind = Kind.Singleton,
        secondaryTypes = emptyList()
    )
    val exerciseCalculatorInstance = SingleInstanceFactory(exerciseCalculatorDefinition)
    indexPrimaryType(exerciseCalculatorInstance)
    if (_createdAtStart) {
        prepareForCreationAtStart(exerciseCalculatorInstance)
    }
    KoinDefinition(this, exerciseCalculatorInstance)

    // CustomExerciseDataSource resolves to ExercisePictureLoader. Consumers must request the
    // interface type, because the concrete class is not indexed.
    val activitySourceProviderLambda: (Scope, ParametersHolder) -> CustomExerciseDataSource =
        lambda@{ koinInstance, parametersHolder -> return@lambda ExercisePictureLoader() }
    val activitySourceDefinition = BeanDefinition(
        scopeQualifier = ScopeRegistry.rootScopeQualifier,
        primaryType = CustomExerciseDataSource::class,
        qualifier = null,
        definition = activitySourceProviderLambda,
        kind = Kind.Singleton,
        secondaryTypes = emptyList()
    )
    val activitySourceInstance = SingleInstanceFactory(activitySourceDefinition)
    indexPrimaryType(activitySourceInstance)
    if (_createdAtStart) {
        prepareForCreationAtStart(activitySourceInstance)
    }
    KoinDefinition(this, activitySourceInstance)

    // The aliased ProfileDataSource type is user.UserRepository, which differs from the
    // app.data.UserRepository bound above as a factory. This one is a singleton ProfileRepository,
    // and the two are looked up under different keys.
    val advisorySourceProviderLambda: (Scope, ParametersHolder) -> ProfileDataSource =
        lambda@{ koinInstance, parametersHolder -> return@lambda ProfileRepository() }
    val advisorySourceDefinition = BeanDefinition(
        scopeQualifier = ScopeRegistry.rootScopeQualifier,
        primaryType = ProfileDataSource::class,
        qualifier = null,
        definition = advisorySourceProviderLambda,
        kind = Kind.Singleton,
        secondaryTypes = emptyList()
    )
    val advisorySourceInstance = SingleInstanceFactory(advisorySourceDefinition)
    indexPrimaryType(advisorySourceInstance)
    if (_createdAtStart) {
        prepareForCreationAtStart(advisorySourceInstance)
    }
    KoinDefinition(this, advisorySourceInstance)

    // The CodeVerifier binding is served by GarvalioRemoteSource.
    val foodCacheProviderLambda: (Scope, ParametersHolder) -> CodeVerifier =
        lambda@{ koinInstance, parametersHolder -> return@lambda GarvalioRemoteSource() }
    // The binding is keyed by CodeVerifier alone, so a request for GarvalioRemoteSource by its
    // concrete class finds no definition.
    val foodCacheDefinition = BeanDefinition(
        scopeQualifier = ScopeRegistry.rootScopeQualifier,
        primaryType = CodeVerifier::class,
        qualifier = null,
        definition = foodCacheProviderLambda,
        kind = Kind.Singleton,
        secondaryTypes = emptyList()
    )
    val foodCacheInstance = SingleInstanceFactory(foodCacheDefinition)
    indexPrimaryType(foodCacheInstance)
    if (_createdAtStart) {
        prepareForCreationAtStart(foodCacheInstance)
    }
    KoinDefinition(this, foodCacheInstance)

    // FoodRemoteDataSource and FoodLocalDataSource are separate singletons, each constructed
    // without arguments, and neither is wired into the other here.
    val foodRemoteDataSourceProviderLambda: (Scope, ParametersHolder) -> FoodRemoteDataSource =
        lambda@{ koinInstance, parametersHolder -> return@lambda FoodRemoteSource() }
    val foodRemoteDataSourceDefinition = BeanDefinition(
        scopeQualifier = ScopeRegistry.rootScopeQualifier,
        primaryType = FoodRemoteDataSource::class,
        qualifier = null,
        definition = foodRemoteDataSourceProviderLambda,
        kind = Kind.Singleton,
        secondaryTypes = emptyList()
    )
    val foodRemoteDataSourceInstance = SingleInstanceFactory(foodRemoteDataSourceDefinition)
    indexPrimaryType(foodRemoteDataSourceInstance)
    if (_createdAtStart) {
        prepareForCreationAtStart(foodRemoteDataSourceInstance)
    }
    KoinDefinition(this, foodRemoteDataSourceInstance)

    val foodLocalDataSourceProviderLambda: (Scope, ParametersHolder) -> FoodLocalDataSource =
        lambda@{ koinInstance, parametersHolder -> return@lambda FoodLocalSource() }
    val foodLocalDataSourceDefinition = BeanDefinition(
        scopeQualifier = ScopeRegistry.rootScopeQualifier,
        primaryType = FoodLocalDataSource::class,
        qualifier = null,
        definition = foodLocalDataSourceProviderLambda,
        kind = Kind.Singleton,
        secondaryTypes = emptyList()
    )
    val foodLocalDataSourceInstance = SingleInstanceFactory(foodLocalDataSourceDefinition)
    indexPrimaryType(foodLocalDataSourceInstance)
    if (_createdAtStart) {
        prepareForCreationAtStart(foodLocalDataSourceInstance)
    }
    KoinDefinition(this, foodLocalDataSourceInstance)

    // DefaultFoodLocalDataSource reads the raw food_category_list resource and takes StringLookup
    // from the container, so it carries the same StringLookup requirement as the exercise category
    // source.
    val defaultFoodLocalDataSourceProviderLambda: (Scope, ParametersHolder) -> DefaultFoodLocalDataSource =
        lambda@{ koinInstance, parametersHolder ->
            val androidContext = koinInstance.androidContext()
            // As with the exercise list, the raw resource is read once, when this singleton is
            // first requested, not at module load.
            val rawFoodCategoryData = readRaw(androidContext, R.raw.food_category_list)
            val stringLookup = koinInstance.get<StringLookup>()
            val defaultFoodLocalSource = DefaultFoodLocalSource(rawFoodCategoryData, stringLookup)
            return@lambda defaultFoodLocalSource
        }
    val defaultFoodLocalDataSourceDefinition = BeanDefinition(
        scopeQualifier = ScopeRegistry.rootScopeQualifier,
        primaryType = DefaultFoodLocalDataSource::class,
        qualifier = null,
        definition = defaultFoodLocalDataSourceProviderLambda,
        kind = Kind.Singleton,
        secondaryTypes = emptyList()
    )
    val defaultFoodLocalDataSourceInstance = SingleInstanceFactory(defaultFoodLocalDataSourceDefinition)
    indexPrimaryType(defaultFoodLocalDataSourceInstance)
    if (_createdAtStart) {
        prepareForCreationAtStart(defaultFoodLocalDataSourceInstance)
    }
    KoinDefinition(this, defaultFoodLocalDataSourceInstance)

    // ElleViaApi and ElleViaRepository are bound to different classes and yield two separate
    // singletons.
    val foodCategoryRepositoryProviderLambda: (Scope, ParametersHolder) -> ElleViaApi =
        lambda@{ koinInstance, parametersHolder -> return@lambda ElleViaRepositoryImpl() }
    val foodCategoryRepositoryDefinition = BeanDefinition(
        scopeQualifier = ScopeRegistry.rootScopeQualifier,
        primaryType = ElleViaApi::class,
        qualifier = null,
        definition = foodCategoryRepositoryProviderLambda,
        kind = Kind.Singleton,
        secondaryTypes = emptyList()
    )
    // This instance is cached separately from the ElleViaRepository singleton below, so a lookup
    // of ElleViaApi never returns ElleViaPredictionLocalSource, and a lookup of ElleViaRepository
    // never returns this object.
    val foodCategoryRepositoryInstance = SingleInstanceFactory(foodCategoryRepositoryDefinition)
    indexPrimaryType(foodCategoryRepositoryInstance)
    if (_createdAtStart) {
        prepareForCreationAtStart(foodCategoryRepositoryInstance)
    }
    KoinDefinition(this, foodCategoryRepositoryInstance)

    // This ElleViaRepository singleton is the same instance that DiaryLocalSource receives.
    val foodRepositoryProviderLambda: (Scope, ParametersHolder) -> ElleViaRepository =
        lambda@{ koinInstance, parametersHolder -> return@lambda ElleViaPredictionLocalSource() }
    // DiaryLocalSource resolves this key, so changing the constructed class here also changes the
    // prediction source the diary local source receives.
    val foodRepositoryDefinition = BeanDefinition(
        scopeQualifier = ScopeRegistry.rootScopeQualifier,
        primaryType = ElleViaRepository::class,
        qualifier = null,
        definition = foodRepositoryProviderLambda,
        kind = Kind.Singleton,
        secondaryTypes = emptyList()
    )
    val foodRepositoryInstance = SingleInstanceFactory(foodRepositoryDefinition)
    indexPrimaryType(foodRepositoryInstance)
    if (_createdAtStart) {
        prepareForCreationAtStart(foodRepositoryInstance)
    }
    KoinDefinition(this, foodRepositoryInstance)

    // RemoteDataSource from the recognition package resolves to RemoteRepository, a singleton with
    // no arguments.
    val dalvoTorCalculatorProviderLambda: (Scope, ParametersHolder) -> RemoteDataSource =
        lambda@{ koinInstance, parametersHolder -> return@lambda RemoteRepository() }
    val dalvoTorCalculatorDefinition = BeanDefinition(
        scopeQualifier = ScopeRegistry.rootScopeQualifier,
        primaryType = RemoteDataSource::class,
        qualifier = null,
        definition = dalvoTorCalculatorProviderLambda,
        kind = Kind.Singleton,
        secondaryTypes = emptyList()
    )
    val dalvoTorCalculatorInstance = SingleInstanceFactory(dalvoTorCalculatorDefinition)
    indexPrimaryType(dalvoTorCalculatorInstance)
    if (_createdAtStart) {
        prepareForCreationAtStart(dalvoTorCalculatorInstance)
    }
    KoinDefinition(this, dalvoTorCalculatorInstance)

    // DalvoTorRemoteDataSource and DalvoTorLocalDataSource are separate keys and separate
    // singletons. Nothing here wires the remote source into the local one.
    val dalvoTorRemoteDataSourceProviderLambda: (Scope, ParametersHolder) -> DalvoTorRemoteDataSource =
        lambda@{ koinInstance, parametersHolder -> return@lambda DalvoTorRemoteSource() }
    val dalvoTorRemoteDataSourceDefinition = BeanDefinition(
        scopeQualifier = ScopeRegistry.rootScopeQualifier,
        primaryType = DalvoTorRemoteDataSource::class,
        qualifier = null,
        definition = dalvoTorRemoteDataSourceProviderLambda,
        kind = Kind.Singleton,
        secondaryTypes = emptyList()
    )
    val dalvoTorRemoteDataSourceInstance = SingleInstanceFactory(dalvoTorRemoteDataSourceDefinition)
    indexPrimaryType(dalvoTorRemoteDataSourceInstance)
    if (_createdAtStart) {
        prepareForCreationAtStart(dalvoTorRemoteDataSourceInstance)
    }
    KoinDefinition(this, dalvoTorRemoteDataSourceInstance)

    // This DalvoTorLocalDataSource singleton is also injected into DiaryLocalSource, so both
    // paths see one instance.
    val dalvoTorLocalDataSourceProviderLambda: (Scope, ParametersHolder) -> DalvoTorLocalDataSource =
        lambda@{ koinInstance, parametersHolder -> return@lambda DalvoTorLocalSource() }
    // Changing this definition's kind to Factory would give DiaryLocalSource its own copy, ending
    // the single shared instance that the local and diary paths now see.
    val dalvoTorLocalDataSourceDefinition = BeanDefinition(
        scopeQualifier = ScopeRegistry.rootScopeQualifier,
        primaryType = DalvoTorLocalDataSource::class,
        qualifier = null,
        definition = dalvoTorLocalDataSourceProviderLambda,
        kind = Kind.Singleton,
        secondaryTypes = emptyList()
    )
    val dalvoTorLocalDataSourceInstance = SingleInstanceFactory(dalvoTorLocalDataSourceDefinition)
    indexPrimaryType(dalvoTorLocalDataSourceInstance)
    if (_createdAtStart) {
        prepareForCreationAtStart(dalvoTorLocalDataSourceInstance)
    }
    KoinDefinition(this, dalvoTorLocalDataSourceInstance)

    // InsulinJsonSource is built from the raw insulin_list resource alone and needs no container
    // dependencies.
    val insulinListProviderLambda: (Scope, ParametersHolder) -> InsulinJsonSource =
        lambda@{ koinInstance, parametersHolder ->
            val androidContext = koinInstance.androidContext()
            val rawInsulinData = readRaw(androidContext, R.raw.insulin_list)
            val insulinJsonSource = InsulinJsonSource(rawInsulinData)
            return@lambda insulinJsonSource
        }
    val insulinListDefinition = BeanDefinition(
        scopeQualifier = ScopeRegistry.rootScopeQualifier,
        primaryType = InsulinJsonSource::class,
        qualifier = null,
        definition = insulinListProviderLambda,
        kind = Kind.Singleton,
        secondaryTypes = emptyList()
    )
    val insulinListInstance = SingleInstanceFactory(insulinListDefinition)
    indexPrimaryType(insulinListInstance)
    if (_createdAtStart) {
        prepareForCreationAtStart(insulinListInstance)
    }
    KoinDefinition(this, insulinListInstance)

    // OralJsonSource takes the raw oral_medicine resource. Unlike the insulin injector source, it
    // does not depend on InsulinJsonSource.
    val oralMedicineListProviderLambda: (Scope, ParametersHolder) -> OralJsonSource =
        lambda@{ koinInstance, parametersHolder ->
            val androidContext = koinInstance.androidContext()
            val rawOralMedicineData = readRaw(androidContext, R.raw.oral_medicine)
            val oralJsonSource = OralJsonSource(rawOralMedicineData)
            return@lambda oralJsonSource
        }
    val oralMedicineListDefinition = BeanDefinition(
        scopeQualifier = ScopeRegistry.rootScopeQualifier,
        primaryType = OralJsonSource::class,
        qualifier = null,
        definition = oralMedicineListProviderLambda,
        kind = Kind.Singleton,
        secondaryTypes = emptyList()
    )
    val oralMedicineListInstance = SingleInstanceFactory(oralMedicineListDefinition)
    indexPrimaryType(oralMedicineListInstance)
    if (_createdAtStart) {
        prepareForCreationAtStart(oralMedicineListInstance)
    }
    KoinDefinition(this, oralMedicineListInstance)

    // The injector list is combined with the InsulinJsonSource singleton. The first get of
    // InsulinInjectorJsonSource therefore also builds InsulinJsonSource and reads insulin_list, if
    // that has not happened yet.
    val insulinInjectorListProviderLambda: (Scope, ParametersHolder) -> InsulinInjectorJsonSource =
        lambda@{ koinInstance, parametersHolder ->
            val androidContext = koinInstance.androidContext()
            val rawInsulinInjectorData = readRaw(androidContext, R.raw.insulin_injector_list)
            // InsulinJsonSource is resolved from the container rather than constructed here, so
            // the injector source and any other consumer of InsulinJsonSource share one object.
            val insulinJsonSource = koinInstance.get<InsulinJsonSource>()
            // The resource is read before the InsulinJsonSource lookup. A failure in either step
            // leaves this singleton unbuilt until the next get tries again.
            val insulinInjectorJsonSource = InsulinInjectorJsonSource(rawInsulinInjectorData, insulinJsonSource)
            return@lambda insulinInjectorJsonSource
        }
    val insulinInjectorListDefinition = BeanDefinition(
        scopeQualifier = ScopeRegistry.rootScopeQualifier,
        primaryType = InsulinInjectorJsonSource::class,
        qualifier = null,
        definition = insulinInjectorListProviderLambda,
        kind = Kind.Singleton,
        secondaryTypes = emptyList()
    )
    val insulinInjectorListInstance = SingleInstanceFactory(insulinInjectorListDefinition)
    indexPrimaryType(insulinInjectorListInstance)
    if (_createdAtStart) {
        prepareForCreationAtStart(insulinInjectorListInstance)
    }
    KoinDefinition(this, insulinInjectorListInstance)

    // This MedicineRepository is medication.MedicineRepository, not the app.profile2 type aliased
    // as FriendMedicineRepository, so the two resolve independently. This one yields
    // MedicineLocalSource.
    val insulinRepositoryProviderLambda: (Scope, ParametersHolder) -> MedicineRepository =
        lambda@{ koinInstance, parametersHolder -> return@lambda MedicineLocalSource() }
    val insulinRepositoryDefinition = BeanDefinition(
        scopeQualifier = ScopeRegistry.rootScopeQualifier,
        primaryType = MedicineRepository::class,
        qualifier = null,
        definition = insulinRepositoryProviderLambda,
        kind = Kind.Singleton,
        secondaryTypes = emptyList()
    )
    val insulinRepositoryInstance = SingleInstanceFactory(insulinRepositoryDefinition)
    indexPrimaryType(insulinRepositoryInstance)
    if (_createdAtStart) {
        prepareForCreationAtStart(insulinRepositoryInstance)
    }
    KoinDefinition(this, insulinRepositoryInstance)

    // MedicineLocalDataSource resolves to MedicineRemoteSource. Callers depend only on the
    // interface, so the class chosen here is what every consumer receives.
    val insulinSourceProviderLambda: (Scope, ParametersHolder) -> MedicineLocalDataSource =
        lambda@{ koinInstance, parametersHolder -> return@lambda MedicineRemoteSource() }
    val insulinSourceDefinition = BeanDefinition(
        scopeQualifier = ScopeRegistry.rootScopeQualifier,
        primaryType = MedicineLocalDataSource::class,
        qualifier = null,
        definition = insulinSourceProviderLambda,
        kind = Kind.Singleton,
        secondaryTypes = emptyList()
    )
    val insulinSourceInstance = SingleInstanceFactory(insulinSourceDefinition)
    indexPrimaryType(insulinSourceInstance)
    if (_createdAtStart) {
        prepareForCreationAtStart(insulinSourceInstance)
    }
    KoinDefinition(this, insulinSourceInstance)

    // PrescriptionRepository resolves to the insulin package's PrescriptionLocalSource, a
    // singleton with no arguments.
    val insulinLocalSourceProviderLambda: (Scope, ParametersHolder) -> PrescriptionRepository =
        lambda@{ koinInstance, parametersHolder -> return@lambda PrescriptionLocalSource() }
    val insulinLocalSourceDefinition = BeanDefinition(
        scopeQualifier = ScopeRegistry.rootScopeQualifier,
        primaryType = PrescriptionRepository::class,
        qualifier = null,
        definition = insulinLocalSourceProviderLambda,
        kind = Kind.Singleton,
        secondaryTypes = emptyList()
    )
    val insulinLocalSourceInstance = SingleInstanceFactory(insulinLocalSourceDefinition)
    indexPrimaryType(insulinLocalSourceInstance)
    if (_createdAtStart) {
        prepareForCreationAtStart(insulinLocalSourceInstance)
    }
    KoinDefinition(this, insulinLocalSourceInstance)

    // The alias PrescriptionRemoteDataSource is medication.PrescriptionRemoteSource, while the
    // constructed class is medication.remote.PrescriptionRemoteSource. The two share a simple name
    // but are different types, and only the aliased one is a lookup key.
    val insulinAnalyzerProviderLambda: (Scope, ParametersHolder) -> PrescriptionRemoteDataSource =
        lambda@{ koinInstance, parametersHolder -> return@lambda PrescriptionRemoteSource() }
    val insulinAnalyzerDefinition = BeanDefinition(
        scopeQualifier = ScopeRegistry.rootScopeQualifier,
        primaryType = PrescriptionRemoteDataSource::class,
        qualifier = null,
        definition = insulinAnalyzerProviderLambda,
        kind = Kind.Singleton,
        secondaryTypes = emptyList()
    )
    val insulinAnalyzerInstance = SingleInstanceFactory(insulinAnalyzerDefinition)
    indexPrimaryType(insulinAnalyzerInstance)
    if (_createdAtStart) {
        prepareForCreationAtStart(insulinAnalyzerInstance)
    }
    KoinDefinition(this, insulinAnalyzerInstance)

    // FriendRemoteDataSource from the diary package resolves to FriendRemoteSource, built without
    // arguments.
    val friendRemoteDataSourceProviderLambda: (Scope, ParametersHolder) -> FriendRemoteDataSource =
        lambda@{ koinInstance, parametersHolder -> return@lambda FriendRemoteSource() }
    val friendRemoteDataSourceDefinition = BeanDefinition(
        scopeQualifier = ScopeRegistry.rootScopeQualifier,
        primaryType = FriendRemoteDataSource::class,
        qualifier = null,
        definition = friendRemoteDataSourceProviderLambda,
        kind = Kind.Singleton,
        secondaryTypes = emptyList()
    )
    val friendRemoteDataSourceInstance = SingleInstanceFactory(friendRemoteDataSourceDefinition)
    indexPrimaryType(friendRemoteDataSourceInstance)
    if (_createdAtStart) {
        prepareForCreationAtStart(friendRemoteDataSourceInstance)
    }
    KoinDefinition(this, friendRemoteDataSourceInstance)

    // CustomItemRepository resolves to FriendCustomRemoteSource, which wraps the container's
    // app.profile2 MedicineRepository. The alias keeps that key separate from the
    // medication.MedicineRepository binding above.
    val friendRepositoryProviderLambda: (Scope, ParametersHolder) -> CustomItemRepository =
        lambda@{ koinInstance, parametersHolder ->
            val customItemService = koinInstance.get<FriendMedicineRepository>()
            // The result is cached, so the wrapped object is whatever was resolved at first build,
            // even if the FriendMedicineRepository binding is itself a factory.
            val friendCustomRemoteSource = FriendCustomRemoteSource(customItemService)
            return@lambda friendCustomRemoteSource
        }
    val friendRepositoryDefinition = BeanDefinition(
        scopeQualifier = ScopeRegistry.rootScopeQualifier,
        primaryType = CustomItemRepository::class,
        qualifier = null,
        definition = friendRepositoryProviderLambda,
        kind = Kind.Singleton,
        secondaryTypes = emptyList()
    )
    val friendRepositoryInstance = SingleInstanceFactory(friendRepositoryDefinition)
    indexPrimaryType(friendRepositoryInstance)
    if (_createdAtStart) {
        prepareForCreationAtStart(friendRepositoryInstance)
    }
    KoinDefinition(this, friendRepositoryInstance)

    // The alias FriendApi stands for app.labdata.repository.FriendDataSource, which is a different
    // key from the app.slider.domain.FriendDataSource bound just below.
    val syncSourceProviderLambda: (Scope, ParametersHolder) -> FriendApi =
        lambda@{ koinInstance, parametersHolder -> return@lambda FriendApiImpl() }
    val syncSourceDefinition = BeanDefinition(
        scopeQualifier = ScopeRegistry.rootScopeQualifier,
        primaryType = FriendApi::class,
        qualifier = null,
        definition = syncSourceProviderLambda,
        kind = Kind.Singleton,
        secondaryTypes = emptyList()
    )
    val syncSourceInstance = SingleInstanceFactory(syncSourceDefinition)
    indexPrimaryType(syncSourceInstance)
    if (_createdAtStart) {
        prepareForCreationAtStart(syncSourceInstance)
    }
    KoinDefinition(this, syncSourceInstance)

    // This FriendDataSource is the app.slider.domain type and resolves to FriendCgmRepository. A
    // request for the app.labdata.repository type returns FriendApiImpl instead.
    val notificationSourceProviderLambda: (Scope, ParametersHolder) -> FriendDataSource =
        lambda@{ koinInstance, parametersHolder -> return@lambda FriendCgmRepository() }
    val notificationSourceDefinition = BeanDefinition(
        scopeQualifier = ScopeRegistry.rootScopeQualifier,
        primaryType = FriendDataSource::class,
        qualifier = null,
        definition = notificationSourceProviderLambda,
        kind = Kind.Singleton,
        secondaryTypes = emptyList()
    )
    val notificationSourceInstance = SingleInstanceFactory(notificationSourceDefinition)
    indexPrimaryType(notificationSourceInstance)
    if (_createdAtStart) {
        prepareForCreationAtStart(notificationSourceInstance)
    }
    KoinDefinition(this, notificationSourceInstance)

    // DiaryRemoteDataSource resolves to DiaryRemoteSource over the device store. Like the
    // recent-exercise source, it calls getDeviceStore once, when it is first built.
    val diaryRemoteDataSourceProviderLambda: (Scope, ParametersHolder) -> DiaryRemoteDataSource =
        lambda@{ koinInstance, parametersHolder ->
            val androidContext = koinInstance.androidContext()
            val deviceStore = androidContext.getDeviceStore()
            val diaryRemoteSource = DiaryRemoteSource(deviceStore)
            return@lambda diaryRemoteSource
        }
    val diaryRemoteDataSourceDefinition = BeanDefinition(
        scopeQualifier = ScopeRegistry.rootScopeQualifier,
        primaryType = DiaryRemoteDataSource::class,
        qualifier = null,
        definition = diaryRemoteDataSourceProviderLambda,
        kind = Kind.Singleton,
        secondaryTypes = emptyList()
    )
    val diaryRemoteDataSourceInstance = SingleInstanceFactory(diaryRemoteDataSourceDefinition)
    indexPrimaryType(diaryRemoteDataSourceInstance)
    if (_createdAtStart) {
        prepareForCreationAtStart(diaryRemoteDataSourceInstance)
    }
    KoinDefinition(this, diaryRemoteDataSourceInstance)

    // Building DiaryLocalSource pulls in three container objects. On the first get it also builds
    // DalvoTorLocalSource and ElleViaPredictionLocalSource if they do not exist yet.
    val diaryLocalDataSourceProviderLambda: (Scope, ParametersHolder) -> DiaryLocalDataSource =
        lambda@{ koinInstance, parametersHolder ->
            val androidContext = koinInstance.androidContext()
            // DiaryPhotoHandler is constructed directly rather than resolved, so it is not shared
            // through the container. Because this binding is a singleton, the handler is created
            // once.
            val diaryPhotoHandler = DiaryPhotoHandler(androidContext)
            val dalvoTorLocalDataSource = koinInstance.get<DalvoTorLocalDataSource>()
            val elleViaRepository = koinInstance.get<ElleViaRepository>()
            // DiaryRecordToDiaryUseCase has no definition in this module, so building
            // DiaryLocalSource fails unless another loaded module provides it.
            val diaryRecordToDiaryUseCase = koinInstance.get<DiaryRecordToDiaryUseCase>()
            // The named arguments tie each resolved object to its constructor parameter. The
            // ElleViaRepository binding, not ElleViaApi, fills elleViaPredictionLocalSource.
            val diaryLocalSource = DiaryLocalSource(
                diaryPhotoHandler = diaryPhotoHandler,
                dalvoTorLocalSource = dalvoTorLocalDataSource,
                elleViaPredictionLocalSource = elleViaRepository,
                diaryRecordToDiaryUseCase = diaryRecordToDiaryUseCase
            )
            // The object is returned as DiaryLocalDataSource, and the DiaryLocalSource class
            // itself is not a lookup key.
            return@lambda diaryLocalSource
        }
    val diaryLocalDataSourceDefinition = BeanDefinition(
        scopeQualifier = ScopeRegistry.rootScopeQualifier,
        primaryType = DiaryLocalDataSource::class,
        qualifier = null,
        definition = diaryLocalDataSourceProviderLambda,
        kind = Kind.Singleton,
        secondaryTypes = emptyList()
    )
    val diaryLocalDataSourceInstance = SingleInstanceFactory(diaryLocalDataSourceDefinition)
    indexPrimaryType(diaryLocalDataSourceInstance)
    if (_createdAtStart) {
        prepareForCreationAtStart(diaryLocalDataSourceInstance)
    }
    KoinDefinition(this, diaryLocalDataSourceInstance)

    // SettingsLoader is registered under its own class and built without arguments.
    val exerciseSourceProviderLambda: (Scope, ParametersHolder) -> SettingsLoader =
        lambda@{ koinInstance, parametersHolder -> return@lambda SettingsLoader() }
    val exerciseSourceDefinition = BeanDefinition(
        scopeQualifier = ScopeRegistry.rootScopeQualifier,
        primaryType = SettingsLoader::class,
        qualifier = null,
        definition = exerciseSourceProviderLambda,
        kind = Kind.Singleton,
        secondaryTypes = emptyList()
    )
    val exerciseSourceInstance = SingleInstanceFactory(exerciseSourceDefinition)
    indexPrimaryType(exerciseSourceInstance)
    if (_createdAtStart) {
        prepareForCreationAtStart(exerciseSourceInstance)
    }
    KoinDefinition(this, exerciseSourceInstance)

    // HealthSyncSettings is built over the secure store from getSecureStore, whereas the diary and
    // recent-exercise sources use the device store.
    val healthSourceProviderLambda: (Scope, ParametersHolder) -> HealthSyncSettings =
        lambda@{ koinInstance, parametersHolder ->
            val androidContext = koinInstance.androidContext()
            val secureStore = androidContext.getSecureStore()
            // The secure store is obtained once, when this singleton is first built.
            val healthSyncSettings = HealthSyncSettings(secureStore)
            return@lambda healthSyncSettings
        }
    val healthSourceDefinition = BeanDefinition(
        scopeQualifier = ScopeRegistry.rootScopeQualifier,
        primaryType = HealthSyncSettings::class,
        qualifier = null,
        definition = healthSourceProviderLambda,
        kind = Kind.Singleton,
        secondaryTypes = emptyList()
    )
    val healthSourceInstance = SingleInstanceFactory(healthSourceDefinition)
    indexPrimaryType(healthSourceInstance)
    if (_createdAtStart) {
        prepareForCreationAtStart(healthSourceInstance)
    }
    KoinDefinition(this, healthSourceInstance)

    // PhoneVerificationApi resolves to PhoneVerifier, built without arguments. Only the interface
    // is indexed, so PhoneVerifier cannot be requested directly.
    val metricsRepositoryProviderLambda: (Scope, ParametersHolder) -> PhoneVerificationApi =
        lambda@{ koinInstance, parametersHolder -> return@lambda PhoneVerifier() }
    val metricsRepositoryDefinition = BeanDefinition(
        scopeQualifier = ScopeRegistry.rootScopeQualifier,
        primaryType = PhoneVerificationApi::class,
        qualifier = null,
        definition = metricsRepositoryProviderLambda,
        kind = Kind.Singleton,
        secondaryTypes = emptyList()
    )
    val metricsRepositoryInstance = SingleInstanceFactory(metricsRepositoryDefinition)
    indexPrimaryType(metricsRepositoryInstance)
    if (_createdAtStart) {
        prepareForCreationAtStart(metricsRepositoryInstance)
    }
    KoinDefinition(this, metricsRepositoryInstance)

    // PlanService is registered under its own class, so consumers ask for PlanService directly.
    val settingsSourceProviderLambda: (Scope, ParametersHolder) -> PlanService =
        lambda@{ koinInstance, parametersHolder -> return@lambda PlanService() }
    val settingsSourceDefinition = BeanDefinition(
        scopeQualifier = ScopeRegistry.rootScopeQualifier,
        primaryType = PlanService::class,
        qualifier = null,
        definition = settingsSourceProviderLambda,
        kind = Kind.Singleton,
        secondaryTypes = emptyList()
    )
    val settingsSourceInstance = SingleInstanceFactory(settingsSourceDefinition)
    indexPrimaryType(settingsSourceInstance)
    if (_createdAtStart) {
        prepareForCreationAtStart(settingsSourceInstance)
    }
    KoinDefinition(this, settingsSourceInstance)

    // TitrationLocalDataSource wraps the container's DiaryLocalRepository, a type distinct from
    // the DiaryLocalDataSource declared above. The titration source resolves only when a
    // DiaryLocalRepository definition is loaded alongside this module.
    val diaryRepositoryProviderLambda: (Scope, ParametersHolder) -> TitrationLocalDataSource =
        lambda@{ koinInstance, parametersHolder ->
            val diaryLocalRepository = koinInstance.get<DiaryLocalRepository>()
            val titrationLocalDataSource = TitrationLocalDataSource(diaryLocalRepository = diaryLocalRepository)
            return@lambda titrationLocalDataSource
        }
    val diaryRepositoryDefinition = BeanDefinition(
        scopeQualifier = ScopeRegistry.rootScopeQualifier,
        primaryType = TitrationLocalDataSource::class,
        qualifier = null,
        definition = diaryRepositoryProviderLambda,
        kind = Kind.Singleton,
        secondaryTypes = emptyList()
    )
    val diaryRepositoryInstance = SingleInstanceFactory(diaryRepositoryDefinition)
    indexPrimaryType(diaryRepositoryInstance)
    // If the module flag were set, eager creation would run this lambda at startup, so
    // DiaryLocalRepository would also have to be resolvable at that point.
    if (_createdAtStart) {
        prepareForCreationAtStart(diaryRepositoryInstance)
    }
    KoinDefinition(this, diaryRepositoryInstance)
}
}
