/*
 * Hosts the target-range and goal settings screens in one activity and moves between them through
 * the PageRouter callbacks it implements. Callers launch it with startActivity or createIntent,
 * passing a page type and a beginner flag; onCreate reads those extras and shows the first page.
 * Each routing method keeps the current fragment if it is already of the wanted type and otherwise
 * creates a new one. It then attaches a presenter or listener where needed and passes the fragment
 * to fragmentStack. openDiary returns RESULT_OK and finishes the activity.
 */
package com.h2.targetrange

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.cgm.repository.BeginnerProgress
import app.country5.CountryRepository
import app.food.FoodDetails
import app.food.FoodNutritionInfo
import app.nutrition.goals.PageRouter
import app.region.RegionConfigs
import app.settings.goals.GoalValuePresenter
import app.settings.goals.MacroGoalsPresenter
import app.settings.goals.TargetRangePresenter
import app.settings3.SettingsRepository
import app.targetrange.fragment.DietGoalSettingFragment
import app.targetrange.fragment.GoalSettingFragment
import app.targetrange.fragment.GoalsInfoFragment
import app.targetrange.fragment.TargetInfoFragment
import app.targetrange.fragment.TargetRangeFragment
import belnedex.ExerciseGoalsFragment
import belnedex.StepsGoalFragment
import com.dalverex.h2.H2Application
import com.h2.activity.Health2SyncBaseActivity
import com.h2.diary.data.repository.DiaryLocalRepository
import com.evvezo.android.h2syncapp.R
import app.binding.ActivityDetailBinding
import org.koin.android.ext.android.inject
import user.account.AccountManager
import app.prefs.getAccountStore

class TargetRangeActivity : Health2SyncBaseActivity(), PageRouter {
    companion object {
        /**
         * Looks up the region config from the current country's two-letter ISO code; closePage and
         * openPageItem pass the result to their presenters.
         */
        private fun createAppComponent(activity: TargetRangeActivity): FoodDetails {
            val currentCountry = CountryRepository.getInstance(activity).countryIso2
            return RegionConfigs.getCnCountryConfig(currentCountry)
        }

        /**
         * The slide-in transition is applied only when context is an Activity; any other context
         * launches the screen without it.
         */
        fun startActivity(
            context: Context,
            pageType: Int,
            isFromBeginner: Boolean = false
        ) {
            val intent = Intent(context, TargetRangeActivity::class.java).apply {
                // These keys and their defaults must match the ones onCreate reads, and
                // createIntent repeats them.
                putExtra("extra_page_type", pageType)
                putExtra("extra_is_from_beginner", isFromBeginner)
            }
            context.startActivity(intent)
            (context as? Activity)?.overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.disappear
            )
        }

