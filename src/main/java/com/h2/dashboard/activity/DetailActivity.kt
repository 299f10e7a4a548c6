/*
 * Shows one dashboard fragment (weight, blood pressure or glucose) for a friend id, chosen by the
 * launch intent's type extra. onCreate reads the friend id first and then attaches the matching
 * fragment. It reuses the fragment already on the stack if it has that type, otherwise creates
 * one, and always wires a new presenter from injected repositories. A missing or unknown type
 * finishes the activity immediately.
 */
package com.h2.dashboard.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import belnedex.BloodPressureFragment
import belnedex.GlucoseDashboardFragment
import belnedex.WeightFragment
import androidx.compose.runtime.internal.StabilityInferred
import app.binding.ActivityDetailBinding
import app.connect.repository.WearableRepository
import app.navigation2.Callback2
import app.settings.data.HealthSyncSettings
import feature.FeatureAvailabilityRepository
import com.h2.activity.Health2SyncBaseActivity
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRemoteRepository
import com.h2.diary.data.repository.DiaryRepository
import com.h2.diary.data.repository.FriendRepository
import com.evvezo.android.h2syncapp.R
import dashboard.presenter.GlucosePresenter
import dashboard.presenter.PressurePresenter
import dashboard.presenter.WeightPresenter
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.prefs.DiaryPreferences
import app.prefs.getDeviceStore

@StabilityInferred(parameters = 0)
class DetailActivity : Health2SyncBaseActivity(), Callback2 {
    private lateinit var activityBinding: ActivityDetailBinding
    /**
     * Stays -1 when no friend is passed and must be set before friendRepository is first read,
     * because the lazy injection captures it then.
     */
    private var friendId = -1L

    override fun finish() {
        super.finish()
        // Slides this screen out to the right when it closes.
        overridePendingTransition(-1, R.anim.slide_out_right)
    }

    override fun run() {
        finishIfEmpty()
    }

    private val commonRepository: HealthSyncSettings by inject()
    private val diaryRemoteRepository: DiaryRemoteRepository by inject()
    private val diaryLocalRepository: DiaryLocalRepository by inject()
    private val diaryRepository: DiaryRepository by inject()
    private val apiHandler: DiaryPreferences by lazy { getDeviceStore() }

    // Resolved with the viewed friend's id as injection parameter
    private val friendRepository: FriendRepository by inject { parametersOf(friendId) }

    /**
     * Lazy, so it is only created on the glucose path, the only place that uses it.
     */
    private val tracker: WearableRepository by lazy { WearableRepository.create() }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.slide_in_right, R.anim.disappear)
        super.onCreate(savedInstanceState)
        activityBinding = ActivityDetailBinding.inflate(layoutInflater)
        setContentView(activityBinding.root)

        // Must run before any attach call, since attaching reads friendRepository. A missing extra
        // yields -1.
        friendId = intent?.getLongExtra(EXTRA_K_FRIEND, -1L) ?: -1L
        // Example: "type_glucose" attaches the glucose dashboard, while null or any other string
        // reaches else and closes the screen.
        when (intent?.getStringExtra(EXTRA_K_TYPE)) {
            TYPE_V_WEIGHT -> {
                attachWeightFragment()
            }

            TYPE_V_PRESSURE -> {
                attachPressureFragment()
            }

            TYPE_V_GLUCOSE -> {
                attachGlucoseFragment()
            }

            else -> finish()
        }
    }

    private fun attachWeightFragment() {
        // Reuses a WeightFragment already on the stack, otherwise creates one for friendId. Either
        // way, the navigator and presenter are reassigned here.
        val f = fragmentStack.currentFragment() as? WeightFragment
            ?: WeightFragment.newInstance(friendId)

        f.navigator = this
        f.presenter = (
            WeightPresenter(
                diaryLocalRepository,
                apiHandler,
                f,
                commonRepository,
                friendRepository,
                diaryRepository,
                diaryRemoteRepository
            )
        )
        fragmentStack.show(f)
    }

    private fun attachGlucoseFragment() {
        // If the current fragment has another type, the cast gives null and a fresh one is
        // created.
        val f = fragmentStack.currentFragment() as? GlucoseDashboardFragment
            ?: GlucoseDashboardFragment.newInstance(friendId)
        f.navigator = this
        f.presenter = (
            GlucosePresenter(
                apiHandler, diaryLocalRepository, tracker,
                FeatureAvailabilityRepository.getInstance(this), f, commonRepository,
                diaryRepository, diaryRemoteRepository, friendRepository
            )
        )
        fragmentStack.show(f)
    }

    private fun attachPressureFragment() {
        val f = fragmentStack.currentFragment() as? BloodPressureFragment
            ?: BloodPressureFragment.newInstance(friendId)
        f.navigator = this
        f.presenter = (
            PressurePresenter(
                diaryLocalRepository, apiHandler, f, diaryRepository,
                diaryRemoteRepository, commonRepository, friendRepository
            )
        )
        fragmentStack.show(f)
    }

    companion object {
        /**
         * onCreate reads these extra keys. The type must equal one of the three TYPE_V strings.
         */
        private const val EXTRA_K_TYPE = "extra_type"
        private const val EXTRA_K_FRIEND = "extra_friend"
        private const val TYPE_V_WEIGHT = "type_weight"
        private const val TYPE_V_GLUCOSE = "type_glucose"
        private const val TYPE_V_PRESSURE = "type_pressure"

        /**
         * The default of -1 matches the fallback in onCreate, so omitting friendId behaves like
         * sending no friend.
         */
        fun start(context: Context, type: String, friendId: Long = -1L) {
            context.startActivity(Intent(context, DetailActivity::class.java).apply {
                putExtra(EXTRA_K_TYPE, type)
                putExtra(EXTRA_K_FRIEND, friendId)
            })
        }
    }
}
