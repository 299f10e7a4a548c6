package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.h2.activity.PeerProfileActivity;
import com.h2.imageslider.model.data.ImageSliderModel;
import com.h2.imageslider.view.ImageSliderActivity;
import com.h2.models.peer.FoodAttachment;
import com.h2.models.peer.Period;
import com.h2.models.peer.PeriodImage;
import com.h2.models.user.User;
import com.h2.peer.data.model.Average;
import com.h2.peer.data.model.PeerInfo;
import com.h2.peer.data.model.SportFrequency;
import com.h2.view.peer.BGTrendChartCardView;
import com.evvezo.android.h2syncapp.R;

import base.BaseFragment;
import app.binding.PeerAboutMeBinding;
import app.customview.CustomProgressDialog;
import app.diet.DietHabitAdapter;
import app.dialogs.ErrorDialogs;
import app.files3.NetworkMonitor;
import app.ui.util.CollectionUtils;
import user.account.AccountManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 *
 * The UI for the profile of a peer.
 */

public class PeerProfileFragment extends BaseFragment implements PeerProfileActivity.PeerInfoListener{

    // Private : the binders
    private PeerAboutMeBinding binding;

    // Private : the Progress dialog
    private CustomProgressDialog progressDialog = null;

    // Private : information of peers.
    private PeerInfo peerInfo;

    // Private : whether the profile belongs to the current user (all cards are then shown).
    private boolean profileHidden;

    // Private : the listeners of the food photos.
    private DietHabitAdapter.OnPhotoActionListener foodPhotoClickListener = new DietHabitAdapter.OnPhotoActionListener() {
        @Override
        public void onItemClick(View view, int position) {
        }

        // A long press opens the full-screen photo slider. The network check and the host
        // activity's prompt come first, and each of them ends the handler before any slider is
        // built.
        @Override
        public void onItemLongClick(View view, int position) {
            if (NetworkMonitor.getInstance().isDisconnected()) {
                ErrorDialogs.showNeedInternet(getContext());
                return;
            }
            // When PeerProfileActivity says a prompt is due, the prompt is shown instead of the
            // slider. Other host activities skip this check.
            if (isFragmentActive() && getActivity() instanceof PeerProfileActivity) {
                PeerProfileActivity activity = (PeerProfileActivity)getActivity();
                if (activity.shouldShowPrompt()) {
                    activity.showPromptDialog(false);
                    return;
                }
            }
            // Set up the food photo information.
            if (peerInfo != null && CollectionUtils.isNotEmpty(peerInfo.getFoodAttachments())) {
                ArrayList<FoodAttachment> foods = peerInfo.getFoodAttachments();
                int size1 = foods.size();
                // The initial capacity is the number of days, not the number of images; the list
                // grows as images are added.
                ArrayList<ImageSliderModel> sliderModels = new ArrayList<>(size1);
                for (int i = 0; i < size1; i++) {
                    FoodAttachment food = foods.get(i);
                    for (Period period : food.getPeriods()) {
                        for (PeriodImage image : period.getImages()) {
                            // Every image of every period of every day becomes one slide, in day,
                            // then period, then image order. For example, two days with one period
                            // of three images each give six slides. The caption is the day's date
                            // followed by the localized period name.
                            ImageSliderModel sliderModel = new ImageSliderModel(image.getId(),
                                food.getDate() + " " + period.getLocalizedPeriod(getContext()),
                                image.getSource().getValue(),
                                image.getUrl(),
                                image.getThumbnail(), null, null, null, false);
                            sliderModels.add(sliderModel);
                        }
                    }
                }
                // The adapter position is used as the start index into this flattened slide list.
                Intent intent = ImageSliderActivity.Companion.createIntentForList(requireContext(),
                    "Food_Photo_Enlarged", sliderModels, position, true);
                startActivity(intent);
            }
        }
    };

