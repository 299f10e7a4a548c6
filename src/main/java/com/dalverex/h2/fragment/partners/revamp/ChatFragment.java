/*
 * Drives a one-to-one chat screen for a ChatPartner taken from the fragment arguments. It builds
 * the message list, sticker grid, text, photo and voice inputs, and keeps the list in step with
 * events posted on the greenrobot EventBus. Fetched batches, older history, status updates and
 * locally added messages arrive as events and are merged into the shared messages list that
 * ChatMessageAdapter displays. onCreateView must run before onActivityCreated, which reads the
 * partner, builds the adapters, registers on the bus, posts ChatOpenedEvent to start syncing and
 * requests partner updates. Outgoing photo messages are built by createMessage and handed to
 * loadMessage, and a tapped photo opens in a full-screen dialog with a matrix-scaled ImageView.
 */
package com.dalverex.h2.fragment.partners.revamp;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalverex.h2.Analytics;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.adapter.partners.chat.ChatMessageAdapter;
import com.dalverex.h2.adapter.partners.chat.StickerAdapter;
import com.dalverex.h2.api.ApiClient;
import com.dalverex.h2.api.ChatStrings;
import com.dalverex.h2.api.PhotoUploader;
import com.dalverex.h2.config.AppRegion;
import com.dalverex.h2.config.RegionCode;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.LoadingDialog;
import com.dalverex.h2.customview.SlideAnimation;
import com.dalverex.h2.database.DatabaseManager;
import com.dalverex.h2.events.ChatInputShownEvent;
import com.dalverex.h2.events.ChatOpenedEvent;
import com.dalverex.h2.events.MessageAddedEvent;
import com.dalverex.h2.events.MessageClickedEvent;
import com.dalverex.h2.events.MessageUpdatedEvent;
import com.dalverex.h2.events.MessagesFetchedEvent;
import com.dalverex.h2.events.OlderMessagesEvent;
import com.dalverex.h2.events.PartnerUpdatedEvent;
import com.dalverex.h2.fragment.BaseFragment;
import com.dalverex.h2.fragment.partners.NotificationSettingsFragment;
import com.dalverex.h2.jobs.MessageSentEvent;
import com.dalverex.h2.model.ChatPartner;
import com.dalverex.h2.model.DiaryPhoto;
import com.dalverex.h2.model.Sticker;
import com.dalverex.h2.model.User;
import com.dalverex.h2.model.form.FormObject;
import com.dalverex.h2.model.form.FormQuestion;
import com.dalverex.h2.model.partner.PartnerMessage;
import com.dalverex.h2.model.remote.RemotePhoto;
import com.dalverex.h2.revamp.activities.ObvoNiaActivity;
import com.dalverex.h2.revamp.fragment.dashboard.DashBoardWrapperFragment;
import com.dalverex.h2.revamp.fragment.diaries.DiaryWrapperFragment;
import com.dalverex.h2.tasks.MessageLoadTask;
import com.dalverex.h2.tasks.MessageSyncTask;
import com.dalverex.h2.utils.AppUtils;
import com.dalverex.h2.utils.CacheDirUtils;
import com.dalverex.h2.utils.DialogUtils;
import com.dalverex.h2.utils.FormRepository;
import com.dalverex.h2.utils.FormUpgradeHelper;
import com.dalverex.h2.utils.LinkOpener;
import com.dalverex.h2.utils.UserSettings;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.evvezo.android.h2syncapp.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.UUID;

public class ChatFragment extends BaseFragment {
    /**
     * Argument key under which a serialized ChatPartner is passed in, despite the name;
     * onActivityCreated reads the whole partner from it.
     */
    public static String ARG_PARTNER_NAME = "PARTNER_NAME";

    /**
     * Partner type that createMessage and setupActionBar handle alongside "clinic".
     */
    public static String COACH_TYPE = "coach";

    private MessageSyncTask syncTask;

    private ImageView audioButton;

    Button recordButton;

    TextView audioMessageText;

    private LinearLayout popupPhotoLayout;

    ProgressBar progressBar;

    /**
     * Sizes of the popup photo view and of the loaded image, read by updatePhotoMatrix; both image
     * values must be non-zero for the fit ratios to be finite.
     */
    int viewWidth;

    int viewHeight;

    int imageWidth;

    int imageHeight;

    /**
     * Smaller of the two fit ratios computed in updatePhotoMatrix.
     */
    float scale;

    private String photoUrl;

    String photoLocalPath;

    /**
     * Cleared whenever the photo popup is built or torn down; onConfigurationChanged shows the
     * popup again while it is false.
     */
    boolean isPhotoClickHandled;

    LoadingDialog loadingDialog;

    LinearLayout progressLayout;

    private LinearLayout rootLayout;

    LinearLayout functionArea;

    private LinearLayout noMessagesLayout;

    LinearLayout chatPanel;

    ListView messageList;

    GridView stickerGrid;

    ChatMessageAdapter messageAdapter;

    StickerAdapter stickerAdapter;

    private ImageButton stickerIcon;

    private ImageButton functionIcon;

    private LinearLayout dashboardContainer;

    private LinearLayout diaryContainer;

    private LinearLayout notificationsContainer;

    private RelativeLayout messageInputLayout;

    private TextView noMessageText;

    TextView newMessageView;

    TextView sendButton;

    LinearLayout audioSection;

    private ImageView albumButton;

