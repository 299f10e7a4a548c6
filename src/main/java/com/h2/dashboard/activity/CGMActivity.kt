/*
 * Hosts the CGM screens, showing either the user's own data or, when the launch intent carries a
 * friend id above zero, a friend's data. onCreate reads the two intent extras into friendId and
 * defaultDateTime before showing the tabs, so the fragment and presenter factories below see those
 * values. Each navigation callback reuses the fragment on top of fragmentStack when it already has
 * the wanted type, otherwise creates one, and then shows it. Device connection goes through
 * connectLauncher to ConnectActivity; a success result without an exercise connection runs
 * startConnect, which ends by showing the connect-success fragment.
 */
package com.h2.dashboard.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import user.account.AccountManager
import app.jaldador.JaldaDorRepository
import app.cgm.ConnectType
import app.cgm.repository.CgmDailyFriendRepository
import app.cgm.repository.CgmDailyRepositoryImpl
import app.cgm.repository.CgmRepository
import app.cgm.repository.StepsRepository
import app.connect.repository.WearableRepository
import app.dashboard.usecase.ExerciseConnectionStateChecker
import app.dashboard.usecase.GlucoseSpikeUseCase
import app.dashboard.usecase.PeakReminderUseCase
import app.dashboard.usecase.SegmentCgmDataUseCase
import app.dashboard2.DiaryHostView
import app.datetime.startOfDay
import app.exercise.repository.ExerciseRepository
import app.files3.NetworkMonitor
import app.prefs.CgmSettingsPreferences
import app.prefs.getSyncStore
import app.profile2.MedicineRepository
import app.settings.data.HealthSyncSettings
import app.ui.ext.exitToRight
import connecthelper.AnimationHelper
import com.h2.activity.Health2SyncBaseActivity
import com.h2.connect.activity.ConnectActivity
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.FriendRepository
import com.h2.food.model.repository.source.DefaultFoodLocalDataSource
import com.evvezo.android.h2syncapp.R
import belnedex.AgpInfoFragment
import belnedex.BelneDexFragment
import belnedex.BgDiaryInfoFragment
import belnedex.CGMMultiDayTableFragment
import belnedex.CGMSettingsFragment
import belnedex.CgmComparisonFragment
import belnedex.CgmConnectSuccessFragment
import belnedex.CgmDailyFragment
import belnedex.CgmTabsFragment
import belnedex.TimeInRangeInfoFragment
import dashboard.presenter.CGMDailyPresenter
import dashboard.presenter.CGMTrendsPresenter
import dashboard.presenter.CgmPresenter
import java.util.Date
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import flow.ActivityResultHelper
import ui2.ConnectIntents

class CGMActivity : Health2SyncBaseActivity(), DiaryHostView {
    private val cgmRepository: CgmRepository by lazy {
        CgmRepository.create(this)
    }

    /**
     * Koin resolves this lazily and evaluates the parameter lambda on first access, so it captures
     * friendId as it is at that moment; resolving it before onCreate would pass -1.
     */
    private val friendRepository: FriendRepository by inject { parametersOf(friendId) }

    private val diaryLocalRepository: DiaryLocalRepository by inject()

    private val healthSyncSettings: HealthSyncSettings by inject()

    private val cgmSettingsPreferences: CgmSettingsPreferences by lazy {
        getSyncStore()
    }

    private val wearableRepository by lazy { WearableRepository.instance }

    private val stepsRepository by lazy { StepsRepository.getInstance() }

    private val exerciseRepository by inject<ExerciseRepository>()

    private val medicineRepository by inject<MedicineRepository>()

    private val defaultFoodLocalDataSource by inject<DefaultFoodLocalDataSource>()

    private val accountManager: AccountManager by lazy { AccountManager.getInstance() }

    private val exerciseConnectionStateChecker by lazy { ExerciseConnectionStateChecker.create(this) }

    private val jaldaDorRepository: JaldaDorRepository by lazy { JaldaDorRepository.getInstance2(this) }

