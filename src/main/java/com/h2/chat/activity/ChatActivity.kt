/*
 * Hosts a partner chat screen and a few related pages (partner settings, user info, a friend
 * dashboard, a diary view, chart detail, food detail, a CGM success page) inside one fragment
 * container, and acts as the ChatOptionsView those pages call back into. The starting partner and
 * entry flags arrive as intent extras built by IntentBuilder and are read in onCreate before any
 * page is shown. Each show method records a page code, keeps the user it was given, reuses the
 * current fragment if it already has the right type, attaches presenters or hosts, and swaps it in
 * through fragmentStack. The page code, partner, user and two flags are saved in
 * onSaveInstanceState so that restore() can reopen the same page after recreation. run() is the
 * shared exit path: it pops one fragment or, when none is left, finishes the activity.
 */
package com.h2.chat.activity

import belnedex.CgmConnectSuccessFragment
import belnedex.DashboardFragment
import user.account.AccountManager
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.cgm.repository.BeginnerProgress
import app.cgm.ConnectType
import chart.detail.ChartDetailFragment
import chat.presenter.ChatOptionsView
import chat.presenter.ChatPresenter
import repository.ChatRepository
import app.ui.delegates.ChatFragment
import com.dalverex.h2.H2Application
import com.dalverex.h2.revamp.activities.ObvoNiaActivity
import com.h2.activity.H2ContainerActivity
import com.h2.activity.Health2SyncBaseActivity
import com.h2.activity.PeerProfileActivity
import com.h2.diary.activity.DiaryContainerActivity
import com.h2.diary.activity.DiaryDetailActivity
import com.h2.diary.data.model.Diary
import com.h2.diary.data.repository.FriendRepository
import com.h2.diary.model.data.ChartDiaryListParams
import com.h2.food.model.data.FoodDetailData
import com.h2.models.user.User
import com.h2.partner.model.data.Partner
import com.h2.partner.model.repository.PartnerRepository
import com.h2.partner.web.view.avtivity.PartnerWebActivity
import com.evvezo.android.h2syncapp.R
import app.connect2.ConnectDetailObserver
import app.files3.ActivityIntents
import app.files3.NetworkMonitor
import dashboard.presenter.DashboardFriendPresenter
import app.deeplink2.DeepLinkRouter
import connecthelper.AnimationHelper
import device.DeviceIdRepository
import app.diary.DiaryFragment
import diary.presenter.DiaryContainerPresenter
import app.diary.builder.DiaryEntryFactory
import food.viewmodel.SharedFoodViewModel
import app.diary.food.FoodDetailFragment
import app.labdata.repository.LabDataRepositoryImpl
import app.di.repository.RepositoryLocator
import com.h2.login.view.activity.LoginActivity
import calrifen.data.CalriFenRepository
import membership.GetMembershipButtonStateUseCase
import chat.message.factory.MessageFactory
import navigator.FragmentNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.partner5.PartnerSettingsFragment
import app.tracking.PartnerTracker
import app.partner4.isClinic
import app.partner4.isH2Clinic
import preferences.accountPreferences
import app.screenshot.ScreenshotObserver
import app.settings.data.HealthSyncSettings
import app.prefs.getAccountStore
import app.prefs.getDeviceStore
import userinfo.UserInfoFragment
import app.ui.util.KeyboardUtils
import app.ui.util.VersionComparator
import app.deeplink.WebData

class ChatActivity : Health2SyncBaseActivity(), ChatOptionsView {

    /**
     * Wraps the lambda given to setTouchListener so dispatchTouchEvent can forward raw touch
     * events to whichever page registered one.
     */
    interface TouchEventListener {
        fun onMotionEvent(event: MotionEvent)
    }

    /**
     * Fluent builder for the launch intent; every flag it can set defaults to false in
     * getExtraPartner when the builder never set it.
     */
    class IntentBuilder(context: Context) {
        private val intent = Intent(context, ChatActivity::class.java)

