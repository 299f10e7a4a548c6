package com.dalverex.h2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.auth4.LogoutReason
import app.binding.ActivityMainBinding
import app.connect2.InsuranceObserver
import app.deeplink2.DeepLinkRouter
import app.di3.AppServices
import app.dialog7.ForceUpdateDialog
import app.dialog7.MainDialogController
import app.dialog7.MainIntentController
import app.dialog7.TabFragmentFactory
import app.dialog7.TabNavigator
import app.fragment.FragmentNavigator
import app.files3.FileUtils
import app.fragments.PeerGuestBookFragment
import app.launch.HomeView
import app.logout.LogoutController
import app.tracking.PartnerTracker
import com.h2.activity.H2ContainerActivity
import com.h2.activity.PeerProfileActivity
import com.h2.baselib.controller.BeginnerHintController
import com.h2.chat.activity.ChatActivity
import com.h2.launch.view.activity.MainBaseActivity
import com.h2.login.view.activity.LoginActivity
import com.h2.partner.model.data.Partner
import com.h2.partner.web.view.avtivity.PartnerWebActivity
import com.h2.program.view.activity.ProgramActivity
import com.h2.recognition.model.data.FoodRecognitionIntent
import com.h2.recognition.view.activity.FoodRecognitionActivity
import com.h2.splash.DeepLinkHandler
import diary.nordalia.NordaLiaController
import app.viewmodel6.MainViewModel
import app.viewmodel6.MainViewModelFactory
import kotlinx.coroutines.launch
import launchstate.MainUiEvent
import org.greenrobot.eventbus.EventBus
import preferences.accountPreferences
import app.prefs.getSecureStore
import user.account.AccountManager

/**
 * The main screen: five bottom tabs (0 Home, 1 Diary, 2 "+" panel, 3 Partners, 4 More) built by
 * TabFragmentFactory. Start-up dialogs go through MainDialogController and the extras of each
 * incoming intent (tab, partner page, chat, push, shortcut, app link) through
 * MainIntentController.
 */
class MainActivity : MainBaseActivity(), HomeView, TabNavigator.TabListener {

    override val presenter: AppServices by lazy { AppServices(applicationContext) }

    private lateinit var binding: ActivityMainBinding
    private lateinit var tabNavigator: TabNavigator
    private lateinit var fragmentNavigator: FragmentNavigator

    private val viewModel: MainViewModel by viewModels { MainViewModelFactory(presenter) }

    private val tabFragmentFactory by lazy { TabFragmentFactory(this, presenter) }

    /**
     * Cleared once a logout has finished (LoginFlowListener); the dialogs are then no longer shown.
     */
    private var dialogController: MainDialogController? = null

    private fun createDialogController(): MainDialogController =
        MainDialogController(
            this,
            NordaLiaController(binding.mainLayout, binding.tabAddDiary, this, accountPreferences(), supportFragmentManager),
            BeginnerHintController(binding.tabAddDiary.iconView, this),
            ForceUpdateDialog(this, presenter.remoteConfig),
            presenter,
        )

    private val diaryListener by lazy { DiaryListener(this) }

    private val intentController: MainIntentController by lazy {
        MainIntentController(
            PartnerTracker(AccountManager.getInstance()),
            requireNotNull(dialogController),
            h2App.eventTracker,
            h2App.reportManager,
            this,
            presenter.programLocalSource,
            DeepLinkHandler(getSecureStore(), AccountManager.getInstance()),
            lifecycleScope,
        )
    }

