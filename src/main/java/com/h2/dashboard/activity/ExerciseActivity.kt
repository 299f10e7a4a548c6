/*
 * Hosts the exercise dashboard screens for the signed-in user or, when a positive friend id
 * arrives in the intent, for that friend. onCreate picks the starting screen from the intent
 * extras. Each navigation callback reuses the fragment on top of fragmentStack when it already has
 * the wanted type, and otherwise makes a new one. The callback then wires the fragment back to
 * this activity and shows it. The week chart and month calendar fragments get presenters built
 * from one shared set of injected and lazily created repositories and wrappers, and the
 * companion's start helpers set the extras that onCreate reads.
 */
package com.h2.dashboard.activity

import user.account.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import com.h2.activity.Health2SyncBaseActivity
import com.h2.connect.activity.ConnectActivity
import com.h2.diary.activity.DiaryContainerActivity
import com.h2.diary.data.model.Diary
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRemoteRepository
import com.h2.diary.data.repository.FriendRepository
import com.evvezo.android.h2syncapp.R
import app.dashboard.usecase.ExerciseConnectionStateChecker
import app.country5.CountryRepository
import belnedex.ExerciseGoalsFragment
import belnedex.ExerciseSettingsFragment
import belnedex.ExerciseTabsFragment
import belnedex.ExerciseWeekFragment
import belnedex.MonthExerciseFragment
import belnedex.StepsGoalFragment
import app.targetrange.fragment.GoalSettingFragment
import app.settings.goals.GoalValuePresenter
import app.connect.steps.ExerciseDataWrapper
import app.connect.steps.StepsDataWrapper
import healthsync.HealthSyncDependencies
import app.dashboard2.FriendDiaryView
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import preferences.exercisePreferences
import dashboard.presenter.ExerciseCalendarPresenter
import dashboard.presenter.ExerciseSettingsPresenter
import dashboard.presenter.ExerciseWeekPresenter
import app.region.RegionConfigs
import app.food.FoodNutritionInfo
import app.settings3.SettingsRepository
import app.cgm.repository.StepsRepository
import app.settings2.UserSettings
import app.connect.repository.WearableRepository