        fun withPartner(partner: Partner): IntentBuilder {
            intent.putExtra(EXTRA_PARTNER, partner)
            return this
        }

        fun withWelterexPartnerAdded(): IntentBuilder {
            intent.putExtra(EXTRA_IS_WELTEREX_PARTNER_ADDED, true)
            return this
        }

        fun withOpenFromPeerMessage(): IntentBuilder {
            intent.putExtra(EXTRA_IS_OPEN_FROM_PEER_MESSAGE, true)
            return this
        }

        fun withOpenH2FromBeginner() = apply {
            intent.putExtra(EXTRA_IS_OPEN_H2_FROM_BEGINNER, true)
        }

        fun withOpenFromPartnerList() = apply {
            intent.putExtra(EXTRA_IS_OPEN_FROM_PARTNER_LIST, true)
        }

        /**
         * Returns the builder's own Intent rather than a copy, so any builder calls made
         * afterwards still change it.
         */
        fun getIntent2(): Intent {
            return intent
        }
    }

    /**
     * Built with this activity's result registry and added as a lifecycle observer in onCreate;
     * being lazy, it is created on that first access.
     */
    val lifecycleObserver: ConnectDetailObserver by lazy {
        ConnectDetailObserver(activityResultRegistry, this)
    }
    private val chatViewModel: SharedFoodViewModel by viewModel()
    /**
     * One RepositoryLocator shared by chatRepository, dataService, the chat presenter and the
     * diary presenter, so they all use the same diary repositories.
     */
    private val localRepositoryHolder by lazy { RepositoryLocator() }
    private val syncService: ChatRepository by inject()
    private val chatRepository by lazy {
        BeginnerProgress(getAccountStore(), localRepositoryHolder.diaryLocalRepository)
    }
    private val eventTracker by lazy {
        CalriFenRepository.create(this)
    }
    private val analyticsHelper by lazy {
        LabDataRepositoryImpl.create(this)
    }
    private val partnerUseCase: HealthSyncSettings by inject()
    private val dataService by lazy {
        GetMembershipButtonStateUseCase(
            accountPreferences(), localRepositoryHolder.diaryLocalRepository
        )
    }
    /**
     * Koin's inject is lazy, so user?.id is read on first access; the only access is in
     * openUserProfile, after this.user has been set, so the repository gets that user's id.
     */
    private val friendRepository: FriendRepository by inject {
        parametersOf(user?.id)
    }

    /**
     * Set only from the launch intent or the saved state; showChatPage and the screenshot label
     * both read it.
     */
    override var partner: Partner? = null
        private set
    private var isWelterexPartnerAdded = false
    private var isOpenFromPeerMessage = false
    private var isOpenH2FromBeginner = false
    private var isOpenFromPartnerList = false
    private var user: User? = null
    private var touchListener: TouchEventListener? = null
    /**
     * Drives restore(); each show method writes its own code before checking its argument, so the
     * code changes even when the argument is null and run() is called.
     */
    private var pageCode = PAGE_CODE_CHAT

    val currentFragment: Fragment?
        get() = fragmentStack.currentFragment()

    /**
     * Hides the current fragment, then shows the target if it is already added or adds it to
     * fragmentContainerId if not. When requested, the back-stack entry is named after the fragment
     * class. commitAllowingStateLoss lets this run after state has been saved, and
     * executePendingTransactions applies the transaction right away so the next currentFragment()
     * call sees the new fragment.
     */
    private fun showFragment(navigator: FragmentNavigator, fragment: Fragment, shouldAddToBackStack: Boolean) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()

