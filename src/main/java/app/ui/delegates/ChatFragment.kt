/*
 * Runs a chat screen: it inflates the layout, wires the input bar, the sticker, function and audio
 * panels, the message list and the horizontal post-back list, and then starts the presenter and
 * the view model. User actions go out to the ChatView presenter, navigation and option handling go
 * to the ChatOptionsView controller, and the presenter calls back through the ChatListView methods
 * to change the list, bars and dialogs. setPresenter and setController must be called before
 * onViewCreated, because that method starts the presenter; until then every forwarded call does
 * nothing. autoScrollEnabled, pendingScroll and lastMessageDate are shared by the scroll listener
 * and the scroll helpers to decide when to follow new messages and when to load older ones. The
 * binding exists only between onCreateView and onDestroyView, so every view access is null-safe.
 */
package app.ui.delegates

import chat.ui.MessageListAdapter
import chat.ui.PostBackAdapter
import app.web.AgencyCodePage
import alert.NoticeDialog
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.DrawableRes
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import base.AnimationProvider
import app.toolbar.RecyclerBuilder
import app.toolbar.ToolbarBuilder
import app.ui.dialog.ErrorDialogs
import com.h2.chat.data.item.MessageListItem
import com.h2.chat.data.item.MessageMineItem
import com.h2.chat.data.model.ChatUiEvent
import com.h2.chat.data.model.Message
import com.h2.chat.data.model.PostBack
import com.h2.chat.model.data.CommentAttribute
import com.h2.chat.model.data.MessageOption
import com.h2.chat.view.custom.MessageStickerPanel
import com.h2.diary.data.model.Diary
import com.h2.imageslider.view.ImageSliderActivity
import com.h2.models.diary.DiaryPhoto
import com.h2.models.user.User
import com.h2.partner.model.data.Partner
import com.h2.partner.web.view.avtivity.PartnerWebActivity
import com.h2.payment.activity.PaymentActivity
import com.h2.subscription.view.activity.SubscriptionActivity
import com.evvezo.android.h2syncapp.R
import chat.presenter.ChatListView
import chat.presenter.ChatOptionsView
import chat.presenter.ChatView
import app.binding.ChatExtraLinkItemBinding
import app.binding.FragmentChatBinding
import app.binding.MessageInputBinding
import decoration.ItemSpacingDecoration
import app.deeplink2.DeepLinkRouter
import app.dialog.CommonDialogs
import app.dialogs.PeerDialogs
import app.dialogs.ErrorDialogs as NetworkDialogs
import app.ui.ext.hideWithTransition as hide
import app.ui.ext.makeInvisible as invisible
import app.ui.ext.isVisible as isDisplayed
import app.ui.ext.showWithTransition as show
import app.ui.ext.toSpannedHtml
import guide.StickerGuide
import app.util3.vibrate
import app.chat.audio.AudioPlayer
import app.chat.audio.AudioRecorder
import app.chat.audio.PartnerToolbarMenu
import imageloader.ImageLoader
import app.common.WindowInsetsApplier
import it.sephiroth.android.library.tooltip.Tooltip
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import flow.ActivityResultHelper
import app.files3.NetworkMonitor
import ui2.ToastView
import app.partner4.clinicExtraLinks
import app.billing.model.PaymentClinic
import app.permission.AppPermissionRequester
import photo.controller.PhotoController
import app.diary.ui3.PhotoPreviewDialog
import chat.action.DestinationRouter
import app.prefs.StorageFactory
import app.imaging.TooltipQueue
import app.ui.util.KeyboardUtils
import app.chat.ui2.BaseMessageViewHolder
import app.viewmodel3.ChatViewModel
import app.viewmodel3.ViewModelFactory
import watcher.SimpleTextWatcher
import app.deeplink.WebData
import welterex.WelterexCollaborationController
import app.customview.CustomProgressDialog
import widget.ExpandAnimation
import java.util.Date