    /**
     * The result callback passes result code and data to ConnectIntents and supplies only the
     * success callback, which starts the connect process unless the exercise side is already
     * connected.
     */
    private val connectLauncher: ActivityResultLauncher<Intent> = ActivityResultHelper.registerForResult(this) {
        ConnectIntents().handleResult(
            it.resultCode,
            it.data, { connectType, isExerciseConnected, isReplaceAndConnect ->// onConnectSuccess
                if (!isExerciseConnected) {
                    startConnect(connectType, isReplaceAndConnect)
                }
            }
        )
    }

    /**
     * -1 means no friend; the factories below treat only values above zero as a friend view, so 0
     * also selects the user's own data.
     */
    private var friendId: Long = -1L
    /**
     * -1 means no preset day; any other value is epoch milliseconds handed to Date in
     * getWeeklyFragment.
     */
    private var defaultDateTime: Long = -1L
    override fun getTabFragment(): Fragment =
        CGMMultiDayTableFragment.newInstance(friendId)

    override fun getDailyFragment(): Fragment {
            // The boolean tells the fragment whether it shows a friend; the trends presenter reads
            // CGM, diary, settings and friend sources.
            return BelneDexFragment.newInstance(friendId > 0L).apply {
                actions = this@CGMActivity
                presenter = (
                    CGMTrendsPresenter(
                        this,
                        cgmRepository,
                        diaryLocalRepository,
                        healthSyncSettings,
                        friendRepository
                    )
                )
            }
        }

    override fun getWeeklyFragment(): Fragment {
            // For friendId 42, daily data comes through the friend repository and settings only;
            // for -1 or 0, the local implementation combines CGM, diary, steps,
            // exercise-connection and wearable sources.
            val cgmDailyRepository = if (friendId > 0L) {
                CgmDailyFriendRepository(
                    friendRepository = friendRepository,
                    settingsLocalDataSource = healthSyncSettings
                )
            } else {
                CgmDailyRepositoryImpl(
                    repository = cgmRepository,
                    diaryLocalRepository = diaryLocalRepository,
                    stepsRepository = stepsRepository,
                    settingsLocalDataSource = healthSyncSettings,
                    exerciseConnectionStateChecker = exerciseConnectionStateChecker,
                    connectRepository = wearableRepository
                )
            }

            // The same cgmDailyRepository instance feeds both the presenter and
            // GlucoseSpikeUseCase, so spike detection reads the same data source as the daily
            // view.
            val fragment = CgmDailyFragment.newInstance().apply {
                setNavigator(this@CGMActivity)
                setPresenter(
                    CGMDailyPresenter(
                        this,
                        exerciseRepository,
                        medicineRepository,
                        defaultFoodLocalDataSource,
                        healthSyncSettings,
                        cgmSettingsPreferences,
                        cgmDailyRepository = cgmDailyRepository,
                        accountManager = accountManager,
                        jaldaDorRepository = jaldaDorRepository,
                        segmentCgmDataUseCase = SegmentCgmDataUseCase(),
                        peakReminderUseCase = PeakReminderUseCase(),
                        glucoseSpikeUseCase = GlucoseSpikeUseCase(cgmDailyRepository)
                    )
                )
            }

            // A preset time in the middle of a day is cut back to that day's start by startOfDay
            // before the presenter opens its detail; the safe call skips this when the fragment
            // returns no presenter.
            if (defaultDateTime != -1L) {
                fragment.getPresenter()
                    ?.showDayDetail(Date(defaultDateTime).startOfDay())
            }

            return fragment
        }