    private ImageView cameraButton;

    EditText messageEdit;

    protected MediaPlayer mediaPlayer = null;

    List<Sticker> stickers = new ArrayList<Sticker>();

    /**
     * True while the list should follow new messages; when false, an incoming message from the
     * partner shows the new-message banner instead of scrolling.
     */
    boolean autoScroll = true;

    private String photoPath = null;

    Dialog photoDialog;

    /**
     * Replaced in onActivityCreated when the arguments carry a partner; otherwise this empty
     * instance stays in use.
     */
    ChatPartner partner = new ChatPartner();

    /**
     * Backing list handed to ChatMessageAdapter; each event handler changes it in place and then
     * calls notifyDataSetChanged so the adapter redraws.
     */
    List<PartnerMessage> messages = new ArrayList<PartnerMessage>();

    private List<DiaryPhoto> diaryPhotos = new ArrayList<DiaryPhoto>();

    private MediaRecorder recorder = null;

    File audioFile;

    Timer timer = null;

    int pendingCount = 0;

    View.OnTouchListener touchListener = new PhotoTouchListener(this);

    /**
     * Working matrix applied to photoView; updatePhotoMatrix resets it so the image fits the view.
     */
    Matrix matrix = new Matrix();

    Matrix savedMatrix = new Matrix();

    PointF lastPoint = new PointF();

    float zoom = 1;

    int touchMode = 0;

    private boolean isDragging = false;

    ImageView photoView = null;

    private Predicate<PartnerMessage> messageConverter = new MessageFilter(this);

    private Comparator<PartnerMessage> timeComparator = new MessageTimeComparator(this);

    private Comparator<PartnerMessage> latestComparator = new LatestMessageComparator(this);

    private AdapterView.OnItemClickListener itemClickListener = new MessageItemClickListener(this);

    private View.OnClickListener clickListener = new ChatClickListener(this);

    /**
     * Every message reported by MessageAddedEvent, kept without duplicates; notifyLatestMessage
     * picks the newest from it.
     */
    private List<PartnerMessage> addedMessages = new ArrayList<PartnerMessage>();

    /**
     * Messages already handed on by notifyLatestMessage, so each one is announced only once.
     */
    private List<PartnerMessage> notifiedMessages = new ArrayList<PartnerMessage>();

    private AbsListView.OnScrollListener scrollListener = new MessageScrollListener(this);

    private TextWatcher textWatcher = new MessageTextWatcher(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tab bar stays hidden while the chat is shown; goBack turns it back on when leaving
        // the screen.
        getNavigator().getTabBar().setVisible(false);
        View view = inflater.inflate(R.layout.fragment_chat, null);

        rootLayout = (LinearLayout) view.findViewById(R.id.chat_root);
        functionArea = (LinearLayout) view.findViewById(R.id.chat_function_area);
        noMessagesLayout = (LinearLayout) view.findViewById(R.id.no_messages);
        audioSection = (LinearLayout) view.findViewById(R.id.audio_section);

        messageInputLayout = (RelativeLayout) view.findViewById(R.id.message_input_layout);

        newMessageView = (TextView) view.findViewById(R.id.new_message_layout);

        albumButton = (ImageView) view.findViewById(R.id.album_button);
        cameraButton = (ImageView) view.findViewById(R.id.camera_button);
        audioButton = (ImageView) view.findViewById(R.id.audio_button);
        sendButton = (TextView) view.findViewById(R.id.send_btn);
        noMessageText = (TextView) view.findViewById(R.id.no_message_text);
        messageList = (ListView) view.findViewById(R.id.message_list);
        stickerGrid = (GridView) view.findViewById(R.id.sticker_gridview);
        stickerIcon = (ImageButton) view.findViewById(R.id.sticker_icon);
        messageEdit = (EditText) view.findViewById(R.id.msg_edit);

        initRecordViews(view);

        // One shared ChatClickListener handles the plain clicks of the buttons and containers
        // wired below.
        stickerIcon.setOnClickListener(clickListener);
        rootLayout.setOnClickListener(clickListener);

        functionIcon = (ImageButton) view.findViewById(R.id.function_icon);
        functionIcon.setOnClickListener(clickListener);

        albumButton.setOnClickListener(clickListener);
        cameraButton.setOnClickListener(clickListener);
        audioButton.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);
        messageList.setOnItemClickListener(itemClickListener);

        chatPanel = (LinearLayout) view.findViewById(R.id.chat_panel);
        dashboardContainer = (LinearLayout) view.findViewById(R.id.view_dashboard_container);
        diaryContainer = (LinearLayout) view.findViewById(R.id.view_diary_container);
        notificationsContainer = (LinearLayout) view.findViewById(R.id.view_notifications_container);

        chatPanel.setOnClickListener(clickListener);
        dashboardContainer.setOnClickListener(clickListener);
        diaryContainer.setOnClickListener(clickListener);
        notificationsContainer.setOnClickListener(clickListener);

        newMessageView.setOnClickListener(clickListener);

        messageEdit.addTextChangedListener(textWatcher);

