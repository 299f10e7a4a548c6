/*
 * Shows one coaching subscription's web page in a web view and lets the user buy a plan, ask a
 * question or answer a no-purchase feedback question. onCreate reads the subscription from the
 * arguments. onViewCreated binds the views, sets up the purchase button and loads the page.
 * onViewStateReady then shows the feedback dialog or reloads the page, and dismissing a dialog
 * reloads it again. The web view clients drive the loading dialog, the error dialog and a
 * fullscreen video mode that swaps the web view for a landscape container. Scrolling switches the
 * toolbar.
 */
package com.dalverex.h2.revamp.fragment.coaching;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalverex.h2.H2Application;
import com.dalverex.h2.customview.CoachingDetailWebView;
import com.dalverex.h2.fragment.common.ListViewDialogFragment;
import com.dalverex.h2.model.payment.AvailableSubscription;
import com.dalverex.h2.model.payment.ServicePlan;
import com.dalverex.h2.model.payment.Subscription;
import com.h2.customview.ToolbarView;
import com.h2.payment.api.FeedbackRequest;
import com.h2.payment.api.SubscribeRequest;
import com.evvezo.android.h2syncapp.R;

import repository.CourseRepository;

import base.BaseToolbarFragment;

import helper.CoachingPreferences;
import app.files3.ActivityIntents;

import app.files3.DensityUtils;
import app.files3.NetworkMonitor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listeners.CancelListener;
import listeners.ConfirmDialogListener;

import com.h2.core.network.base.ApiRequest2;

import dialog.DialogHelper;

