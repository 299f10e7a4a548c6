/*
 * Hosts the diary entry page and the pages reached from it (medicine pickers, mood, exercise, food
 * search and food detail) in one fragment stack, and serves as the navigator and callback target
 * those pages use. createIntent and start put the diary model in the intent. In a lifecycle
 * coroutine, the activity reads that model into one shared EditDiaryInfoData and passes the same
 * object to most of the presenters it builds. Each page-opening method records a page code, reuses
 * the top fragment when it already has the wanted type, attaches a presenter once, and then shows
 * the page. The page code and edit data are saved with the instance state and used after
 * recreation to rebuild the page, and food-flow pages fall back to the diary entry.
 */
package com.h2.diary.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import user.account.AccountManager
import bolus.usecase.CheckBolusCalculatorAvailableUseCase
import bolus.usecase.CheckBolusCalculatorTouchLimitUseCase
import bolus.usecase.ShouldShowDiaryBolusCalculatorHintUseCase
import com.dalverex.h2.H2Application
import com.h2.activity.Health2SyncBaseActivity
import com.h2.diary.data.model.DiaryInfoModel
import com.h2.diary.data.model.DiaryUseCaseModel
import com.h2.diary.data.model.EditDiaryInfoData
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRepository
import com.h2.diary.view.activity.ElleViaPredictionSurveyActivity
import com.h2.food.model.data.Food
import com.h2.food.model.data.FoodDetailData
import com.h2.food.model.repository.DalvoTorRepository
import com.h2.food.model.repository.source.FoodLocalDataSource
import com.h2.medication.model.enums.CustomMedicineCategory
import com.h2.medication.model.enums.MedicineUnitType
import com.h2.models.titration.SurveyDoseInfo
import com.h2.models.user.enums.DiabetesMedicationType
import com.h2.program.model.repository.local.ProgramLocalSource
import com.h2.program.model.repository.source.ProgramLocalDataSource
import com.h2.routine.activity.DailyRoutineActivity
import com.h2.titration.activity.TitrationSurveyActivity
import com.evvezo.android.h2syncapp.R
import app.country5.CountryRepository
import medication.ui2.EditCustomMedicationFragment
import medication.ui2.SelectCustomMedicationCategoryFragment
import medication.ui2.SelectCustomMedicationUnitFragment
import app.diary.DiaryDetailFragment
import app.diary.MoodSymptomsFragment
import diarynavigation.DiaryNavigator
import sellatia.DiabetesMedicationView
import app.diary.search.SharedDiaryDetailViewModel
import app.diary.filter.CopyDietFragment
import app.diary.filter.MealGlucoseImpactFragment
import medication3.MedicineAlertHandler
import app.exercise.repository.ExerciseRepository
import exercise.fragment.ExerciseListFragment
import app.diary.food.BarcodeScanFragment
import app.diary.food.CategoriesFoodFragment
import app.diary.food.FavoriteFoodFragment
import app.diary.food.FoodBreakdownFragment
import app.diary.food.FoodDetailFragment
import app.diary.food.FoodDetailFragment2
import app.diary.food.FoodEditFragment
import app.diary.food.FoodSearchFragment
import app.diary.food.FoodTabFragment
import app.diary.food.IngredientSearchFragment
import app.diary.food.DalvoTorFragment
import app.diary.food.RecentFoodFragment
import food.viewmodel.SharedFoodViewModel
import app.settings.data.HealthSyncSettings
import kotlinx.coroutines.launch
import diary.ellevia.DiaryFoodListBuilder
import diary.ellevia.GetElleViaPredictionStateUseCase
import diary.ellevia.UpdateElleViaPredictionUseCase
import medication.ui.CustomMedicationListFragment
import medication.ui.InsulinSelectionFragment
import medication.ui.OralSelectionFragment
import app.profile2.MedicineRepository
import prescription.items.GenerateItemsUseCase
import navigation.NavigationState
import nutrition.NutritionCalculator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import preferences.AccountPreferences
import preferences.BolusCalculatorPreferences
import diary.presenter.CustomMedicinePresenter
import diary.presenter.DiaryDetailPresenter
import diary.presenter.FeelingSelectionPresenter
import diary.presenter.SelectInsulinPresenter
import diary.presenter.SelectOralPresenter
import app.region.RegionConfigs
import app.diary.prediction.ElleViaPredictionRepository
import routine.RoutineEntryType
import app.settings3.SettingsRepository
import app.prefs.AppSettings
import app.prefs.DiaryPreferences
import retry.SurveyPrompt
import util.ListUtils