        return view;
    }

    /**
     * Collapses the sticker grid, function area and audio section together; goBack reads their
     * visibility to decide whether back only closes them.
     */
    final void hideInputSections() {
        stickerGrid.setVisibility(View.GONE);
        functionArea.setVisibility(View.GONE);
        audioSection.setVisibility(View.GONE);
    }

    /**
     * Picks the clinic or partner wording for the empty placeholder and shows the placeholder only
     * when messages is empty; with a null partner the text is blank. partner.getType() must be
     * non-null here.
     */
    private void updateEmptyState() {
        String noMessageStr = "";
        if (partner != null) {
            if (partner.getType().equalsIgnoreCase("clinic")) {
                noMessageStr = getString(R.string.clinic_have_no_message_txt);
            }
            else {
                noMessageStr = getString(R.string.partner_have_no_message_txt);
            }
        }
        noMessageText.setText(noMessageStr);
        if (messages.size() == 0) {
            noMessagesLayout.setVisibility(View.VISIBLE);
        }
        else {
            noMessagesLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns 0 when there is no partner or it has no user id, so comparisons against a message's
     * partner id then match only id 0.
     */
    public int getPartnerId() {
        return partner != null && partner.getUserId() != null ? partner.getUserId().intValue() : 0;
    }

    /**
     * Wraps a single message in a list and loads it through MessageLoadTask on the thread-pool
     * executor, so it runs in parallel with other AsyncTasks instead of queuing behind them on the
     * default serial executor.
     */
    public void loadMessage(PartnerMessage message) {
        List<PartnerMessage> msgList = new ArrayList<PartnerMessage>();
        msgList.add(message);
        MessageLoadTask task = new MessageLoadTask(getActivity(), false, true, 1, false, -1);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, msgList);
    }

    /**
     * Merges a fetched batch by filtering it through messageConverter, appending it and re-sorting
     * the whole list with timeComparator. A null or empty batch only refreshes the adapter, and
     * nothing happens without a partner.
     */
    public void onEventMainThread(MessagesFetchedEvent event) {
        if (partner == null)
            return;

        if (event.getMessages() == null || event.getMessages().size() == 0) {
            messageAdapter.notifyDataSetChanged();
        }
        else {
            List<PartnerMessage> partnerMessages = Lists.newArrayList(Collections2.filter(event.getMessages(), messageConverter));
            messages.addAll(partnerMessages);
            Collections.sort(messages, timeComparator);
            messageAdapter.notifyDataSetChanged();
            // A requested scroll also switches autoScroll back on, so later messages keep the list
            // pinned to the bottom.
            if (event.shouldScrollToBottom()) {
                autoScroll = true;
                messageList.setSelection(messageAdapter.getCount() - 1);
            }

            // Only the last message of the filtered batch decides the reaction: the user's own
            // message changes nothing, a partner's message shows the banner when the user has
            // scrolled away, and otherwise the list jumps to the end.
            if (partnerMessages.size() > 0) {
                PartnerMessage latestMsg = partnerMessages.get(partnerMessages.size() - 1);
                if (latestMsg == null || latestMsg.isSentByMe()) {
                    // pass through
                }
                else if (autoScroll == false) {
                    // The slide-in starts only while the banner is hidden, so further messages
                    // update its text without replaying the animation.
                    if (!newMessageView.isShown()) {
                        SlideAnimation animation = new SlideAnimation(newMessageView,
                                200, 0, getActivity());
                        newMessageView.startAnimation(animation);
                    }
                    // Text messages and interactive forms share one label; any type not listed
                    // leaves the banner's previous text.
                    if (latestMsg.getType().equals("raw_message")
                            || latestMsg.getType().equals("interactive_form")) {
                        newMessageView.setText(H2Application.getInstance().getString(
                                R.string.received_message));
                    }
                    else if (latestMsg.getType().equals("sticker")) {
                        newMessageView.setText(H2Application.getInstance().getString(
                                R.string.received_sticker));
                    }
                    else if (latestMsg.getType().equals("audio")) {
                        newMessageView.setText(H2Application.getInstance().getString(
                                R.string.received_voice));
                    }
                    else if (latestMsg.getType().equals("photo")) {
                        newMessageView.setText(H2Application.getInstance().getString(
                                R.string.received_photo));
                    }
                }
                else {
                    messageList.setSelection(messageAdapter.getCount() - 1);
                }
            }
        }

        updateEmptyState();
    }

    /**
     * Prepends an older page and selects index size-1 to keep the view near where the user was.
     * Example: 20 older messages arrive, the former first item moves to index 20, and
     * setSelection(19) puts the newest of the new page at the top, just above it.
     */
    public void onEventMainThread(OlderMessagesEvent event) {
        if (event.getMessages().size() != 0) {
            messages.addAll(0, event.getMessages());
            messageAdapter.notifyDataSetChanged();
            messageList.setSelection(event.getMessages().size() - 1);
        }
        else {
            // With an empty page and history not yet marked loaded, asks the server for messages
            // before the first one in the list, but only when online and the list is not empty.
            // partner.getId() must be non-null.
            if (!UserSettings.isHistoryLoaded(partner.getId().intValue())) {
                if (AppUtils.isNetworkAvailable(getActivity()) && !messages.isEmpty()) {
                    String oldestTime = AppUtils.formatDate(messages.get(0).getCreatedAt());
                    ApiClient.fetchOlderMessages(getActivity(), oldestTime, partner, 1);
                }
            }
        }
        updateEmptyState();
    }

    /**
     * Subscribed with onEvent, so it runs on the posting thread; onActivityCreated posts
     * ChatOpenedEvent right after registering, which makes this start a MessageSyncTask for the
     * current partner.
     */
    public void onEvent(ChatOpenedEvent event) {
        if (partner != null) {
            System.out.println("....." + partner.getStatus());
            syncTask = new MessageSyncTask(getActivity(), partner);
            syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Finds the local copy by id and copies the server id, time and status from the update; the
     * list is then re-sorted because the new createdAt can move the message.
     */
    public void onEventMainThread(MessageUpdatedEvent event) {
        if (event.getMessage() != null) {
            PartnerMessage msg = event.getMessage();
            for (PartnerMessage m : messages) {
                // Ids are compared as long values, so two distinct Long objects holding the same
                // id still match; the loop stops at the first match.
                if (m.getId().longValue() == msg.getId().longValue()) {
                    m.setServerId(msg.getServerId());
                    m.setCreatedAt(msg.getCreatedAt());
                    m.setStatus(msg.getStatus());
                    break;
                }
            }
            List<PartnerMessage> newList = new ArrayList<PartnerMessage>(messages);
            messages.clear();
            messages.addAll(newList);
            Collections.sort(messages, timeComparator);
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Lets the adapter apply the updated message to what it shows.
     */
    public void onEventMainThread(PartnerUpdatedEvent event) {
        if (event.getMessage() != null) {
            PartnerMessage msg = event.getMessage();
            messageAdapter.updateMessage(msg);
        }
    }

    public void onEventMainThread(MessageClickedEvent event) {
        // Ignores clicks meant for other partners, and clicks arriving while no activity is
        // attached.
        if (event.getMessage() == null || event.getMessage().getPartnerId().longValue() != getPartnerId())
            return;

        Activity activity = getActivity();
        if (activity == null)
            return;
        PartnerMessage message = event.getMessage();

        if (message.getType().equals("interactive_form")) {
            Intent intent = new Intent(activity, ObvoNiaActivity.class);
            Bundle bundle = new Bundle();

            FormRepository formRepository = FormRepository.getInstance(activity);
            FormObject formObject = formRepository.getForm(message.getFormId());
            // A null supported flag counts as supported. The form opens only when it has at least
            // one question, but the read flag is still set and saved when it has none.
            if (message.getFormSupported() == null || message.getFormSupported()) {
                if (formObject.getQuestions() != null && formObject.getQuestions().size() != 0) {
                    bundle.putSerializable("form_obj", formObject);
                    // The start question is the first entry in the questions map's iteration
                    // order; formObject must be non-null here.
                    bundle.putInt("next_question_id",
                            ((FormQuestion) ((Map.Entry) formObject.getQuestions().entrySet().iterator().next())
                                    .getValue()).getId());
                    bundle.putBoolean("is_first_question", true);
                    // The route list starts empty, and is_first_question marks this as the entry
                    // into the form.
                    bundle.putSerializable("question_route_list", new ArrayList<>());
                    intent.putExtras(bundle);

                    startActivity(intent);
                    activity
                            .overridePendingTransition(R.anim.slide_up, R.anim.disappear);
                    // Analytics dimension 1 carries the form title.
                    Map<Integer, String> map = new HashMap<Integer, String>();
                    String typeValue = formObject.getTitle();
                    map.put(1, typeValue);
                    Analytics.logEventWithDimensions(H2Application.getInstance().getApplicationContext(),
                            "Chat", Analytics.GROUP, Analytics.TYPE, "interactive_form",
                            null, map);
                }

                // Marks the message read only once, redraws the list and persists the change
                // through the message DAO.
                if (message.getRead() == null || !message.getRead()) {
                    message.setRead(true);
                    messageAdapter.notifyDataSetChanged();
                    DatabaseManager.getMessageDao().update(message);
                }
            }
            else {
                // Unsupported forms lead to an upgrade prompt: a region-specific link helper in
                // China, otherwise the app's store page.
                if (AppRegion.REGION == RegionCode.CHINA) {
                    String link = ChatStrings.UPGRADE_LINK;
                    FormUpgradeHelper helper = new FormUpgradeHelper(activity);
                    helper.openLink(link, activity.getString(R.string.app_name));
                }
                else {
                    String packageName = activity.getPackageName();
                    // The market: URI needs a store app; when nothing handles it,
                    // ActivityNotFoundException falls back to the web page for the same package.
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("market://details?id=" + packageName)));
                    }
                    catch (ActivityNotFoundException anfe) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("http://play.google.com/store/apps/details?id="
                                        + packageName)));
                    }
                }
                Analytics.logEvent(H2Application.getInstance().getApplicationContext(), "Chat",
                        Analytics.GROUP, Analytics.TYPE, "interactive_upgrade", null);
            }
        }
        else {
            // Other message types act only when they carry a link, which LinkOpener resolves to a
            // handler and opens.
            if (!TextUtils.isEmpty(message.getLink())) {
                LinkOpener opener = LinkOpener.getInstance(activity);
                String type = message.getLink();
                opener.resolve(type).open(activity, type);
            }

        }
    }

    /**
     * Delivered on the posting thread (onEvent) and it changes a view, so it must be posted from
     * the main thread.
     */
    public void onEvent(ChatInputShownEvent event) {
        messageInputLayout.setVisibility(View.VISIBLE);
    }

    public void onEventMainThread(MessageAddedEvent event) {
        // Records each distinct added message once; contains relies on PartnerMessage equality.
        // The newest one is announced right away only while autoScroll is on.
        if (event.getMessage() != null && !addedMessages.contains(event.getMessage())) {
            addedMessages.add(event.getMessage());
            if (autoScroll) {
                notifyLatestMessage();
            }
        }
    }

    /**
     * Builds an outgoing message in the "sending" state, stamped with the current time and the
     * current user as sender. The server id is set to Long.MAX_VALUE until MessageUpdatedEvent
     * copies the server's id over it, and coach partners are recorded with partner type "clinic".
     */
    final PartnerMessage createMessage(String msg, ChatPartner partner, String type) {
        PartnerMessage message = new PartnerMessage();
        message.setServerId(Long.valueOf(Long.MAX_VALUE));
        message.setMessage(msg);
        message.setCreatedAt(new Date());
        message.setSenderId(Long.valueOf(UserSettings.getInstance().getUserId()));
        message.setType(type);
        if (partner.getType().equals(COACH_TYPE)) {
            message.setPartnerType("clinic");
        }
        else {
            message.setPartnerType(partner.getType());
        }
        message.setStatus("sending");

        // The clinic id is set when the parameter is a clinic or this fragment's own partner is a
        // coach; friends get a friend id instead, and other types get neither.
        if (partner.getType().equals("clinic")
                || this.partner.getType().equals(COACH_TYPE)) {
            message.setClinicId(Long.valueOf(partner.getUserId().longValue()));
        }
        else if (partner.getType().equals("friend")) {
            message.setFriendId(Long.valueOf(partner.getUserId().longValue()));
        }

        return message;
    }

    /**
     * Refreshes partner data only when the network is available; offline it does nothing and
     * reports nothing.
     */
    private void syncMessages() {
        if (AppUtils.isNetworkAvailable(getActivity())) {
            ApiClient.syncPartners(getActivity(), new SyncListener(this), new SyncErrorListener(this));
        }
    }

    /**
     * True when the list has no children or its first visible child is flush with the top.
     */
    final boolean isListAtTop() {
        return messageList.getChildCount() == 0 || messageList.getChildAt(0).getTop() == 0;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        // getArguments() must be non-null. Without the partner key the empty default partner stays
        // and loadingDialog is never created, so the loading methods below depend on that key.
        if (getArguments().containsKey(ChatFragment.ARG_PARTNER_NAME)) {
            partner = (ChatPartner) getArguments().getSerializable(ChatFragment.ARG_PARTNER_NAME);
            // Input is hidden and messages fetched only for a clinic or coach whose plan is
            // enabled, unpaid and expired; both plan flags must be non-null to reach those checks.
            if (partner.getPlanEnabled() != null &&
                    partner.getPlanPaid() != null &&
                    (partner.getType().equals("clinic") || partner.getType().equals(COACH_TYPE)) &&
                    partner.isExpired() &&
                    partner.getPlanEnabled() &&
                    !partner.getPlanPaid()
                    ){
                messageInputLayout.setVisibility(View.GONE);
                fetchMessages(partner);
            }
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.setLoadingText(getString(R.string.loading));
        }
        // Registration must come before the ChatOpenedEvent post below, or this fragment would
        // miss its own event.
        de.greenrobot.event.EventBus.getDefault().register(this);

        messageEdit.setOnClickListener(new MessageEditClickListener(this));

        messageEdit.setOnFocusChangeListener(new MessageEditFocusListener(this));

        // The adapter receives the shared messages list, so the in-place changes made by the event
        // handlers show after notifyDataSetChanged.
        messageAdapter = new ChatMessageAdapter(getActivity(), R.layout.chat_message_item,
                messages, partner);
        messageList.setAdapter(messageAdapter);
        messageList.setOnScrollListener(scrollListener);

        de.greenrobot.event.EventBus.getDefault().post(new ChatOpenedEvent());

        syncMessages();

        stickerAdapter = new StickerAdapter(getActivity(), R.layout.sticker_row, stickers);
        stickerGrid.setAdapter(stickerAdapter);
        // The sticker grid's adapter is given the stickers list in the same way.
        stickerGrid.setOnItemClickListener(new StickerItemClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the photo file path saved in onSaveInstanceState, so a result arriving after
        // the fragment is recreated still finds the file.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photo_path");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photo_path", photoPath);
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.logScreen(getActivity(), "Chat");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops audio playback when the screen leaves the foreground.
        messageAdapter.stopPlayback();
    }

    @Override
    public boolean goBack() {
        Analytics.logEvent(getActivity(), "Chat", Analytics.GROUP, Analytics.TYPE,
                "back", null);
        boolean value = false;
        if (functionArea.isShown() || stickerGrid.isShown() || audioSection.isShown()) {
            hideInputSections();
            value = true;
        }
        else {
            getNavigator().getTabBar().setVisible(true);
            value = super.goBack();
        }
        return value;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering ends event delivery to this fragment; recording and playback are stopped
        // as well.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        syncTask.cancel(true);
        stopRecording();
        messageAdapter.stopPlayback();
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();

        CustomActionBar actionBar = getActionBar2();
        actionBar.setMode(ActionBarMode.TITLE);
        actionBar.resetButtons();

        // Right-hand action depends on type: a clinic with user id 1 gets the settings icon, a
        // clinic with an enabled, unpaid, unexpired plan gets the current-plan text, a coach gets
        // a fixed text label, and a clinic matching neither gets no right action. Every other
        // non-null type gets the dropdown icon, whose arrow follows chatPanel's visibility.
        if (partner.getType() != null && (partner.getType().equals("clinic") || partner.getType().equals(COACH_TYPE))) {
            if (partner.getType() != null && partner.getType().equals("clinic") && partner.getUserId().intValue() == 1) {
                actionBar.showRightIcon(true, R.drawable.settings_h2s,
                        new SettingsClickListener(this));
            }
            else if (partner.getType() != null && partner.getType().equals("clinic")
                    && !partner.isExpired()
                    && partner.getPlanEnabled() != null
                    && partner.getPlanEnabled()
                    && partner.getPlanPaid() != null
                    && !partner.getPlanPaid()) {
                actionBar.setRightText(H2Application.getInstance().getString(R.string.current_plan));
                actionBar.showRightText(true, new CurrentPlanClickListener(this));
            }
            else if (partner.getType() != null && partner.getType().equals(COACH_TYPE)) {

                actionBar.setRightText("服務資訊");
                actionBar.showRightText(true, new ServiceInfoClickListener(this));
            }
        }
        else if (partner.getType() != null) {
            actionBar.showRightIcon(
                    true,
                    chatPanel.isShown() ? R.drawable.dropdown_rev : R.drawable.dropdown,
                    new DropdownClickListener(this));
        }

        actionBar.setTitle(partner.getName());
        actionBar.showBackButton(true);
    }

    @Override
    public void onStateRestored(Bundle savedInstanceState) {
        // For each diary photo saved under "diary_photo", creates a photo message with a fresh
        // UUID and loads it; the local path doubles as the photo URL.
        if (savedInstanceState != null && savedInstanceState.containsKey("diary_photo")) {
            diaryPhotos = (List<DiaryPhoto>) savedInstanceState.get("diary_photo");
            for (DiaryPhoto photo : diaryPhotos) {
                PartnerMessage message = createMessage("", partner, "photo");
                message.setPhotoUrl(photo.getPath());
                message.setLocalPath(photo.getPath());
                message.setUuid(UUID.randomUUID().toString());
                loadMessage(message);
                hideInputSections();
            }
        }
    }

    /**
     * Offline it shows a notice; otherwise it opens the partner's dashboard with a User built from
     * the partner's user id, name and avatar.
     */
    final void openDashboard() {
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            DialogUtils.showMessage(getActivity(), getString(R.string.notice_network_offline));
        }
        else {
            Bundle bundle = new Bundle();
            User user = new User();
            user.setId(partner.getUserId().intValue());
            user.setName(partner.getUserName());
            user.setAvatar(partner.getUserAvatar());
            bundle.putSerializable("user", user);
            this.navigateTo(DashBoardWrapperFragment.class.getName(), bundle);
        }
    }

    /**
     * Same flow as openDashboard, with is_friend set for the diary screen.
     */
    final void openDiary() {
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            DialogUtils.showMessage(getActivity(), getString(R.string.notice_network_offline));
        }
        else {
            Bundle bundle = new Bundle();
            User user = new User();
            user.setId(partner.getUserId().intValue());
            user.setName(partner.getUserName());
            user.setAvatar(partner.getUserAvatar());
            bundle.putSerializable("user", user);
            bundle.putBoolean("is_friend", true);
            this.navigateTo(DiaryWrapperFragment.class.getName(), bundle);
        }
    }

    /**
     * Clinics get the clinic settings screen with the whole partner; every other type gets the
     * generic screen with a User holding only id and name.
     */
    final void openNotificationSettings() {
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            DialogUtils.showMessage(getActivity(), getString(R.string.notice_network_offline));
        }
        else {
            Bundle bundle = new Bundle();
            if (partner.getType().equals("clinic")) {
                bundle.putSerializable("partner", partner);
                this.navigateTo(ClinicNotificationSettingsFragment.class.getName(), bundle);
                Analytics.logEvent(getActivity(), "Chat", Analytics.GROUP, Analytics.TYPE,
                        "h2_settings", null);
            }
            else {
                User user = new User();
                user.setId(partner.getUserId().intValue());
                user.setName(partner.getUserName());
                bundle.putSerializable("user", user);
                this.navigateTo(NotificationSettingsFragment.class.getName(), bundle);
            }
        }
    }

    /**
     * Names the file from the current time as a prefix of the form yyyyMMdd_HHmmss_, to which
     * createTempFile adds a unique number and ".jpg". The public directory is created first if
     * missing, and the absolute path is kept in photoPath for onActivityResult.
     */
    final File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory("/H2/Health2Sync/");

        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File image = File.createTempFile(imageFileName, /* prefix */
                ".jpg", /* suffix */
                storageDir /* directory */
        );

        photoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Broadcasts a media-scanner request for photoPath so the new picture appears in the device's
     * media store.
     */
    private void scanMediaFile() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(photoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        getActivity().sendBroadcast(mediaScanIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {

            // Only request code 2 with RESULT_OK turns photoPath into a photo message; the file
            // URI is decoded before it is used as both URL and local path.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 2) {
                    DiaryPhoto photo = new DiaryPhoto();
                    photo.setPath(Uri.decode(Uri.fromFile(new File(photoPath)).toString()));
                    scanMediaFile();
                    PartnerMessage message = createMessage("", partner, "photo");
                    message.setPhotoUrl(photo.getPath());
                    message.setLocalPath(photo.getPath());
                    message.setUuid(UUID.randomUUID().toString());
                    this.loadMessage(message);
                    hideInputSections();
                }
            }
            else if (resultCode == Activity.RESULT_CANCELED) {
                // On cancel the file reserved at photoPath is deleted so no empty file remains. If
                // photoPath is null, new File throws and the catch below absorbs it.
                File file = new File(photoPath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Slides chatPanel out when it is shown (direction argument 1) and in otherwise (0), swapping
     * the action-bar arrow to match; bringToFront keeps the panel above the list while it slides
     * in.
     */
    final void toggleFunctionArea() {
        if (chatPanel != null) {
            if (chatPanel.isShown()) {
                SlideAnimation animation = new SlideAnimation(chatPanel,
                        200, 1, getActivity());
                chatPanel.startAnimation(animation);
                getActionBar2().setRightIconResource(R.drawable.dropdown);
            }
            else {
                chatPanel.bringToFront();
                SlideAnimation animation = new SlideAnimation(chatPanel,
                        200, 0, getActivity());
                chatPanel.startAnimation(animation);
                getActionBar2().setRightIconResource(R.drawable.dropdown_rev);
            }
        }
    }

    /**
     * Same as the hide branch of toggleFunctionArea, but it never opens the panel.
     */
    final void hideFunctionArea() {
        if (chatPanel != null && chatPanel.isShown()) {
            SlideAnimation animation = new SlideAnimation(chatPanel, 200,
                    1, getActivity());
            chatPanel.startAnimation(animation);
            getActionBar2().setRightIconResource(R.drawable.dropdown);
        }
    }

    private void initRecordViews(View v) {
        recordButton = (Button) v.findViewById(R.id.btn_record);
        recordButton.setOnTouchListener(touchListener);
        audioMessageText = (TextView) v.findViewById(R.id.audio_message);
    }

    /**
     * Releases any earlier recorder before creating a new one. The settings follow the order
     * MediaRecorder requires: source, then output format, then encoder and file. Returns false and
     * shows a toast when prepare or start fails.
     */
    private boolean startRecording(File file) {
        boolean ret = false;
        if (recorder != null) {
            recorder.release();
        }
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioSamplingRate(44100);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(file.getAbsolutePath());

        try {
            recorder.prepare();
            recorder.start();
            ret = true;
        }
        catch (Exception e) {
            Toast.makeText(getActivity(), R.string.record_failed, Toast.LENGTH_SHORT).show();
        }
        return ret;
    }

    /**
     * stop() can throw, for example when nothing was recorded yet; the finally still releases the
     * recorder and clears the field, so a later call skips it. When audioFile is set, the
     * chat/audio cache directory is created if missing.
     */
    final void stopRecording() {
        try {
            if (null != recorder) {
                try {
                    recorder.stop();
                }
                finally {
                    recorder.release();
                    recorder = null;
                }
            }
            if (audioFile != null) {
                File rFile = CacheDirUtils.getDir(getActivity(), "chat/audio");
                if (!rFile.exists()) {
                    rFile.mkdirs();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepares a throwaway MediaPlayer only to read the length, then converts milliseconds to
     * whole seconds by rounding: 2600 ms gives 3 and 2400 ms gives 2. Any failure yields 0, and
     * the player is released in every case.
     */
    private int getAudioDuration(File inFile) {
        int duration = 0;
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(inFile.getAbsolutePath());
            player.prepare();
            duration = (int) Math.round(player.getDuration() / 1000.0);
        }
        catch (Exception e) {
            e.printStackTrace();
            duration = 0;
        }
        finally {
            if (player != null) {
                player.release();
            }
        }
        return duration;
    }

    /**
     * Builds a fresh full-screen dialog on each call. The MATRIX scale type lets updatePhotoMatrix
     * place the bitmap; the image is loaded asynchronously from photoUrl with loading and progress
     * listeners, and the delete button is hidden.
     */
    private void showPhotoPopup() {
        isPhotoClickHandled = false;
        photoDialog = new Dialog(getActivity());
        photoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View layout = View.inflate(getActivity(),
                R.layout.photo_popup_layout, null);
        photoDialog.setContentView(layout);
        photoDialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.FILL_PARENT);
        photoDialog.getWindow().setBackgroundDrawableResource(R.drawable.content_bg);
        popupPhotoLayout = (LinearLayout) photoDialog.findViewById(R.id.popup_photo);
        progressLayout = (LinearLayout) photoDialog.findViewById(R.id.layout_progressBar);
        progressBar = (ProgressBar) photoDialog.findViewById(R.id.progressBar);
        photoView = (ImageView) photoDialog.findViewById(R.id.photo_expand);
        photoView.setScaleType(ImageView.ScaleType.MATRIX);
        photoView.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoLayoutListener(this));
        ImageLoader.getInstance().displayImage(photoUrl, photoView, createPhotoOptions(), new PhotoLoadingListener(this),
                new PhotoProgressListener(this));
        photoDialog.findViewById(R.id.close_photo).setOnClickListener(new ClosePhotoClickListener(this));
        photoDialog.setOnCancelListener(new PhotoCancelListener(this));
        photoDialog.findViewById(R.id.photoDelete).setVisibility(View.GONE);
        photoDialog.show();
    }

    final void updatePhotoMatrix() {
        // The smaller ratio makes the whole image fit. Example: a 1080x1920 view and a 2000x1000
        // image give 0.54 and 1.92, so scale is 0.54 and the image is drawn at 1080x540, centred
        // vertically by ScaleToFit.CENTER.
        float hScale = (float) viewWidth / (float) imageWidth;
        float vScale = (float) viewHeight / (float) imageHeight;
        scale = (hScale <= vScale) ? hScale : vScale;

        RectF src = new RectF(0, 0, imageWidth, imageHeight);
        RectF dst = new RectF(0, 0, viewWidth, viewHeight);
        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        photoView.setImageMatrix(matrix);
    }

    private void onPhotoClicked(PartnerMessage message, int position) {
        // Unlocks the orientation so the popup can follow rotation, then keeps the photo's URL and
        // local path before showing it.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        photoUrl = message.getPhotoUrl();
        photoLocalPath = message.getLocalPath();

        showPhotoPopup();
    }

    private DisplayImageOptions createPhotoOptions() {
        // Caches on disk and in memory, decodes exactly to the target size and uses RGB_565, two
        // bytes per pixel instead of the four of ARGB_8888.
        return new DisplayImageOptions.Builder().cacheOnDisk(true).resetViewBeforeLoading(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Uses cancel rather than dismiss, so the dialog's cancel listener also runs.
     */
    public void cancelPhotoDialog() {
        if (photoDialog != null) {
            photoDialog.cancel();
        }
    }

    /**
     * Rebuilds the popup for the new configuration: any open dialog is dismissed, the flag is
     * cleared and the popup is shown again. In landscape the popup layout is hidden; in portrait
     * it is made visible again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (photoDialog != null) {
            photoDialog.dismiss();
            photoDialog = null;
            isPhotoClickHandled = false;
        }
        if (!isPhotoClickHandled) {
            showPhotoPopup();
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (popupPhotoLayout != null && popupPhotoLayout.isShown()) {
                popupPhotoLayout.setVisibility(View.INVISIBLE);
            }
        }
        else if (popupPhotoLayout != null && !popupPhotoLayout.isShown()) {
            popupPhotoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Synchronized so two callers cannot both pass the notified check for the same message. It
     * takes the maximum of addedMessages under latestComparator and, only if that message was not
     * announced before, hands a MessageSentEvent to the job manager and runs LatestMessageTask for
     * the partner.
     */
    synchronized final void notifyLatestMessage() {
        if (addedMessages.size() > 0) {
            PartnerMessage message = Collections.max(addedMessages, latestComparator);
            if (!notifiedMessages.contains(message)) {
                notifiedMessages.add(message);
                H2Application.getInstance().getJobManager().b(new MessageSentEvent(message));
                new LatestMessageTask(this, message)
                        .execute(partner);
            }
        }
    }

    /**
     * Requests the partner's messages with the application context; an exception thrown while
     * starting the request is printed and dropped.
     */
    private void fetchMessages(final ChatPartner partner) {
        try {
            PartnerMessagesListener listener = new PartnerMessagesListener(this);
            PartnerMessagesErrorListener errorListener = new PartnerMessagesErrorListener(this, partner);
            ApiClient.fetchPartnerMessages(H2Application.getInstance().getApplicationContext(),
                    partner.getUserId().intValue(), listener, errorListener);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the loading dialog non-dismissible, then either reports offline and closes it or
     * fetches the partner; a thrown exception shows the upgrade-failed alert and closes the
     * dialog. loadingDialog must already exist.
     */
    final void loadPartner(final int partnerId) {
        try {
            loadingDialog.setDismissible(false);
            if (!AppUtils.isNetworkAvailable(getActivity())) {
                DialogUtils.showMessage(getActivity(), getString(R.string.notice_network_offline));
                loadingDialog.close();
            }
            else {
                ApiClient.fetchPartner(partnerId, new PartnerLoadListener(this), new PartnerLoadErrorListener(this));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            showUpgradeFailed();
            loadingDialog.close();
        }
    }

    /**
     * Same flow as loadPartner, with the data listeners in place of the load listeners.
     */
    final void loadPartnerData(final int partnerId) {
        try {
            loadingDialog.setDismissible(false);
            if (!AppUtils.isNetworkAvailable(getActivity())) {
                DialogUtils.showMessage(getActivity(), getString(R.string.notice_network_offline));
                loadingDialog.close();
            }
            else {
                ApiClient.fetchPartner(partnerId, new PartnerDataListener(this), new PartnerDataErrorListener(this));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            showUpgradeFailed();
            loadingDialog.close();
        }
    }

    /**
     * Same guard as loadPartner; the upload listener is given the photo being sent.
     */
    private void sendPhoto(final RemotePhoto photo) {
        try {
            loadingDialog.setDismissible(false);
            if (!AppUtils.isNetworkAvailable(getActivity())) {
                DialogUtils.showMessage(getActivity(), getString(R.string.notice_network_offline));
                loadingDialog.close();
            }
            else {
                PhotoUploadErrorListener listener = new PhotoUploadErrorListener(this);
                PhotoUploader.upload(new PhotoUploadListener(this, photo), listener);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            showUpgradeFailed();
            loadingDialog.close();
        }
    }

    /**
     * Shows the alert only while an activity is attached and not finishing, since the dialog needs
     * a live window.
     */
    final void showUpgradeFailed() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            DialogUtils.showAlert(getActivity(), 0,
                    getString(R.string.upgrade_fail_message), R.string.close, null);
        }
    }
}