/** 聊天页面 Fragment */
class ChatFragment : BaseFragment(), ChatListView, DeepLinkRouter.ProtocolListener,
    PhotoController.PhotoResultListener {
    companion object {
        /**
         * Takes no arguments, so the presenter and controller have to be supplied afterwards
         * through their setters.
         */
        fun newInstance(): ChatFragment {
            return ChatFragment()
        }
    }

    /**
     * Receives user actions from this screen. It is started in onViewCreated and released in
     * onDestroy; while it is null, forwarded calls are skipped.
     */
    private var presenter: ChatView? = null

    /**
     * Handles navigation, option menus and touch interception for this screen; all calls are
     * null-safe, so nothing happens until it is set.
     */
    private var chatController: ChatOptionsView? = null

    /**
     * Non-null only from onCreateView to onDestroyView. Callbacks that arrive outside that window
     * find it null and change nothing.
     */
    private var binding: FragmentChatBinding? = null

    /**
     * The view model is scoped to this fragment and built by a factory that needs a context, so it
     * is first resolved only after attach, in onViewCreated.
     */
    private val chatViewModel: ChatViewModel by viewModels {
        ViewModelFactory(requireContext())
    }

    /**
     * The Lazy object is kept as a field and read through the delegated property below, so the
     * AudioPlayer is created on first access.
     */
    private val inputHelperLazy = lazy { createInputHelper() }

    /**
     * A single instance is kept so that onStop removes exactly the listener that onStart added.
     * Each text change re-evaluates whether sending is allowed.
     */
    private val textWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            updateSendButton(s?.toString())
        }
    }

    // 订阅与付款页面返回后通知 presenter
    private val subscriptionLauncher: ActivityResultLauncher<Intent> =
        ActivityResultHelper.registerForResult(this, { _, _ ->
            onCameraResult()
        })
    /**
     * Result launchers are created as field initializers, so they are registered while the
     * fragment is constructed, before it reaches CREATED. Web page results go to onWebPageResult.
     */
    private val webLauncher: ActivityResultLauncher<Intent> = ActivityResultHelper.registerForResult(this) { onWebPageResult(it) }
    /**
     * Gallery picks come back here and are handed to the PhotoController.
     */
    private val attachmentLauncher: ActivityResultLauncher<Intent> = ActivityResultHelper.registerForResult(this) { onMediaPicked(it) }
    /**
     * Camera captures come back here and are handed to the PhotoController.
     */
    private val cameraLauncher: ActivityResultLauncher<Intent> = ActivityResultHelper.registerForResult(this) { onCameraPicked(it) }

    /**
     * Lazy because TooltipQueue needs requireContext(), which would throw while the fragment is
     * still being constructed.
     */
    private val tooltipHelperLazy = lazy { createTooltipHelper() }

    // 是否停留在最新消息，自动滚动到底部
    private var autoScrollEnabled = true

    // 加载进度条对话框
    private var loadingDialog: CustomProgressDialog? = null

    private var orientationHelper: PhotoPreviewDialog? = null

    // 语音录制
    private var voiceRecorder: AudioRecorder? = null

    // 拍照、相册选择相关
    private var mediaPicker: PhotoController? = null

    // 顶部标题栏
    private var partnerHeaderView: PartnerToolbarMenu? = null

    // 消息列表
    private var messageAdapter: MessageListAdapter? = null
    /**
     * Feeds the horizontal option list in the input bar. Its item count decides whether the bot
     * icon is enabled when no explicit state is given.
     */
    private var postBackAdapter: PostBackAdapter? = null

    // 最后一次请求较早消息时使用的日期，避免重复请求
    private var lastMessageDate: Date? = null

    // 等待滚动到最新消息
    private var pendingScroll: Boolean = false

    /**
     * Passed to the message adapter for playback, paused in onPause and released in onDestroy.
     */
    private val inputHelper: AudioPlayer by inputHelperLazy

    /**
     * Queues the tooltips shown by showOverlayTooltip and showReplyTooltip.
     */
    private val tooltipHelper: TooltipQueue by tooltipHelperLazy

    /**
     * Must be called before the view is created, or the start call in onViewCreated is skipped.
     */
    fun setPresenter(presenter: ChatView?) {
        this.presenter = presenter
    }

    fun getPresenter(): ChatView? {
        return presenter
    }

    /**
     * Like setPresenter, this should be called before user interaction, since toolbar, option and
     * touch handling are forwarded to the controller.
     */
    fun setController(chatController: ChatOptionsView?) {
        this.chatController = chatController
    }

    fun getController(): ChatOptionsView? {
        return chatController
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false; the fragment manager attaches the returned root.
        val binding = FragmentChatBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    /**
     * The order matters: views and listeners first, then helpers, then the adapters, and only then
     * presenter and view model start. Data the presenter pushes back right away therefore finds
     * the adapters in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            // The top system inset goes to the app bar together with the chat content, and the
            // bottom inset to the message option view.
            WindowInsetsApplier.applyTopInsetsWithContent(it.viewToolbar.appbarLayout, it.layoutChatContainer)
            WindowInsetsApplier.applyBottomInsets(it.viewMessageOption)
        }
        setupViews()
        // Runs only when a context is attached; otherwise the photo controller and recorder stay
        // null, and camera, album and record taps do nothing.
        initHelpers()
        setupMessageList()
        observeViewModel()
        // Starting the presenter usually leads to showMessageItems and similar callbacks, which
        // need the adapters created in setupMessageList.
        presenter?.start()
        chatViewModel.start()
    }

    /** 初始化 UI 元素：输入区按钮状态、上传栏、输入栏、面板点击、语音按钮 */
    private fun setupViews() {
        resetInputSection()
        setupUploadButtons()
        setupInputBar()
        setupPanelClickListeners()
        setupVoiceButton()
    }

    private fun initHelpers() {
        context?.let {
            mediaPicker = PhotoController(it)
            voiceRecorder = AudioRecorder(it)
        }
    }

    /** 监听 ViewModel 的贴图集合与图片下载事件 */
    private fun observeViewModel() {
        // Tied to the view lifecycle, so updates stop when the view is destroyed. Each emission is
        // a pair of sticker sets and a selected position.
        chatViewModel.observeStickerSets().observe(viewLifecycleOwner) { (stickerSets, position) ->
            binding?.viewStickerPanel?.setStickerSetsItems(stickerSets, position)
        }
        // Events are collected only while the view lifecycle is at least STARTED, and the job runs
        // in the view's lifecycle scope, so it is cancelled with the view.
        chatViewModel.observeUiEvents().flowWithLifecycle(
            viewLifecycleOwner.lifecycle,
        ).onEach { event ->
            when (event) {
                is ChatUiEvent.ShowDownloadSuccessToast -> {
                    // Dismisses the progress dialog opened by the download option in the message
                    // menu before the toast is shown.
                    hideLoading()
                    binding?.let {
                        // The toast is built on the success toast layout and hidden again after
                        // 2000 milliseconds.
                        ToastView.Builder(it.layoutSuccessToast)
                            .setIcon(
                                R.drawable.ic_completed,
                                R.string.image_download_successful
                            )
                            .build()
                            .show(2000L)
                    }
                }

                is ChatUiEvent.ShowDownloadErrorDialog -> {
                    // Failure also closes the progress dialog first, so the error dialog is not
                    // covered by it.
                    hideLoading()
                    ErrorDialogs.showImageDownloadError(requireContext())
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /** Fragment 可见后绑定输入框的焦点与文本监听 */
    override fun onStart() {
        super.onStart()
        // Binding in onStart and unbinding in onStop keeps exactly one set of listeners across
        // repeated start and stop cycles.
        bindInputListeners()
    }

    private fun bindInputListeners() {
        // The handler is posted, so it runs after the current focus dispatch has finished and not
        // inside it.
        binding?.layoutMessageInput?.messageEdit?.setOnFocusChangeListener { v, hasFocus ->
            v.post { handleInputFocus(hasFocus) }
        }
        binding?.layoutMessageInput?.messageEdit?.addTextChangedListener(textWatcher)
    }

    /**
     * Input panels are always closed when focus changes. Only when the fragment is active does
     * gaining focus show the send button and clear the post-back options; losing focus hides the
     * button. The presenter is told about the focus state in every case.
     */
    private fun handleInputFocus(hasFocus: Boolean) {
        hideInputPanels()
        if (isActive()) {
            if (hasFocus) {
                binding?.layoutMessageInput?.sendText?.show()
                hidePostBacks()
            } else {
                binding?.layoutMessageInput?.sendText?.hide()
            }
        }
        presenter?.setInputFocus(hasFocus)
    }

    /** 移除输入框监听并收起回复栏 */
    override fun onStop() {
        super.onStop()
        // Paired with bindInputListeners; clearing the focus listener prevents posted focus
        // handling after the screen has stopped.
        binding?.layoutMessageInput?.messageEdit?.removeTextChangedListener(textWatcher)
        binding?.layoutMessageInput?.messageEdit?.setOnFocusChangeListener(null)
        // Closes an open reply preview so it does not survive a stop and restart.
        hideReplyMessageLayout()
    }

    override fun onPause() {
        super.onPause()
        // Audio playback does not continue while the screen is paused.
        inputHelper.pausePlayback()
    }

    override fun onDestroy() {
        // The player and presenter are released before super.onDestroy.
        inputHelper.release()
        presenter?.release()
        super.onDestroy()
    }

    /** 清理 binding */
    override fun onDestroyView() {
        super.onDestroyView()
        // Empty callbacks are passed, so a recording still in progress is stopped without touching
        // views that are about to be dropped.
        voiceRecorder?.stopRecording({}, {}, { _, _, _ -> })
        // After this, every binding?.… call elsewhere becomes a no-op until a new view is created.
        binding = null
    }

    /** 横竖屏切换时通知图片预览 */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reports only whether the new orientation is landscape.
        orientationHelper?.onOrientationChanged(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return context?.let {
            // Uses the shared animation provider while a context is attached, and the default
            // fragment animation otherwise.
            AnimationProvider.getInstance().createAnimation(it, 1, enter)
        } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    /** 处理后退键：优先处理面板隐藏 */
    override fun onBackPressed(): Boolean {
        // Back is consumed only when the function area, the sticker panel or the audio section is
        // visible; in that case all three are closed and true is returned. Otherwise the base
        // class decides.
        val isPanelShown = binding?.layoutChatFunction?.chatFunctionArea?.isShown == true ||
            binding?.viewStickerPanel?.isShown == true ||
            binding?.audioSection?.isShown == true
        if (!isPanelShown) {
            return super.onBackPressed()
        }
        hideInputPanels()
        return true
    }

    override fun isActive(): Boolean {
        return isFragmentActive()
    }

    /** 隐藏 loading */
    fun hideLoading() {
        // Safe to call when no dialog was ever created; the dialog object is kept for reuse.
        loadingDialog?.dismiss()
    }

    override fun showError() {
        // Shown only while attached to a context.
        context?.let { NetworkDialogs.showServerError(it) }
    }

    override fun showNoInternet() {
        // Shown only while attached; runIfOnline uses this when the network monitor reports a
        // disconnect.
        context?.let { NetworkDialogs.showNeedInternet(it) }
    }

    override fun clearMessages() {
        context?.let { CommonDialogs.showIntro(it) }
    }

    override fun showTypingIndicator() {
        context?.let { CommonDialogs.showGuide(it) }
    }

    override fun showServiceUnavailable() {
        context?.let { NoticeDialog(it).display() }
    }

    override fun showPeerEnabled() {
        context?.let { CommonDialogs.showRegistration(it) }
    }

    override fun showEmptyState() {
        context?.let { ErrorDialogs.showMessageReplyError(it) }
    }

    fun showPartnerProfile() {
        // Passes the controller's own partner back to it.
        chatController?.showPartnerDetail(chatController?.partner)
    }

    override fun onHostFinished(hostType: String) {
        hideLoading()
        // Only the "collections" host type asks the controller to handle intent data, with null;
        // the loading dialog is closed for every host type.
        if ("collections" == hostType) {
            chatController?.handleIntentData(null)
        }
    }

    override fun onHostStarted(hostType: String) {
        // Opens the loading dialog with an empty message.
        showLoadingView(null)
    }

    override fun onHostError(hostType: String, errorCode: Int) {
        // Any host error closes the loading dialog and shows the server error dialog.
        hideLoading()
        showError()
    }

    override fun onCaptureCompleted(currentPhotoPath: String, diaryPhotos: List<DiaryPhoto>) {
        // 只上传第一张图片
        val photo = diaryPhotos.firstOrNull() ?: return
        // Only the local URL and file name of that first photo go to the presenter. With an empty
        // list the method returns before the panels are closed.
        presenter?.downloadFile(photo.localUrl, photo.filename)
        hideInputPanels()
    }

    /**
     * Every picked photo is passed to the presenter one by one; an empty list only closes the
     * panels.
     */
    override fun onPhotosPicked(diaryPhotos: List<DiaryPhoto>) {
        hideInputPanels()
        for (diaryPhoto in diaryPhotos) {
            presenter?.downloadFile(diaryPhoto.localUrl, diaryPhoto.filename)
        }
    }

    /**
     * New items are placed before the current ones, so the presenter supplies older history here.
     * Example: with 10 items shown and 5 arriving, the list becomes 15 items, positions 0 to 4 are
     * reported as inserted and the old items move to 5 to 14. The list scrolls to the bottom only
     * when it was empty before, so paging older history keeps the user's place.
     */
    override fun showMessageItems(items: ArrayList<MessageListItem>) {
        messageAdapter?.let {
            val wasEmpty = it.itemCount <= 0
            it.setItems(items + it.getItems())
            it.notifyItemRangeInserted(0, items.size)
            if (wasEmpty) {
                scrollToBottom()
            }
        }
        // Hidden even when the incoming list is empty.
        binding?.noMessagesLayout?.hide()
    }

    /** 显示消息选项条 */
    @SuppressLint("NotifyDataSetChanged")
    override fun showPostBacks(postBacks: List<PostBack>) {
        // Shown and reset to the first option before the new items are bound.
        binding?.layoutMessageInput?.onDemandRecycler?.show()
        binding?.layoutMessageInput?.onDemandRecycler?.scrollToPosition(0)
        postBackAdapter?.setItems(postBacks)
        postBackAdapter?.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun hidePostBacks() {
        binding?.layoutMessageInput?.onDemandRecycler?.hide()
        postBackAdapter?.setItems(emptyList())
        postBackAdapter?.notifyDataSetChanged()
        setBotButtonEnabled(true)
    }

    override fun answerQuestion(messageId: Long, questionId: Int) {
        chatController?.answerQuestionById(messageId, questionId)
    }

    override fun scrollToLastMessage() = scrollToBottom()

    override fun scrollListToBottom() = scrollToBottom()

    override fun hideLoadingView() = hideLoading()

    override fun clearInput() = hideReplyMessage()

    override fun finishBotReply() = setBotButtonEnabled()

    /**
     * The action runs at once and on this thread only when the network monitor does not report a
     * disconnect; otherwise the no-internet dialog appears and the action is dropped.
     */
    override fun runWhenReady(action: () -> Unit) = runIfOnline(action)

    override fun showFriendProfile(user: User) = openUserChat(user)

    override fun showScrollHint() = showEmptyState()

    override fun openOidcPage(url: String) = openUrl(url)

    override fun reloadChat() {
        // Calls start again on the same presenter instance.
        presenter?.start()
    }

    fun getTitleText(): String {
        // Falls back to an empty string when there is no presenter; used as the title of the image
        // slider.
        return presenter?.roomId ?: ""
    }

    /**
     * The upload bar and the input bar take turns: the upload bar with the given text is shown and
     * the input bar is hidden.
     */
    override fun showText(text: String) {
        binding?.layoutUploadFunction?.root?.show()
        binding?.layoutUploadFunction?.textMessage?.text = text
        hideInputBar()
    }

    fun showFunctionButton() {
        binding?.layoutMessageInput?.messageFunctionButton?.show()
    }

    override fun showRecordButtonIfNeeded() {
        binding?.layoutMessageInput?.messageFunctionButton?.hide()
    }

    /**
     * A position of -1 is ignored. Otherwise a new list without that index is built and the
     * removal is announced. Example: items A, B, C with position 1 becomes A, C.
     */
    override fun removeListItem(position: Int) {
        messageAdapter?.let {
            if (position != -1) {
                it.setItems(it.getItems().filterIndexed { index, _ -> index != position })
                it.notifyItemRemoved(position)
            }
        }
    }

    /** 无消息时显示空白提示 */
    override fun setClinicMode(isClinic: Boolean) {
        // Chooses the clinic or the partner wording for the empty-state text, then shows the
        // layout.
        binding?.noMessageText?.setText(
            if (isClinic) R.string.clinic_have_no_message_txt else R.string.partner_have_no_message_txt
        )
        binding?.noMessagesLayout?.show()
    }

    override fun setPeerEnabled(isPeerEnabled: Boolean) {
        if (isPeerEnabled) {
            binding?.viewPeerContainer?.show()
        } else {
            binding?.viewPeerContainer?.hide()
        }
    }

    /**
     * Whichever way the input bar is set, the upload bar is always hidden afterwards.
     */
    override fun setInputBarHidden(isHideInputBar: Boolean) {
        if (isHideInputBar) {
            hideInputBar()
        } else {
            showInputBar()
        }
        hideUploadBar()
    }

    /**
     * Hides both bars, leaving no input area on screen.
     */
    override fun hideChatProgress() {
        hideInputBar()
        hideUploadBar()
    }

    override fun setInputHint(hint: String) {
        mediaPicker?.takePhotoFromFragment(this, cameraLauncher, "normal", hint)
    }

    override fun openPartnerChat(partner: Partner, isOpenFromPeerMessage: Boolean) {
        binding?.viewToolbar?.toolbar?.let {
            // Builds the toolbar from the partner: title, a back arrow that calls onBackClicked,
            // and the chat menu whose clicks go to onToolbarMenuItemClicked with this partner.
            val toolbarBuilderInstance = ToolbarBuilder(it)
                .setTitle(partner.name)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back) { view ->
                    onBackClicked(view)
                }
                .inflateMenuWithListener(R.menu.chat) { item -> onToolbarMenuItemClicked(partner, item) }
            // The header receives three callbacks: changes to the extra links, a request to toggle
            // the chat panel, and a request for the friend menu. It also gets the flag telling
            // whether the chat was opened from a peer message.
            partnerHeaderView = PartnerToolbarMenu(toolbarBuilderInstance, { show, extraLinks ->
                onExtraLinksChanged(show, extraLinks)
            }, {
                showOptions()
            }, {
                showFriendMenuPanel()
            }, isOpenFromPeerMessage, partner)
        }
    }

    override fun showPartnerInfo(partner: Partner) {
        // Only the header is updated; the toolbar title set in openPartnerChat stays as it was.
        partnerHeaderView?.setPartner(partner)
    }

    override fun showPaymentClinic(paymentClinic: PaymentClinic) {
        // Started through subscriptionLauncher, so returning from the payment screen runs that
        // launcher's callback, which calls presenter.showAttachMenu.
        context?.let { ctx ->
            subscriptionLauncher.launch(
                PaymentActivity.createIntent(ctx, paymentClinic),
                ActivityOptionsCompat.makeCustomAnimation(ctx, R.anim.slide_in_right, R.anim.slide_out_right)
            )
        }
    }

    override fun showRetry(clinicId: Long) {
        // Also returns through subscriptionLauncher and its callback.
        context?.let { subscriptionLauncher.launch(SubscriptionActivity.createActivateProgramIntent(it, clinicId)) }
    }

    override fun selectClinic(clinicId: Long) {
        // Started directly, with no launcher, so returning from this screen triggers no callback
        // here.
        context?.let { SubscriptionActivity.startActivateProgram(it, clinicId) }
    }

    override fun showPartnerWebView(url: String, title: String) {
        // Does nothing without a context. Of the two callbacks, the first shows the no-internet
        // dialog and the second opens the partner web page through webLauncher with a slide-in
        // animation.
        val ctx = context ?: return
        NetworkMonitor.instance.dispatchState({
            NetworkDialogs.showNeedInternet(ctx)
        }, {
            webLauncher.launch(
                PartnerWebActivity.createLinkIntent(ctx, url, title),
                ActivityOptionsCompat.makeCustomAnimation(ctx, R.anim.slide_in_right, R.anim.slide_out_right)
            )
        })
    }

    override fun openUrl(url: String) {
        chatController?.openUrlPage(url)
    }

    override fun openChatRoom(identify: String) {
        chatController?.openChatRoomById(identify)
    }

    override fun openUserChat(user: User) {
        chatController?.showUserInfo(user)
    }

    override fun showUserProfile(user: User) {
        chatController?.openUserProfile(user)
    }

    override fun showUserMenu(user: User) {
        chatController?.showUserMenuOption(user)
    }

    override fun showDiary(diary: Diary) {
        chatController?.showDiaryDetail(diary)
    }

    override fun showClinicInfo(clinic: Partner.Clinic) {
        chatController?.showPartnerDetail(clinic)
    }

    override fun openWebView(webData: WebData) {
        chatController?.openWebViewData(webData)
    }

    override fun replyToMessage(message: Message) {
        // Looks up a handler by the message destination; when none is found, nothing happens.
        activity?.let { DestinationRouter.getInstance().find(message.destination)?.handle(it, message) }
    }

    /** 收到新消息：停留在底部时滚动，否则显示新消息提示 */
    override fun showCommentAttribute(attribute: CommentAttribute) {
        // While the user is at the bottom the list follows the new message; otherwise a banner
        // naming the kind of message is shown.
        when {
            autoScrollEnabled -> {
                scrollToBottom()
            }

            else -> {
                updateLastReceivedLabel(attribute)
            }
        }
    }

    override fun showMessageDetail(message: Message) {
        binding?.let {
            val messageInputLayout = it.layoutMessageInput

            // Clears the icon, background and text of any previous preview before this message
            // fills it in.
            resetReplyLayout(messageInputLayout)

            when (message.attribute) {
                CommentAttribute.RawMessage,
                CommentAttribute.ObvoNia,
                CommentAttribute.Template,
                CommentAttribute.Media -> {
                    showReplyThumbnail(message.pictureUrl)
                    // The HTML content is turned into spanned text and then into a plain string,
                    // so only the visible text is shown.
                    messageInputLayout.textReplyContent.text = message.content.toSpannedHtml().toString()
                }

                CommentAttribute.PDF -> {
                    // PDF, audio, sticker and photo replies show an icon or thumbnail; only PDF
                    // also copies the content text.
                    showReplyIcon(R.drawable.ic_reply_pdf_doc)
                    messageInputLayout.textReplyContent.text = message.content
                }

                CommentAttribute.Audio -> {
                    showReplyIcon(R.drawable.ic_reply_mic)
                }

                CommentAttribute.Sticker -> {
                    showReplyThumbnail(message.content)
                }

                CommentAttribute.Photo -> {
                    showReplyThumbnail(message.thumbnail)
                }

                else -> {
                    // Other message types hide the preview again; the listeners and the keyboard
                    // below are still set up.
                    messageInputLayout.layoutMessageReply.hide()
                }
            }

            // The cancel button closes the preview and tells the presenter through
            // hideReplyMessageLayout.
            messageInputLayout.cancelReplyImage.setOnClickListener {
                hideReplyMessageLayout()
            }

            // Tapping the preview scrolls to the original message, or asks the presenter when it
            // is not in the local list.
            messageInputLayout.layoutMessageReply.setOnClickListener {
                scrollToMessage(message.messageId)
            }

            // Focuses the input and opens the keyboard so the reply can be typed right away.
            KeyboardUtils.focusAndShowKeyboard(messageInputLayout.messageEdit, activity)
        }
    }

    fun hideReplyMessage() {
        binding?.layoutMessageInput?.layoutMessageReply?.hide()
    }

    override fun hideError() {
        // Posted so the tooltip is anchored after the bot icon has been laid out.
        binding?.layoutMessageInput?.robotFunctionImage?.let {
            it.post {
                showOverlayTooltip(it)
            }
        }
    }

    fun showReplyHint() {
        // Posted to the list; showReplyTooltip calls back here to try again when the last row has
        // no view yet.
        binding?.recyclerMessage?.post {
            showReplyTooltip()
        }
    }

    override fun setDisplayMode(isDisplay: Boolean) {
        if (isDisplay) {
            binding?.layoutMessageInput?.robotFunctionImage?.show()
        } else {
            binding?.layoutMessageInput?.robotFunctionImage?.hide()
        }
    }

    override fun setInHouseClinicMode(isH2Clinic: Boolean) {
        if (isH2Clinic) {
            binding?.layoutMessageInput?.robotFunctionImage?.show()
        } else {
            binding?.layoutMessageInput?.robotFunctionImage?.hide()
        }
    }

    /** 未指定时按选项列表是否为空决定机器人图标是否可用 */
    override fun setBotButtonEnabled(isEnabled: Boolean?) {
        // When no state is given, the icon is enabled exactly when the post-back list is empty. A
        // disabled icon is drawn at half opacity and ignores taps.
        val enabled = isEnabled ?: isPostBackListEmpty()
        binding?.layoutMessageInput?.robotFunctionImage?.let {
            it.alpha = if (enabled) 1.0f else 0.5f
            it.isEnabled = enabled
        }
    }

    fun scrollToBottom() {
        // Set before the scroll so checkMessageDate does not load history while this programmatic
        // scroll is running. The flag is cleared when scrolling goes idle, or right away when the
        // list is empty.
        pendingScroll = true
        // Posted so the scroll runs after adapter changes made in the same turn of the main
        // thread.
        binding?.recyclerMessage?.post {
            scrollToLatestMessage()
        }
    }

    override fun scrollToMessage(messageId: Long) {
        // Searches the adapter items for the message id; -1 equals RecyclerView.NO_POSITION.
        val messageIndex =
            messageAdapter?.getItems()?.indexOfFirst { it.message?.messageId == messageId }

        if (messageIndex != null && messageIndex != RecyclerView.NO_POSITION) {
            binding?.recyclerMessage?.run {
                // 暂时禁用 item 动画
                itemAnimator = null

                (layoutManager as? LinearLayoutManager)
                    ?.scrollToPositionWithOffset(messageIndex, 0)

                // 滚动到消息后，播放左右晃动的高亮动画
                post {
                    // The row may not be bound yet after the scroll; then the default item
                    // animator is restored at once.
                    val itemView = findViewHolderForAdapterPosition(messageIndex)?.itemView
                    if (itemView != null) {
                        // The set shares one interpolator across both translations.
                        val animationSet = AnimationSet(true)

                        // 首先向右移动
                        animationSet.addAnimation(TranslateAnimation(0F, 90F, 0F, 0F).apply {
                            duration = 300
                        })

                        // 然后向左移动
                        animationSet.addAnimation(TranslateAnimation(0F, -90F, 0F, 0F).apply {
                            duration = 150
                            setAnimationListener(object : Animation.AnimationListener {
                                override fun onAnimationStart(animation: Animation?) {
                                }

                                override fun onAnimationEnd(animation: Animation?) {
                                    // 动画结束后重新启用 item 动画
                                    this@run.itemAnimator = DefaultItemAnimator()
                                }

                                override fun onAnimationRepeat(animation: Animation?) {
                                }
                            })
                        })

                        itemView.startAnimation(animationSet)
                    } else {
                        itemAnimator = DefaultItemAnimator()
                    }
                }
            }
        } else {
            // 本地列表中找不到消息时交给 presenter 加载
            presenter?.removeMessageById(messageId)
        }
    }

    override fun logEvent(event: String, bundle: Bundle?) {
        // A null bundle logs the event without parameters.
        if (bundle != null) {
            app.analytics2.logEventWithParams(event, bundle)
        } else {
            app.analytics2.logEvent(event)
        }
    }

    /** 离线时显示提示，否则执行 action */
    fun runIfOnline(action: () -> Unit) {
        // The check is made only once, when called; nothing is retried later.
        if (NetworkMonitor.instance.isDisconnected) {
            showNoInternet()
        } else {
            action()
        }
    }

    /**
     * The item is found by equality and its message field is replaced in place, followed by a
     * change notice for that index.
     */
    override fun addListItem(item: MessageListItem) {
        messageAdapter?.let {
            val index = it.getItems().indexOf(item)
            it.getItem(index)?.message = item.message
            it.notifyItemChanged(index)
        }
    }

    override fun updateListItem(item: MessageListItem, position: Int) {
        messageAdapter?.let {
            // The item is inserted into a copy of the list at the given position, so the position
            // must lie between 0 and the current size. The list follows only when the user is
            // already at the bottom.
            it.setItems(it.getItems().toMutableList().apply { add(position, item) })
            it.notifyItemInserted(position)
            if (autoScrollEnabled) {
                scrollToBottom()
            }
        }
        // Any added item removes the empty-state layout.
        binding?.noMessagesLayout?.hide()
    }

    override fun showLoadingView(content: String?) {
        val ctx = context
        // The dialog is created once per fragment and reused; without a context and without a
        // cached dialog, nothing is shown.
        if (ctx != null && loadingDialog == null) {
            loadingDialog = CustomProgressDialog(ctx)
        }

        // A null content shows an empty message.
        loadingDialog?.setMessage(content.orEmpty())
        loadingDialog?.show()
    }

    fun setLoadingCancelable() {
        // Only affects a dialog that already exists; its timeout callback calls
        // presenter.hideStickerPanel.
        loadingDialog?.setTimeoutCallback { presenter?.hideStickerPanel() }?.show()
    }

    fun checkEmptyMessages() {
        // Runs the same steps as tapping the bot icon, but only when there are no post-back
        // options on screen.
        if (isPostBackListEmpty()) {
            onBotIconClicked()
        }
    }

    private fun isPostBackListEmpty(): Boolean {
        // A missing adapter counts as empty.
        return (postBackAdapter?.itemCount ?: 0) <= 0
    }

    private fun onBotIconClicked() {
        // hidePostBacks re-enables the bot icon, so the explicit disable must come after it. The
        // list then scrolls to the bottom, the reply preview closes and the function button
        // returns.
        presenter?.hideLoading()
        hideInputPanels()
        hidePostBacks()
        setBotButtonEnabled(false)
        scrollToBottom()
        hideReplyMessage()
        showFunctionButton()
    }

    private fun showInputBar() {
        binding?.layoutMessageInput?.rootLayout?.show()
    }

    private fun hideInputBar() {
        binding?.layoutMessageInput?.rootLayout?.hide()
    }

    private fun hideUploadBar() {
        binding?.layoutUploadFunction?.root?.hide()
    }

    private fun setupUploadButtons() {
        // The action button only calls presenter.hideProgress.
        binding?.layoutUploadFunction?.buttonAction?.setOnClickListener {
            presenter?.hideProgress()
        }
        binding?.layoutUploadFunction?.buttonUpload?.setOnClickListener {
            // Int.MAX_VALUE is passed as the selection limit, so the picker is not capped by this
            // code.
            mediaPicker?.pickPhotosFromFragment(this, attachmentLauncher, "normal", Int.MAX_VALUE)
        }
    }

    /** 设置输入栏与功能区的点击事件 */
    private fun setupInputBar() {
        // Tapping the chat background collapses panels and the keyboard.
        binding?.chatRoot?.setOnClickListener { hideKeyboard() }

        binding?.layoutMessageInput?.buttonKeyboard?.setOnClickListener {
            binding?.layoutMessageInput?.messageEdit?.requestFocus()
            KeyboardUtils.focusAndShowKeyboard(binding?.layoutMessageInput?.messageEdit, activity)
        }

        // The keyboard is hidden and focus cleared first, the panel opens on the next turn, and
        // the sticker guide follows 500 ms later, after the panel has started animating in.
        binding?.layoutMessageInput?.buttonSticker?.setOnClickListener { view ->
            KeyboardUtils.hideKeyboard(activity)
            binding?.layoutMessageInput?.messageEdit?.clearFocus()
            view.post { openStickerPanel() }
            view.postDelayed({ showStickerGuide() }, 500L)
        }

        binding?.layoutMessageInput?.messageFunctionButton?.setOnClickListener { view ->
            KeyboardUtils.hideKeyboard(activity)
            binding?.layoutMessageInput?.messageEdit?.clearFocus()
            // Posted like the sticker button, so the toggle runs after the keyboard hide request.
            view.post { toggleFunctionArea() }
        }

        binding?.layoutChatFunction?.buttonAlbum?.setOnClickListener {
            mediaPicker?.pickPhotosFromFragment(this, attachmentLauncher, "normal", Int.MAX_VALUE)
        }

        binding?.layoutChatFunction?.buttonCamera?.setOnClickListener {
            mediaPicker?.takePhotoFromFragment(this, cameraLauncher, "normal")
        }

        binding?.layoutChatFunction?.buttonVoice?.setOnClickListener {
            // The audio section opens only from the permission callback.
            AppPermissionRequester(this).requestMicrophone { showAudioSection() }
        }

        // Sends the text and clears the input, which disables the send button again through the
        // text watcher.
        binding?.layoutMessageInput?.sendText?.setOnClickListener { sendTextMessage() }

        binding?.layoutMessageInput?.robotFunctionImage?.setOnClickListener {
            // Runs the bot icon steps and then logs the tap.
            onBotIconClicked()
            logEvent("tap_bot_icon", null)
        }

        binding?.imageScrollToBottom?.setOnClickListener {
            // Scrolls to the newest message and hides the button at once, without waiting for the
            // scroll listener.
            scrollToBottom()
            binding?.imageScrollToBottom?.hide()
        }
    }

    /** 设置面板选项的点击事件 */
    private fun setupPanelClickListeners() {
        // Each dashboard entry checks connectivity first and does nothing but show the no-internet
        // dialog when offline.
        binding?.dashboardContainer?.setOnClickListener {
            runIfOnline { presenter?.showProgress() }
        }
        binding?.diaryContainer?.setOnClickListener {
            runIfOnline { presenter?.scrollToBottom() }
        }
        binding?.viewPeerContainer?.setOnClickListener {
            runIfOnline { presenter?.showEmptyView() }
        }
        binding?.viewNotificationsContainer?.setOnClickListener {
            runIfOnline { presenter?.reloadChat() }
        }
        binding?.newMessageText?.setOnClickListener {
            // Collapses the new-message banner before jumping to the newest message.
            animateViewVisibility(false)
            scrollToBottom()
        }
    }

    private fun hideReplyMessageLayout() {
        // Acts only when the preview is visible, so the presenter is notified only when a reply
        // was actually being composed. The function button comes back in that case.
        binding?.layoutMessageInput?.layoutMessageReply?.let { layout ->
            if (layout.isDisplayed()) {
                presenter?.hideAttachMenu()
                binding?.layoutMessageInput?.layoutMessageReply?.hide()
                showFunctionButton()
            }
        }
    }

    private fun resetReplyLayout(layoutMessageInput: MessageInputBinding) {
        // Leaves the preview visible with no image, background or text; the caller fills in what
        // the message type needs.
        layoutMessageInput.layoutMessageReply.show()
        layoutMessageInput.imageReplyMedia.setImageDrawable(null)
        layoutMessageInput.imageReplyMedia.hide()
        layoutMessageInput.imageReplyMedia.background = null
        layoutMessageInput.textReplyContent.text = ""
    }

    private fun scrollToLatestMessage() {
        // Scrolls to the last index, count minus one. With an empty list no scroll happens and the
        // idle state would never clear the flag, so it is cleared here.
        val count = messageAdapter?.itemCount ?: 0
        when {
            count > 0 -> (binding?.recyclerMessage?.layoutManager as? LinearLayoutManager)
                ?.scrollToPosition(count - 1)

            else -> pendingScroll = false
        }
    }

    private fun showReplyIcon(@DrawableRes iconRes: Int) {
        // Uses a drawable icon with a rounded gray background instead of a remote image.
        binding?.layoutMessageInput?.imageReplyMedia?.let {
            it.setImageResource(iconRes)
            it.background =
                ContextCompat.getDrawable(it.context, R.drawable.bg_gray250_rectangle_with_8dp_corners)
            it.show()
        }
    }

    private fun showReplyThumbnail(picUrl: String?) {
        binding?.let {
            // A null or empty URL hides the image. Otherwise the image is loaded with a rounded
            // gray border built from 4 dp and 1 dp values.
            if (!picUrl.isNullOrEmpty()) {
                ImageLoader.with(it.root.context).loadUrl(picUrl)
                    .roundedBorder(
                        KeyboardUtils.dpToPx(4), KeyboardUtils.dpToPx(1),
                        ContextCompat.getColor(it.root.context, R.color.gray_250)
                    ).into(it.layoutMessageInput.imageReplyMedia)
                it.layoutMessageInput.imageReplyMedia.show()
            } else {
                it.layoutMessageInput.imageReplyMedia.hide()
            }
        }
    }

    private fun updateSendButton(newText: String?) {
        binding?.layoutMessageInput?.sendText?.let { button ->
            if (!newText.isNullOrEmpty()) {
                button.isEnabled = true
                button.setTextColor(ContextCompat.getColor(button.context, R.color.primary_green))
            } else {
                button.isEnabled = false
                button.setTextColor(ContextCompat.getColor(button.context, R.color.gray_300))
            }
        }
    }

    private fun logMessageAction(messageId: Long, moshiCampaignId: Long) {
        // Nothing is logged for ids of 0 or less. The campaign id is added only when it is
        // positive. Example: id 42 and campaign 0 log tap_message_action with only
        // message_moshi_id set to "42".
        if (messageId > 0) {
            val bundle = bundleOf("message_moshi_id" to messageId.toString())
            if (moshiCampaignId > 0) bundle.putString("moshi_campaign_id", moshiCampaignId.toString())
            logEvent("tap_message_action", bundle)
        }
    }

    /** 设置语音按钮：按下开始录音，松开结束录音 */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupVoiceButton() {
        binding?.layoutChatAudio?.buttonRecord?.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // On press the recorder is toggled with three callbacks: recording started,
                    // which shows the active button, a time update, which is shown in the hint,
                    // and failure, which shows a toast.
                    voiceRecorder?.toggleRecording({
                        setRecordingState(true)
                    }, {
                        showRecordingTimer(it)
                    }, {
                        showRecordFailedToast()
                    })
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Releasing or cancelling stops recording. The first callback restores the
                    // button and hint, the second shows the failure toast, and the third passes
                    // duration, path and file name to the presenter to send the voice message.
                    voiceRecorder?.stopRecording({
                        setRecordingState(false)
                        showRecordingTimer()
                    }, {
                        showRecordFailedToast()
                    }, { duration, path, fileName ->
                        presenter?.sendVoiceMessage(duration, path, fileName)
                    })
                }
            }
            // Returning false leaves the touch unconsumed, so the button's own touch handling
            // still runs. Only down, up and cancel are acted on.
            return@setOnTouchListener false
        }
    }

    private fun createInputHelper(): AudioPlayer {
        return AudioPlayer()
    }

    private fun createTooltipHelper(): TooltipQueue {
        return TooltipQueue(requireContext())
    }

    private fun onBackClicked(view: View) {
        // The clicked view is ignored; the controller handles going back.
        chatController?.run()
    }

    private fun onToolbarMenuItemClicked(partner: Partner, menuItem: MenuItem): Boolean {
        // Always returns false, whichever item was handled.
        when (menuItem.itemId) {
            R.id.menu_agency_code -> runIfOnline { chatController?.openWebViewData(WebData(AgencyCodePage.agencyCodeUrl)) }
            R.id.menu_bookmark -> {
                chatController?.hideToolbar()
                logEvent("tap_content_library", null)
            }

            // The dropdown toggles the extra-link panel when the partner has extra links and the
            // chat panel otherwise.
            R.id.menu_dropdown -> if (partner.clinicExtraLinks.isNotEmpty()) {
                toggleExtraLinkPanel()
            } else {
                showOptions()
            }

            R.id.menu_setting -> runIfOnline { presenter?.showProgress() }
        }
        return false
    }

    private fun onExtraLinksChanged(show: Boolean, extraLinks: List<Partner.Clinic.ExtraLink>) {
        binding?.viewExtraLinkPanel?.let { panel ->
            populateExtraLinks(extraLinks)
            if (show && !panel.isShown) {
                panel.bringToFront()
                animatePanel(panel, true)
            } else if (!show) {
                animatePanel(panel, false)
            }
        }
    }

    private fun showFriendMenuPanel() {
        // Checked for connectivity before reaching the presenter.
        runIfOnline { presenter?.scrollToLatest() }
    }

    private fun onWebPageResult(result: ActivityResult) {
        // The result goes to the shared collaboration controller; its callback clears the
        // presenter's input.
        WelterexCollaborationController.instance.onMaintenanceResult(result) { presenter?.clearInput() }
    }

    private fun onMediaPicked(result: ActivityResult) {
        // This fragment is passed as the PhotoResultListener for the picked result.
        mediaPicker?.onSelectPhotoResult(result, this)
    }

    private fun onCameraPicked(result: ActivityResult) {
        // Handled like onMediaPicked, but for camera capture results.
        mediaPicker?.onCaptureResult(result, this)
    }

    private fun onCameraResult() {
        // Runs after returning from the payment or subscription screens started with
        // subscriptionLauncher.
        presenter?.showAttachMenu()
    }

    private fun openImageSlider(picUrl: String) {
        // The activity's requested orientation is set to unspecified before the slider opens,
        // letting the system choose the orientation.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        requireContext().startActivity(
            ImageSliderActivity.createIntentWithDownload(
                requireContext(),
                getTitleText(),
                picUrl,
                true
            )
        )
    }

    /** 展开或收起面板，mode 0 为展开、1 为收起 */
    private fun animatePanel(view: View, isExpand: Boolean) {
        // Every expand or collapse updates the top barrier when it ends, because the panel's
        // visibility changes the barrier references.
        val listener = object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                updateBarrierReferences()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        }
        if (isExpand) {
            // Expanding passes mode 0 and shows the reversed dropdown icon; collapsing passes mode
            // 1 and the normal icon.
            partnerHeaderView?.setDropdownIcon(R.drawable.dropdown_rev)
            val animation = ExpandAnimation(view, 200, 0, activity)
            animation.setAnimationListener(listener)
            view.startAnimation(animation)
        } else {
            partnerHeaderView?.setDropdownIcon(R.drawable.dropdown)
            val animation = ExpandAnimation(view, 200, 1, activity)
            animation.setAnimationListener(listener)
            view.startAnimation(animation)
        }
    }

    private fun animateViewVisibility(isVisible: Boolean) {
        // Uses the same expand modes as animatePanel for the new-message banner, but without a
        // listener.
        binding?.newMessageText?.let { view ->
            if (isVisible) {
                view.startAnimation(ExpandAnimation(view, 200, 0, activity))
            } else {
                view.startAnimation(ExpandAnimation(view, 200, 1, activity))
            }
        }
    }

    /** 列表第一项可见时，顶部约束包含面板 */
    private fun updateBarrierReferences() {
        (binding?.recyclerMessage?.layoutManager as? LinearLayoutManager)?.let { manager ->
            val firstVisiblePosition = manager.findFirstVisibleItemPosition()
            // When position 0 is the first visible item, the barrier references the toolbar and
            // both panels; otherwise only the toolbar.
            binding?.barrierTopBar?.referencedIds = if (firstVisiblePosition == 0) {
                intArrayOf(R.id.view_toolbar, R.id.chat_panel, R.id.view_extra_link_panel)
            } else {
                intArrayOf(R.id.view_toolbar)
            }
        }
    }

    private fun showOptions() {
        // Toggles the chat panel. It is brought to the front before expanding so it is drawn above
        // its siblings.
        binding?.chatPanel?.let { panel ->
            if (panel.isShown) {
                animatePanel(panel, false)
            } else {
                panel.bringToFront()
                animatePanel(panel, true)
            }
        }
    }

    private fun toggleExtraLinkPanel() {
        binding?.viewExtraLinkPanel?.let { panel ->
            if (panel.isShown) {
                animatePanel(panel, false)
            } else {
                panel.bringToFront()
                animatePanel(panel, true)
            }
        }
    }

    private fun collapseChatPanel() {
        // Collapses only when the panel is shown; otherwise nothing happens.
        binding?.chatPanel?.takeIf { it.isShown }?.let {
            animatePanel(it, false)
        }
    }

    /** 添加超链接 */
    private fun populateExtraLinks(extraLinks: List<Partner.Clinic.ExtraLink>) {
        // Only the last row gets no divider. Example: three links give dividers on rows 0 and 1
        // but not on row 2. An empty list only clears the layout.
        val maxDividerIndex = extraLinks.size - 1

        binding?.extraLinkLayout?.let { extraLinkLayout ->
            extraLinkLayout.removeAllViews()

            extraLinks.forEachIndexed { index, extraLink ->
                createExtraLinkView(index, extraLink, maxDividerIndex)?.let {
                    extraLinkLayout.addView(it)
                }
            }
        }
    }

    private fun createExtraLinkView(
        index: Int,
        extraLink: Partner.Clinic.ExtraLink,
        maxDividerIndex: Int
    ): View? {
        return binding?.extraLinkLayout?.let { extraLinkLayout ->
            val binding = ChatExtraLinkItemBinding.inflate(LayoutInflater.from(context), extraLinkLayout, false)
            binding.root.setOnClickListener {
                // A tap passes the row index to the presenter, after the connectivity check.
                runIfOnline { presenter?.removeMessageAt(index) }
            }
            // Without an icon the name may use three lines; with an icon it is limited to one
            // line.
            if (extraLink.iconUrl.isEmpty()) {
                binding.imageIcon.hide()
                binding.textDescription.maxLines = 3
            } else {
                binding.imageIcon.show()
                ImageLoader.with(extraLinkLayout.context).loadUrl(extraLink.iconUrl)
                    .into(binding.imageIcon)
                binding.textDescription.maxLines = 1
            }
            binding.textDescription.text = extraLink.name
            if (index < maxDividerIndex) {
                binding.viewDivider.show()
            } else {
                binding.viewDivider.hide()
            }
            binding.root
        }
    }

    /** 更新新消息提示文字并显示 */
    private fun updateLastReceivedLabel(attr: CommentAttribute) {
        // Stickers, audio, photos and media have their own wording; every other type uses the
        // generic received message text.
        binding?.newMessageText?.setText(
            when (attr) {
                CommentAttribute.Sticker -> R.string.received_sticker
                CommentAttribute.Audio -> R.string.received_voice
                CommentAttribute.Photo -> R.string.received_photo
                CommentAttribute.Media -> R.string.received_video
                else -> R.string.received_message
            }
        )
        // Expands the banner each time, even when it is already showing.
        animateViewVisibility(true)
    }

    private fun sendTextMessage() {
        val text = binding?.layoutMessageInput?.messageEdit?.text
        // Empty input is ignored. The Editable is cleared after its string copy is handed over,
        // which fires the text watcher and disables sending.
        if (!text.isNullOrEmpty()) {
            presenter?.setInputText(text.toString())
            text.clear()
        }
    }

    private fun setupMessageRecycler(adapter: MessageListAdapter) {
        binding?.recyclerMessage?.let { recycler ->
            RecyclerBuilder.create(recycler)
                .setAdapter(adapter)
                .setFixedSize(false)
                .setNestedScrollingEnabled(false)
                .addScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)

                        // Idle marks the end of any programmatic scroll, so the flag is cleared
                        // before the history check is allowed to run.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            pendingScroll = false
                            checkMessageDate(recyclerView)
                        }
                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)

                        // Follow mode is on exactly when the last adapter item is visible.
                        // Example: with 20 items and item 19 visible it is on; scrolled up to show
                        // item 15 it is off. With no items, NO_POSITION (-1) equals count minus
                        // one, so it stays on.
                        if (isFragmentActive()) {
                            val layoutManager = recyclerView.layoutManager as LinearLayoutManager

                            autoScrollEnabled =
                                layoutManager.findLastVisibleItemPosition() == adapter.itemCount - 1

                            // 离开底部时隐藏新消息提示
                            binding?.newMessageText?.let {
                                // The banner closes when the user scrolls away from the bottom.
                                if (it.isShown && !autoScrollEnabled) {
                                    animateViewVisibility(false)
                                }
                            }

                            // 设置滚动至底部按钮是否显示
                            if (autoScrollEnabled) {
                                binding?.imageScrollToBottom?.hide()
                            } else {
                                binding?.imageScrollToBottom?.show()
                            }
                        }

                        // History loading is checked on every scroll event as well as on idle; the
                        // date check prevents duplicate requests.
                        checkMessageDate(recyclerView)

                        // Any scroll closes the message option popup.
                        binding?.viewMessageOption?.hide()
                    }
                })
        }
    }

    // 列表滚动到顶部时，用最早一条消息的日期请求更早的消息；日期未变化则不请求
    private fun checkMessageDate(recyclerView: RecyclerView) {
        // Skips the check while scrollToBottom is still moving the list.
        if (pendingScroll) return

        // Triggers when the list has no attached rows or the first attached row touches the top
        // edge.
        if (recyclerView.childCount == 0 || recyclerView.getChildAt(0).top == 0) {
            // Items of type 0 are skipped when looking for the earliest date; without a date no
            // request is made.
            val createdAt = messageAdapter?.getItems()
                ?.firstOrNull { item -> item.type != 0 }
                ?.message
                ?.createdAt ?: return
            // The same date is never requested twice in a row, so repeated scroll events at the
            // top send one request.
            if (lastMessageDate == createdAt) return
            lastMessageDate = createdAt
            presenter?.loadHistoryMessages(createdAt)
        }
    }

    private fun openStickerPanel() {
        // Only one of the sticker panel, function area and audio section is open at a time.
        binding?.let {
            it.audioSection.hide()
            it.layoutChatFunction.chatFunctionArea.hide()
            it.viewStickerPanel.animateIn()
        }
        // While the sticker panel is open, the keyboard button replaces the sticker button.
        showKeyboardButton()
    }

    private fun toggleFunctionArea() {
        // A second tap closes the area along with every other panel.
        if (binding?.layoutChatFunction?.chatFunctionArea?.isShown == true) {
            hideInputPanels()
            return
        }
        binding?.layoutChatFunction?.chatFunctionArea?.show()
        binding?.viewStickerPanel?.hide()
        binding?.audioSection?.hide()
        // The area slides up while the other two panels are hidden, and the sticker button comes
        // back.
        binding?.layoutChatFunction?.chatFunctionArea?.let { animateSlideUp(it) }
        resetInputSection()
    }

    private fun showAudioSection() {
        // Replaces the function area with the recording section.
        binding?.layoutChatFunction?.chatFunctionArea?.hide()
        binding?.audioSection?.show()
        binding?.audioSection?.let { animateSlideUp(it) }
    }

    private fun hideInputPanels() {
        // Closes all three panels and restores the sticker button.
        binding?.let {
            it.viewStickerPanel.hide()
            it.layoutChatFunction.chatFunctionArea.hide()
            it.audioSection.hide()
        }
        resetInputSection()
    }

    /** 显示贴图按钮，键盘按钮改为不可见 */
    private fun resetInputSection() {
        binding?.layoutMessageInput?.let { layout ->
            if (layout.buttonSticker.isDisplayed()) {
                return
            }
            layout.buttonSticker.show()
            layout.buttonKeyboard.invisible()
        }
    }

    /** 显示键盘按钮，贴图按钮改为不可见 */
    private fun showKeyboardButton() {
        binding?.layoutMessageInput?.let { layout ->
            if (layout.buttonKeyboard.isDisplayed()) {
                return
            }
            layout.buttonKeyboard.show()
            layout.buttonSticker.invisible()
        }
    }

    override fun hideKeyboard() {
        // Does nothing when the fragment is not active. Otherwise the chat panel collapses, input
        // panels close, the keyboard hides and the input loses focus.
        if (isActive()) {
            collapseChatPanel()
            hideInputPanels()
            binding?.layoutMessageInput?.messageEdit?.let {
                KeyboardUtils.hideKeyboard(context, it)
                it.clearFocus()
            }
        }
    }

    private fun animateSlideUp(view: View) {
        val anim = AnimationUtils.loadAnimation(activity, R.anim.slide_up)
        view.startAnimation(anim)
    }

    /** 首次打开贴图面板时显示引导 */
    private fun showStickerGuide() {
        binding?.viewStickerPanel?.getTooltipAnchor()?.let { view ->
            if (StorageFactory.get(view.context).shouldShowStickerGuide()) {
                StickerGuide().show(view)
                StorageFactory.get(view.context).setShowStickerGuide(false)
            }
        }
    }

    private fun setRecordingState(isRecording: Boolean) {
        // Switches the record button background between the active and idle drawables.
        binding?.layoutChatAudio?.buttonRecord?.setBackgroundResource(
            if (isRecording) R.drawable.rec_o else R.drawable.rec
        )
    }

    private fun showRecordingTimer(seconds: String? = null) {
        binding?.layoutChatAudio?.textRecordHint?.run {
            when {
                // A non-empty value is posted to the hint view; a null or empty value resets the
                // hint to the default prompt.
                !seconds.isNullOrEmpty() -> {
                    post {
                        text = seconds
                    }
                }

                else -> {
                    setText(R.string.tap_voice)
                }
            }
        }
    }

    private fun showRecordFailedToast() {
        // Uses the current context, which may be null after detach.
        Toast.makeText(context, R.string.record_failed, Toast.LENGTH_SHORT).show()
    }

    private fun showOverlayTooltip(view: View) {
        // The tooltip ignores taps inside it, closes on taps outside it, and is given a 3000 ms
        // value. The trailing callback calls presenter.showKeyboard.
        tooltipHelper.enqueue(
            Tooltip.Builder().anchor(view, Tooltip.Gravity.TOP)
                .closePolicy(
                    Tooltip.ClosePolicy().insidePolicy(false, false).outsidePolicy(true, true),
                    3000L
                )
                .text(getString(R.string.premium_on_demand_intro_hint))
                .withArrow(true)
                .withStyleId(R.style.CustomTooltipStyle)
                .withOverlay(false)
        ) {
            presenter?.showKeyboard()
        }
    }

    /** 在最后一条消息的回复位置显示提示；找不到时稍后重试 */
    private fun showReplyTooltip() {
        val itemCount = messageAdapter?.itemCount ?: 0
        // The last row is the anchor; its view holder exists only when that row is laid out.
        val holder = binding?.recyclerMessage?.findViewHolderForAdapterPosition(itemCount - 1)
        val anchor = (holder as? BaseMessageViewHolder)?.contentView
        // With items but no bound row, the attempt is posted again and repeats until the row is
        // bound. With an empty list nothing is shown.
        if (anchor == null && itemCount > 0) {
            showReplyHint()
            return
        }
        if (anchor != null) {
            val point = Point()
            val location = IntArray(2)
            anchor.getLocationOnScreen(location)
            // The tooltip points at the horizontal center of the row's top edge on screen.
            // Example: left at 100 and width 200 give x = 200 and y = the row's top.
            point.x = location[0] + anchor.width / 2
            point.y = location[1]
            tooltipHelper.enqueue(
                Tooltip.Builder().anchor(point, Tooltip.Gravity.TOP)
                    .closePolicy(
                        Tooltip.ClosePolicy().insidePolicy(false, false).outsidePolicy(true, true),
                        3000L
                    )
                    .text(getString(R.string.message_reply_promo_tooltip))
                    .withArrow(true)
                    .withStyleId(R.style.CustomTooltipStyle)
                    .withOverlay(false)
            ) {
                presenter?.showRetry()
            }
        }
    }

    private fun setupMessageList() {
        // The adapter shares the audio player, so playback in rows is paused and released with
        // this screen.
        val adapter = MessageListAdapter(inputHelper, object : MessageListAdapter.MessageListener {
            override fun onMessageViewClicked(message: Message, view: View) {
                val isInputBarShown = binding?.layoutMessageInput?.rootLayout?.isDisplayed() == true
                // A message id of 0 or less is treated as not yet sent.
                val isUnsent = message.messageId <= 0L
                val copyOption = MessageOption(
                    R.drawable.ic_message_option_copy,
                    R.string.message_text_copy
                ) {
                    presenter?.showStickerPanel()
                }
                val replyOption = MessageOption(
                    R.drawable.ic_message_option_reply,
                    R.string.message_reply
                ) {
                    logEvent("tap_message_reply", null)
                    presenter?.showRecordButton()
                }
                val downloadOption = MessageOption(
                    R.drawable.ic_message_option_download,
                    R.string.image_download
                ) {
                    showLoadingView(requireContext().getString(R.string.image_download_loading))
                    logEvent("tap_image_download", null)
                    // Uses the full URL, then the thumbnail, and an empty string when neither
                    // exists. The app name is passed along with the URL.
                    val url = message.url ?: message.thumbnail ?: ""
                    chatViewModel.downloadImageToGallery(
                        url,
                        requireContext().getString(com.calvazo.mhbsdk.R.string.app_name)
                    )
                }
                // A raw text message offers only copy when the input bar is hidden or the message
                // is unsent. Any other message in that state shows no menu and skips the vibration
                // below.
                if (message.attribute == CommentAttribute.RawMessage && (!isInputBarShown || isUnsent)) {
                    binding?.viewMessageOption?.show(view, listOf(copyOption))
                } else {
                    if (!isInputBarShown || isUnsent) {
                        return
                    }
                    // Otherwise every menu has reply; raw text adds copy and photos add download.
                    when (message.attribute) {
                        CommentAttribute.RawMessage ->
                            binding?.viewMessageOption?.show(view, listOf(replyOption, copyOption))

                        CommentAttribute.Photo ->
                            binding?.viewMessageOption?.show(view, listOf(replyOption, downloadOption))

                        else -> binding?.viewMessageOption?.show(view, listOf(replyOption))
                    }
                }
                // Vibration and the presenter call happen only when a menu was shown.
                requireContext().vibrate()
                presenter?.showMessage(message)
                // 点击选项框外部时收起选项框
                chatController?.setTouchListener { event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        val rect = Rect()
                        binding?.viewMessageOption?.getGlobalVisibleRect(rect)
                        if (!rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                            binding?.viewMessageOption?.hide()
                        }
                        chatController?.setTouchListener(null)
                    }
                }
            }

            override fun onRetryClicked() {
                chatController?.showLoadingBar()
            }

            override fun onLoadMoreClicked() {
                hideKeyboard()
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onDismissClicked() {
                // Rebinds every row.
                messageAdapter?.notifyDataSetChanged()
            }

            override fun onMessageDeleted(message: Message) {
                presenter?.addMessage(message)
            }

            override fun onMessageLongPressed(message: Message) {
                // Closes the keyboard before logging the action with the message and campaign ids.
                hideKeyboard()
                logMessageAction(message.messageId, message.moshiCampaignId)
            }

            override fun onMessageResent(message: Message) {
                // Logs the chart title, or an empty string when the message has no chart title.
                chatController?.removeMessageByIdOption(message.messageId)
                val title = message.chartData?.title
                logEvent(
                    "tap_view_chart_page",
                    bundleOf("chart_title" to (title ?: ""))
                )
            }

            override fun onMineItemClicked(messageMineItem: MessageMineItem, position: Int) {
                onMessageLongPress(messageMineItem, position)
            }

            override fun onPhotoClicked(photoUrl: String) {
                openImageSlider(photoUrl)
            }

            override fun onDiaryClicked(diaryId: Long) {
                presenter?.sendDiary(diaryId)
            }

            override fun onMessageRead(messageId: Long) {
                scrollToMessage(messageId)
            }
        })
        setupMessageRecycler(adapter)
        messageAdapter = adapter

        val postBacks = PostBackAdapter { postBack ->
            hideInputPanels()
            presenter?.handlePostBack(
                postBack,
                messageAdapter?.itemCount ?: 0
            )
        }
        // The adapter is set on the list before the field is assigned.
        setupPostBackAdapter(postBacks)
        postBackAdapter = postBacks

        binding?.viewStickerPanel?.setEventListener(object : MessageStickerPanel.EventListener {
            // Tab changes only store the image URL in the view model; selecting a sticker sends it
            // through the presenter.
            override fun onTabSelected(imageUrl: String) {
                chatViewModel.storeImageUrl(imageUrl)
            }

            override fun onStickerSelected(stickerUrl: String) {
                presenter?.sendSticker(stickerUrl)
            }
        })
    }

    /** 横向的选项列表 */
    private fun setupPostBackAdapter(postBackAdapter: PostBackAdapter) {
        binding?.layoutMessageInput?.onDemandRecycler?.run {
            // A spacing decoration is added on each call, so this setup should run once per view.
            addItemDecoration(ItemSpacingDecoration(context))
            RecyclerBuilder.create(this)
                .setAdapter(postBackAdapter)
                .setFixedSize(false)
                .setNestedScrollingEnabled(false)
                .setLayoutManager(
                    LinearLayoutManager(
                        this@ChatFragment.context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                )
        }
    }

    private fun onMessageLongPress(messageMineItem: MessageMineItem, position: Int) {
        // Needs a host activity. Choice 0 asks the presenter to update the item. Choice 1 tells
        // the presenter about the sent message and removes the row at the given position; any
        // other choice does nothing.
        activity?.supportFragmentManager?.let { fragmentManager ->
            PeerDialogs.showReportChoice(fragmentManager) { which, _, _ ->
                when (which) {
                    0 -> {
                        presenter?.updateMessageItem(messageMineItem)
                    }

                    1 -> {
                        presenter?.showSentMessage(messageMineItem)
                        removeListItem(position)
                    }
                }
            }
        }
    }
}
