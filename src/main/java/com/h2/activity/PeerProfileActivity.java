/*
 * Shows a peer-community profile, either the signed-in account's own or another peer's, as a
 * collapsing header over two tabs: about-me and guest book. onCreate reads the intent extras and
 * builds the pager, tabs and click wiring, then loadProfile fills the header. For the own profile
 * it binds the account user at once and requests the account's PeerInfo; for another peer it
 * requests that peer's profile by identify. Success paths set the texts, button tags and tab
 * titles and post the PeerInfo to registered PeerInfoListeners on the main thread; failures go to
 * handleError. The two header buttons carry integer tags that one click listener routes to
 * handleAction. Shared state is user (null until a profile is bound, which blocks most taps),
 * peerInfo (the own profile's data, also replaced by the settings screen) and followerCount.
 */
package com.h2.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalverex.h2.MainActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.h2.api.common.data.model.Feedback;
import com.h2.chat.activity.ChatActivity;
import com.h2.diary.data.repository.DiaryLocalRepository;
import com.h2.imageslider.view.ImageSliderActivity;
import com.h2.models.user.Experiences;
import com.h2.models.user.User;
import com.h2.models.user.enums.DiabetesDuration;
import com.h2.models.user.enums.DiabetesType;
import com.h2.models.user.enums.GenderType;
import com.h2.partner.model.api.InvitationNewByPeerApi;
import com.h2.partner.model.data.Partner;
import com.h2.partner.model.entity.InvitationNewEntity;
import com.h2.partner.model.repository.local.PartnerLocalSource;
import com.h2.peer.data.model.PeerInfo;
import com.h2.profile.view.activity.ProfileActivity;
import com.h2.web.H2WebActivity;
import com.h2.web.data.WebViewType;
import com.evvezo.android.h2syncapp.R;

import peer.api.FollowPeerApi;
import peer.api.PeerInfoApi;
import peer.api.PeerProfileRequest;
import peer.api.PeerUnfollowRequest;

import app.di.DependencyLocator;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import app.dialog5.PromptDialog;
import app.fragments.PeerGuestBookFragment;
import app.fragments.PeerProfileFragment;
import app.util.UserFlagStore;
import app.ui.util.CollectionUtils;
import flow.ActivityResultHelper;
import app.customview.CustomProgressDialog;
import app.analytics2.AnalyticsEventsKtKt;
import app.binding.PeerProfileBinding;
import app.files3.AccountUtils;
import app.files3.ActivityIntents;
import app.files3.BmiRange;
import app.files3.ConnectivityUtils;
import imageloader.ImageLoader;
import analytics2.AnalyticsManager;
import app.avatar.AvatarResources;
import app.common.WindowInsetsApplier;
import app.dialogs.ErrorDialogs;
import app.dialogs.PeerDialogs;
import listeners.CancelListener;
import listeners.ConfirmDialogListener;
import listeners.DialogClickListener;
import api.request.FeedbackRequest;
import app.result.ScanResultCallback;
import view.debounce.DebouncedClickListener;
import app.lifecycle.ServerConfig;
import com.h2.core.network.base.H2Api;
import user.account.AccountManager;

/**
 * Also listens to the app bar's collapse offset, so the toolbar title can show the bound name once
 * the header is fully collapsed.
 */