    override fun showCompareRecord(baseDiaryRecordedAt: Long, comparativeDiaryRecordedAt: Long) {
        // Reuses the comparison fragment already on top, otherwise creates one from the two diary
        // timestamps; either way this activity becomes its sheet controller before it is shown.
        val fragment =
            fragmentStack.currentFragment() as? CgmComparisonFragment ?: CgmComparisonFragment.newInstance(
                baseDiaryRecordedAt,
                comparativeDiaryRecordedAt
            )

        fragment.sheetController = this@CGMActivity

        fragmentStack.show(fragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container_white)
        // A null intent or a missing extra both yield -1; these reads must precede showCgmTabs,
        // which passes friendId into the tabs fragment.
        friendId = intent?.getLongExtra(BUNDLE_EXTRA_FRIEND_ID, -1L) ?: -1L
        defaultDateTime = intent?.getLongExtra(BUNDLE_DEFAULT_DATE_TIME, -1L) ?: -1L
        showCgmTabs()
        // The monitor is bound to this activity's lifecycle and uses the fragment container as the
        // view group for the no-internet message.
        NetworkMonitor.instance.bind(
            lifecycleOwner = this,
            viewGroup = findViewById<ViewGroup>(R.id.fragment_container),
            noInternetMessage = getString(R.string.general_need_internet_toast),
        )
    }

    override fun hideTabs() {
        fragmentStack.show(
            fragmentStack.currentFragment() as? TimeInRangeInfoFragment ?: TimeInRangeInfoFragment.create()
        )
    }

    override fun showHeaderPanel() {
        // The transition override right after the start call replaces the default animation with
        // none.
        ConnectActivity.startWithCategories(this, arrayOf("exercise", "health_data"))
        overridePendingTransition(0, 0)
    }

    fun showCgmTabs() {
        // Even when the tabs fragment on top is reused, its host is reassigned and a new
        // CgmPresenter replaces the old one on every call.
        val fragment = fragmentStack.currentFragment() as? CgmTabsFragment ?: CgmTabsFragment.newInstance(friendId)
        fragment.host = this
        fragment.presenter = CgmPresenter(fragment, cgmRepository)
        fragmentStack.show(fragment)
    }

    override fun hideHeaderPanel() {
        fragmentStack.show(
            fragmentStack.currentFragment() as? AgpInfoFragment ?: AgpInfoFragment.newInstance()
        )
    }

    override fun refreshTabs() {
        fragmentStack.show(
            fragmentStack.currentFragment() as? BgDiaryInfoFragment ?: BgDiaryInfoFragment.newInstance()
        )
    }

    override fun run() {
        finishIfEmpty()
    }

    override fun updateConnect(connectType: ConnectType) {
        // The result comes back to connectLauncher, whose callback decides whether startConnect
        // runs.
        connectLauncher.launch(
            ConnectActivity.createIntent(this, connectType),
            ActivityOptionsCompat.makeCustomAnimation(
                this,
                R.anim.slide_in_right,
                R.anim.slide_out_right
            )
        )
    }

    override fun scrollToTop() {
        fragmentStack.show(
            fragmentStack.currentFragment() as? CGMSettingsFragment ?: CGMSettingsFragment.newInstance()
        )
    }

    fun showConnectSuccess(connectType: ConnectType) {
        // Reusing a success fragment already on top keeps its original connect type; only a newly
        // created one gets the type passed here.
        val currentFragment = fragmentStack.currentFragment()

        fragmentStack.show(
            currentFragment as? CgmConnectSuccessFragment
                ?: CgmConnectSuccessFragment.create(connectType)
        )
    }

    override fun finish() {
        super.finish()
        exitToRight()
    }

    private fun startConnect(connectType: ConnectType, isReplaceAndConnect: Boolean) {
        // The completion lambda runs showConnectSuccess with the same connect type once the helper
        // calls it back.
        AnimationHelper.doConnectProcess(this, connectType, isReplaceAndConnect) {
            showConnectSuccess(connectType)
        }
    }

    companion object {
        private const val BUNDLE_DEFAULT_DATE_TIME = "bundle_default_date_time"
        private const val BUNDLE_EXTRA_FRIEND_ID = "bundle_friend_id"

        /**
         * Both extras are always written, so the defaults of -1 reach onCreate and mean the user's
         * own data with no preset day.
         */
        fun start(
            context: Context,
            friendId: Long = -1L,
            defaultDateTime: Long = -1L,
        ) {
            context.startActivity(
                Intent(context, CGMActivity::class.java)
                    .putExtra(BUNDLE_EXTRA_FRIEND_ID, friendId)
                    .putExtra(BUNDLE_DEFAULT_DATE_TIME, defaultDateTime)
            )
        }
    }
}