/**
 * Fragments are given this activity as their navigator, medicationPresenter, listener or host, so
 * their callbacks arrive in the overrides below.
 */
class DiaryDetailActivity :
    Health2SyncBaseActivity(),
    DiaryNavigator, DiabetesMedicationView {

    /**
     * Activity-scoped Koin view model. initDataWithExtras and restoreFromBundle assign it the edit
     * data this activity works on.
     */
    private val detailPresenter: SharedDiaryDetailViewModel by viewModel()
    /**
     * Holds the food pages' state (selected food, and the view, edit and ingredient modes), so
     * refreshCurrentPage can reopen those pages from what it stores.
     */
    private val foodEditViewModel: SharedFoodViewModel by viewModel()

    private val foodLocalDataSource: FoodLocalDataSource by inject()
    private val diaryLocalRepository: DiaryLocalRepository by inject()
    private val diaryRepository: DiaryRepository by inject()
    private val settingsStore: SettingsRepository by inject()
    private val localeManager by lazy { CountryRepository.getInstance(this) }
    private val nutritionRepository: NutritionCalculator by inject()
    private val tracker by lazy { AccountPreferences(this) }
    private val foodFilter by lazy { AccountManager.getInstance() }
    private val dalvoTorRepository: DalvoTorRepository by inject()
    private val programLocalDataSource: ProgramLocalDataSource by lazy { ProgramLocalSource.newInstance() }
    private val dosageRepository: MedicineRepository by inject()
    private val glucoseRepository: ExerciseRepository by inject()
    private val configProvider: ElleViaPredictionRepository by inject()
    private val exerciseRepository: HealthSyncSettings by inject()
    private val navigationTracker: SurveyPrompt by inject()
    /**
     * Built on first use, and resolveLocale() is read at that moment. Its only reader here is
     * showDiaryFragment, which runs after initDataWithExtras has filled editDiaryInfo, so the
     * user's country setting is already present.
     */
    private val foodTabViewModel by lazy {
        GetElleViaPredictionStateUseCase(
            configProvider,
            exerciseRepository,
            programLocalDataSource,
            resolveLocale(),
            tracker
        )
    }
    private val mealViewModel by lazy {
        UpdateElleViaPredictionUseCase(
            configProvider,
            AppSettings(this)
        )
    }
    private val ingredientViewModel: DiaryFoodListBuilder by inject()
    private val dosageCalculatorFactory: MedicineAlertHandler by inject()
    private val glucoseSyncClient: CheckBolusCalculatorAvailableUseCase by inject()
    private val healthSyncClient: CheckBolusCalculatorTouchLimitUseCase by inject()
    private val diaryExportRepository: ShouldShowDiaryBolusCalculatorHintUseCase by inject()

    /**
     * The diary, insulin, oral and feeling presenters are all handed this field's current object
     * when they are made. Assigning a new object to the field later does not reach presenters that
     * already exist.
     */
    private var editDiaryInfo = EditDiaryInfoData()

    /**
     * Code of the page last opened. Each page-opening method writes its own code first: for
     * example, openInsulinFragment sets 2004, and navigateToPageCode maps 2004 back to that
     * method. The value 2000 is the diary entry page.
     */
    private var pageCode = 2000

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        // Set before super.onCreate so the screen slides in from the bottom. The finish override
        // pairs this with a slide-down exit.
        overridePendingTransition(
            R.anim.slide_in_bottom,
            R.anim.disappear
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container_white)

        // initDataWithExtras is a suspend function, so page setup runs inside the lifecycle
        // coroutine, and no fragment is built until editDiaryInfo has been filled.
        lifecycleScope.launch {
            initDataWithExtras()
            // A fresh start opens the diary entry page. On recreation the intent is read again
            // first, then restoreFromBundle replaces that data with the saved copy, so the saved
            // edits take precedence over the intent's model.
            if (savedInstanceState == null) {
                showDiaryFragment()
            } else {
                restoreFromBundle(savedInstanceState)
                navigateToPageCode()
            }
        }
    }

    override fun onSaveInstanceState(
        outState: Bundle
    ) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read in restoreFromBundle.
        outState.putInt(
            "arguments_page_code",
            pageCode
        )
        // Stored as a Serializable, so everything the edit data holds must also be serializable
        // for the state to be written.
        outState.putSerializable(
            "arguments_edit_diary_info_data",
            editDiaryInfo
        )
    }

    override fun onBack() {
        finishIfEmpty()
    }

    /**
     * Pops back to the entry named by DiaryDetailFragment's canonical class name, the same string
     * showDiaryFragment uses as the tag when it adds that page.
     */
    private fun popBackToDiaryDetail() {
        fragmentStack.popBackStack(DiaryDetailFragment::class.java.canonicalName)
    }

    // The user's own country setting wins over the device country.
    private fun resolveLocale() =
        RegionConfigs.getDefaultCountryConfig(editDiaryInfo.userSettings?.country ?: localeManager.countryIso2)

    /**
     * Reads the model that createIntent put in the intent and fills editDiaryInfo according to its
     * use case.
     */
    private suspend fun initDataWithExtras() {
        val diaryInfoModel = intent?.let {
            // From API 33 the typed getSerializableExtra is used. Older versions cast with as?, so
            // a value of another type becomes null instead of throwing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra(
                    "extra_diary_info_model",
                    DiaryInfoModel::class.java
                )
            } else {
                it.getSerializableExtra(
                    "extra_diary_info_model"
                ) as? DiaryInfoModel
            }
        }
        // If the intent carries no model, editDiaryInfo keeps its defaults and the view model is
        // not given it.
        if (diaryInfoModel != null) {
            when (diaryInfoModel) {
                is DiaryUseCaseModel.Add -> {
                    // Add copies the entry flow first, then builds the new entry from the local
                    // routine setting and the resolved region's read-only flag.
                    editDiaryInfo.diaryEntryFlow = diaryInfoModel.useCase.diaryEntryFlow
                    editDiaryInfo.setAddDiaryData(
                        diaryInfoModel.useCase,
                        settingsStore.getLocalSettings().routine,
                        resolveLocale().isReadOnly
                    )
                }
                is DiaryUseCaseModel.Edit -> {
                    // Edit passes both repositories so setEditDiaryData can work from the stored
                    // diary.
                    editDiaryInfo.setEditDiaryData(
                        diaryInfoModel.useCase,
                        diaryRepository,
                        diaryLocalRepository
                    )
                }
                is DiaryUseCaseModel.View -> {
                    editDiaryInfo.setViewDiaryData(diaryInfoModel.useCase)
                }
            }
            detailPresenter.editDiaryInfo = editDiaryInfo
        }
        // The tip is shown only when the extra is true. A missing extra or a null intent counts as
        // false.
        if (intent?.getBooleanExtra("extra_show_bolus_calculator_diary_tip", false) == true) {
            detailPresenter.showBolusCalculatorDiaryTip()
        }
    }

    private fun restoreFromBundle(
        bundle: Bundle
    ) {
        with(bundle) {
            // A missing key reads as 0, which matches no case in navigateToPageCode, so no page is
            // opened.
            pageCode = getInt("arguments_page_code")
            (
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Same API split as in initDataWithExtras. If the saved data is missing or has
                    // another type, the values read from the intent stay in place.
                    getSerializable(
                        "arguments_edit_diary_info_data",
                        EditDiaryInfoData::class.java
                    )
                } else {
                    getSerializable(
                        "arguments_edit_diary_info_data"
                    ) as? EditDiaryInfoData
                }
                )?.let {
                    editDiaryInfo = it
                    detailPresenter.editDiaryInfo = it
                }
        }
    }

    // Pages from 2014 on belong to the food flow and are not rebuilt; go back to the diary detail instead.
    private fun navigateToPageCode() {
        // Rebuilds the page named by pageCode after recreation. A code that is not listed, such as
        // 0, leads to no navigation.
        when (pageCode) {
            2000 -> {
                showDiaryFragment()
            }
            2003 -> {
                showMedicationSaved()
            }
            2004 -> {
                openInsulinFragment(editDiaryInfo.diabetesMedicationType)
            }
            2005 -> {
                openOralFragment(editDiaryInfo.diabetesMedicationType)
            }
            // These four codes are set by the custom list, custom edit, category and unit pages,
            // and all of them reopen the custom medicine list. For example, recreation while on
            // the unit page (2009) lands on CustomMedicationListFragment.
            2006, 2007, 2008, 2009 -> {
                hideOralOptions()
            }
            2010 -> {
                hideMedicationList()
            }
            2013 -> {
                hideMedicationEmpty()
            }
            2014, 2015, 2016, 2017, 2018, 2019, 2020, 2021, 2022, 2023, 2024 -> {
                popBackToDiaryDetail()
            }
        }
    }

    override fun openTitrationSurvey(
        info: SurveyDoseInfo
    ) {
        TitrationSurveyActivity.start(this, info)
    }

    /**
     * If the unit picker is already on top, that instance is shown again and the unit passed here
     * is not applied to it. Only a newly created picker receives these arguments.
     */
    override fun onCustomUnitSelected(
        selectedUnitType: MedicineUnitType?,
        customUnit: String
    ) {
        pageCode = 2009
        val fragment =
            fragmentStack.currentFragment() as? SelectCustomMedicationUnitFragment
                ?: SelectCustomMedicationUnitFragment.createInstance(
                    selectedUnitType,
                    customUnit
                )
        fragmentStack.show(fragment)
    }

    /**
     * Reuses the insulin page if it is on top. The presenter is made only once, so a medicine type
     * passed on a later call does not reach an existing presenter.
     */
    override fun openInsulinFragment(
        diabetesMedicationType: DiabetesMedicationType?
    ) {
        pageCode = 2004
        val insulinFragment =
            fragmentStack.currentFragment() as? InsulinSelectionFragment
                ?: InsulinSelectionFragment.create()
        // Assigned on every call, so a reused fragment is pointed at this activity again.
        insulinFragment.medicationPresenter = this
        if (insulinFragment.basketPresenter == null) {
            insulinFragment.basketPresenter =
                SelectInsulinPresenter(
                    diabetesMedicationType,
                    editDiaryInfo,
                    GenerateItemsUseCase(dosageRepository),
                    dosageRepository,
                    dosageCalculatorFactory,
                    insulinFragment
                )
            // start is called here only when the view already exists, as it does for a reused
            // fragment. A new fragment has no view yet, so this call does not start its presenter.
            if (insulinFragment.getView() != null) {
                insulinFragment.basketPresenter?.start()
            }
        }
        fragmentStack.show(
            insulinFragment
        )
    }

    /**
     * Opens the custom medicine editor for customId. A reused editor keeps the id it was created
     * with.
     */
    override fun onCustomIdSelected(customId: Long?) {
        pageCode = 2007
        val fragment =
            fragmentStack.currentFragment() as? EditCustomMedicationFragment
                ?: EditCustomMedicationFragment.newInstance(
                    customId
                )
        fragmentStack.show(fragment)
    }

    /**
     * Opens the food tab. The food view model is seeded from editDiary's customFoodList only when
     * the diary page is on top, so refreshing an open food tab keeps the food edits in progress.
     */
    override fun showInsulinOptions() {
        if (fragmentStack.currentFragment() is DiaryDetailFragment) {
            foodEditViewModel.initFoodList(
                editDiaryInfo.editDiary?.customFoodList
            )
        }
        pageCode = 2014
        val fragment =
            fragmentStack.currentFragment() as? FoodTabFragment
                ?: FoodTabFragment.create()
        fragment.setTransitionEnabled(true)
        // Added rather than shown, under the name that closeFoodTab pops back to.
        fragmentStack.addFragment(
            fragment,
            tag = "FoodTabFragment"
        )
    }

    override fun onCustomCategorySelected(
        selectedCategory: CustomMedicineCategory?
    ) {
        pageCode = 2008
        val fragment =
            fragmentStack.currentFragment() as? SelectCustomMedicationCategoryFragment
                ?: SelectCustomMedicationCategoryFragment.newInstance(
                    selectedCategory
                )
        fragmentStack.show(
            fragment
        )
    }

    /**
     * Opens the ingredient search page with code 2020, reusing it when it is already on top.
     */
    override fun showLoading() {
        pageCode = 2020
        val ingredientSearchTabFragment =
            fragmentStack.currentFragment() as? IngredientSearchFragment
                ?: IngredientSearchFragment.create()
        fragmentStack.show(
            ingredientSearchTabFragment
        )
    }

    override fun closeFoodTab() {
        // Navigation is set enabled before popping, whichever branch runs after it.
        NavigationState.getInstance().setEnabled(true)
        // With flags 0, only the entries above the one named FoodTabFragment are popped, and that
        // entry stays on top. If no entry has that name, the call returns false and a single step
        // is popped instead.
        if (!supportFragmentManager.popBackStackImmediate("FoodTabFragment", 0)) {
            fragmentStack.popBackStack()
        }
    }

    /**
     * The edit data goes into the view model, which is where refreshCurrentPage reads it back.
     * Nothing is passed to the fragment directly, so a reused FoodEditFragment receives only the
     * view model's copy.
     */
    override fun showEditMode(
        data: FoodDetailData.EditMode
    ) {
        pageCode = 2016
        foodEditViewModel.editMode = data
        val fragment =
            fragmentStack.currentFragment() as? FoodEditFragment
                ?: FoodEditFragment.create()
        fragmentStack.show(
            fragment
        )
    }

    /**
     * Opens the copy-diet page with code 2023.
     */
    override fun showMedicationForm() {
        pageCode = 2023
        val copyFragment =
            fragmentStack.currentFragment() as? CopyDietFragment
                ?: CopyDietFragment.newInstance()
        fragmentStack.show(
            copyFragment
        )
    }

    /**
     * Follows the same steps as openInsulinFragment, but for the oral medicine page. The presenter
     * is made once, with the type given on the first call.
     */
    override fun openOralFragment(
        diabetesMedicationType: DiabetesMedicationType?
    ) {
        pageCode = 2005
        val oralFragment =
            fragmentStack.currentFragment() as? OralSelectionFragment
                ?: OralSelectionFragment.create()
        oralFragment.setNavigator(this)
        if (oralFragment.getPresenter() == null) {
            oralFragment.setPresenter(
                SelectOralPresenter(
                    diabetesMedicationType,
                    editDiaryInfo,
                    GenerateItemsUseCase(dosageRepository),
                    dosageRepository,
                    dosageCalculatorFactory,
                    oralFragment
                ))
            if (oralFragment.getView() != null) {
                oralFragment.getPresenter()?.start()
            }
        }
        fragmentStack.show(
            oralFragment
        )
    }

    // Shows the current page again, rebuilt from its page type.
    override fun refreshCurrentPage() {
        // Dispatches on the top fragment to the method that opens it, and that method reuses the
        // same instance. Fragments not listed here, such as MoodSymptomsFragment or
        // CopyDietFragment, are left as they are.
        when (fragmentStack.currentFragment()) {
            is DiaryDetailFragment -> showDiaryFragment()
            is ExerciseListFragment -> hideMedicationList()
            is InsulinSelectionFragment -> openInsulinFragment(editDiaryInfo.diabetesMedicationType)
            is OralSelectionFragment -> openOralFragment(editDiaryInfo.diabetesMedicationType)
            is CustomMedicationListFragment -> hideOralOptions()
            is CategoriesFoodFragment -> hideMedicationEmpty()
            is FoodTabFragment -> showInsulinOptions()
            is FoodDetailFragment2 -> {
                // The food detail pages are reopened only while their mode is still held in the
                // view model. A null mode leaves the page untouched.
                foodEditViewModel.ingredientMode?.let {
                    showIngredientMode(it)
                }
            }
            is FoodDetailFragment -> {
                foodEditViewModel.viewMode?.let {
                    showViewMode(it)
                }
            }
            is FoodEditFragment -> {
                foodEditViewModel.editMode?.let {
                    showEditMode(it)
                }
            }
            is IngredientSearchFragment -> showLoading()
            is FoodSearchFragment -> showMedicationError()
            is BarcodeScanFragment -> showMedicationEmpty()
        }
    }

    override fun showIngredientMode(
        data: FoodDetailData.IngredientMode
    ) {
        // The ingredient mode is stored before showing, for the same reason as in showEditMode.
        pageCode = 2021
        foodEditViewModel.ingredientMode = data
        val fragment =
            fragmentStack.currentFragment() as? FoodDetailFragment2
                ?: FoodDetailFragment2.create()
        fragmentStack.show(
            fragment
        )
    }

    override fun showFood(
        food: Food
    ) {
        // The selected food is set before the breakdown page is shown, so the view model holds it
        // when that page appears.
        foodEditViewModel.selectedFood = food
        pageCode = 2018
        val fragment =
            fragmentStack.currentFragment() as? FoodBreakdownFragment
                ?: FoodBreakdownFragment.create()
        fragmentStack.show(
            fragment
        )
    }

    override fun showOralOptions() {
        // Opens the meal glucose impact page with code 2024.
        pageCode = 2024
        val mealGlucoseImpactFragment =
            fragmentStack.currentFragment() as? MealGlucoseImpactFragment
                ?: MealGlucoseImpactFragment.create()
        fragmentStack.show(
            mealGlucoseImpactFragment
        )
    }

    /**
     * Opens the custom medicine list. Unlike the other medicine presenters, this one is not given
     * editDiaryInfo.
     */
    override fun hideOralOptions() {
        pageCode = 2006
        val customFragment =
            fragmentStack.currentFragment() as? CustomMedicationListFragment
                ?: CustomMedicationListFragment.createInstance()
        customFragment.listener = this
        if (customFragment.presenter == null) {
            customFragment.presenter =
                CustomMedicinePresenter(
                    customFragment,
                    GenerateItemsUseCase(dosageRepository),
                    dosageRepository,
                    dosageCalculatorFactory
                )
            if (customFragment.getView() != null) {
                customFragment.presenter?.start()
            }
        }
        fragmentStack.show(
            customFragment
        )
    }

    /**
     * Opens the food search page with code 2019.
     */
    override fun showMedicationError() {
        pageCode = 2019
        val foodSearchTabFragment =
            fragmentStack.currentFragment() as? FoodSearchFragment
                ?: FoodSearchFragment.create()
        fragmentStack.show(
            foodSearchTabFragment
        )
    }

    override fun finish() {
        super.finish()
        // Applies to every call to finish, including the one in finishWithResult, so each exit
        // plays the slide-down animation.
        overridePendingTransition(
            -1,
            R.anim.slide_down
        )
    }

    fun showDiaryFragment() {
        // Opens the diary entry page, builds its presenter once from the shared edit data and the
        // injected sources, and adds it under its class name.
        pageCode = 2000
        // Called on every visit, so the food view model holds the current edit object, including
        // after restoreFromBundle has replaced it.
        foodEditViewModel.setEditDiaryInfo(
            editDiaryInfo
        )
        // The friend-diary flag only applies when a new fragment is created. A reused
        // DiaryDetailFragment keeps the flag it was made with.
        val diaryFragment = fragmentStack.currentFragment() as? DiaryDetailFragment
            ?: DiaryDetailFragment.create(
                editDiaryInfo.originDiary?.isFriendDiary ?: false
            )
        diaryFragment.navigator = this
        if (diaryFragment.presenter == null) {
            diaryFragment.presenter =
                DiaryDetailPresenter(
                    editDiaryInfo,
                    diaryFragment,
                    settingsStore,
                    diaryRepository,
                    diaryLocalRepository,
                    dosageRepository,
                    foodLocalDataSource,
                    DiaryPreferences(this),
                    glucoseRepository,
                    resolveLocale(),
                    tracker,
                    (application as H2Application).eventTracker,
                    (application as H2Application).preferences,
                    navigationTracker,
                    nutritionRepository,
                    foodFilter,
                    dalvoTorRepository,
                    programLocalDataSource,
                    foodTabViewModel,
                    mealViewModel,
                    ingredientViewModel,
                    healthSyncClient,
                    glucoseSyncClient,
                    diaryExportRepository,
                    BolusCalculatorPreferences(
                        foodFilter.userId,
                        this
                    )
                )
            // As with the other presenters, start runs here only for a fragment whose view already
            // exists.
            if (diaryFragment.getView() != null) {
                diaryFragment.presenter?.start()
            }
        }
        // Tagged with the canonical class name so popBackToDiaryDetail and run() can find this
        // page again.
        fragmentStack.addFragment(
            diaryFragment,
            tag = DiaryDetailFragment::class.java.canonicalName
        )
    }

    override fun finishWithResult() {
        // RESULT_OK is set before finish so the caller receives it along with the slide-down exit.
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Opens the exercise list for editDiary. It returns at once if that list is already on top, so
     * pageCode, the result listener and the fragment are not replaced.
     */
    override fun hideMedicationList() {
        if (fragmentStack.currentFragment() is ExerciseListFragment) {
            return
        }
        pageCode = 2010
        // A new fragment every time, never a reused one. The listener below is tied to this
        // activity's lifecycle, and registering again under the same key replaces the earlier
        // listener.
        val exerciseFragment = ExerciseListFragment.newInstance(
            editDiaryInfo.editDiary
        )
        // The exercise list hands back the chosen default and custom exercises for the edited diary.
        supportFragmentManager.setFragmentResultListener(
            "exercise_list_request_key",
            this
        ) { requestKey, bundle ->
            when (requestKey) {
                "exercise_list_request_key" -> {
                    // Each list falls back to empty when its key is missing or its value is not an
                    // ArrayList. For example, a result carrying only custom exercises gives an
                    // empty default list.
                    val defData =
                        (
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                bundle.getSerializable(
                                    "argument_default_exercise",
                                    ArrayList::class.java
                                )
                            } else {
                                bundle.getSerializable("argument_default_exercise") as? ArrayList<*>
                            }
                            )?.toMutableList() ?: mutableListOf()
                    val custom =
                        (
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                bundle.getSerializable(
                                    "argument_custom_exercise",
                                    ArrayList::class.java
                                )
                            } else {
                                bundle.getSerializable("argument_custom_exercise") as? ArrayList<*>
                            }
                            )?.toMutableList() ?: mutableListOf()
                    // With no editDiary the result is dropped. Otherwise each of the diary's two
                    // lists is passed to ListUtils.replaceAll together with its new items.
                    editDiaryInfo.editDiary?.run {
                        ListUtils.replaceAll(
                            defaultExerciseList,
                            defData
                        )
                        ListUtils.replaceAll(customExerciseList, custom)
                    }
                }
            }
        }
        fragmentStack.show(
            exerciseFragment
        )
    }

    /**
     * Returns a new instance on each call. getInsulinFragment returns this same kind of fragment.
     */
    override fun createRecentFoodFragment(): Fragment {
        return RecentFoodFragment.newInstance()
    }

    override fun showMedicationEmpty() {
        // Opens the barcode scan page with code 2017.
        pageCode = 2017
        val barCodeFragment =
            fragmentStack.currentFragment() as? BarcodeScanFragment
                ?: BarcodeScanFragment.newInstance()
        fragmentStack.show(
            barCodeFragment
        )
    }

    override fun hideMedicationEmpty() {
        // Opens the food categories page with code 2013. restoreFromBundle and refreshCurrentPage
        // both come back here for that page.
        pageCode = 2013
        val foodCategoryFragment =
            fragmentStack.currentFragment() as? CategoriesFoodFragment
                ?: CategoriesFoodFragment.create()
        fragmentStack.show(
            foodCategoryFragment
        )
    }

    override fun createFavoriteFoodFragment(): Fragment {
        return FavoriteFoodFragment.newInstance(true)
    }

    override fun showMedicationSaved() {
        // Opens the mood and symptoms page, whose presenter works on the shared editDiaryInfo.
        pageCode = 2003
        val feelingFragment =
            fragmentStack.currentFragment() as? MoodSymptomsFragment
                ?: MoodSymptomsFragment.newInstance()
        feelingFragment.host = this
        if (feelingFragment.presenter == null) {
            feelingFragment.presenter =
                FeelingSelectionPresenter(
                    editDiaryInfo,
                    feelingFragment
                )
            if (feelingFragment.getView() != null) {
                feelingFragment.presenter?.start()
            }
        }
        fragmentStack.show(
            feelingFragment
        )
    }

    override fun showMedicationProgress() {
        // Opens DalvoTorFragment with code 2022, reusing it when it is already on top.
        pageCode = 2022
        val dalvoTor =
            fragmentStack.currentFragment() as? DalvoTorFragment
                ?: DalvoTorFragment.create()
        fragmentStack.show(
            dalvoTor
        )
    }

    override fun showViewMode(
        data: FoodDetailData.ViewMode
    ) {
        // The view mode is stored in the view model before showing, so refreshCurrentPage can
        // reopen this page later.
        pageCode = 2015
        foodEditViewModel.viewMode = data
        val fragment =
            fragmentStack.currentFragment() as? FoodDetailFragment
                ?: FoodDetailFragment.create()
        fragmentStack.show(
            fragment
        )
    }

    /**
     * Starts the daily routine screen as a diary entry, marked as coming from a beginner when the
     * entry flow says so. pageCode and the fragment stack are not changed.
     */
    override fun hideMedicationProgress() {
        startActivity(
            DailyRoutineActivity.IntentBuilder(
                this
            ).setEntryType(RoutineEntryType.DIARY_ENTRY).apply {
                editDiaryInfo.diaryEntryFlow.run {
                    if (isBeginner) {
                        setFromBeginner()
                    }
                }
            }.build()
        )
    }

    /**
     * Returns to the diary entry page, dropping the pages above it.
     */
    override fun showMedicationList() = popBackToDiaryDetail()

    override fun toSelectOralFragment(diabetesMedicationType: DiabetesMedicationType?) =
        openOralFragment(diabetesMedicationType)

    override fun toSelectInsulinFragment(diabetesMedicationType: DiabetesMedicationType?) =
        openInsulinFragment(diabetesMedicationType)

    /**
     * Both of these return new food list fragments on every call: recent foods here, and favorites
     * for getOralFragment.
     */
    override fun getInsulinFragment(): Fragment = createRecentFoodFragment()

    override fun getOralFragment(): Fragment = createFavoriteFoodFragment()

    override fun hideInsulinOptions() = closeFoodTab()

    override fun navigateBack() {
        // navigateBack and onCancel each pop one step of the fragment stack.
        fragmentStack.popBackStack()
    }

    override fun onCancel() {
        fragmentStack.popBackStack()
    }

    // Leaving a food detail page goes back one page. The food tab is added over the entry, whose
    // view stays, so the entry is not made again on return: its presenter then loads the entry
    // again from editDiary, where the food pages save, as making its view does.
    override fun run() {
        // Found by the tag that showDiaryFragment adds it with. It is kept only when its view
        // still exists and it sits below the page being left.
        val keptEntry = (supportFragmentManager.findFragmentByTag(DiaryDetailFragment::class.java.canonicalName) as? DiaryDetailFragment)
            ?.takeIf { it.view != null && it !== fragmentStack.currentFragment() }
        fragmentStack.popBackStack()
        // Runs the pop now, so that currentFragment shows the page beneath before the check below.
        supportFragmentManager.executePendingTransactions()
        // The presenter is restarted only when the kept entry is the page now on top. If the pop
        // led somewhere else, nothing is reloaded.
        if (keptEntry != null && keptEntry === fragmentStack.currentFragment()) keptEntry.presenter?.start()
    }

    override fun openEditMode(data: FoodDetailData.EditMode) = showEditMode(data)

    override fun onCreatingFinished() = closeFoodTab()

    override fun showMedicationDetail() {
        ElleViaPredictionSurveyActivity.start(this)
    }

    companion object {
        fun createIntent(
            context: Context,
            diaryInfoModel: DiaryInfoModel,
            showBolusCalculatorDiaryTip: Boolean = false
        ): Intent {
            // The extra keys must match those read in initDataWithExtras. The model is stored as a
            // Serializable extra, and the tip flag defaults to false.
            val intent = Intent(context, DiaryDetailActivity::class.java)
            intent.putExtra("extra_diary_info_model", diaryInfoModel)
            intent.putExtra("extra_show_bolus_calculator_diary_tip", showBolusCalculatorDiaryTip)
            return intent
        }

        fun start(
            context: Context,
            diaryInfoModel: DiaryInfoModel,
            showBolusCalculatorDiaryTip: Boolean = false
        ) {
            context.startActivity(createIntent(context, diaryInfoModel, showBolusCalculatorDiaryTip))
        }
    }
}