public class CoachingDetailFragment extends BaseToolbarFragment implements
        AdapterView.OnItemClickListener, CoachingQuestionDialogFragment.OnQuestionSentListener, DialogInterface.OnDismissListener{

    // Fields
    @BindView(R.id.coaching_detail_webview)
    CoachingDetailWebView webView;
    /**
     * Container that receives the page's fullscreen video view while the web view is hidden.
     */
    @BindView(R.id.youtube_fullscreen_layout)
    FrameLayout youtubeFullScreenLayout;
    @BindView(R.id.full_page_white_cover)
    View whiteCover;

    /**
     * Fullscreen view handed over by the chrome client; it is non-null exactly while fullscreen
     * mode is showing, which isCustomViewShowing relies on.
     */
    private View customView;
    /**
     * Callback from the same show request, invoked on hide to tell the web view that its
     * fullscreen view is gone.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    private FullscreenChromeClient chromeClient;

    /**
     * Subscription URL plus the app_device query parameter, built in populateDetail and reused
     * whenever the page is reloaded after a dialog.
     */
    private String pageUrl;
    private AvailableSubscription subscription;
    /**
     * Status copied from the subscription; CLOSE turns a purchase into a direct subscribe request
     * instead of opening the payment fragment.
     */
    private Subscription.Status status;

    /**
     * Arguments for the payment fragment: holds the subscription from readArguments and receives
     * the chosen plan right before navigation.
     */
    private final Bundle selectionBundle = new Bundle();
    private ProgressDialog loadingDialog;
    /**
     * Scroll distance in pixels beyond which the toolbar shows the title bar; 0 means it has not
     * been computed yet.
     */
    private int scrollThreshold = 0;
    /**
     * Set only when the no-purchase feedback dialog is shown; onItemClick ignores clicks while it
     * is null.
     */
    private ListViewDialogFragment feedbackDialog;
    private final ArrayList<String> feedbackOptions = new ArrayList<>();
    @BindView(R.id.btn_complete)
    LinearLayout completeButtonLayout;
    @BindView(R.id.button_purchase_course)
    Button purchaseButton;
    /**
     * Index of the last plan tapped in the picker. It starts at 0 and is not reset between
     * pickers, so confirming without a tap uses the first plan or the previous pick.
     */
    private int selectedPlanIndex = 0;
    /**
     * True when the arguments carry the direct-launch key; back then finishes the activity, and
     * the expanded toolbar shows a close title instead of a back arrow.
     */
    private boolean launchedDirectly = false;

    // Listeners
    private final DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(final DialogInterface dialog) {
            // Cancelling the loading dialog leaves the page the same way the back button does.
            onBackPressed();
        }
    };

    private final android.view.View.OnClickListener emptyClickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(final android.view.View v) {
        }
    };

    private final android.view.View.OnClickListener shareClickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(final android.view.View v) {
            // Shares the subscription's title and its URL without the app_device parameter, and
            // does nothing once the fragment is detached.
            final FragmentActivity activity = getActivity();
            if (activity != null) {
                ActivityIntents.shareText(activity, subscription.getTitle(), subscription.getUrl());
            }
        }
    };

    private final CoachingDetailWebView.ScrollListener scrollListener = new CoachingDetailWebView.ScrollListener() {
        @Override
        public void onScroll(final int scrollY) {
            final String url = webView.getUrl();
            // While the view has no page, an empty URL or about:blank, scrolling leaves the
            // toolbar unchanged.
            if (url != null && !url.equals("") && !url.equals("about:blank")) {
                // Example: with a threshold of 320 px, scrolling to 321 px shows the title bar and
                // scrolling back to 320 px restores the transparent toolbar.
                final boolean showTitleBar = scrollY > scrollThreshold;
                updateToolbar(showTitleBar);
            }
        }
    };

    // Methods
    private void hideFullscreenVideo() {
        // Goes through the chrome client, so the views, button bar, toolbar and orientation are
        // restored exactly as when the page itself leaves fullscreen.
        chromeClient.onHideCustomView();
    }

    private boolean isCustomViewShowing() {
        return customView != null;
    }

    private void setupWebView() {
        // JavaScript is needed for the padding script that onPageFinished injects through a
        // javascript: URL.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setCallback(scrollListener);
        webView.setWebViewClient(new CoachingWebViewClient());
        // The chrome client is kept in a field so that hideFullscreenVideo can call it directly.
        chromeClient = new FullscreenChromeClient();
        webView.setWebChromeClient(chromeClient);
    }

    private void readArguments() {
        final Bundle extras = getArguments();
        // Without arguments nothing is read, and launchedDirectly stays false.
        if (extras == null) {
            return;
        }

        if (extras.containsKey("bundle.selected.subscription.key")) {
            subscription = (AvailableSubscription) extras.getSerializable("bundle.selected.subscription.key");
            // The same subscription is copied into selectionBundle so the payment fragment
            // receives it under the same key.
            selectionBundle.putSerializable("bundle.selected.subscription.key", subscription);
        }

        // Only the presence of the key counts, not its value.
        launchedDirectly = extras.containsKey("launch.coaching.detail.key");
    }

    private void populateDetail() {
        final Context cxt = H2Application.requireInstance();
        purchaseButton.setEnabled(true);
        // A CLOSE status sets the waiting label; the disallow-join check runs afterwards, so its
        // label and disabled state win when both apply.
        status = subscription.getStatus();
        if (status == Subscription.Status.CLOSE)
            purchaseButton.setText(cxt.getString(R.string.coaching_button_purchase_waiting));

        if (subscription.isDisallowJoin()) {
            purchaseButton.setText(cxt.getString(R.string.coaching_button_purchase_has_joined_before));
            purchaseButton.setEnabled(false);
        } else {
            purchaseButton.setEnabled(true);
        }

        // The loading dialog must exist before loadUrl runs, because onPageStarted shows it and
        // onPageFinished dismisses it.
        loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setOnCancelListener(cancelListener);
        // Computed before the page loads, so scroll events compare against the real threshold.
        initScrollThreshold();
        pageUrl = subscription.getUrl() + "?app_device=android";
        webView.loadUrl(pageUrl);
    }

    private void subscribeToPlan(final ServicePlan plan) {
        // Nothing is sent until the user confirms; the request then runs with the plan's id.
        DialogHelper.ChoiceDialogs.showSubscribeConfirm(getContext(), new ConfirmDialogListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                final SubscribeRequest req = new SubscribeRequest(plan.getId())
                        .success(new ApiRequest2.SuccessCallback<String>() {
                            @Override
                            public void onSuccess(final String response) {
                                // Success only shows a confirmation dialog; the fragment stays on
                                // the page.
                                DialogHelper.ChoiceDialogs.showSubscribeSuccess(getContext());
                            }
                        })
                        .fail(new ApiRequest2.ErrorCallback() {
                            @Override
                            public void onError(final int code, final String extraMessage) {
                                // A failed subscribe shows the error dialog but does not leave the
                                // page.
                                showPaymentError(false);
                            }
                        });

                req.start();
            }
        });
    }

    private void showPaymentError(final boolean finishOnOk) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Request callbacks may arrive off the main thread, so the call reposts itself to the UI
        // thread, and the second pass shows the dialog.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showPaymentError(finishOnOk);
                }
            });
        } else {
            DialogHelper.ErrorDialogs.showError(getContext(), true, new ConfirmDialogListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // finishOnOk is true only for web view load errors, where OK leaves through
                    // onBackPressed.
                    if (finishOnOk)
                        onBackPressed();
                }
            });
        }
    }

    private void updateToolbar(final boolean showTitleBar) {
        // Each call starts from a reset toolbar, so settings from the previous mode do not carry
        // over.
        toolbar.reset();

        if (showTitleBar) {
            toolbar.setMode(ToolbarView.Mode.CENTER_WITH_LR);
            // A direct launch gets no back arrow; the title text reads close instead.
            if (launchedDirectly) {
                toolbar.setBackEnabled(false);
                toolbar.setTitle(getContext().getString(R.string.close));
            } else {
                toolbar.setBackEnabled(true);
            }
            toolbar.setCenterTitle(subscription.getTitle());
        } else {
            // Collapsed state over the top of the page: a transparent background with a back
            // arrow, even for direct launches.
            toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
            toolbar.setBackEnabled(true);
        }

        // The share button is set in both states.
        toolbar.setRightText(getString(R.string.coaching_detail_page_share_button_text));
        toolbar.setRightButton(true, shareClickListener);
    }

    private void initScrollThreshold() {
        if (getActivity() == null) {
            return;
        }

        // Computed only once: the first call made with an attached activity stores 160 dp
        // converted to pixels.
        if (scrollThreshold == 0) {
            scrollThreshold = DensityUtils.dpToPx(160.0F);
        }
    }

    @Override
    public void onQuestionSent() {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // No dialog is shown for a detached or finishing activity.
        if (activity.isFinishing()) {
            return;
        }

        // The OK handler is empty; the dialog only informs the user.
        DialogHelper.ChoiceDialogs.showQuestionSent(getContext(), new ConfirmDialogListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    @OnClick({R.id.button_purchase_course, R.id.button_ask_question})
    public void OnClick(final View v) {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.button_purchase_course: {
                // A tap does nothing when the user may not join, in addition to the button being
                // disabled by populateDetail.
                if (subscription.isDisallowJoin())
                    return;

                List<ServicePlan> planList = subscription.getServicePlanList();
                // With two or more plans the user picks one in a dialog; otherwise the plan at the
                // end of the list is used directly.
                if (planList.size() > 1) {
                    List<CharSequence> priceHints = new ArrayList<>();
                    // The first plan's price is the reference passed to getPriceNote for every
                    // plan in the loop, including the first one.
                    int unit = planList.get(0).getPrice();
                    for (ServicePlan plan : planList) {
                        // Each picker item is the formatted cycle and price, a space, then the
                        // repository's price note, all parsed as HTML.
                        String priceHint = String.format(getResources().getString(R.string.coaching_list_page_pick_price_dialog_item), plan.getCycle(), plan.getPrice()) + " "
                                + CourseRepository.getInstance().getPriceNote(getContext(), unit, plan);
                        priceHints.add(Html.fromHtml(priceHint));
                    }
                    DialogHelper.ChoiceDialogs.showPlanPicker(getContext(), priceHints, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Tapping an item only records its index; the confirm button
                                    // acts on it.
                                    selectedPlanIndex = which;
                                }
                            },
                            new ConfirmDialogListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    final FragmentActivity activity = getActivity();
                                    if (activity == null) {
                                        return;
                                    }

                                    if (selectionBundle != null) {
                                        // The plan is looked up from the subscription by the
                                        // recorded index and stored in the bundle before the
                                        // network check.
                                        ServicePlan selectedPlan = subscription.getServicePlanList().get(selectedPlanIndex);
                                        selectionBundle.putSerializable("bundle.selected.subscription.price.key", selectedPlan);
                                        // Confirming while offline shows the error dialog and
                                        // stays on the page.
                                        if (!NetworkMonitor.getInstance().isConnected()) {
                                            showPaymentError(false);
                                            return;
                                        }

                                        // Closed subscriptions go through a second confirm dialog
                                        // and a direct subscribe request instead of the payment
                                        // fragment.
                                        if (status == Subscription.Status.CLOSE) {
                                            subscribeToPlan(selectedPlan);
                                            return;
                                        }

                                        webView.loadUrl("");
                                        openFragment(CoachingPaymentFragment.class.getName(), selectionBundle);
                                    }
                                }
                            },
                            new CancelListener() {
                        @Override
                        public void onDialogClick(final DialogInterface dialog, final int which) {

                        }
                    });
                } else {
                    // size() - 1 is index 0 when the list holds exactly one plan.
                    ServicePlan selectedPlan = planList.get(planList.size() - 1);
                    // Closed subscriptions go straight to the subscribe confirm; otherwise the
                    // plan is stored and the payment fragment opens.
                    if (status == Subscription.Status.CLOSE) {
                        subscribeToPlan(selectedPlan);
                        return;
                    }
                    selectionBundle.putSerializable("bundle.selected.subscription.price.key", selectedPlan);
                    webView.loadUrl("");
                    openFragment(CoachingPaymentFragment.class.getName(), selectionBundle);
                }
                break;
            }
            case R.id.button_ask_question: {
                // Any fragment already tagged dialog is removed in the same transaction, and the
                // transaction joins the back stack, so back closes the question dialog.
                final FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);
                final Fragment prev = getFragmentManager().findFragmentByTag("dialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);

                final CoachingQuestionDialogFragment qDialog = CoachingQuestionDialogFragment.newInstance(subscription);
                // Targeting this fragment lets the question dialog report back through
                // onQuestionSent.
                qDialog.setTargetFragment(this, 0);
                qDialog.show(ft, "dialog");
                break;
            }
        }
    }

    @Override
    public void setupToolbar() {
        // The toolbar starts in the collapsed, transparent state, and scrolling past the threshold
        // switches it.
        updateToolbar(false);
    }

    @Override
    public boolean onBackPressed() {
        final Activity activity = getActivity();
        if (activity == null) {
            return false;
        }

        // A direct launch ends the whole activity on back. Otherwise an empty URL is loaded into
        // the web view and the base class handles the press.
        if (launchedDirectly) {
            activity.finish();
            return true;
        }
        webView.loadUrl("");
        return super.onBackPressed();
    }

    @Override
    public void onViewStateReady(final Bundle savedInstanceState) {
        // The flag is set before the dialog shows, so the dialog appears once until
        // CoachingListFragment clears the flag on the next subscription selection.
        if (!CoachingPreferences.isFeedbackAsked()) {
            FragmentActivity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            CoachingPreferences.setFeedbackAsked(true);
            final String[] optionsRes = getResources().getStringArray(R.array.coaching_no_purchase_feedback);
            final List<String> options = Arrays.asList(optionsRes);
            // The options come from a string array, and onItemClick sends an option's position
            // plus one as the answer.
            feedbackOptions.addAll(options);

            feedbackDialog = ListViewDialogFragment.newInstance(
                    activity.getString(R.string.coaching_why_do_not_purchase),
                    feedbackOptions,
                    activity.getString(R.string.coaching_thanks_for_reply)
            );

            final FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);
            final Fragment prev = getFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);

            feedbackDialog.setTargetFragment(this, 0);
            feedbackDialog.show(ft, "dialog");
        } else {
            // When feedback was already asked, the page is loaded again here instead.
            webView.loadUrl(pageUrl);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before any view exists, so populateDetail can use the subscription.
        readArguments();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        setContentBelowToolbar(false);

        return inflater.inflate(R.layout.fragment_coaching_detail, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reloads the saved page URL whenever a dialog this fragment listens to is dismissed.
        webView.loadUrl(pageUrl);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Clicks are ignored unless the feedback dialog has been created.
        if (feedbackDialog == null) {
            return;
        }

        final TextView optionText = (TextView) view.findViewById(R.id.textview_option);
        final TextView feedbackText = (TextView) view.findViewById(R.id.textview_feeback);

        // The tapped row swaps its option text for its feedback text, which fades in over 250 ms.
        // The dialog is dismissed 600 ms later, so the fade stays visible.
        final AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(250);
        optionText.setVisibility(View.GONE);
        feedbackText.setAnimation(animation);
        feedbackText.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                feedbackDialog.dismiss();
            }
        }, 600);

        // Feedback is filed against the first plan's id, and the answer is the 1-based row; for
        // example, the third option sends 3.
        int serviceId = subscription.getServicePlanList().get(0).getId();
        final FeedbackRequest req = new FeedbackRequest(serviceId, position + 1);
        req.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving fullscreen on stop restores the web view, the button bar and portrait
        // orientation.
        if (isCustomViewShowing()) {
            hideFullscreenVideo();
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before setupWebView and populateDetail touch them.
        ButterKnife.bind(this, view);
        setupWebView();
        populateDetail();
    }

    // Inner Classes
    public class CoachingWebViewClient extends WebViewClient {
        @Override
        public void onLoadResource(final WebView view, final String url) {
            boolean needReload = false;
            // A YouTube watch URL loaded as a resource is handed to another app through
            // ACTION_VIEW instead of the web view's default handling.
            if (url.startsWith("https://www.youtube.com/watch?")) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                needReload = true;
            } else {
                super.onLoadResource(view, url);
            }

            // Reload the page once a video link has been handed off
            if (needReload) {
                webView.reload();
            }
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            // The white cover stays up until a page finishes loading, and the loading dialog
            // closes at the same point.
            whiteCover.setVisibility(View.GONE);
            loadingDialog.dismiss();
            // Leave room at the bottom of the page for the button bar
            view.loadUrl("javascript:document.body.style.paddingBottom=\"80px\"; void 0");
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
            final Activity activity = getActivity();
            // The loading dialog is shown only while the activity is alive and not finishing.
            if (activity != null && !activity.isFinishing()) {
                loadingDialog.setMessage(H2Application.requireInstance().getString(R.string.loading));
                loadingDialog.show();
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // A load error shows the error dialog whose OK button leaves the page.
            showPaymentError(true);
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // Every link is loaded in this same web view, and returning true stops the default
            // handling.
            view.loadUrl(url);
            return true;
        }
    }

    private class FullscreenChromeClient extends WebChromeClient {
        @Override
        public void onShowCustomView(final android.view.View view, final int requestedOrientation,
                final WebChromeClient.CustomViewCallback callback) {

            // The requested orientation is ignored; fullscreen always switches to landscape.
            onShowCustomView(view, callback);
        }

        @Override
        public void onShowCustomView(final android.view.View view, final WebChromeClient.CustomViewCallback callback) {
            // A second show request while one is already showing is refused by reporting it hidden
            // right away.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }

            customView = view;
            // The web view and the button bar hide while the video fills the fullscreen container.
            webView.setVisibility(android.view.View.GONE);

            youtubeFullScreenLayout.setVisibility(android.view.View.VISIBLE);
            youtubeFullScreenLayout.addView(view);

            customViewCallback = callback;

            completeButtonLayout.setVisibility(View.GONE);

            final FragmentActivity activity = getActivity();
            if (activity != null) {
                // The toolbar is collapsed and the orientation forced to landscape only while an
                // activity is attached.
                updateToolbar(false);
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        @Override
        public void onHideCustomView() {
            // The base call always runs first; nothing else happens when no fullscreen view is
            // showing.
            super.onHideCustomView();

            if (customView == null) {
                return;
            }

            webView.setVisibility(android.view.View.VISIBLE);

            youtubeFullScreenLayout.setVisibility(android.view.View.GONE);
            customView.setVisibility(android.view.View.GONE);
            youtubeFullScreenLayout.removeView(customView);

            // The web view is told that the view is hidden, then the field is cleared so a later
            // show request is accepted.
            customViewCallback.onCustomViewHidden();
            customView = null;
            completeButtonLayout.setVisibility(View.VISIBLE);

            final FragmentActivity activity = getActivity();
            if (activity != null) {
                // Returning from fullscreen shows the toolbar's title bar and puts the screen back
                // in portrait.
                updateToolbar(true);
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }
}
