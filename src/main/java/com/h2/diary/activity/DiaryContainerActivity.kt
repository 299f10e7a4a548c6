/*
 * Hosts either a diary list fragment or a diary table fragment, chosen by the page type extra.
 * startListPage and startPage copy their diaries into a shared companion list and put the title,
 * user settings, friend id and highlight index into the intent extras. onCreate passes that shared
 * list and those extras to the cache repository, builds the toolbar title, and shows the fragment.
 * It then registers a listener with the application's dispatcher, and onDestroy removes that
 * listener. The shared list is cleared only when nothing is left to pop and the activity finishes.
 */
package com.h2.diary.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import com.dalverex.h2.H2Application
import com.h2.activity.Health2SyncBaseActivity
import com.h2.diary.data.annotation.DiaryPageType
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryDataContainer
import com.h2.diary.data.model.DiaryInfoModel
import com.h2.diary.data.repository.DiaryCacheRepository
import com.h2.diary.data.repository.FriendRepository
import com.h2.diary.model.data.ChartDiaryListParams
import com.evvezo.android.h2syncapp.R
import app.binding.ActivityDiaryContainerBinding
import app.diary.DiaryListFragment
import app.diary.DiaryTableFragment
import sellatia.DiarySearchPresenterView
import sellatia.DiarySearchView
import diary.ellevia.DiarySyncModule
import app.common.WindowInsetsApplier
import diary.listener.DiaryListener
import diary.listener.DiaryListenerDispatcher
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import diary.presenter.DiaryListPresenter
import diary.presenter.DiaryTablePresenter
import app.settings2.UserSettings
import app.toolbar.ToolbarBuilder
import app.ui.ext.enterFromBottom
import app.ui.ext.exitToBottom

class DiaryContainerActivity : Health2SyncBaseActivity() {

    private lateinit var viewBinding: ActivityDiaryContainerBinding
    private var diaryListener: DiaryListener? = null

    private val friendId: Long by lazy {
        // Defaults to -1 when the extra is absent, which is always the case for pages opened
        // through startListPage.
        intent.getLongExtra("bundle_friend_id", -1)
    }
    private val diaryDataContainer: DiaryDataContainer by lazy {
        DiaryDataContainer.newInstance(context = this)
    }
    private val diaryDataSource: DiarySyncModule by lazy {
        DiarySyncModule(diaryDataContainer = diaryDataContainer)
    }
    private val diaryCacheRepository: DiaryCacheRepository by lazy {
        diaryDataContainer.diaryCacheRepository
    }
    /**
     * Koin resolves this on first use, so friendId is read from the intent at that moment and
     * passed to the repository.
     */
    private val friendRepository: FriendRepository by inject {
        parametersOf(friendId)
    }