@StabilityInferred(parameters = 0)
class ExerciseActivity :
    Health2SyncBaseActivity(),
    FriendDiaryView {
    private val diaryCacheProvider: SettingsRepository by inject()
    private val exerciseStore: AccountManager by inject()
    private val diaryLocalRepository: DiaryLocalRepository by inject()
    private val diaryRemoteRepository: DiaryRemoteRepository by inject()
    /**
     * The lazy fields below are built by the companion factories on first use, so each is created
     * once per activity and then shared by every presenter bound afterwards.
     */
    private val sessionManager: WearableRepository by lazy { createSessionManager() }
    private val healthDataSource: StepsRepository by lazy { createHealthDataSource() }
    private val friendRepoClient: StepsDataWrapper by lazy { createFriendRepoClient(this) }
    private val networkProvider: ExerciseDataWrapper by lazy { createNetworkProvider(this) }
    private val glucoseFeed: FoodNutritionInfo by lazy { createGlucoseFeed(this) }

    /**
     * -1 means the user's own data, and only a value above 0 turns on friend mode in the fragments
     * created below.
     */
    private var friendId = -1L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container_white)
        // Must run before anything touches friendRepository, whose injection parameters read this
        // field.
        friendId = intent?.getLongExtra("bundle_friend_id", -1L) ?: -1L

        // startSettings sets this flag and opens the settings fragment; startExercise leaves it
        // false and opens the tabs.
        if (intent?.getBooleanExtra("bundle_open_settings", false) == true) {
            showEmptyState()
        } else {
            showExerciseFragment()
        }
    }

    fun showExerciseFragment() {
        // Reuses the tabs fragment if it is already current, so repeated calls do not stack
        // duplicates.
        val fragment =
            fragmentStack.currentFragment() as? ExerciseTabsFragment
                ?: ExerciseTabsFragment.newInstance(
                    isFriend = friendId > 0,
                )
        fragment.presenter = this
        // Child fragments that exist without a presenter get one bound here, so they are wired the
        // same way as the children created through getChartFragment and getDiaryFragment.
        if (fragment.isActive()) {
            fragment.childFragmentManager.fragments.forEach { child ->
                when {
                    child is ExerciseWeekFragment && child.getPresenter() == null -> bindExerciseFragment(child)
                    child is MonthExerciseFragment && child.monthPresenter == null -> bindDiaryFragment(child)
                }
            }
        }
        fragmentStack.show(fragment)
    }

    override fun showEmptyState() {
        val fragment =
            fragmentStack
                .currentFragment() as? ExerciseSettingsFragment
                ?: ExerciseSettingsFragment.create()
        fragment.setListener(this)
        // A new presenter is attached on every call, even when the fragment is reused.
        fragment.setPresenter(
            ExerciseSettingsPresenter(
                settingRepository = diaryCacheProvider,
                exerciseConnectionStateChecker = ExerciseConnectionStateChecker.create(this),
                view = fragment,
            ),
        )
        fragmentStack.show(fragment)
    }

    override fun showContent() {
        // Opens the connect screen limited to the "exercise" and "health_data" categories.
        ConnectActivity.startWithCategories(
            this,
            arrayOf("exercise", "health_data"),
        )
    }

    override fun closePage() {
    }

    override fun openPage(pageType: Int) {
    }

    override fun openHome() {
        // No-op
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the exit uses no enter animation and slides the closing
        // screen out to the right.
        overridePendingTransition(0, R.anim.slide_out_right)
    }

    override fun run() {
        finishIfEmpty()
    }

    /**
     * pageItem becomes both the fragment's argument and the presenter's goalType, so the two
     * always refer to the same goal.
     */
    override fun openPageItem(pageItem: Int) {
        val fragment =
            fragmentStack
                .currentFragment() as? GoalSettingFragment
                ?: GoalSettingFragment.newInstance(pageItem)
        fragment.listener = this
        fragment.presenter =
            GoalValuePresenter(
                goalType = pageItem,
                repository = diaryCacheProvider,
                localization = glucoseFeed,
                accountManager = exerciseStore,
                view = fragment,
            )
        fragmentStack.show(fragment)
    }

    override fun openSettings() {
        val fragment =
            fragmentStack
                .currentFragment() as? StepsGoalFragment
                ?: StepsGoalFragment.create()
        fragmentStack.show(fragment)
    }

    override fun openDiary() {
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Creates a fresh month fragment on each call and binds it at once, so it never reaches the
     * caller without presenters.
     */
    override fun getDiaryFragment(): Fragment =
        MonthExerciseFragment.newInstance(
            isFriend = friendId > 0,
        ).also {
            bindDiaryFragment(it)
        }

    override fun openProfile() {
        val fragment =
            fragmentStack
                .currentFragment() as? ExerciseGoalsFragment
                ?: ExerciseGoalsFragment.newInstance()
        fragmentStack.show(fragment)
    }

    override fun showFriendDiaries(
        diaryList: MutableList<Diary>,
        friendId: Long,
        userSettings: UserSettings,
    ) {
        DiaryContainerActivity.startPage(this, "list", 0, 0, -1, diaryList, friendId, userSettings, -1)
    }

    override fun getChartFragment(): Fragment =
        ExerciseWeekFragment.newInstance(
            isFriend = friendId > 0,
        ).also {
            bindExerciseFragment(it)
        }

    /**
     * Both presenter slots are filled: the activity as chart presenter and a new calendar
     * presenter. Its inputs are the same repositories that bindExerciseFragment passes, so week
     * and month views read the same sources.
     */
    private fun bindDiaryFragment(fragment: MonthExerciseFragment) {
        fragment.chartPresenter = this
        fragment.monthPresenter =
            ExerciseCalendarPresenter(
                view4 = fragment,
                friendRepository = friendRepository,
                settingsRepository = diaryCacheProvider,
                diaryRemoteRepository = diaryRemoteRepository,
                diaryLocalRepository = diaryLocalRepository,
                connectRepository = sessionManager,
                stepsRepository = healthDataSource,
                exercisePreferences = exercisePreferences(),
                stepsDataWrapper = friendRepoClient,
                exerciseDataWrapper = networkProvider,
            )
    }

    /**
     * Mirrors bindDiaryFragment for the week chart, with the activity as shortcut presenter.
     */
    private fun bindExerciseFragment(fragment: ExerciseWeekFragment) {
        fragment.setShortcutPresenter(this)
        fragment.setPresenter(
            ExerciseWeekPresenter(
                view = fragment,
                friendRepository = friendRepository,
                settingsRepository = diaryCacheProvider,
                diaryRemoteRepository = diaryRemoteRepository,
                diaryLocalRepository = diaryLocalRepository,
                connectRepository = sessionManager,
                stepsRepository = healthDataSource,
                exercisePreferences = exercisePreferences(),
                stepsDataWrapper = friendRepoClient,
                exerciseDataWrapper = networkProvider,
            ),
        )
    }

    /**
     * Koin's inject is lazy, so the parametersOf block reads friendId at first access. Reaching
     * this before onCreate would bind the repository to -1.
     */
    private val friendRepository: FriendRepository by inject {
        parametersOf(friendId)
    }

    companion object {
        private fun createSessionManager(): WearableRepository = WearableRepository.getInstance()
        private fun createHealthDataSource(): StepsRepository = StepsRepository.getInstance()
        private fun createFriendRepoClient(activity: ExerciseActivity): StepsDataWrapper = StepsDataWrapper(HealthSyncDependencies.create(activity))
        private fun createNetworkProvider(activity: ExerciseActivity): ExerciseDataWrapper = ExerciseDataWrapper(HealthSyncDependencies.create(activity))
        /**
         * Looks up the stored country's two-letter ISO code and returns the regional config for
         * it.
         */
        private fun createGlucoseFeed(activity: ExerciseActivity): FoodNutritionInfo =
            activity.run {
                val iso2 = CountryRepository.getInstance(this@run).countryIso2
                RegionConfigs.getCnCountryConfig(iso2)
            }

        /**
         * With the default friendId of -1, the screen opens in the user's own, non-friend mode.
         */
        fun startExercise(
            context: Context,
            friendId: Long = -1L,
        ) {
            val intent = Intent(context, ExerciseActivity::class.java)
            intent.putExtra("bundle_friend_id", friendId)
            context.startActivity(intent)
        }

        fun startSettings(context: Context) {
            val intent = Intent(context, ExerciseActivity::class.java)
            intent.putExtra("bundle_open_settings", true)
            context.startActivity(intent)
        }
    }
}