        /**
         * Builds the same intent as startActivity but neither launches it nor sets a transition.
         */
        fun createIntent(
            context: Context,
            pageType: Int,
            isFromBeginner: Boolean = false
        ): Intent =
            Intent(context, TargetRangeActivity::class.java).apply {
                putExtra("extra_page_type", pageType)
                putExtra("extra_is_from_beginner", isFromBeginner)
            }
    }

    private lateinit var activityBinding: ActivityDetailBinding

    private val rangeViewModel by inject<AccountManager>()
    private val settingsRepository by inject<SettingsRepository>()
    private val diaryRepository by inject<DiaryLocalRepository>()

    /**
     * Lazy, so the country lookup runs on first use in closePage or openPageItem rather than while
     * the activity is being constructed.
     */
    private val appComponent: FoodNutritionInfo by lazy { createAppComponent(this) }


    /**
     * A TargetRangeFragment already on top is kept, so pageType and isFromBeginner are ignored for
     * it, but every call builds and attaches a fresh presenter.
     */
    fun showPageForType(pageType: Int, isFromBeginner: Boolean) {
        val currentFragment = fragmentStack.currentFragment()
        val viewFragment =
            currentFragment as? TargetRangeFragment
                ?: TargetRangeFragment.newInstance(pageType, isFromBeginner)

        // The cast requires the application to be an H2Application and throws otherwise.
        val preferences = (application as H2Application).preferences
        val targetRangePresenter =
            TargetRangePresenter(
                viewFragment,
                preferences,
                settingsRepository,
                BeginnerProgress(this.getAccountStore(), diaryRepository)
            )
        viewFragment.presenter = targetRangePresenter
        viewFragment.listener = this
        fragmentStack.show(viewFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityBinding = ActivityDetailBinding.inflate(layoutInflater)
        setContentView(activityBinding.root)

        // Falls back to page type 1 and not-from-beginner when the extras are missing.
        val pageType = intent?.getIntExtra("extra_page_type", 1) ?: 1
        val isFromBeginner = intent?.getBooleanExtra("extra_is_from_beginner", false) ?: false
        // Runs after setContentView so that fragmentStack has a layout to show the page in.
        showPageForType(pageType, isFromBeginner)
    }

    /**
     * Refreshes only when the top fragment is a TargetRangeFragment with a presenter; in every
     * other case it does nothing.
     */
    override fun onDialogPrepare() {
        (fragmentStack.currentFragment() as? TargetRangeFragment)?.presenter?.refreshView()
    }

    /**
     * Shows the diet goal settings page with a new MacroGoalsPresenter instead of closing the
     * activity.
     */
    override fun closePage() {
        val currentFragment = fragmentStack.currentFragment()
        val macroGoalsFragment =
            currentFragment as? DietGoalSettingFragment
                ?: DietGoalSettingFragment.newInstance()
        val presenter =
            MacroGoalsPresenter(
                macroGoalsFragment,
                settingsRepository,
                appComponent
            )
        macroGoalsFragment.presenter = presenter
        fragmentStack.show(macroGoalsFragment)
    }

    /**
     * No presenter or listener is attached; the fragment is shown as it is.
     */
    override fun openProfile() {
        val currentFragment = fragmentStack.currentFragment()
        val viewFragment =
            currentFragment as? ExerciseGoalsFragment
                ?: ExerciseGoalsFragment.newInstance()
        fragmentStack.show(viewFragment)
    }

    override fun openPage(pageType: Int) {
        val currentFragment = fragmentStack.currentFragment()
        val viewFragment =
            currentFragment as? TargetInfoFragment
                ?: TargetInfoFragment.newInstance(pageType)
        fragmentStack.show(viewFragment)
    }

    /**
     * A reused GoalSettingFragment keeps the pageItem it was created with but receives a presenter
     * built for the new pageItem.
     */
    override fun openPageItem(pageItem: Int) {
        val currentFragment = fragmentStack.currentFragment()
        val viewFragment =
            currentFragment as? GoalSettingFragment
                ?: GoalSettingFragment.newInstance(pageItem)
        viewFragment.listener = this
        val presenter =
            GoalValuePresenter(
                pageItem,
                settingsRepository,
                appComponent,
                rangeViewModel,
                viewFragment
            )
        viewFragment.presenter = presenter
        fragmentStack.show(viewFragment)
    }

    override fun openSettings() {
        val currentFragment = fragmentStack.currentFragment()
        val viewFragment =
            currentFragment as? StepsGoalFragment
                ?: StepsGoalFragment.create()
        fragmentStack.show(viewFragment)
    }

    override fun openHome() {
        val currentFragment = fragmentStack.currentFragment()
        val viewFragment =
            currentFragment as? GoalsInfoFragment
                ?: GoalsInfoFragment.newInstance()
        viewFragment.listener = this
        fragmentStack.show(viewFragment)
    }

    override fun openDiary() {
        // Reports RESULT_OK to the launching screen before closing.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Every finish call here, including the one in openDiary, uses no enter animation and a
     * slide-out-to-right exit.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.slide_out_right)
    }

    override fun run() {
        // Delegates to finishIfEmpty, inherited from the base activity.
        finishIfEmpty()
    }
}
