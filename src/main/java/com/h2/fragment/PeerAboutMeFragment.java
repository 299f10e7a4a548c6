/*
 * Fills a peer profile page with seven cards from a PeerInfo that PeerProfileActivity delivers
 * through its PeerInfoCallback. The fragment registers in onStart and unregisters in onStop, so
 * data arrives only while it is started. A loading dialog shown in onCreateView is dismissed after
 * the data is applied, or sooner by onLoadComplete. onPeerInfoLoaded first sets each card's
 * visibility and switches to the empty view when nothing is shown. Otherwise it hands each card
 * its data, sorting exercise entries and food attachments in place first. Tapping a food photo
 * opens an image slider over every food image unless AccessGate reports a restriction.
 */
package com.h2.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h2.activity.ImageSliderActivity;
import com.h2.activity.PeerProfileActivity;
import com.h2.peer.data.model.Average;
import com.h2.peer.data.model.FoodAttachment;
import com.h2.peer.data.model.PeerInfo;
import com.h2.peer.data.model.Period;
import com.h2.peer.data.model.PeriodImage;
import com.h2.peer.data.model.SportFrequency;
import com.h2.peer.data.model.User;
import com.h2.view.peer.BGTrendChartCardView;
import com.h2.view.peer.DietAnalysisChartCardView;
import com.h2.view.peer.DietHabitCardView;
import com.h2.view.peer.ExerciseHabitCardView;
import com.h2.view.peer.MeasurementPatternCardView;
import com.h2.view.peer.MedicationPatternCardView;
import com.h2.view.peer.MyExperienceCardView;
import com.evvezo.android.h2syncapp.R;

import access.AccessGate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import base.BaseFragment;

import progress.LoadingDialog;

import session.SessionManager;

import utils.CollectionUtils;

import card.CardActions;

import dialog.DialogHelper;

public class PeerAboutMeFragment extends BaseFragment implements PeerProfileActivity.PeerInfoCallback {

    @BindView(R.id.cv_bg_trend_chart)
    BGTrendChartCardView mBGTrendChartCardView;

    @BindView(R.id.cv_my_experience)
    MyExperienceCardView mMyExperienceCardView;

    @BindView(R.id.cv_measurement_pattern)
    MeasurementPatternCardView mMeasurementPatternCardView;

    @BindView(R.id.cv_medication_pattern)
    MedicationPatternCardView mMedicationPatternCardView;

    @BindView(R.id.cv_exercise_habit)
    ExerciseHabitCardView mExerciseHabitCardView;

    @BindView(R.id.cv_diet_analysis)
    DietAnalysisChartCardView mDietAnalysisChartCardView;

    @BindView(R.id.cv_diet_habit)
    DietHabitCardView mDietHabitCardView;

    @BindView(R.id.view_switcher)
    ViewSwitcher mViewSwitcher;

    private PeerInfo peerInfo;
    private boolean isOwnProfile;
    private LoadingDialog progressDialog = null;
    /**
     * Only taps on the diet habit card reach this listener, through setOnItemClickListener in
     * onPeerInfoLoaded; selection events are ignored.
     */
    private CardActions.OnItemClickListener itemClickListener = new CardActions.OnItemClickListener() {
        @Override
        public void onItemSelected(View view, int position) {

        }

        @Override
        public void onItemClick(View view, int position) {
            // When restricted, only the error dialog is shown. When the host is in edit mode, the
            // tap just leaves edit mode and opens nothing.
            if (!AccessGate.getInstance().isRestricted()) {
                if (isActivityAvailable() && (getActivity() instanceof PeerProfileActivity)) {
                    PeerProfileActivity activity = (PeerProfileActivity) getActivity();
                    if (activity.isEditMode()) {
                        activity.setEditMode(false);
                        return;
                    }
                }
                // Images are flattened attachment by attachment, then period by period, then image
                // by image. Attachments are already sorted newest date first. For example,
                // attachments holding 2 and 3 images give 5 items, and position 3 starts the
                // slider on the second image of the second attachment. The card's position is used
                // directly as an index into this flattened list.
                if (null != peerInfo && CollectionUtils.isNotEmpty(peerInfo.getFoodAttachments())) {
                    ArrayList<ImageSliderActivity.ViewHolder.ImageItem> dataSet;
                    ArrayList<FoodAttachment> fas = peerInfo.getFoodAttachments();
                    int attachmentCount = fas.size();
                    dataSet = new ArrayList<>(attachmentCount);
                    for (int i = 0; i < attachmentCount; i++) {
                        FoodAttachment fa = fas.get(i);
                        ArrayList<Period> ps = fa.getPeriods();
                        for (Period p : ps) {
                            ArrayList<PeriodImage> pis = p.getImages();
                            for (PeriodImage pi : pis) {
                                // The caption is the attachment date, a space, then the period
                                // name localized for the current context.
                                ImageSliderActivity.ViewHolder.ImageItem item = new ImageSliderActivity.ViewHolder.ImageItem(
                                        pi.getId(),
                                        fa.getDate() + " " + p.getLocalizedPeriod(getContext()),
                                        pi.getSource().getValue(),
                                        pi.getUrl(),
                                        pi.getThumbnail()
                                );
                                dataSet.add(item);
                            }
                        }
                    }

                    Intent intent = ImageSliderActivity.newIntent(
                            getActivity(),
                            "Food_Photo_Enlarged",
                            dataSet,
                            position,
                            false,
                            true
                    );
                    startActivity(intent);
                }
            } else {
                DialogHelper.ErrorDialogs.show(getContext());
            }
        }
    };