    //
    // Set the visibility of all the cards in the page.
    //
    private void updateSectionVisibility() {

        // Show or hide the BG Trend card.
        binding.cvBgTrendChart.setVisibility(profileHidden ||
            peerInfo.getBgTrends() != null && peerInfo.getBgTrends().hasValues() ?
            View.VISIBLE : View.GONE);

        // Show or hide the Experience card.
        binding.cvMyExperience.setVisibility(profileHidden ||
            peerInfo.getProfile() != null && peerInfo.getProfile().getExperiences() != null
            && peerInfo.getProfile().getExperiences().getHasExperienceData() ?
            View.VISIBLE : View.GONE);

        // Show or hide the Measurement card.
        binding.cvMeasurementPattern.setVisibility(profileHidden ||
            !CollectionUtils.isEmpty(peerInfo.getMeasurementFrequency()) ? View.VISIBLE : View.GONE);

        // Show or hide the Medication card.
        binding.cvMedicationPattern.setVisibility(profileHidden ||
            peerInfo.getMedicationFrequency() != null
            && peerInfo.getMedicationFrequency().getHasMedicationData() ?
            View.VISIBLE : View.GONE);

        // Show or hide the Exercise card.
        binding.cvExerciseHabit.setVisibility(profileHidden ||
            !CollectionUtils.isEmpty(peerInfo.getSportFrequency()) ? View.VISIBLE : View.GONE);

        // Show or hide the Avg Calorie and Carbo card
        binding.cvDietAnalysis.setVisibility(profileHidden ||
            !((peerInfo.getAverageCalories() == null || peerInfo.getAverageCalories().isEmpty()) &&
              (peerInfo.getAverageCarbohydrates() == null
               || peerInfo.getAverageCarbohydrates().isEmpty())) ? View.VISIBLE : View.GONE);

        // Show or hide the Diet Card
        binding.cvDietHabit.setVisibility(profileHidden ||
            !CollectionUtils.isEmpty(peerInfo.getFoodAttachments()) ? View.VISIBLE : View.GONE);
    }

    //
    // Dismiss the progress dialog after the given delay.
    //
    private void hideProgressDelayed(long delayMillis) {
        // The Handler is bound to the calling thread's looper. progressDialog is read when the
        // runnable runs, so a delay of 0 still dismisses after the current message finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, delayMillis);
    }

    //
    // Switch between the content of the page and the empty layout of the page.
    //
    private void showContent(boolean success) {
        // true selects child 1 of the switcher and false selects child 0.
        binding.viewSwitcher.setDisplayedChild(success ? 1 : 0);
    }

    //
    // Check if the profile has no data (i.e. No information is shown on the card.)
    //
    private boolean isAllSectionsHidden() {
        // A profile of the current user never counts as empty, because every card is then visible.
        return !profileHidden
               && binding.cvBgTrendChart.getVisibility() == View.GONE
               && binding.cvMyExperience.getVisibility() == View.GONE
               && binding.cvMeasurementPattern.getVisibility() == View.GONE
               && binding.cvMedicationPattern.getVisibility() == View.GONE
               && binding.cvExerciseHabit.getVisibility() == View.GONE
               && binding.cvDietAnalysis.getVisibility() == View.GONE
               && binding.cvDietHabit.getVisibility() == View.GONE;
    }

