/*
 * Hosts a multi-step guide flow in one activity, where each screen is a fragment shown through
 * fragmentStack. The intent's entry extra picks the first screen: the diary entry guide asks the
 * view model to start, and the diet goal entry opens the goal setting screen directly. After that,
 * the view model drives navigation by calling the SyveLorView methods and by emitting events that
 * this activity observes. Finishing comes from skip events, the reminder dialog, or any return
 * from the diary detail screen.
 */
package com.h2.guide.view.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.h2.activity.Health2SyncBaseActivity
import com.h2.diary.activity.DiaryDetailActivity
import com.h2.models.obralix.enums.RecommendRecordType
import com.evvezo.android.h2syncapp.R
import app.common2.EventObserver
import app.files3.NetworkMonitor
import app.binding.ActivityDetailBinding
import app.diary.builder.DiaryEntryFactory
import app.syvelor.ActivityOptionFragment
import app.syvelor.DeviceFragment
import app.syvelor.DiabetesTypeFragment
import app.syvelor.ObraLixIntroductionFragment
import app.syvelor.SyveLorFragment
import app.syvelor.SyveLorPersInfoFragment
import app.syvelor.DiseaseGuideFragment
import app.syvelor.DietGoalAgeFragment
import app.syvelor.DietGoalSettingGuideFragment
import app.syvelor.GenderOptionFragment
import app.syvelor.HeightGuideFragment
import app.syvelor.MedicationFragment
import app.syvelor.PreviewDietGoalFragment
import app.syvelor.WeightFragment
import app.syvelor.WeightInputFragment
import flow.ActivityResultHelper
import app.diary.guide.GuideDialogs
import app.diary.guide.GuideLoadingDialogFragment
import diary.guide.ObraLixViewModel
import diary.guide.ObraLixViewModelFactory
import diary.guide2.SyveLorView
import app.settings2.UserSettings

class ObraLixActivity : Health2SyncBaseActivity(), SyveLorView {

    /**
     * Assigned in onCreate, so calls made before then do nothing because of the safe calls.
     */
    private var viewModel: ObraLixViewModel? = null
    /**
     * Tracks the loading dialog opened by refreshRecords so that showEmptyState can dismiss it. It
     * is null while no dialog is tracked.
     */
    private var guideDialog: GuideLoadingDialogFragment? = null

    /**
     * Registered as a property initializer, so registration happens before the activity starts.
     * Any return from the launched screen finishes this activity with RESULT_OK, and the callback
     * ignores the returned code and data.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        ActivityResultHelper.registerForResult(
            this,
            { _, _ -> finishAndSetResult() })

    private lateinit var activityBinding: ActivityDetailBinding

    /**
     * The entry string stored by these builders is the only thing onCreate uses to choose the
     * first screen.
     */
    companion object IntentFactory {

        private const val EXTRA_ENTRY = "extra_entry"
        private const val EXTRA_USER_SETTINGS = "extra_user_settings"
        private const val ENTRY_DIARY_ENTRY_GUIDE = "entry_diary_entry_guide"
        private const val ENTRY_DIET_GOAL_SETTING = "entry_diet_goal_setting"

        private fun createIntent(context: Context, entry: String): Intent {
            val intent = Intent(context, ObraLixActivity::class.java)
            intent.putExtra(EXTRA_ENTRY, entry)
            return intent
        }

        fun newIntentWithEntry(context: Context): Intent {
            return createIntent(context, ENTRY_DIARY_ENTRY_GUIDE)
        }

        /**
         * The settings travel as an extra that onCreate reads back and passes to the view model
         * before any screen is shown.
         */
        fun newIntentWithSettings(context: Context, userSettings: UserSettings): Intent {
            return createIntent(context, ENTRY_DIET_GOAL_SETTING).apply {
                putExtra(EXTRA_USER_SETTINGS, userSettings)
            }
        }
    }

    /**
     * Maps each view model event to a screen. The guide event shows SyveLorFragment, and the
     * refresh event shows the introduction. Confirm shows a reminder dialog that finishes without
     * setting a result, while skip finishes with RESULT_OK.
     */
    private fun observeViewModel() {
        viewModel?.getGuideLiveData()?.observe(this, EventObserver { clearSelection() })
        viewModel?.getRefreshEvent()?.observe(this, EventObserver { showError() })
        viewModel?.getConfirmLiveData()?.observe(this, EventObserver {
            GuideDialogs.showReminderDialog(supportFragmentManager) { this.finish() }
        })
        viewModel?.getSkipEvent()?.observe(this, EventObserver { finishAndSetResult() })

    }

    /**
     * Reuses the current fragment when it is already of the target type, so a repeated call does
     * not push a duplicate. Most navigation methods below follow this same pattern, each with its
     * own fragment type.
     */
    fun showDietGoalFragment() {
        val fragment = fragmentStack.currentFragment() as? DietGoalSettingGuideFragment
            ?: DietGoalSettingGuideFragment.newInstance()
        fragmentStack.show(fragment)
    }

    override fun showGuideStart() {
        val fragment = fragmentStack.currentFragment() as? HeightGuideFragment
            ?: HeightGuideFragment.newInstance()
        fragmentStack.show(fragment)
    }