    /**
     * The Handler is bound to the calling thread's looper, which here is the main thread.
     * progressDialog is checked only when the runnable runs, because onDestroyView may have
     * dismissed and nulled it in the meantime.
     */
    private void delayProgressDismiss(long delay) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, delay);
    }

    /**
     * Child 1 of the switcher is the empty view and child 0 is the card content, following their
     * order in the layout.
     */
    private void showEmptyView(boolean isEmpty) {
        mViewSwitcher.setDisplayedChild(isEmpty ? 1 : 0);
    }

    /**
     * Always false on the user's own profile, since updateCardVisibility shows every card there.
     * The result depends on visibility, so updateCardVisibility must run first.
     */
    private boolean isAllCardsHidden() {
        return !isOwnProfile
                && mBGTrendChartCardView.getVisibility() == View.GONE
                && mMyExperienceCardView.getVisibility() == View.GONE
                && mMeasurementPatternCardView.getVisibility() == View.GONE
                && mMedicationPatternCardView.getVisibility() == View.GONE
                && mExerciseHabitCardView.getVisibility() == View.GONE
                && mDietAnalysisChartCardView.getVisibility() == View.GONE
                && mDietHabitCardView.getVisibility() == View.GONE;
    }

    /**
     * Requires peerInfo to be set. On the user's own profile every card is shown. For another user
     * a card is shown only when its data is present and non-empty. My Experience is the inverse
     * case: it is hidden only when the profile and experiences exist and report no experience
     * data, so a missing profile keeps it visible.
     */
    private void updateCardVisibility() {
        // BG Trends
        mBGTrendChartCardView.setVisibility(isOwnProfile || ((peerInfo.getBgTrends() != null && peerInfo.getBgTrends().hasValues())) ? View.VISIBLE : View.GONE);

        // My Experience
        mMyExperienceCardView.setVisibility(!isOwnProfile && ((peerInfo.getProfile() != null && peerInfo.getProfile().getExperiences() != null && !peerInfo.getProfile().getExperiences().getHasExperienceData())) ? View.GONE : View.VISIBLE);

        // Measurement Pattern
        mMeasurementPatternCardView.setVisibility(isOwnProfile || !CollectionUtils.isEmpty(peerInfo.getMeasurementFrequency()) ? View.VISIBLE : View.GONE);

        // Medication Pattern
        mMedicationPatternCardView.setVisibility(isOwnProfile || ((peerInfo.getMedicationFrequency() != null && peerInfo.getMedicationFrequency().getHasMedicationData())) ? View.VISIBLE : View.GONE);

        // Exercise Habit
        mExerciseHabitCardView.setVisibility(isOwnProfile || !CollectionUtils.isEmpty(peerInfo.getSportFrequency()) ? View.VISIBLE : View.GONE);

        // Diet Analysis
        mDietAnalysisChartCardView.setVisibility(isOwnProfile || (peerInfo.getAverageCalories() != null && !peerInfo.getAverageCalories().isEmpty()) || (peerInfo.getAverageCarbohydrates() != null && !peerInfo.getAverageCarbohydrates().isEmpty()) ? View.VISIBLE : View.GONE);

        // Diet Habit
        mDietHabitCardView.setVisibility(isOwnProfile || !CollectionUtils.isEmpty(peerInfo.getFoodAttachments()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadComplete(String url) {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onPeerInfoLoaded(PeerInfo peerInfo) {
        // A null PeerInfo or a detached fragment is ignored, which leaves the loading dialog up
        // until onLoadComplete or onDestroyView.
        if (null == peerInfo || !isActivityAvailable()) {
            return;
        }
        this.peerInfo = peerInfo;
        User peerProfile = peerInfo.getProfile();
        // isOwnProfile has to be computed before the visibility rules and the empty check, which
        // both read it.
        isOwnProfile = SessionManager.getInstance().isCurrentUser(peerProfile);
        updateCardVisibility();
        // When every card is hidden, data binding is skipped entirely and the dialog is dismissed
        // on the next loop pass.
        if (isAllCardsHidden()) {
            showEmptyView(true);
            delayProgressDismiss(0);
            return;
        }

        if (null != peerProfile && null != peerProfile.getExperiences()) {
            mMyExperienceCardView.setExperiences(peerProfile.getExperiences());
        }

        if (this.peerInfo.getBgTrends() != null) {
            mBGTrendChartCardView.setData(BGTrendChartCardView.TrendUnit.fromUnit(this.peerInfo.getBgTrends().getUnit()), this.peerInfo.getBgTrends().getValues());
        }
        if (getActivity() != null && getActivity() instanceof PeerProfileActivity) {
            mBGTrendChartCardView.setScreenName(((PeerProfileActivity) getActivity()).getScreenName());
        }
        mMeasurementPatternCardView.setData(this.peerInfo.getMeasurementFrequency());
        mMedicationPatternCardView.setData(this.peerInfo.getMedicationFrequency());

        // Sorts the PeerInfo's own list in place, by times in descending order. For example, 3, 7,
        // 5 becomes 7, 5, 3.
        if (this.peerInfo.getSportFrequency() != null) {
            Collections.sort(this.peerInfo.getSportFrequency(), new Comparator<SportFrequency>() {
                @Override
                public int compare(SportFrequency o1, SportFrequency o2) {
                    return o2.getTimes() - o1.getTimes();
                }
            });
        }
        mExerciseHabitCardView.setData(this.peerInfo.getSportFrequency());

        // Only a non-empty average is passed on and the other stays null. When both are empty,
        // setData is not called, even if the card is visible on the user's own profile.
        Average carbohydratesAverage = null,
                caloriesAverage = null;
        if (null != this.peerInfo.getAverageCarbohydrates() && this.peerInfo.getAverageCarbohydrates().isNotEmpty()) {
            carbohydratesAverage = this.peerInfo.getAverageCarbohydrates();
        }
        if (null != this.peerInfo.getAverageCalories() && this.peerInfo.getAverageCalories().isNotEmpty()) {
            caloriesAverage = this.peerInfo.getAverageCalories();
        }
        if ((carbohydratesAverage != null) || (caloriesAverage != null)) {
            mDietAnalysisChartCardView.setData(carbohydratesAverage, caloriesAverage);
        }
        if (mDietAnalysisChartCardView.getVisibility() == View.VISIBLE) {
            if (getActivity() != null && getActivity() instanceof PeerProfileActivity) {
                mDietAnalysisChartCardView.setScreenName(((PeerProfileActivity) getActivity()).getScreenName());
            }
        }

        // Sorts in place by date, newest first, parsing the yyyy/MM/dd form. A date that fails to
        // parse compares equal to its neighbour, so it stays near its original position. The same
        // order feeds the flattened image list in itemClickListener.
        if (this.peerInfo.getFoodAttachments() != null) {
            Collections.sort(this.peerInfo.getFoodAttachments(), new Comparator<FoodAttachment>() {
                final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

                @Override
                public int compare(FoodAttachment o1, FoodAttachment o2) {
                    try {
                        return dateFormat.parse(o2.getDate()).compareTo(dateFormat.parse(o1.getDate()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    return 0;
                }
            });
        }
        mDietHabitCardView.setData(this.peerInfo.getFoodAttachments());
        mDietHabitCardView.setOnItemClickListener(itemClickListener);
        // The dialog closes 150 ms after the cards receive data.
        delayProgressDismiss(150);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The dialog is created and shown each time the view is created, before the layout is
        // inflated.
        if (isActivityAvailable()) {
            progressDialog = new LoadingDialog(getActivity());
            progressDialog.setMessage(getString(R.string.peer_loading_progress_dialog_title));
            progressDialog.show();
        }
        return inflater.inflate(R.layout.fragment_peer_about_me, container, false);
    }

    @Override
    public void onDestroyView() {
        // The card's reference to the listener is dropped before super tears the view down.
        if (mDietHabitCardView != null) {
            mDietHabitCardView.setOnItemClickListener(null);
        }
        // Nulling the dialog makes any delayed dismiss still queued a no-op when it runs.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isActivityAvailable()) {
            // Registering only while started means onPeerInfoLoaded runs when the cards are bound
            // and the activity is attached.
            if (getActivity() instanceof PeerProfileActivity) {
                ((PeerProfileActivity) getActivity()).registerListener(this);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isActivityAvailable()) {
            if (getActivity() instanceof PeerProfileActivity) {
                ((PeerProfileActivity) getActivity()).unregisterListener(this);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding fills the eight card and switcher fields that every data step reads.
        ButterKnife.bind(this, view);
    }

    @NonNull
    @Override
    public String getScreenName() {
        return "";
    }
}