        val currentFragment = navigator.currentFragment()
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment)
        }

        if (fragment.isAdded) {
            fragmentTransaction.show(fragment)
        } else {
            fragmentTransaction.add(fragmentContainerId, fragment)
        }

        if (shouldAddToBackStack) {
            fragmentTransaction.addToBackStack(fragment.javaClass.simpleName)
        }

        fragmentTransaction.commitAllowingStateLoss()
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * Always runs in onCreate, before restoreData, so the two flags that are never saved (beginner
     * and partner list) always come from the intent, while saved values overwrite the rest.
     */
    private fun getExtraPartner() {
        val intent = intent
        if (intent != null) {
            partner = intent.getSerializableExtra(EXTRA_PARTNER) as? Partner
            isWelterexPartnerAdded = intent.getBooleanExtra(EXTRA_IS_WELTEREX_PARTNER_ADDED, false)
            isOpenFromPeerMessage = intent.getBooleanExtra(EXTRA_IS_OPEN_FROM_PEER_MESSAGE, false)
            isOpenH2FromBeginner = intent.getBooleanExtra(EXTRA_IS_OPEN_H2_FROM_BEGINNER, false)
            isOpenFromPartnerList = intent.getBooleanExtra(EXTRA_IS_OPEN_FROM_PARTNER_LIST, false)
        }
    }

    /**
     * Reads the keys written by onSaveInstanceState; a missing page code reads as 0, which matches
     * no branch in restore(), so no page would be shown.
     */
    private fun restoreData(savedInstanceState: Bundle) {
        isWelterexPartnerAdded = savedInstanceState.getBoolean(EXTRA_IS_WELTEREX_PARTNER_ADDED)
        isOpenFromPeerMessage = savedInstanceState.getBoolean(EXTRA_IS_OPEN_FROM_PEER_MESSAGE)
        partner = savedInstanceState.getSerializable(EXTRA_PARTNER) as Partner?
        user = savedInstanceState.getSerializable(EXTRA_USER) as User?
        pageCode = savedInstanceState.getInt(EXTRA_PAGE_CODE)
    }

    /**
     * Maps the saved page code back to its show method; each one falls back to run() if its
     * partner or user came back null.
     */
    private fun restore() {
        when (pageCode) {
            PAGE_CODE_CHAT -> showChatPage()
            PAGE_CODE_PARTNER -> showPartnerDetail(partner)
            PAGE_CODE_USER_INFO -> showUserInfo(user)
            PAGE_CODE_OVERVIEW -> openUserProfile(user)
            PAGE_CODE_USER_PROFILE -> showUserMenuOption(user)
        }
    }

    /**
     * A CgmConnectSuccessFragment that is already current is reused as is, so the new cgmSource is
     * not applied to it.
     */
    private fun showCgmPage(cgmSource: ConnectType) {
        val currentFragment = currentFragment
        val fragment = currentFragment as? CgmConnectSuccessFragment
            ?: CgmConnectSuccessFragment.create(cgmSource)
        fragmentStack.replace(fragment)
    }

    override fun showLoadingBar() {
        ActivityIntents.openAppInPlayStore(this)
    }

    /**
     * Opens ObvoNiaActivity at the given question, marking it as the first question with an empty
     * route list, then slides the new screen up.
     */
    override fun answerQuestionById(messageId: Long, questionId: Int) {
        val intent = Intent(this@ChatActivity,
            ObvoNiaActivity::class.java).apply {
            val bundle = bundleOf(
                "message_id" to messageId,
                "next_question_id" to questionId,
                "is_first_question" to true,
                "question_route_list" to arrayListOf<Any>()
            )
            putExtras(bundle)
        }
        startActivity(intent)
        this.overridePendingTransition(
            R.anim.slide_up,
            R.anim.disappear
        )
    }

    override fun finishIfEmpty() {
        run()
    }

    /**
     * Runs the show method again for the current page type, which rebinds its presenter or host;
     * any other fragment type is left as is.
     */
    override fun onPostNavigation() {
        val baseFragment = currentFragment
        when (baseFragment) {
            is ChatFragment -> {
                showChatPage()
            }
            is DashboardFragment -> {
                openUserProfile(user)
            }
            is DiaryFragment -> {
                showUserMenuOption(user)
            }
        }
    }

    /**
     * Unlike the other pages, this goes through showFragment with a back-stack entry, so run() can
     * pop back from the ChartDetailFragment.
     */
    override fun removeMessageByIdOption(messageId: Long) {
        val currentFragment = fragmentStack.currentFragment()
        val fragment = currentFragment as? ChartDetailFragment
            ?: ChartDetailFragment.newInstance(messageId)
        showFragment(fragmentStack, fragment, true)
    }

    override fun setTouchListener(onTouch: ((MotionEvent) -> Unit)?) {
        // A null lambda clears the listener, and dispatchTouchEvent then stops forwarding.
        this.touchListener = if (onTouch == null) null else object : TouchEventListener {
            override fun onMotionEvent(event: MotionEvent) {
                onTouch(event)
            }
        }
    }

    /**
     * Example: a null user sets the code to 3002 and then calls run(), which pops back or
     * finishes.
     */
    override fun showUserInfo(user: User?) {
        pageCode = PAGE_CODE_USER_INFO
        if (user != null) {
            this.user = user
            val userInfoFragment = fragmentStack.currentFragment() as? UserInfoFragment
                ?: UserInfoFragment()
            userInfoFragment.arguments = bundleOf(
                "user" to user
            )
            fragmentStack.replace(userInfoFragment)
        } else {
            run()
        }
    }

    override fun showPartnerDetail(partner: Partner?) {
        pageCode = PAGE_CODE_PARTNER
        if (partner != null) {
            val partnerFragment = fragmentStack.currentFragment() as? PartnerSettingsFragment
                ?: PartnerSettingsFragment()
            // Only the partner id is passed as an argument, not the Partner object.
            partnerFragment.arguments = bundleOf(
                "partner_id" to partner.partnerId
            )
            fragmentStack.replace(partnerFragment)
        } else {
            run()
        }
    }

    override fun hideToolbar() {
        // Only the block is defined here; ActivityIntents.runUnlessSubscribed decides whether the
        // premium_favorite_content container opens with the slide animation.
        ActivityIntents.runUnlessSubscribed(this@ChatActivity) {
            val intent = H2ContainerActivity.IntentBuilder(this@ChatActivity, "premium_favorite_content")
                .setAnimation("slide")
                .build()!!
            ActivityIntents.startActivity(this@ChatActivity, intent, H2ContainerActivity::class.java.name)
        }
    }

    /**
     * Every non-null event goes to the listener before normal dispatch, so the listener sees
     * touches whether or not a child view consumes them.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            val listener = touchListener
            listener?.onMotionEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun openUserProfile(user: User?) {
        // restore() reopens this page after recreation.
        pageCode = PAGE_CODE_OVERVIEW
        if (user != null) {
            this.user = user
            val baseFragment = fragmentStack.currentFragment()
            val fragment = baseFragment as? DashboardFragment
                ?: DashboardFragment.create(user.id)
            // A reused DashboardFragment keeps its existing presenter; only a fresh one gets a
            // DashboardFriendPresenter. The activity is set as its presenter each time.
            if (fragment.dashboardPresenter == null) {
                fragment.dashboardPresenter = DashboardFriendPresenter(
                    fragment, friendRepository, partnerUseCase, analyticsHelper
                )
            }
            fragment.presenter = this
            fragmentStack.replace(fragment)
        } else {
            run()
        }
    }

    /**
     * Needs a partner; without one it falls back to run(), which usually finishes the activity on
     * first launch because nothing can be popped.
     */
    fun showChatPage() {
        pageCode = PAGE_CODE_CHAT
        val partner = partner
        if (partner != null) {
            val baseFragment = fragmentStack.currentFragment()
            val fragment = baseFragment as? ChatFragment
                ?: ChatFragment.newInstance()
            fragment.setController(this)
            // The ChatPresenter is built only once per fragment instance, from the partner, device
            // id, app version, the two entry flags, a deep-link router carrying the partner id,
            // and shared repositories.
            if (fragment.getPresenter() == null) {
                fragment.setPresenter(ChatPresenter(
                    fragment,
                    partner,
                    DeviceIdRepository.getInstance(
                        this
                    ).getDeviceId(),
                    VersionComparator.appVersionName(this),
                    isWelterexPartnerAdded,
                    isOpenFromPeerMessage,
                    DeepLinkRouter(
                        this,
                        fragment
                    ).apply {
                        setExtras(
                            bundleOf(
                                "key_custom_long_value" to partner.partnerId
                            )
                        )
                    },
                    MessageFactory(
                        this,
                        partner
                    ),
                    PartnerTracker(
                        AccountManager.getInstance()
                    ),
                    localRepositoryHolder.diaryDataSource,
                    getSystemService(CLIPBOARD_SERVICE) as ClipboardManager,
                    partnerUseCase,
                    PartnerRepository.INSTANCE,
                    syncService,
                    chatRepository
                ))
                // start() is called here only when the fragment already has a view; a new fragment
                // that has no view yet is not started from this method.
                if (fragment.view != null) {
                    fragment.getPresenter()?.start()
                }
            }
            fragmentStack.replace(fragment)
        } else {
            run()
        }
    }

    /**
     * Hides the keyboard first. If fragmentStack has nothing to pop, it notifies preference
     * listeners when opened from the beginner flow, clears sync state when opened from the partner
     * list, and then finishes.
     */
    override fun run() {
        KeyboardUtils.hideKeyboard(this@ChatActivity)
        if (!fragmentStack.popBackStack()) {
            if (isOpenH2FromBeginner) {
                (application as H2Application).preferences.notifyListeners()
            }
            if (isOpenFromPartnerList) {
                partnerUseCase.clearSyncState()
            }
            finish()
        }
    }

    override fun registerScreenshotListener(onScreenshot: ((ScreenshotObserver) -> Unit)?) {
        // Tags screenshots by partner kind, with isH2Clinic checked before isClinic, so a partner
        // matching both is tagged H2_Chat.
        super.registerScreenshotListener { supportScreenshot ->
            val partner = partner
            val oc = if (partner != null) {
                when {
                    partner.isH2Clinic -> "H2_Chat"
                    partner.isClinic -> "H2_Clinic"
                    else -> "friend"
                }
            } else {
                ""
            }
            supportScreenshot.trackScreenshot(oc)
        }
    }

    override fun openWebViewData(webData: WebData) {
        // dispatchState picks between the two blocks: the first starts login, the second opens the
        // link in PartnerWebActivity with its title and share text.
        NetworkMonitor.instance.dispatchState({
            LoginActivity.startLogin(this)
        }, {
            startActivity(
                PartnerWebActivity.createLinkIntent(
                    this,
                    webData.linkUrl,
                    webData.title,
                    webData.shareContent
                )
            )
        })
    }

    override fun openChatRoomById(identify: String) {
        val intent =
            PeerProfileActivity.createIntentWithOptions(this, identify, true, false)
        startActivity(intent)
    }

    /**
     * Returns data to the caller with RESULT_OK and finishes straight away, without going through
     * run(), so the beginner and partner-list side effects are skipped.
     */
    override fun handleIntentData(data: Intent?) {
        setResult(Activity.RESULT_OK, data)
        super.finish()
        KeyboardUtils.hideKeyboard(this@ChatActivity)
    }

    /**
     * The diary model is built with isSwitchToDiaryList false and the current user settings.
     */
    override fun showDiaryDetail(diary: Diary) {
        DiaryDetailActivity.start(
            this, DiaryEntryFactory.buildDiaryModel(
                isSwitchToDiaryList = false, diary = diary, userSettings = partnerUseCase.getUserSettings()
            )
        )
    }

    /**
     * The observer is added and extras are read before any page is shown, because showChatPage and
     * restore() depend on the partner and flags.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container_white)
        lifecycle.addObserver(lifecycleObserver)
        getExtraPartner()
        if (savedInstanceState == null) {
            showChatPage()
        } else {
            restoreData(savedInstanceState)
            restore()
        }
    }

    /**
     * The beginner and partner-list flags are not saved; they are read from the intent again on
     * recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(EXTRA_IS_WELTEREX_PARTNER_ADDED, isWelterexPartnerAdded)
        outState.putBoolean(EXTRA_IS_OPEN_FROM_PEER_MESSAGE, isOpenFromPeerMessage)
        outState.putSerializable(EXTRA_PARTNER, partner)
        outState.putSerializable(EXTRA_USER, user)
        outState.putInt(EXTRA_PAGE_CODE, pageCode)
    }

    override fun connectToDevice(connectType: ConnectType, isReplaceAndConnect: Boolean) {
        // AnimationHelper runs the connect process and receives the CGM page display as a
        // callback, so that page is shown only when the callback runs.
        AnimationHelper.doConnectProcess(this, connectType, isReplaceAndConnect) {
            showCgmPage(connectType)
        }
    }

    override fun showChartDiary(params: ChartDiaryListParams) {
        DiaryContainerActivity.startListPage(this, params)
    }

    override fun showViewMode(data: FoodDetailData.ViewMode) {
        // The view mode goes into the activity-scoped view model before the FoodDetailFragment is
        // shown.
        chatViewModel.viewMode = data
        val currentFragment = currentFragment
        val fragment = currentFragment as? FoodDetailFragment
            ?: FoodDetailFragment.create()
        fragmentStack.replace(fragment)
    }

    override fun showUserMenuOption(user: User?) {
        pageCode = PAGE_CODE_USER_PROFILE
        if (user != null) {
            this.user = user
            val fragment: DiaryFragment = fragmentStack.currentFragment() as? DiaryFragment
                ?: DiaryFragment.newInstance()
            // As with the dashboard, a reused DiaryFragment keeps its presenter; only a new one
            // gets a DiaryContainerPresenter for this user.
            if (fragment.presenter == null) {
                fragment.presenter = DiaryContainerPresenter(
                    user, getDeviceStore(),
                    localRepositoryHolder.diaryLocalRepository, eventTracker, dataService, fragment
                )
            }
            fragment.host = this
            fragmentStack.replace(fragment)
        } else {
            run()
        }
    }

    override fun openUrlPage(url: String) {
        ActivityIntents.openUrl(this, url)
    }

    /**
     * Bundle keys are shared by the launch intent and the saved state, so EXTRA_PARTNER holds the
     * partner in both.
     */
    companion object {
        private const val EXTRA_PARTNER = "extra_partner"
        private const val EXTRA_IS_WELTEREX_PARTNER_ADDED = "extra_is_welterex_partner_added"
        private const val EXTRA_IS_OPEN_FROM_PEER_MESSAGE = "extra_is_open_from_peer_message"
        private const val EXTRA_IS_OPEN_H2_FROM_BEGINNER = "extra_is_open_h2_from_beginner"
        private const val EXTRA_IS_OPEN_FROM_PARTNER_LIST = "extra_is_open_from_partner_list"
        private const val EXTRA_USER = "extra_user"
        private const val EXTRA_PAGE_CODE = "extra_page_code"

        /**
         * Page codes 3000 to 3004 exist only to be saved and mapped back in restore(); 3000 (chat)
         * is also the default.
         */
        private const val PAGE_CODE_CHAT = 3000
        private const val PAGE_CODE_PARTNER = 3001
        private const val PAGE_CODE_USER_INFO = 3002
        private const val PAGE_CODE_OVERVIEW = 3003
        private const val PAGE_CODE_USER_PROFILE = 3004
    }
}