    /**
     * Resets the view model first, then pops every back stack entry, because a null name combined
     * with the inclusive flag clears the whole stack.
     */
    override fun showGuideHeader() {
        viewModel?.resetState()
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    override fun hideGuide() {
        val fragment = fragmentStack.currentFragment() as? GenderOptionFragment
            ?: GenderOptionFragment.newInstance()
        fragmentStack.show(fragment)
    }

    override fun showLoading() {
        val fragment = fragmentStack.currentFragment() as? MedicationFragment
            ?: MedicationFragment.create()
        fragmentStack.show(fragment)
    }

    override fun hideLoading() {
        val fragment = fragmentStack.currentFragment() as? WeightInputFragment
            ?: WeightInputFragment.create()
        fragmentStack.show(fragment)
    }

    override fun showRecordList() {
        val fragment = fragmentStack.currentFragment() as? DiabetesTypeFragment
            ?: DiabetesTypeFragment.create()
        fragmentStack.show(fragment)
    }

    /**
     * Only the latest dialog is stored in guideDialog, and showEmptyState dismisses that one.
     */
    override fun refreshRecords() {
        val dialog = GuideLoadingDialogFragment.newInstance()
        guideDialog = dialog
        dialog.show(supportFragmentManager, GuideLoadingDialogFragment.TAG)
    }

    /**
     * Does nothing when no dialog is tracked, and clears the reference so a later call cannot
     * dismiss the same dialog again.
     */
    override fun showEmptyState() {
        guideDialog?.dismiss()
        guideDialog = null
    }

    override fun showDietGoalAge() {
        val fragment = fragmentStack.currentFragment() as? DietGoalAgeFragment
            ?: DietGoalAgeFragment.newInstance()
        fragmentStack.show(fragment)
    }

    /**
     * Opens the diary detail screen for the recommended item type. Its return is handled by
     * resultLauncher, which ends this guide.
     */
    override fun showRecommendType(type: RecommendRecordType) {
        val intent = DiaryDetailActivity.createIntent(
            this,
            DiaryEntryFactory.buildItemTypeModel(type.diaryItemType)
        )
        resultLauncher.launch(intent)
    }

    override fun showSaveButton() {
        val fragment = fragmentStack.currentFragment() as? DeviceFragment
            ?: DeviceFragment.create()
        fragmentStack.show(fragment)
    }

    /**
     * If a PreviewDietGoalFragment is already current, it is kept, and the userSettings passed
     * here do not reach it.
     */
    override fun updateUserSettings(userSettings: UserSettings) {
        val fragment = fragmentStack.currentFragment() as? PreviewDietGoalFragment
            ?: PreviewDietGoalFragment.newInstance(userSettings)
        fragmentStack.show(fragment)
    }

    override fun showUnitPicker() {
        val fragment = fragmentStack.currentFragment() as? ActivityOptionFragment
            ?: ActivityOptionFragment.newInstance()
        fragmentStack.show(fragment)
    }

    override fun showDatePicker() {
        val fragment = fragmentStack.currentFragment() as? SyveLorPersInfoFragment
            ?: SyveLorPersInfoFragment.newInstance()
        fragmentStack.show(fragment)
    }

    override fun showTimePicker() {
        val fragment = fragmentStack.currentFragment() as? WeightFragment
            ?: WeightFragment.create()
        fragmentStack.show(fragment)
    }

    /**
     * The provider is scoped to this activity, so a recreated activity receives the same view
     * model instance. The factory receives this activity when it is built.
     */
    fun <T : ViewModel> obtainViewModel(viewModelClass: Class<T>): T {
        val factory = ObraLixViewModelFactory(this)
        return ViewModelProvider(this, factory).get(viewModelClass)
    }


    /**
     * Plays the slide_down animation when closing. This applies to every finish path, including
     * finishAndSetResult.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(-1, R.anim.slide_down)
    }

    override fun run() {
        finishIfEmpty()
    }

    override fun clearSelection() {
        val fragment = fragmentStack.currentFragment() as? SyveLorFragment
            ?: SyveLorFragment.newInstance()
        fragmentStack.show(fragment)
    }

    override fun dismissView() {
        val fragment = fragmentStack.currentFragment() as? DiseaseGuideFragment
            ?: DiseaseGuideFragment.newInstance()
        fragmentStack.show(fragment)
    }

    /**
     * The result is set before finish so that the caller receives RESULT_OK together with data.
     */
    override fun finishAndSetResult(data: Intent?) {
        setResult(RESULT_OK, data)
        finish()
    }

    /**
     * The order matters here. The view model must exist before the settings are saved and the
     * observers are attached, and the entry dispatch runs last so that events emitted by
     * initStartPage already have observers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityBinding = ActivityDetailBinding.inflate(layoutInflater)
        setContentView(activityBinding.root)

        val networkMonitor = NetworkMonitor.instance
        networkMonitor.bind(this, activityBinding.root)

        // Initialize ViewModel
        viewModel = obtainViewModel(ObraLixViewModel::class.java)

        // API 33 and later use the typed overload. Older versions cast the untyped value, which
        // yields null when the extra is missing or has a different type.
        val userSettings =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                intent.getSerializableExtra(EXTRA_USER_SETTINGS, UserSettings::class.java)
            else intent.getSerializableExtra(EXTRA_USER_SETTINGS) as? UserSettings

        if (userSettings != null) {
            viewModel?.saveUserSettings(userSettings)
        }

        observeViewModel()

        // A missing or unrecognized entry leaves the activity without a first screen.
        when (intent?.getStringExtra(EXTRA_ENTRY)) {
            ENTRY_DIARY_ENTRY_GUIDE -> viewModel?.initStartPage()
            ENTRY_DIET_GOAL_SETTING -> showDietGoalFragment()
        }
    }

    /**
     * Shows the introduction screen, reusing it if it is already current.
     */
    override fun showError() {
        val fragment = fragmentStack.currentFragment() as? ObraLixIntroductionFragment
            ?: ObraLixIntroductionFragment.newInstance()
        fragmentStack.show(fragment)
    }
}