    //
    // Event handler :  Called when the peer information is loaded.
    //
    @Override
    public void onPeerInfoLoaded(PeerInfo peerInfo) {
        // Results that arrive with no data, after the activity is gone, or after onDestroyView
        // cleared the binding are ignored.
        if (peerInfo == null || !isFragmentActive() || binding == null) {
            return;
        }
        this.peerInfo = peerInfo; // Save the information.
        User profile = peerInfo.getProfile();
        // When this is true, updateSectionVisibility shows every card regardless of data.
        profileHidden = AccountManager.getInstance().isCurrentUser(profile); // Is it the user himself ?
        // Set the visibility of the cards.
        updateSectionVisibility();
        // If no data, show the empty layout.
        if (isAllSectionsHidden()) {
            // Returning here skips all of the card setData calls below.
            showContent(true);
            hideProgressDelayed(0);
            return;
        }

        // Show the data in the page.
        if (profile != null && profile.getExperiences() != null) {
            binding.cvMyExperience.setExperiences(profile.getExperiences());
        }
        // The unit string is parsed into a GlucoseUnit before the values are handed to the chart.
        if (this.peerInfo.getBgTrends() != null) {
            binding.cvBgTrendChart.setData(
                BGTrendChartCardView.GlucoseUnit.parse(this.peerInfo.getBgTrends().getUnit()),
                this.peerInfo.getBgTrends().getValues());
        }

        if (getActivity() != null && getActivity() instanceof PeerProfileActivity) {
            binding.cvBgTrendChart.setScreenName(((PeerProfileActivity)getActivity()).getAnalyticsSource());
        }
        binding.cvMeasurementPattern.setData(this.peerInfo.getMeasurementFrequency());
        binding.cvMedicationPattern.setData(this.peerInfo.getMedicationFrequency());

        // This sorts the peer's own list in place, highest count first. For example, times 3, 7, 5
        // become 7, 5, 3.
        Collections.sort(this.peerInfo.getSportFrequency(), new Comparator<SportFrequency>() {
            @Override
            public int compare(SportFrequency o1, SportFrequency o2) {
                return o2.getTimes() - o1.getTimes();
            }
        });
        binding.cvExerciseHabit.setData(this.peerInfo.getSportFrequency());
        // cards holds the carbohydrate averages. It is null when they are absent or empty, so the
        // chart only receives averages that have data.
        Average cards = this.peerInfo.getAverageCarbohydrates() != null
            && this.peerInfo.getAverageCarbohydrates().isNotEmpty() ?
            this.peerInfo.getAverageCarbohydrates() : null;

        Average calories = this.peerInfo.getAverageCalories() != null &&
            this.peerInfo.getAverageCalories().isNotEmpty() ?
            this.peerInfo.getAverageCalories() : null;
        // The chart is left untouched when both averages are missing.
        if (cards != null || calories != null) {
            binding.cvDietAnalysis.setAverages(cards, calories);
        }

        // The analytics screen name is only set on a chart that updateSectionVisibility left
        // visible.
        if (binding.cvDietAnalysis.getVisibility() == View.VISIBLE
            && getActivity() != null && getActivity() instanceof PeerProfileActivity) {
            binding.cvDietAnalysis.setScreenName(((PeerProfileActivity) getActivity()).getAnalyticsSource());
        }
        // This sorts in place, newest date first, with dates in year/month/day form. A date that
        // fails to parse makes the pair compare equal, and the stack trace is printed. The
        // formatter belongs to this comparator only.
        Collections.sort(this.peerInfo.getFoodAttachments(), new Comparator<FoodAttachment>() {
            final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
            @Override
            public int compare(FoodAttachment o1, FoodAttachment o2) {
                try {
                    return dateFormat.parse(o2.getDate())
                           .compareTo(dateFormat.parse(o1.getDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
        binding.cvDietHabit.setData(this.peerInfo.getFoodAttachments());
        // The photo listener is attached after setData, so it only sees the sorted attachments.
        binding.cvDietHabit.setOnItemClickListener(foodPhotoClickListener);

        // Dismiss the progress dialog after a short delay.
        hideProgressDelayed(150);
    }

    //
    // Inherited from the base class. The screen name for analytics.
    //
    @NonNull
    @Override
    public String getScreenName() {
        return "";
    }

    //
    // Called to create the UI for the page.
    //
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Show up a progress dialog.
        if (isFragmentActive()) {
            // The dialog is shown before the view exists. It is dismissed by onPeerInfoLoaded,
            // onPeerInfoFailed or onDestroyView.
            progressDialog = new CustomProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.peer_loading_progress_dialog_title));
            progressDialog.show();
        }

        binding = PeerAboutMeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    //
    // Release the click listener and the binding.
    //
    @Override
    public void onDestroyView() {
        if (binding != null) {
            // The listener is detached while the binding is still valid, so the card no longer
            // holds this fragment.
            binding.cvDietHabit.setOnItemClickListener(null);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
        // This is cleared after super. onPeerInfoLoaded checks it to ignore late results.
        binding = null;
    }

    //
    // Called when the Activity is visible to user.
    //
    @Override
    public void onStart() {
        super.onStart();
        // This is paired with removeListener in onStop, so the registration lasts only from start
        // to stop.
        if (isFragmentActive() && getActivity()  instanceof PeerProfileActivity) {

            // Add this as a listener.
            ((PeerProfileActivity)getActivity()).addListener(this);
        }
    }

    //
    // Called when the Activity is NOT visible to the user
    //
    @Override
    public void onStop() {
        super.onStop();
        if (isFragmentActive() && getActivity() instanceof PeerProfileActivity) {

            // Stop listening.
            ((PeerProfileActivity)getActivity()).removeListener(this);
        }
    }

    //
    // Event handler : Called when the peer information could not be loaded.
    //
    @Override
    public void onPeerInfoFailed(String user) {

        // Dismiss the Progress dialog.
        if (progressDialog != null) {
            // A failure only dismisses the dialog; the cards keep whatever they last showed.
            progressDialog.dismiss();
        }
    }
}