public class PeerProfileActivity extends H2BaseActivity implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Callbacks registered through addListener; both are posted to the main looper rather than
     * called in place. onPeerInfoFailed is reached only from the not-found branch of handleError.
     */
    public interface PeerInfoListener {
        void onPeerInfoLoaded(PeerInfo peerInfo);

        void onPeerInfoFailed(String message);
    }

    /**
     * Pager adapter that holds fragments and titles in two parallel lists, so index i of one
     * always matches index i of the other. setupViewPager puts about-me at 0 and guest book at 1,
     * and defaultTab and setGuestBookCount rely on those indices.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Appends to both lists together, which keeps them the same length.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        /**
         * An index at or past the end is ignored. After a change, notifyDataSetChanged makes the
         * attached TabLayout read the titles again.
         */
        public void setPageTitle(int index, String newTitle) {
            if (CollectionUtils.size(mFragmentTitles) > index) {
                mFragmentTitles.set(index, newTitle);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return CollectionUtils.size(mFragments);
        }

        @Override
        public Fragment getItem(int i) {
            // Returns null only when no fragment has been added; otherwise an index outside the
            // list throws from List.get.
            return CollectionUtils.isEmpty(mFragments) ? null : mFragments.get(i);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // An empty title list yields an empty title rather than an exception.
            return CollectionUtils.isEmpty(mFragmentTitles) ? "" : mFragmentTitles.get(position);
        }

    }

    private PeerProfileBinding binding;
    private PromptDialog promptDialog;
    /**
     * Built once in onCreate and anchored to the BMI title; the BMI views only show it again when
     * it is not already visible.
     */
    private Tooltip.TooltipView bmiTooltip;

    /**
     * Receives the result of the web page opened by the accept button. The integer the callback
     * delivers becomes this activity's result, and the activity then closes.
     */
    private final ActivityResultLauncher<Intent> webLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ScanResultCallback(result -> finishWithResult(result)));

    /**
     * The Unit return type lets this serve as the body of a Kotlin function; the value returned is
     * simply null.
     */
    private Unit finishWithResult(Integer result) {
        setResult(result);
        finish();
        return null;
    }

    /**
     * Result of the peer settings screen, which is opened only for the own profile. On RESULT_OK
     * with data, its "peer_info" extra replaces peerInfo, and the right button's enabled state
     * follows the new sharing flag.
     */
    ActivityResultLauncher<Intent> settingsLauncher = ActivityResultHelper.register(this, result -> {
        if (RESULT_OK == result.getResultCode() && result.getData() != null) {
            peerInfo = (PeerInfo) result.getData().getSerializableExtra("peer_info");
            setShareEnabled(this.peerInfo.isEnableSharingLink());
        }
    });

    /**
     * From the "is_from_chat_page" extra; together with a non-peer account it makes
     * shouldShowPrompt true.
     */
    private boolean isFromChatPage = false;

    /**
     * Tracks whether the collapsed title is currently set, so the expanded branch clears the text
     * only once per change.
     */
    private boolean titleShown = false;
    /**
     * -1 means not yet measured; the first offset callback stores the app bar's total scroll range
     * here.
     */
    private int totalScrollRange = -1;

    /**
     * Null or empty means the account's own profile, and so does an identify that AccountManager
     * reports as the same peer.
     */
    private String peerIdentify = null;
    private PeerInfo peerInfo;
    /**
     * Mirrors the displayed follower count so follow and unfollow can adjust it by one without
     * reloading.
     */
    private int followerCount = 0;
    private User user;
    /**
     * Display name set by bindUserProfile, with the first name as fallback; used in the abuse menu
     * title and the abuse confirmation.
     */
    private String nickname = "";

    /**
     * Initially selected tab: 0 = about me, 1 = guest book
     */
    private int defaultTab = 0;

    /**
     * Registration order is kept, and the same listener added twice is notified twice.
     */
    private List<PeerInfoListener> listeners = new ArrayList<>();
    /**
     * Looked up once per activity; calculateCompletion uses it only when the peer has no
     * measurement frequency.
     */
    private final DiaryLocalRepository diaryRepository =
            (DiaryLocalRepository) DependencyLocator.get(DiaryLocalRepository.class);

    private boolean menuPrepared = false;

    /**
     * Opens without an identify, which always loads the account's own profile.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, PeerProfileActivity.class);
    }

    public static Intent createIntentWithIdentify(Context context, @NonNull String peerIdentify) {
        return createIntentWithOptions(context, peerIdentify, false, false);
    }

    /**
     * An isDefaultTabGuestBook of true opens on tab 1, and isFromChatPage enables the join prompt
     * for accounts not yet in the community.
     */
    public static Intent createIntentWithOptions(Context context, @NonNull String peerIdentify,
        boolean isFromChatPage, boolean isDefaultTabGuestBook) {
        Intent intent = new Intent(context, PeerProfileActivity.class);
        intent.putExtra("peer_identify", peerIdentify);
        intent.putExtra("is_from_chat_page", isFromChatPage);
        intent.putExtra("is_default_tab_guest_book", isDefaultTabGuestBook);
        return intent;
    }

    /**
     * The pager adapter has to be set before tabs.setupWithViewPager, because the tabs are built
     * from the adapter's pages and titles. The profile load runs last, once every view it touches
     * has its listener in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PeerProfileBinding binding = PeerProfileBinding.inflate(getLayoutInflater());
        this.binding = binding;
        setContentView(binding.getRoot());
        // Applies the vertical window insets to the pager.
        WindowInsetsApplier.INSTANCE.applyVerticalInsets(binding.viewPager, false, true);

        if (getIntent() != null) {
            peerIdentify = getIntent().getStringExtra("peer_identify");
            isFromChatPage = getIntent().getBooleanExtra("is_from_chat_page", false);
            // The boolean extra is turned into a tab index: true gives 1 (guest book) and false
            // gives 0 (about me).
            defaultTab = getIntent().getBooleanExtra("is_default_tab_guest_book", false) ? 1 : 0;
        }

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle("");

        // At this point peerInfo is still null, so the choice of icon depends only on the identify
        // being empty or matching the account.
        binding.ibSetting.setImageResource(isSelfData() ? R.drawable.ic_setting : R.drawable.ic_menu);
        setupViewPager(binding.viewPager);
        binding.appBar.addOnOffsetChangedListener(this);
        binding.tabs.setupWithViewPager(binding.viewPager);
        binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Hides the completion bar when leaving tab 0; onTabSelected and onTabReselected
                // show it again on return only for an own, peer-enabled profile.
                if (tab.getPosition() == 0 && binding.completionLayout.getVisibility() == View.VISIBLE) {
                    binding.completionLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0 && isSelfPeerEnabled()) {
                    binding.completionLayout.setVisibility(View.VISIBLE);
                }
                // Collapses the header on the guest book tab. The join prompt is shown only when
                // it has already been created, and only a fresh selection logs the analytics
                // event.
                if (tab.getPosition() == 1) {
                    binding.appBar.setExpanded(false);
                    if (shouldShowPrompt()) {
                        showPromptDialog(false);
                    }
                }
            }

            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                binding.viewPager.setCurrentItem(tab.getPosition());
                if (tab.getPosition() == 0 && isSelfPeerEnabled()) {
                    binding.completionLayout.setVisibility(View.VISIBLE);
                }
                if (tab.getPosition() == 1) {
                    binding.appBar.setExpanded(false);
                    if (shouldShowPrompt()) {
                        showPromptDialog(false);
                    }
                    AnalyticsEventsKtKt.logEvent("tap_peer_message_tab");
                }
            }
        });
        // One listener serves all of these views and dispatches on the view id.
        binding.peerProfileLeftButton.setOnClickListener(clickListener);
        binding.peerProfileRightButton.setOnClickListener(clickListener);
        binding.bmiContainer.setOnClickListener(clickListener);
        binding.tvBmi.setOnClickListener(clickListener);
        binding.tvBmiTitle.setOnClickListener(clickListener);
        binding.acceptButton.setOnClickListener(clickListener);
        binding.ibBack.setOnClickListener(clickListener);
        binding.ibSetting.setOnClickListener(clickListener);
        binding.ivProfileAvatar.setOnClickListener(clickListener);

        // Initialize BMI tooltip before loading profile
        bmiTooltip = Tooltip.make(this, new Tooltip.Builder()
            .anchor(binding.tvBmiTitle, Tooltip.Gravity.BOTTOM)
            .closePolicy(new Tooltip.ClosePolicy().insidePolicy(true, false).outsidePolicy(true, false), 0L)
            .text(getString(R.string.peer_bmi_popup_hint))
            .withCustomView(R.layout.layout_peer_bmi_hint_tooltip, false)
            .withArrow(true)
            .withStyleId(R.style.CustomTooltipStyle)
            .withOverlay(false)
            .build());

        loadProfile();
        // Runs after loadProfile has started its request, so the chosen tab is active while the
        // data loads.
        selectTab(defaultTab);
    }

    /**
     * Relies on user having been set by loadProfile during onCreate for the own-profile branch.
     * While the join prompt applies, no menu is inflated. Another peer's profile hides the
     * settings button and gets the report menu. An own profile that is not peer-enabled keeps the
     * button's space but hides it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (shouldShowPrompt()) {
            showPromptDialog(false);
        } else {
            if (!isSelfData()) {
                binding.ibSetting.setVisibility(View.GONE);
                getMenuInflater().inflate(R.menu.peer_profile_menu, menu);
                return true;
            } else if (!user.isPeerEnabled()) {
                binding.ibSetting.setVisibility(View.INVISIBLE);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are dismissed here so that their windows do not outlive the activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (promptDialog != null) {
            promptDialog.dismiss();
            promptDialog = null;
        }
        super.onDestroy();
    }

    /**
     * verticalOffset runs from 0 (fully expanded) down to minus the scroll range. For example,
     * with a range of 300, an offset of -300 gives 300 + -300 = 0, so the name is shown; an offset
     * of -120 gives 180, so the title is cleared.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (totalScrollRange == -1) {
            totalScrollRange = appBarLayout.getTotalScrollRange();
        }
        if (totalScrollRange + verticalOffset <= 0) {
            String title = "";
            if (user != null) {
                // Nickname first; an empty nickname falls back to the first name.
                title = !TextUtils.isEmpty(user.getNickname()) ? user.getNickname() : user.getFirstName();
            }
            binding.toolbarTitle.setText(title);
            titleShown = true;
        } else if (titleShown) {
            binding.toolbarTitle.setText("");
            titleShown = false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.abuse) {
            // Ignored until a profile is bound, because the dialog needs the nickname.
            if (isPeerDataLoading()) return false;
            PeerDialogs.showReportAbuseConfirm(this, nickname, new ConfirmDialogListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The check happens on confirm, so going offline after the dialog opened is
                    // still caught.
                    if (AccountUtils.isOffline()) {
                        ErrorDialogs.showNeedInternetOk(PeerProfileActivity.this);
                    } else {
                        new FeedbackRequest<>(new Feedback().createAbuseProfile(peerIdentify)).start();
                    }
                }
            }, new CancelListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                }
            });
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Bridges a Kotlin suspend call from Java by passing runBlocking's continuation straight to
     * getFriendByIdentify.
     */
    private static Object loadFriendByIdentify(String identify, CoroutineScope coroutineScope,
        kotlin.coroutines.Continuation continuation) {
        return PartnerLocalSource.Companion.getINSTANCE().getFriendByIdentify(identify, continuation);
    }

    /**
     * Blocks the calling thread until the local partner lookup finishes. Any exception is turned
     * into null, and handleAction treats null as "do nothing".
     */
    private Partner.Friend loadFriendBlocking(String identify) {
        try {
            final Partner.Friend friend = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (coroutineScope, continuation) -> loadFriendByIdentify(identify, coroutineScope, continuation));
            return friend;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Appends the nickname to the report item's title. The nickname is whatever bindUserProfile
     * last stored, or empty before that.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (!isSelfData()) {
            MenuItem item = menu.findItem(R.id.abuse);
            if (item != null) {
                item.setTitle(getString(R.string.peer_report_abuse) + " " + nickname);
            }
        }
        menuPrepared = true;
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Only for a profile opened without an identify and already loaded: the account user is read
     * again and rebound, so changes made elsewhere, such as on the edit screen, show on return. On
     * the first resume peerInfo is still null, and the load callback does this work instead.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (TextUtils.isEmpty(peerIdentify) && peerInfo != null) {
            user = AccountManager.getInstance().getUser();
            bindUserProfile(user);
            updateProfileInfo();
        }

        // Both events fire on every resume, and the label tells own-profile previews apart from
        // views of other peers.
        AnalyticsManager.getFirebase().createEvent().withLabel(getAnalyticsSource()).sendImmediately();
        AnalyticsEventsKtKt.logEvent("view_peer_profile");
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActivityIntents.enableScreenCapture(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityIntents.disableScreenCapture(this);
    }

    /**
     * Reads the current account user directly, not the bound user field, so it holds for any
     * profile opened from chat by an account that has not joined.
     */
    public boolean shouldShowPrompt() {
        return isFromChatPage && !AccountManager.getInstance().getUser().isPeerEnabled();
    }

    /**
     * The list is rebuilt if it was ever nulled; duplicates are not filtered out.
     */
    public void addListener(PeerInfoListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    /**
     * Does nothing until peerInfo is loaded, which only the own-profile path does. The link is the
     * server URL plus "/peer/" plus the identify, and the current time in milliseconds is appended
     * as a query, so each shared text is different.
     */
    public void shareProfile() {
        if (peerInfo == null) {
            return;
        }

        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");

        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.peer_share_title));

        String shareBody = getString(R.string.peer_share_content) + "\n\n" + ServerConfig.getInstance()
            .getServerUrl() + "/peer/" + peerInfo.getIdentify() + "?" + System.currentTimeMillis();
        share.putExtra(Intent.EXTRA_TEXT, shareBody);

        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, getString(R.string.peer_share_to_community)));
    }

    /**
     * Does nothing until createPromptDialog has built the dialog. With show true, the dialog is
     * undimmed and dismisses itself after 1000 ms, unless the activity is finishing. With show
     * false, it dims the screen behind by 0.3 and stays open until a button is tapped.
     */
    public void showPromptDialog(boolean show) {
        if (promptDialog == null) {
            return;
        }

        promptDialog.getWindow().setDimAmount(show ? 0.0f : 0.3f);
        promptDialog.show();

        if (show) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing() && promptDialog != null) {
                        promptDialog.dismiss();
                    }
                }
            }, 1000);
        }
    }

    /**
     * Removes one occurrence; a listener added twice stays registered once.
     */
    public void removeListener(PeerInfoListener listener) {
        if (CollectionUtils.isEmpty(listeners)) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * Each callback is posted, so listeners run after the current code returns even when called on
     * the main thread. The list is iterated at call time, so listeners added later miss this
     * notification.
     */
    private void notifyListenersInfo(final PeerInfo info) {
        Handler handler = new Handler(PeerProfileActivity.this.getMainLooper());
        for (final PeerInfoListener listener : listeners) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPeerInfoLoaded(info);
                }
            });
        }
    }

    private void notifyListenersMessage(final String message) {
        Handler handler = new Handler(PeerProfileActivity.this.getMainLooper());
        for (final PeerInfoListener listener : listeners) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPeerInfoFailed(message);
                }
            });
        }
    }

    /**
     * The count is shown only when positive: 0 gives the plain title, 3 gives the title followed
     * by " (3)". Index 1 is the guest book page set up in setupViewPager.
     */
    public void setGuestBookCount(int guestBookCount) {
        String newTitle = getString(R.string.tab_title_guest_book);

        String guestBookTitle = newTitle;
        if (guestBookCount > 0) {
            guestBookTitle = newTitle + " (" + guestBookCount + ")";
        }
        ((TabPagerAdapter) binding.viewPager.getAdapter()).setPageTitle(1, guestBookTitle);
    }

    /**
     * The left and right header buttons carry integer tags that say what a tap means; the other
     * views are told apart by their ids.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ib_setting:
                    // Own profile: opens peer settings with the current peerInfo, which may still
                    // be null before loading ends. Another peer: the only effect is the join
                    // prompt, when it applies.
                    if (isSelfData()) {
                        settingsLauncher.launch(
                            new H2ContainerActivity.IntentBuilder(PeerProfileActivity.this,
                                "peer_settings").setArguments(peerInfo)
                                .setAnimation("slide").build());
                    } else {
                        if (shouldShowPrompt()) {
                            showPromptDialog(false);
                        }
                    }
                    break;
                case R.id.ib_back:
                    finish();
                    break;
                // The web page is opened only when online; its result closes this activity through
                // webLauncher.
                case R.id.accept_button:
                    if (AccountUtils.isOffline()) {
                        ErrorDialogs.showNeedInternet(PeerProfileActivity.this);
                        return;
                    }
                    final Intent intent = H2WebActivity.Companion.createIntent(getBaseContext(),
                        new WebViewType(1, "", null));
                    webLauncher.launch(intent);
                    AnalyticsEventsKtKt.logEvent("tap_peer_profile_confirm");
                    break;
                case R.id.bmi_container:
                case R.id.tv_bmi_title:
                case R.id.tv_bmi:
                    // All three BMI views open the same tooltip, and a tap while it is visible
                    // does nothing.
                    if (!bmiTooltip.isShown()) {
                        bmiTooltip.show();
                    }
                    break;
                case R.id.iv_profile_avatar:
                    // Does nothing before a profile is bound, and also when the bound user has no
                    // picture.
                    if (isPeerDataLoading()) return;

                    if (user != null && !TextUtils.isEmpty(user.getPicture())) {
                        startActivity(ImageSliderActivity.Companion
                            .createIntent(PeerProfileActivity.this, getAnalyticsSource(), user.getPicture()));
                    }
                    break;
                case R.id.peer_profile_left_button:
                case R.id.peer_profile_right_button:
                    // A button has no tag until its setup method has run after loading, so an
                    // early tap is ignored. The join prompt takes priority over any tagged action.
                    Object tag = view.getTag();
                    if (tag == null) return;
                    if (shouldShowPrompt()) {
                        showPromptDialog(false);
                        return;
                    }
                    handleAction((int) tag);
                    break;
            }
        }
    };

    /**
     * The A1C shown here comes from peerInfo. On the first own-profile call peerInfo is still
     * null, so it shows N/A until updateHeader overwrites it.
     */
    private void bindUserProfile(User user) {
        if (user == null) {
            return;
        }

        ImageLoader.Companion.with(this)
            .loadUrl(user.getPicture())
            .placeholderRes(AvatarResources.defaultPhotoRes(user.getGender()))
            .centerCrop()
            .into(binding.ivProfileAvatar);

        // For example, an empty nickname with first name "Ann" gives "Ann" as both the display
        // name and the stored nickname.
        String nickName = TextUtils.isEmpty(user.getNickname()) ? user.getFirstName() : user.getNickname();
        this.nickname = nickName;

        String nicknameAndAge = nickName;

        if (user.getAge() != null) {
            nicknameAndAge = String.format(getResources().getString(R.string.peer_nickname_and_age), nickName, user.getAge());
        }

        // The gender text is appended only when the gender is not NA.
        if (GenderType.NA != user.getGender()) {
            binding.tvNicknameAndAge.setText(nicknameAndAge + " " + getString(user.getGender().getStringResId()));
        } else {
            binding.tvNicknameAndAge.setText(nicknameAndAge);
        }

        binding.tvType.setText(user.getDiabetesType().getStringResId());
        binding.tvPeriod.setText(user.getDiabetesDuration().getStringResId());
        binding.tvA1c.setText(peerInfo != null && peerInfo.getA1c() > 0 ? String.valueOf(peerInfo.getA1c())
            : getString(R.string.peer_na));

        // BMI needs both weight and height to be nonzero; otherwise N/A is shown.
        if (user.getWeight() != 0 && user.getHeight() != 0) {
            final String bmi = BmiRange.Companion.formatBmi(user.getWeightUnit(), user.getWeight(), user.getHeightUnit(),
                user.getHeight());
            binding.tvBmi.setText(bmi);
        } else {
            binding.tvBmi.setText(R.string.peer_na);
        }
    }

    /**
     * The completion bar shows only for a peer-enabled user while tab 0 is selected, and the join
     * bar shows exactly when the user is not peer-enabled. A negative percent updates visibility
     * but leaves the previous text and progress unchanged.
     */
    private void updateCompletion(int percent) {
        boolean showCompletion = binding.tabs.getSelectedTabPosition() == 0;
        binding.completionLayout.setVisibility(user.isPeerEnabled() && showCompletion ? View.VISIBLE : View.GONE);
        binding.joinPeerLayout.setVisibility(user.isPeerEnabled() ? View.GONE : View.VISIBLE);
        if (percent >= 0) {
            binding.tvProfileCompletion.setText(
                String.format(getString(R.string.peer_profile_completion), percent));
            binding.progressBarCompletion.setProgress(percent);
        }
    }

    /**
     * The order of the two addFragment calls fixes the tab indices used throughout: 0 is about me
     * and 1 is guest book.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new PeerProfileFragment(), getString(R.string.tab_title_about_me));
        adapter.addFragment(new PeerGuestBookFragment(), getString(R.string.tab_title_guest_book));
        viewPager.setAdapter(adapter);
    }

    /**
     * Enables or disables the right header button, whatever its current role: share on the own
     * profile, message or partner on another peer's.
     */
    private void setShareEnabled(boolean enable) {
        binding.peerProfileRightButton.setEnabled(enable);
    }

    /**
     * Moves both the tab indicator and the pager, so the two stay in step when selecting by index.
     */
    private void selectTab(int tabIndex) {
        binding.tabs.setScrollPosition(tabIndex, 0f, true);
        binding.viewPager.setCurrentItem(tabIndex);
    }

    /**
     * The dialog is built once and reused. Its first appearance here is the brief, undimmed,
     * self-dismissing form. Later calls from tabs, the menu or buttons show it dimmed and leave it
     * open.
     */
    private void createPromptDialog() {
        if (promptDialog == null) {
            promptDialog = new PromptDialog(this);
            promptDialog.setOwnerActivity(this);

            View promptContent = getLayoutInflater().inflate(R.layout.view_peer_prompt_layout, null);
            promptDialog.setContentView(promptContent);

            // Debounced, so a quick double tap cannot start onboarding twice.
            promptContent.findViewById(R.id.tv_join_peer).setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(final View v) {
                    if (!isFinishing()) {
                        startActivity(PeerOnBoardingActivity.newIntent(PeerProfileActivity.this));
                    }
                }
            });
            promptContent.findViewById(R.id.tv_temp_no).setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(final View v) {
                    if (!isFinishing()) {
                        dismissPromptDialog();
                    }
                }
            });
        }
        showPromptDialog(true);
    }

    /**
     * getLoadingDialog creates the dialog lazily, so a dialog exists after the first call;
     * hideLoading can therefore build one just to dismiss it.
     */
    private void showLoading() {
        if (getLoadingDialog() != null) {
            getLoadingDialog().show();
        }
    }

    private void hideLoading() {
        if (getLoadingDialog() != null) {
            getLoadingDialog().dismiss();
        }
    }

    private void dismissPromptDialog() {
        if (promptDialog == null) {
            return;
        }

        promptDialog.dismiss();
    }

    /**
     * Null is ignored. The follower count also updates followerCount, which follow and unfollow
     * later adjust.
     */
    private void updateHeader(PeerInfo info) {
        if (info == null) {
            return;
        }

        binding.tvA1c.setText(info.getA1c() > 0 ? String.valueOf(info.getA1c()) : getString(R.string.peer_na));
        setFollowerCount(info.getFollowerCount());
    }

    /**
     * Both paths report failures to handleError, whose retry calls this method again. The
     * callbacks return null because the Kotlin lambdas expect Unit.
     */
    private void loadProfile() {
        if (isSelfProfile()) {
            // own profile
            user = AccountManager.getInstance().getUser();
            // Needs user to be set first, because the share button's visibility depends on
            // isPeerEnabled.
            setupOwnProfileButtons();
            if (!user.isPeerEnabled()) {
                binding.ibSetting.setVisibility(View.GONE);
            }
            bindUserProfile(user);
            new PeerInfoApi().success(info -> {
                onSelfProfileLoaded(info);
                return null;
            }).fail((code, message) -> {
                handleError(code, message);
                return null;
            }).start();
        } else {
            // other peer
            new PeerProfileRequest(peerIdentify).success(info -> {
                onPeerProfileLoaded(info);
                return null;
            }).fail((code, message) -> {
                handleError(code, message);
                return null;
            }).start();
        }
    }

    /**
     * Needs both peerInfo and user to be non-null. It attaches the bound user as the profile, so
     * the completion score reflects the latest account data, and then notifies listeners.
     */
    private void updateProfileInfo() {
        peerInfo.setProfile(user);
        updateCompletion(calculateCompletion(peerInfo));
        notifyListenersInfo(peerInfo);
    }

    /**
     * Scores 14 possible points, and medication data adds a 15th to both the score and the
     * maximum, so a full profile gives 100 either way. Integer division rounds down: 5 of 14 gives
     * 500 / 14 = 35. With medication, 7 other points plus 1 gives 800 / 15 = 53.
     */
    private int calculateCompletion(final PeerInfo peerInfo) {
        if (peerInfo == null || peerInfo.getProfile() == null) {
            return 0;
        }

        int maximum = 14;
        int point = 0;

        final User profile = peerInfo.getProfile();

        if (!TextUtils.isEmpty(profile.getNickname())) {
            point++;
        }
        if (!TextUtils.isEmpty(profile.getPicture())) {
            point++;
        }
        if (profile.getAge() != null && profile.getAge() > 0) {
            point++;
        }
        if (profile.getDiabetesType() != DiabetesType.NA) {
            point++;
        }
        if (profile.getDiabetesDuration() != DiabetesDuration.NA) {
            point++;
        }
        if (peerInfo.getA1c() > 0) {
            point++;
        }
        if (profile.getHeight() > 0) {
            point++;
        }
        if (profile.getWeight() > 0) {
            point++;
        }
        // Measurement frequency is worth 2 points; without it, a synced glucose diary earns 1
        // point instead.
        if (CollectionUtils.isNotEmpty(peerInfo.getMeasurementFrequency())) {
            point += 2;
        } else if (diaryRepository.hasGlucoseDiarySync(true)) {
            point++;
        }

        final Experiences experiences = profile.getExperiences();
        if (experiences != null && experiences.getHasExperienceData()) {
            point++;
        }

        // Either average calories or average carbohydrates being present earns the single point.
        if ((peerInfo.getAverageCalories() != null && peerInfo.getAverageCalories().isNotEmpty()) || (
                peerInfo.getAverageCarbohydrates() != null && peerInfo.getAverageCarbohydrates().isNotEmpty())) {
            point++;
        }
        if (CollectionUtils.isNotEmpty(peerInfo.getSportFrequency())) {
            point++;
        }
        if (peerInfo.getMedicationFrequency() != null
            && peerInfo.getMedicationFrequency().getHasMedicationData()) {
            maximum++;
            point++;
        }
        if (CollectionUtils.isNotEmpty(peerInfo.getFoodAttachments())) {
            point++;
        }

        // The result is 0 to 100 and never negative, so updateCompletion always refreshes the text
        // and progress from this value.
        return (point * 100) / maximum;
    }

    /**
     * True only for the own profile of an account that has joined the peer community.
     */
    private boolean isSelfPeerEnabled() {
        return AccountManager.getInstance().getUser() != null && isSelfData()
            && AccountManager.getInstance().getUser().isPeerEnabled();
    }

    /**
     * True when the identify is empty, matches the loaded peerInfo, or is reported by
     * AccountManager as the same peer. Since peerInfo is set only on the own-profile path, another
     * peer's identify returns false.
     */
    private boolean isSelfData() {
        if (!TextUtils.isEmpty(peerIdentify)) {
            if ((peerInfo == null || !peerIdentify.equals(peerInfo.getIdentify())) && !AccountManager.getInstance()
                .isSamePeer(peerIdentify)) return false;
        }
        return true;
    }

    /**
     * Ignores peerInfo, unlike isSelfData, so it gives the same answer before and after loading.
     */
    private boolean isSelfProfile() {
        return TextUtils.isEmpty(peerIdentify) || !TextUtils.isEmpty(peerIdentify) && AccountManager.getInstance()
            .isSamePeer(peerIdentify);
    }

    /**
     * The loading dialog is hidden even when info is null, in which case nothing else changes.
     */
    private void onSelfProfileLoaded(final PeerInfo info) {
        hideLoading();
        if (info == null) {
            return;
        }

        peerInfo = info;
        updateHeader(info);

        // On the own profile the right button is the share button, so it follows the sharing-link
        // flag.
        setShareEnabled(info.isEnableSharingLink());
        setGuestBookCount(info.getCommentCount());
        updateProfileInfo();
    }

    /**
     * peerInfo is left untouched here, so isSelfData and shareProfile keep treating this profile
     * as another peer's.
     */
    private void onPeerProfileLoaded(final PeerInfo info) {
        hideLoading();
        if (info == null) {
            return;
        }

        user = info.getProfile();
        bindUserProfile(user);

        updateHeader(info);

        // When comments are not allowed, the guest book tab keeps its plain title.
        if (info.isAllowComment()) {
            setGuestBookCount(info.getCommentCount());
        }
        setupPartnerButtons(info);
        notifyListenersInfo(info);

        // Runs after setupPartnerButtons, so the right button's final enabled state comes from
        // isAllowAddPartner, overriding setPartnerButton's choice.
        setShareEnabled(info.isAllowAddPartner());

        // The prompt is built only here, so it exists only for another peer's profile opened from
        // chat by a non-peer account.
        if (shouldShowPrompt()) {
            createPromptDialog();
        }
    }

    /**
     * The count is adjusted locally, for example 4 becomes 5, instead of being reloaded; nothing
     * happens if the activity is already finishing.
     */
    private void onFollowSuccess(final String peerIdentify) {
        if (!isFinishing()) {
            setFollowButton(true);
            setFollowerCount(followerCount + 1);
        }
    }

    private void onFollowError(int code, String msg) {
        Toast.makeText(this, R.string.general_server_error_dialog, Toast.LENGTH_SHORT).show();
    }

    /**
     * Tag 1 means edit and tag 2 means share. The share button is hidden for an account that has
     * not joined the peer community.
     */
    private void setupOwnProfileButtons() {
        binding.peerProfileLeftButton.setCompoundDrawablesWithIntrinsicBounds(
            getResources().getDrawable(R.drawable.selector_ic_pen), null, null, null);
        binding.peerProfileLeftButton.setText(R.string.edit_profile_title);
        binding.peerProfileLeftButton.setTag(1);

        binding.peerProfileRightButton.setCompoundDrawablesWithIntrinsicBounds(
            getResources().getDrawable(R.drawable.selector_ic_share_to), null, null, null);
        binding.peerProfileRightButton.setText(R.string.peer_share_to_community);
        binding.peerProfileRightButton.setTag(2);
        if (!user.isPeerEnabled()) {
            binding.peerProfileRightButton.setVisibility(View.GONE);
        }

        // The one-time hint is posted so it is anchored after the button has been laid out. The
        // flag is set right after showing it, so it never appears again, and it closes itself
        // after 3000 ms.
        if (!UserFlagStore.hasShowedPeerEditProfileHint()) {
            binding.peerProfileLeftButton.post(new Runnable() {
                @Override
                public void run() {
                    Tooltip.make(PeerProfileActivity.this,
                        new Tooltip.Builder().anchor(binding.peerProfileLeftButton,
                                Tooltip.Gravity.BOTTOM)
                            .closePolicy(
                                new Tooltip.ClosePolicy().insidePolicy(false, false).outsidePolicy(false, false),
                                3000)
                            .text(PeerProfileActivity.this.getString(R.string.peer_edit_profile_popup_hint))
                            .withArrow(true)
                            .withStyleId(R.style.CustomTooltipStyle)
                            .withOverlay(false)
                            .build()).show();
                    UserFlagStore.setShowedPeerEditProfileHint(true);
                }
            });
        }

    }

    /**
     * Gives the overflow menu the same icon as the own-profile settings button, then sets the
     * follow state on the left button and the message icon on the right button.
     */
    private void setupPartnerButtons(PeerInfo info) {
        if (info == null) {
            return;
        }

        binding.toolbar.setOverflowIcon(
            ResourcesCompat.getDrawable(getResources(), R.drawable.ic_menu, null));

        setFollowButton(info.isFollowing());

        binding.peerProfileRightButton.setCompoundDrawablesWithIntrinsicBounds(
            getResources().getDrawable(R.drawable.selector_ic_message), null, null, null);

        // An existing partner friend gets tag 7, chat. Otherwise the button shows the invite state
        // with tag 5 or 6.
        if (info.isPartnerFriend()) {
            binding.peerProfileRightButton.setText(R.string.text_chat);
            binding.peerProfileRightButton.setTag(7);
        } else {
            setPartnerButton(info.isPartnerInvited());
        }
    }

    /**
     * Tag 4 means following, so a tap unfollows; tag 3 means not following, so a tap follows. The
     * follow hint is shown once, and only in the not-following state.
     */
    private void setFollowButton(boolean isFollowing) {
        int drawableId = isFollowing ? R.drawable.selector_ic_profile_following
            : R.drawable.selector_ic_profile_follow;
        binding.peerProfileLeftButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(drawableId),
            null, null, null);
        binding.peerProfileLeftButton.setText(isFollowing ? R.string.text_following : R.string.text_follow);
        binding.peerProfileLeftButton.setTag(isFollowing ? 4 : 3);

        if (!isFollowing && !UserFlagStore.hasShowedPeerFollowHint()) {
            binding.peerProfileLeftButton.post(new Runnable() {
                @Override
                public void run() {
                    Tooltip.make(PeerProfileActivity.this,
                        new Tooltip.Builder().anchor(binding.peerProfileLeftButton,
                                Tooltip.Gravity.BOTTOM)
                            .closePolicy(
                                new Tooltip.ClosePolicy().insidePolicy(false, false).outsidePolicy(false, false),
                                3000)
                            .text(PeerProfileActivity.this.getString(R.string.peer_follow_popup_hint))
                            .withArrow(true)
                            .withStyleId(R.style.CustomTooltipStyle)
                            .withOverlay(false)
                            .build()).show();
                    UserFlagStore.setShowedPeerFollowHint(true);
                }
            });
        }
    }

    /**
     * At zero the label becomes invisible but keeps its space, and its text is still updated.
     */
    private void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
        binding.tvFollowerNumber.setVisibility(followerCount > 0 ? View.VISIBLE : View.INVISIBLE);
        binding.tvFollowerNumber.setText(String.format(getString(R.string.profile_follower_number), followerCount));
    }

    /**
     * Tag 6, invited, also disables the button, and handleAction has no case for it; tag 5 offers
     * the invite.
     */
    private void setPartnerButton(boolean isInvited) {
        binding.peerProfileRightButton.setText(
            isInvited ? R.string.text_invited_partner : R.string.text_add_partner);
        binding.peerProfileRightButton.setTag(isInvited ? 6 : 5);
        binding.peerProfileRightButton.setEnabled(!isInvited);
    }

    /**
     * Every action is ignored until a profile is bound. Tags outside 1 to 5 and 7 fall through the
     * switch without any effect.
     */
    private void handleAction(int tag) {
        if (isPeerDataLoading()) return;

        switch (tag) {
            case 1: // edit own profile
                ProfileActivity.start(this, true);
                break;
            case 2: // share own profile to community
                // The first share shows a confirmation. The shared mark is saved as soon as that
                // dialog opens, so the next tap shares directly whatever the answer was.
                if (ConnectivityUtils.isShared(AccountManager.getInstance().getUserId())) {
                    shareProfile();
                } else {
                    PeerDialogs.showShareToCommunityConfirm(this, new DialogClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            shareProfile();
                        }
                    });
                    ConnectivityUtils.markShared(AccountManager.getInstance().getUserId());
                }
                break;
            case 3: // follow peer
                // On success the response is passed on, but onFollowSuccess does not use it; only
                // the button and the local count change.
                new FollowPeerApi(peerIdentify).success(resp -> {
                    onFollowSuccess(resp);
                    return null;
                }).fail((code, msg) -> {
                    onFollowError(code, msg);
                    return null;
                }).start();
                // Logged when the button is tapped, before the request has finished.
                AnalyticsEventsKtKt.logEvent("tap_follow_peer");
                break;
            case 4: // unfollow peer
                // The dialog names the peer by nickname only, without the first-name fallback used
                // elsewhere. The event below is logged even if the user cancels.
                PeerDialogs.showUnfollowConfirm(this, user.getNickname(), new ConfirmDialogListener() {
                    private void onUnfollowSuccess(final String peerIdentify) {
                        setFollowButton(false);
                        // The count is reduced locally, for example 1 becomes 0, which hides the
                        // label.
                        setFollowerCount(followerCount - 1);
                    }

                    private void onUnfollowError(int code, String msg) {
                        Toast.makeText(PeerProfileActivity.this, R.string.general_server_error_dialog,
                            Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onClick(DialogInterface dlg, int which) {
                        new PeerUnfollowRequest(peerIdentify).success(resp -> {
                            onUnfollowSuccess(resp);
                            return null;
                        }).fail((code, msg) -> {
                            onUnfollowError(code, msg);
                            return null;
                        }).start();
                    }
                }, new CancelListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                    }
                });
                AnalyticsEventsKtKt.logEvent("tap_unfollow_peer");
                break;
            case 5: // add partner
                PeerDialogs.showAddPartnerConfirm(this, new ConfirmDialogListener() {
                    private void onInvitationSuccess(final InvitationNewEntity entity) {
                        // On success the button switches to invited (tag 6) and is disabled.
                        setPartnerButton(true);
                    }

                    private void onInvitationError(int code, final String message) {
                        Toast.makeText(PeerProfileActivity.this, R.string.general_server_error_dialog,
                            Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        new InvitationNewByPeerApi(peerIdentify).success(entity -> {
                            onInvitationSuccess(entity);
                            return null;
                        }).fail((code, message) -> {
                            onInvitationError(code, message);
                            return null;
                        }).start();
                    }
                }, new CancelListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                    }
                });
                AnalyticsEventsKtKt.logEvent("tap_add_peer");
                break;
            case 7: // Chat
                // Runs on the click's thread, so the tap waits for the local lookup to finish. A
                // missing friend or a failed lookup leaves the screen as it is.
                final Partner.Friend friend = this.loadFriendBlocking(peerIdentify);
                if (friend == null) {
                    return;
                }
                final Intent intent = new ChatActivity.IntentBuilder(this)
                    .withPartner(friend)
                    .withOpenFromPeerMessage()
                    .getIntent2();

                startActivity(intent);
                break;
        }
    }

    /**
     * Does nothing once finishing. Not found (H2Api's NOT_FOUND_ERROR, the code of the server's 404
     * answer) shows the profile-closed dialog, which finishes the activity, and also passes the
     * message to listeners. Code 1 offers a retry that reloads the profile, or opens the partner
     * page on cancel. Any other code shows a toast.
     */
    private void handleError(final int code, final String msg) {
        if (isFinishing()) {
            return;
        }

        hideLoading();
        if (code == H2Api.ApiErrorCode.NOT_FOUND_ERROR) {
            PeerDialogs.showProfileClosed(this, new DialogClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });
            // The not-found message is also passed to listeners, which are otherwise only told
            // about successful loads.
            notifyListenersMessage(msg);
        } else if (code == 1) {
            ErrorDialogs.showConnectionErrorWithCancel(this, new ConfirmDialogListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    // The retry shows the loading dialog, and whichever load callback runs next
                    // hides it.
                    showLoading();
                    loadProfile();
                }
            }, new CancelListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    MainActivity.openPartnerPage(PeerProfileActivity.this, false);
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.general_server_error_dialog), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True until a profile is bound: the account's own at once, another peer's when it has loaded.
     * peerInfo is only ever the account's own (isSelfData reads it so), so it can't tell this.
     */
    private boolean isPeerDataLoading() {
        return user == null;
    }

    /**
     * Own-profile views are labelled as previews; views of other peers get their own label.
     */
    public String getAnalyticsSource() {
        return isSelfProfile() ? "Profile_Preview" : "View_Peer_Profile";
    }

    private CustomProgressDialog loadingDialog = null;

    /**
     * Created on first use with the loading message, and reused until onDestroy dismisses it and
     * clears the field.
     */
    private CustomProgressDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new CustomProgressDialog(this);
            loadingDialog.setMessage(getString(R.string.peer_loading_progress_dialog_title));
        }
        return loadingDialog;
    }
}