    /**
     * Starts the insurance and partner-join screens whose results come back to this screen.
     */
    val permissionRequester: InsuranceObserver by lazy { InsuranceObserver(activityResultRegistry, this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        lifecycle.addObserver(permissionRequester)
        dialogController = createDialogController().also { lifecycle.addObserver(it) }
        h2App.eventTracker.addListener(diaryListener)

        fragmentNavigator = FragmentNavigator(binding.fragmentContainer.id, supportFragmentManager)
        tabNavigator = TabNavigator.create(supportFragmentManager, fragmentNavigator, binding, tabFragmentFactory, this)

        // A tab named by the intent wins over Home.
        val tabType = intent.getIntExtra(EXTRA_TAB_ITEM_TYPE, TAB_HOME)
        // The intent's other extras are handled once the first tab's fragment is on screen, after
        // the transaction that resumed it: a route that switches tabs commits one of its own.
        supportFragmentManager.registerFragmentLifecycleCallbacks(
            FragmentResumeCallback({ binding.root.post { handleIncomingIntent(intent) } }, this),
            false
        )
        tabNavigator.showTab(if (tabType == TAB_ADD_DIARY) TAB_HOME else tabType)
        if (savedInstanceState == null) viewModel.fetchLaunchData()

        // The view model's home prompts, screen events and loading flag reach their collectors
        // while the screen is started.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.homeActions.collect(DialogEventCollector(this@MainActivity)) }
                launch { viewModel.routeActions.collect(NavigationEventCollector(this@MainActivity)) }
                launch { viewModel.uiEvents.collect(StateFlowCollector(this@MainActivity)) }
                launch { viewModel.isLoading.collect { observeFlag(it) } }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val tabType = intent.getIntExtra(EXTRA_TAB_ITEM_TYPE, TAB_HOME)
        viewModel.checkOrderedEvent(intent.data)
        viewModel.checkNonOrderedEvent(tabType == TAB_HOME, tabType == TAB_DIARY)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIncomingIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onDestroy() {
        h2App.eventTracker.removeListener(diaryListener)
        if (::tabNavigator.isInitialized) tabNavigator.clearTransitionHelper()
        super.onDestroy()
    }

    private fun handleIncomingIntent(intent: Intent) {
        // An h2:// link opened from outside goes to the screen its host names.
        intent.data?.takeIf { DeepLinkRouter.isH2Scheme(it) }?.let { DeepLinkRouter(this).handleUrl(this, it.toString()) }
        intentController.handleIntent(intent)
        intentController.handleDeepLink(intent)
        intentController.handleNotification(this, intent)
        intentController.handleShortcut(this, intent)
    }

    /**
     * The tab on screen: tabs are hidden, not removed, when another is shown.
     */
    fun getCurrentFragment(): Fragment? =
        supportFragmentManager.fragments.lastOrNull { it.id == binding.fragmentContainer.id && !it.isHidden }

    /**
     * Closes what is open on the main screen when a logout starts.
     */
    fun resetState() {
        dialogController?.dismissDialogs()
        tabFragmentFactory.dismissDialog()
    }

    fun showBottomTabs() {
        binding.layoutBottomTabs.visibility = View.VISIBLE
    }

    // region TabNavigator.TabListener
    override fun onFragmentReady() {
        dialogController?.showBeginnerHint()
    }

    override fun onTabSelected(tabItemType: Int) {
        intent.putExtra(EXTRA_TAB_ITEM_TYPE, tabItemType)
    }

    override fun onTabReselected() {
        dialogController?.dismissNordaLia()
    }
    // endregion

    // region HomeView
    override fun run() {
        refreshContent()
    }

    override fun refreshContent() {
        tabNavigator.resetFilters(false)
    }

    override fun openProgram(programId: Long) {
        ProgramActivity.launch(this, programId)
    }

    override fun hideLoading() {
        dialogController?.dismissLoading()
    }

    override fun addLifecycleObserver(lifecycleOwner: LifecycleOwner) {
        tabNavigator.observeLifecycle(lifecycleOwner)
    }

    override fun logout(logoutType: LogoutReason, isFromDeleteAccount: Boolean) {
        LogoutController.create(this, logoutType)
            .setListener(LoginFlowListener(isFromDeleteAccount, this))
            .logout()
    }

    override fun switchTab(tabItemType: Int, arguments: Bundle?) {
        tabNavigator.showTab(tabItemType, arguments)
    }

    override fun dismissDialog() {
        tabFragmentFactory.dismissDialog()
    }

    override fun updateNotificationBadge(isNewNotification: Boolean) {
        tabNavigator.setSettingsUnread(isNewNotification)
    }

    override fun showPartner(partner: Partner) {
        launchIntent(ChatActivity.IntentBuilder(this).withPartner(partner).getIntent2())
    }

    override fun showInfoDialog(info: PeerGuestBookFragment.CommentAlertInfo) {
        startActivity(
            H2ContainerActivity.IntentBuilder(this, "peer_guest_book")
                .setFullScreen(true)
                .setArguments(info)
                .setAnimation("slide")
                .build()
        )
    }

    /**
     * Called once the partners tab is shown after leaving the peer community
     * (bundle.key.show.peer.quit.reason): besides the refresh, the reason page asks why, as the
     * older partners screen did.
     */
    override fun refreshTabs() {
        tabNavigator.refreshSelectedTab()
        startActivity(H2ContainerActivity.IntentBuilder(this, "peer_quit_reason").build())
    }

    override fun launchIntent(intent: Intent) {
        startActivity(intent)
    }

    /**
     * The food photo camera, asked for from the "+" panel; its arguments tell whether the request
     * came from the food AI window.
     */
    override fun openCamera(arguments: Bundle?) {
        val photoPath = FileUtils.getStorageFile(
            context = this,
            type = "photo",
            fileName = FileUtils.createFileName("photo", "food")
        ).absolutePath
        val isFromFoodAI = arguments?.getBoolean("ARGUMENT_IS_FROM_FOOD_AI_MODAL_WINDOW") ?: false
        startActivity(
            FoodRecognitionActivity.newTakePhotoIntent(
                this,
                FoodRecognitionIntent.TakePhoto(photoPath, isFromFoodAI, true),
                false
            )
        )
    }

    /**
     * A code link opened while signed in goes to the partner-code sign-in flow.
     */
    override fun handleCode(code: String) {
        LoginActivity.startFromGarvalioLink(this, code)
    }

    /**
     * The "+" panel's guide suggestion (DialogController.onGuideClicked): the diary-logging guide
     * opens over the main screen through its link.
     */
    override fun navigateBack() {
        DeepLinkRouter(this).handleUrl(this, "h2://diary_guide")
    }

    override fun openIdentify(identify: String) {
        startActivity(PeerProfileActivity.createIntentWithIdentify(this, identify))
    }

    override fun openDiaryEntryPanel(isFromFoodAIModalWindow: Boolean) {
        switchTab(TAB_ADD_DIARY, bundleOf("ARGUMENT_IS_FROM_FOOD_AI_MODAL_WINDOW" to isFromFoodAIModalWindow))
    }
    // endregion

    /**
     * The extras the main screen's start members put on its intent.
     */
    object IntentExtras {
        const val EXTRA_IS_NEW_REGISTER = "extra_is_new_register"

        @JvmStatic
        fun isNewRegister(intent: Intent?): Boolean = intent?.getBooleanExtra(EXTRA_IS_NEW_REGISTER, false) ?: false
    }

    companion object {
        private const val TAB_HOME = 0
        private const val TAB_DIARY = 1
        private const val TAB_ADD_DIARY = 2
        private const val TAB_PARTNERS = 3

        /**
         * The extras MainIntentController reads.
         */
        private const val EXTRA_TAB_ITEM_TYPE = "extra_tab_item_type"
        private const val EXTRA_GOTO_PARTNER_PAGE = "bundle.key.goto.partner_page"
        private const val EXTRA_SHOW_PEER_QUIT_REASON = "bundle.key.show.peer.quit.reason"
        private const val EXTRA_GOTO_H2_CHAT_PAGE = "bundle.key.goto.h2_chat_page"

        private fun newIntent(context: Context): Intent =
            Intent(context, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .apply { if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }

        @JvmStatic
        fun getViewModelFor(activity: MainActivity): MainViewModel = activity.viewModel

        /**
         * Shows one event of the view model: a tab's unread mark, or the page a shop link opens.
         */
        @JvmStatic
        fun forwardUiEvent(activity: MainActivity, event: MainUiEvent) {
            when (event) {
                is MainUiEvent.PartnersUnread -> getTabControllerFor(activity)?.setTabUnreadCount(event.count)
                is MainUiEvent.SettingsUnread -> getTabControllerFor(activity)?.setSettingsUnread(event.isUnread)
                is MainUiEvent.OpenWebPage -> activity.startActivity(PartnerWebActivity.createLinkIntent(activity, event.url))
            }
        }

        @JvmStatic
        fun getDialogController(activity: MainActivity): MainDialogController? = activity.dialogController

        @JvmStatic
        fun setDialogControllerFor(activity: MainActivity, controller: MainDialogController?) {
            activity.dialogController = controller
        }

        /**
         * Null until the tabs are built in onCreate.
         */
        @JvmStatic
        fun getTabControllerFor(activity: MainActivity): TabNavigator? =
            if (activity::tabNavigator.isInitialized) activity.tabNavigator else null

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(newIntent(context))
        }

        /**
         * Opens the main screen on the given tab.
         */
        @JvmStatic
        fun start(context: Context, tabItemType: Int) {
            context.startActivity(newIntent(context).putExtra(EXTRA_TAB_ITEM_TYPE, tabItemType))
        }

        /**
         * Opens the Partners tab; showPeerQuitReason also refreshes the tabs after leaving the peer
         * community.
         */
        @JvmStatic
        fun start(context: Context, showPeerQuitReason: Boolean) {
            openPartnerPage(context, showPeerQuitReason)
        }

        @JvmStatic
        fun launch(context: Context, showPeerQuitReason: Boolean) {
            openPartnerPage(context, showPeerQuitReason)
        }

        @JvmStatic
        fun openPartnerPage(context: Context, showPeerQuitReason: Boolean) {
            context.startActivity(
                newIntent(context)
                    .putExtra(EXTRA_GOTO_PARTNER_PAGE, true)
                    .putExtra(EXTRA_SHOW_PEER_QUIT_REASON, showPeerQuitReason)
            )
        }

        @JvmStatic
        fun openPartner(context: Context) {
            start(context, TAB_PARTNERS)
        }

        @JvmStatic
        fun openTab(context: Context, tabItemType: Int) {
            start(context, tabItemType)
        }

        /**
         * Opens the chat with the app's own clinic.
         */
        @JvmStatic
        fun openChatPage(context: Context) {
            context.startActivity(newIntent(context).putExtra(EXTRA_GOTO_H2_CHAT_PAGE, true))
        }

        /**
         * Starts the main screen as the only screen of a new task, as after a purchase.
         */
        @JvmStatic
        fun restart(context: Context) {
            context.startActivity(
                Intent(context, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
        }

        /**
         * After sign-in or sign-up the main screen becomes the root of a new task.
         */
        @JvmStatic
        fun startLoginFlow(context: Context, isNewRegister: Boolean) {
            context.startActivity(
                Intent(context, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra(IntentExtras.EXTRA_IS_NEW_REGISTER, isNewRegister)
            )
        }

        /**
         * From the splash: the app link the app was opened with (may be null) is handed on, so the
         * main screen follows it.
         */
        @JvmStatic
        fun startWithData(context: Context, data: Uri?) {
            context.startActivity(newIntent(context).setData(data))
        }
    }
}