    companion object {
        // Diaries handed over by the caller before the activity is started
        private val dashboardDiaries = arrayListOf<Diary>()

        private fun clearDiaries() {
            dashboardDiaries.clear()
        }

        /**
         * The list is a val, so it is emptied and refilled in place; the diaries from any earlier
         * call are dropped.
         */
        private fun replaceDiaries(diaryList: List<Diary>) {
            clearDiaries()
            dashboardDiaries.addAll(diaryList)
        }

        /**
         * The list page sends its title as a plain string, with no resource ids, friend id or
         * highlight index, so buildTitle falls through to that string.
         */
        fun startListPage(context: Context, params: ChartDiaryListParams) {
            replaceDiaries(diaryList = params.diaryList)

            val intent = Intent(context, DiaryContainerActivity::class.java)
            val bundle = bundleOf(
                "bundle_page_type" to "list",
                "bundle_page_title" to params.title,
            ).apply {
                putSerializable("bundle_user_settings", params.userSettings)
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        fun startPage(
            context: Context,
            @DiaryPageType.Type pageType: String,
            @StringRes titleResId: Int,
            @StringRes subTitleResId: Int,
            pastDaysForTitle: Int,
            filterDiaries: List<Diary>,
            friendId: Long,
            userSettings: UserSettings,
            highlightIndex: Int,
        ) {
            replaceDiaries(filterDiaries)

            val intent = Intent(context, DiaryContainerActivity::class.java)
            val bundle = bundleOf(
                "bundle_page_type" to pageType,
                "bundle_page_title_res_id" to titleResId,
                "bundle_page_subtitle_res_id" to subTitleResId,
            ).apply {
                // The day count is stored only when positive. For example, passing 7 with subtitle
                // 0 makes buildTitle call getString(titleResId, 7); passing 0 leaves its default
                // of -1, so only the plain title is used.
                if (pastDaysForTitle > 0) {
                    putInt("bundle_page_title_days", pastDaysForTitle)
                }
                putLong("bundle_friend_id", friendId)
                putSerializable("bundle_user_settings", userSettings)
                // -1 is left out because onCreate reads -1 as the default anyway.
                if (highlightIndex > -1) {
                    putInt("bundle_highlight_index", highlightIndex)
                }
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Read from the application's eventTracker on each access; both registration and removal go
     * through this getter.
     */
    private val diaryListManager: DiaryListenerDispatcher
        get() = (application as H2Application).eventTracker

    /**
     * Checks the cases in order: a title with a subtitle gives "title - subtitle", then a title
     * formatted with the day count, then the title alone. With no title id, the string title extra
     * is kept, and with no extras the result is empty. Example: title id set, subtitle 0 and days
     * 30 give getString(titleResId, 30).
     */
    private fun buildTitle(bundle: Bundle?): String {
        var strTitle: String? = ""
        if (bundle != null) {
            strTitle = bundle.getString("bundle_page_title", "")

            val titleResId = bundle.getInt("bundle_page_title_res_id", 0)
            val subTitleResId = bundle.getInt("bundle_page_subtitle_res_id", 0)
            val titleDays = bundle.getInt("bundle_page_title_days", -1)
            if (titleResId != 0 && subTitleResId != 0) {
                strTitle = """${getString(titleResId)} - ${getString(subTitleResId)}"""
            } else if (titleResId != 0 && titleDays > 0) {
                strTitle = getString(titleResId, titleDays)
            } else if (titleResId != 0) {
                strTitle = getString(titleResId)
            }
        }
        return strTitle.orEmpty()
    }

    private fun setupToolbar(bundle: Bundle?) {
        ToolbarBuilder
            .create(toolbar = viewBinding.toolbar.toolbar)
            .setTitle(title = buildTitle(bundle = bundle))
            .setTitleStyle(resId = R.style.Toolbar_Title)
            .setNavigationIcon(
                iconResId = R.drawable.ic_cancel,
            ) {
                // The close icon pops a fragment first and finishes the activity only when there
                // is nothing left to pop.
                finishIfEmpty()
            }
    }

    /**
     * Both fragment types get the same flag. Each show call sets it again, replacing any earlier
     * arguments.
     */
    private fun createArguments(): Bundle {
       return bundleOf("ARGUMENTS_IS_OPEN_FROM_DASHBOARD" to true)
    }

    private fun registerDiaryListener() {
        diaryListener = object: DiaryListener {
            override fun onDiarySelected(diary: Diary) {
                // A diary selected in a fragment becomes the dashboard diary held by the cache.
                diaryCacheRepository.updateDashboardDiary(diary)
            }

            override fun onDiaryInfoChanged(model: DiaryInfoModel) {
                // Only delegates to the interface's default behaviour.
                super.onDiaryInfoChanged(diaryInfoModel = model)
            }

            override fun onFilterChanged(needResetFilter: Boolean) {
                // Refreshes only when the top fragment exposes a search presenter, and reloads
                // from local data rather than the server.
                val searchView = fragmentStack.currentFragment() as? DiarySearchPresenterView
                (searchView?.searchPresenter as DiarySearchView?)?.refreshList(updateFromServer = false)
            }
        }
        diaryListManager.addListener(listener = diaryListener!!)
    }

    private fun showDiaryListFragment() {
        // Reuses the top fragment if it is already a list fragment. A presenter is built only when
        // none is attached, so an existing presenter and its state are kept.
        val oldFragment = fragmentStack.currentFragment() as? DiaryListFragment
        val fragment = oldFragment ?: DiaryListFragment.newInstance()
        if (fragment.searchPresenter == null) {
            fragment.searchPresenter = (
                DiaryListPresenter(
                    view = fragment,
                    friendRepository = friendRepository,
                    diaryPageUseCases = diaryDataSource.syncComponents,
                    diaryDataContainer = diaryDataContainer,
                )
            )
        }
        fragment.arguments = createArguments()
        fragmentStack.show(
            fragment = fragment,
        )
    }

    /**
     * Same reuse rules as the list page, but for the table fragment and its table presenter.
     */
    private fun showDiaryPageFragment() {
        val oldFragment = fragmentStack.currentFragment() as? DiaryTableFragment
        val fragment = oldFragment ?: DiaryTableFragment.create()
        if (fragment.searchPresenter == null) {
            fragment.searchPresenter = (
                DiaryTablePresenter(
                    view = fragment,
                    friendRepository = friendRepository,
                    diaryPageUseCases = diaryDataSource.syncComponents,
                    diaryDataContainer = diaryDataContainer,
                )
            )
        }
        fragment.arguments = createArguments()
        fragmentStack.show(
            fragment = fragment,
        )
    }

    /**
     * Clears the shared diaries only when popBackStack returns false and the activity is about to
     * close.
     */
    override fun finishIfEmpty() {
        if (!fragmentStack.popBackStack()) {
            clearDiaries()
            finish()
        }
    }

    override fun finish() {
        super.finish()
        // Runs the slide-down exit animation after finishing.
        exitToBottom()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The enter animation is set up before super.onCreate.
        enterFromBottom()

        super.onCreate(savedInstanceState)

        viewBinding = ActivityDiaryContainerBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        WindowInsetsApplier.applyTopInsetsWithContent(
            appBarLayout = viewBinding.toolbar.appbarLayout,
            content = viewBinding.fragmentContainer,
        )

        val inputExtras = intent?.extras
        setupToolbar(inputExtras)
        // Passes the companion list whether or not extras exist, so the cache gets whatever the
        // last start call stored.
        diaryCacheRepository.setDashboardDiaries(diaries = dashboardDiaries)
        if (inputExtras != null) {
            // API 33 and later use the typed getSerializable. Older versions use the untyped call
            // with a safe cast, which gives null if the stored type differs.
            diaryCacheRepository.userSettings = (
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    inputExtras.getSerializable("bundle_user_settings", UserSettings::class.java)
                } else {
                    inputExtras.getSerializable("bundle_user_settings") as? UserSettings
                }
            )
            diaryCacheRepository.highlightIndex = (
                inputExtras.getInt("bundle_highlight_index", -1)
            )
        }
        // A missing key defaults to "list". If there are no extras at all, pageType is null and
        // the table fragment is shown.
        val pageType = inputExtras?.getString(
            "bundle_page_type",
            "list",
        )
        if (pageType == "list") {
            showDiaryListFragment()
        } else {
            showDiaryPageFragment()
        }

        // Registered after the fragment is shown, so filter callbacks find the current fragment.
        registerDiaryListener()
    }

    override fun onDestroy() {
        // Removes the listener only if one was registered, which keeps it from outliving the
        // activity.
        diaryListener?.let { listener ->
            diaryListManager.removeListener(listener = listener)
        }
        super.onDestroy()
    }

}
