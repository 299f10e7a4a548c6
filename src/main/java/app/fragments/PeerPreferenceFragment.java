/*
 * Shows a checklist of peer recommendation preferences (diabetes type, age, diabetes duration,
 * medication), each group under a header row, and saves every change to the server. Rows live in
 * the fragment's items list, which outlives the view; the adapter renders that list and the click
 * listener flips a row's checked flag. The current peer info comes from the arguments, or from
 * PeerInfoApi when the argument is null, and its stored preference decides which rows start
 * checked. After each toggle the full selection is rebuilt and sent through PeerSettingsApi. On
 * success it is copied into peerInfo, which onDetach returns to the host activity as its result.
 */
package app.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ArrayRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h2.activity.H2ContainerActivity;
import com.h2.models.user.enums.DiabetesDuration;
import com.h2.models.user.enums.DiabetesType;
import com.h2.peer.data.model.PeerInfo;
import com.h2.peer.data.model.Preference;
import com.evvezo.android.h2syncapp.R;

import app.binding.PeerRecommendationPrefBinding;
import app.common.WindowInsetsApplier;
import app.dialogs.ErrorDialogs;
import app.diary.ui3.ItemViewHolder;
import app.diary.ui3.NoOpItemClickListener;
import app.files3.ConnectivityUtils;
import app.files3.DensityUtils;
import app.files3.NetworkMonitor;
import app.toolbar.ToolbarBuilder;
import app.ui.util.CollectionUtils;
import base.BaseFragment;
import listeners.CancelListener;
import listeners.ConfirmDialogListener;
import peer.api.PeerInfoApi;
import peer.api.PeerMeApi;
import peer.api.PeerSettingsApi;
import user.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

public class PeerPreferenceFragment extends BaseFragment {
    private PeerRecommendationPrefBinding binding = null;
    private PeerInfo peerInfo;
    /**
     * Held by the fragment, not the view, so the rows and their checked state survive view
     * recreation; the adapter shares this same list rather than a copy.
     */
    private final ArrayList<PreferenceItem> items = new ArrayList<>();
    private PreferenceAdapter adapter;

    public static PeerPreferenceFragment newInstance(PeerInfo peerInfo) {
        Bundle args = new Bundle();
        args.putSerializable("peer_info", peerInfo);

        PeerPreferenceFragment fragment = new PeerPreferenceFragment();
        fragment.setArguments(args);
        return fragment;

    }


    /**
     * Only item rows get this listener, because header holders are built with a null listener. A
     * click flips one row, redraws all rows, then sends the whole current selection, not just the
     * changed row.
     */
    private final NoOpItemClickListener itemListener = new NoOpItemClickListener() {
        @Override
        public void onItemClick(ItemViewHolder holder, int position) {
            PreferenceItem item = items.get(position);
            item.setChecked(!item.isChecked());
            adapter.notifyDataSetChanged();
            savePreference(selectedPreference());
        }
    };

    @NonNull
    @Override
    public String getScreenName() {
        return "Recommendation_Preferences";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = PeerRecommendationPrefBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * The adapter is cleared along with the binding so that setupRecyclerView builds a fresh
     * adapter for the next view instead of refreshing one tied to the old RecyclerView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        adapter = null;
    }

    /**
     * The result intent is set only when peerInfo is known, so a caller that reads it gets any
     * preference stored by applyPreference during this visit.
     */
    @Override
    public void onDetach() {
        if (getActivity() != null && peerInfo != null) {
            Intent intent = new Intent();
            intent.putExtra("peer_info", peerInfo);
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (binding == null) {
            return;
        }

        WindowInsetsApplier.INSTANCE.applyTopInsetsWithContent(binding.toolbar.appbarLayout, binding.containerLayout);

        setupToolbar();

        Bundle arguments = getArguments();
        // Without the argument key the method stops here, so the list is never attached and no
        // load starts.
        if (arguments == null || !arguments.containsKey("peer_info")) {
            return;
        }

        // The items persist across view recreation, so rebuilding them only when empty keeps the
        // sections from being added twice.
        if (items.isEmpty()) {
            addAllSections();
        }

        // A present but null argument means the caller has no peer info yet: a blur and progress
        // overlay cover the list until onPeerInfoLoaded hides them.
        if (arguments.getSerializable("peer_info") != null) {
            peerInfo = (PeerInfo) arguments.getSerializable("peer_info");
            markSelectedItems();
        } else {
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.blurView.setVisibility(View.VISIBLE);
            loadPeerInfo();
        }
        setupRecyclerView();
        // The hint is shown once per user and hidden after three seconds.
        if(!ConnectivityUtils.wasShown(AccountManager.getInstance().getUserId())) {
            binding.prefHint.setVisibility(View.VISIBLE);
            ConnectivityUtils.markShown(  AccountManager.getInstance().getUserId());
            binding.prefHint.postDelayed(new Runnable() {
                public void run() {
                    // The view may be destroyed within the three seconds, so the binding is
                    // checked before the hint is hidden.
                    if (PeerPreferenceFragment.this.binding != null) {
                        PeerPreferenceFragment.this.binding.prefHint.setVisibility(View.GONE);
                    }
                }
            }, 3000);
        }
    }

    /**
     * Sections are appended in this order, which fixes the row order on screen.
     */
    private void addAllSections() {
        addSection(PreferenceItem.KEY_DIABETES_TYPE, R.string.peer_recommend_pref_header_diabetes_type, R.array.peer_pref_diabetes_type_key_array, R.array.peer_pref_diabetes_type_value_array);
        addSection(PreferenceItem.KEY_AGE, R.string.peer_recommend_pref_header_age, R.array.peer_pref_age_key_array, R.array.peer_pref_age_value_array);
        addSection(PreferenceItem.KEY_DIABETES_DURATION, R.string.peer_recommend_pref_header_duration, R.array.peer_pref_duration_key_array, R.array.peer_pref_duration_value_array);
        addSection(PreferenceItem.KEY_MEDICATION, R.string.peer_recommend_pref_header_med, R.array.peer_pref_mediaction_key_array, R.array.peer_pref_mediaction_value_array);
    }

    private void setupToolbar() {
        ToolbarBuilder.of(binding.toolbar.toolbar)
                .setTitleRes(R.string.peer_settings_pref)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationIcon(R.drawable.ic_arrow_back, new View.OnClickListener() {
                    public void onClick(View v) {
                        // Back navigation is handled only while the fragment is active and hosted
                        // by H2ContainerActivity; otherwise the tap does nothing.
                        if (PeerPreferenceFragment.this.isFragmentActive() && (PeerPreferenceFragment.this.getActivity() instanceof H2ContainerActivity)) {
                            ((H2ContainerActivity) PeerPreferenceFragment.this.getActivity()).navigateBack();
                        }
                    }
                });
    }


    /**
     * When offline, no request is sent. Retry rebuilds the selection from the rows as they are
     * then, rather than reusing the argument, so toggles made meanwhile are included. Cancel
     * closes the whole activity.
     */
    private void savePreference(Preference preference) {
        if (NetworkMonitor.getInstance().isDisconnected()) {
            ErrorDialogs.showConnectionErrorWithCancel(getContext(), new ConfirmDialogListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (!PeerPreferenceFragment.this.isFragmentActive()) {
                        return;
                    }
                    PeerPreferenceFragment.this.savePreference(PeerPreferenceFragment.this.selectedPreference());
                }
            }, new CancelListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (PeerPreferenceFragment.this.isFragmentActive()) {
                        PeerPreferenceFragment.this.getActivity().finish();
                    }
                }
            });
            return;
        }
        ((PeerMeApi) new PeerSettingsApi().updatePreference(preference).success((String message) -> applyPreference(preference, message))).start();
    }

    /**
     * The server message is ignored; only the sent preference is kept, so peerInfo reflects what
     * the server accepted.
     */
    private void applyPreference(Preference preference, String message) {
         peerInfo.setPreference(preference);
    }

    private void setupRecyclerView() {
        // The first call for each view creates and attaches the adapter. Later calls, such as after
        // a load, only refresh the rows.
        if (adapter == null) {
            adapter = new PreferenceAdapter(items, itemListener);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            binding.recyclerView.setLayoutManager(layoutManager);
            binding.recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Checks rows only and never unchecks them, so stale checks are not cleared if this runs
     * twice. Diabetes type and duration rows are compared after converting the row value to its
     * enum; age and medication rows are compared as raw strings. Header rows have a null key, so
     * matchesKey is false and they are never checked.
     */
    private void markSelectedItems() {
        if (peerInfo == null || peerInfo.getPreference() == null) {
            return;
        }
        Preference me = peerInfo.getPreference();
        for (PreferenceItem item : items) {
            if (item.matchesKey(PreferenceItem.KEY_DIABETES_TYPE) && containsValue(me.getDiabetesType(), DiabetesType.enumValueOf(item.getValue()))) {
                item.setChecked(true);
            } else if (item.matchesKey(PreferenceItem.KEY_AGE) && containsItemValue(me.getAge(), item)) {
                item.setChecked(true);
            } else if (item.matchesKey(PreferenceItem.KEY_DIABETES_DURATION) && containsValue(me.getDiabetesDuration(), DiabetesDuration.enumValueOf(item.getValue()))) {
                item.setChecked(true);
            } else if (item.matchesKey(PreferenceItem.KEY_MEDICATION) && containsItemValue(me.getMedication(), item)) {
                item.setChecked(true);
            }
        }
    }

    /**
     * An empty or null list yields false before contains is called.
     */
    private boolean containsValue(List<?> list, Object obj) {
        return CollectionUtils.isNotEmpty(list) && list.contains(obj);
    }

    private boolean containsItemValue(List<?> list, PreferenceItem item) {
        return CollectionUtils.isNotEmpty(list) && list.contains(item.getValue());
    }

    /**
     * Success fills the rows, and any failure opens the retry dialog. Both callbacks check that
     * the fragment is still active before touching the view.
     */
    private void loadPeerInfo() {
        ((PeerMeApi) new PeerInfoApi().success((PeerInfo info) -> onPeerInfoLoaded(info)).fail((int error, String message) -> onPeerInfoError(error, message))).start();
    }

    private void onPeerInfoLoaded(PeerInfo peerInfo) {
        // A null result or a detached fragment is ignored, which leaves the overlay showing.
        if ((peerInfo != null) && isFragmentActive()) {
            this.peerInfo = peerInfo;
            markSelectedItems();
            setupRecyclerView();
            binding.blurView.setVisibility(View.GONE);
            binding.progressBar.setVisibility(View.GONE);
        }
    }

    private void onPeerInfoError(int error, String message) {
        showRetryDialog();
    }


    /**
     * Retry calls the API again; cancel finishes the activity. No dialog is shown when the
     * fragment is no longer active.
     */
    private void showRetryDialog() {
        if (isFragmentActive()) {
            ErrorDialogs.showConnectionErrorWithCancel(getContext(), new ConfirmDialogListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (PeerPreferenceFragment.this.isFragmentActive()) {
                        PeerPreferenceFragment.this.loadPeerInfo();
                    }
                }
            }, new CancelListener() {
                public void onClick(DialogInterface di, int which) {
                    if (PeerPreferenceFragment.this.isFragmentActive()) {
                        PeerPreferenceFragment.this.getActivity().finish();
                    }
                }
            });
        }
    }

    /**
     * Builds a new Preference from the checked rows only. With nothing checked, all four lists are
     * empty rather than null. For example, checking two age rows gives an age list holding both
     * row values in list order. The switch uses the literal key strings case-sensitively, and rows
     * with any other key are skipped.
     */
    private Preference selectedPreference() {
        Preference preference = new Preference();
        ArrayList<DiabetesType> selectedDiabetesTypes = new ArrayList<>();
        ArrayList<String> selectedAges = new ArrayList<>();
        ArrayList<DiabetesDuration> selectedDurations = new ArrayList<>();
        ArrayList<String> selectedMedications = new ArrayList<>();
        for (PreferenceItem item : items) {
            if (item.isChecked()) {
                String key = item.getKey();
                switch (key) {
                    case "duration":
                        selectedDurations.add(DiabetesDuration.enumValueOf(item.getValue()));
                        break;
                    case "age":
                        selectedAges.add(item.getValue());
                        break;
                    case "diabete_type":
                        selectedDiabetesTypes.add(DiabetesType.enumValueOf(item.getValue()));
                        break;
                    case "medication":
                        selectedMedications.add(item.getValue());
                        break;
                }
            }
        }
        preference.setDiabetesType(selectedDiabetesTypes);
        preference.setAge(selectedAges);
        preference.setDiabetesDuration(selectedDurations);
        preference.setMedication(selectedMedications);

        return preference;
    }

     /**
      * Renders the shared items list directly, so a change made through the fragment shows only
      * after a notify call.
      */
     private static class PreferenceAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        private final ItemViewHolder.OnItemClickListener listener;
        private final ArrayList<PreferenceItem> items;

        private PreferenceAdapter(ArrayList<PreferenceItem> items, ItemViewHolder.OnItemClickListener listener) {
            this.items = items;
            this.listener = listener;
        }

        public void onBindViewHolder(ItemViewHolder holder, int position) {
            int viewType = holder.getItemViewType();
            PreferenceItem item = items.get(position);
            holder.setText(R.id.text_view_title, item.getTitle());
            // Header rows get only their title. A checked item row is shown green, regular weight,
            // with its check mark; an unchecked one is gray, bold, without the mark.
            if (viewType == PreferenceItem.VIEW_ITEM) {
                holder.setTextColorRes(R.id.text_view_title, item.isChecked() ? R.color.primary_green : R.color.gray_900);
                holder.setTypeface(item.isChecked() ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
                holder.setVisibility(R.id.img_check, item.isChecked() ? View.VISIBLE : View.GONE);

                // The divider runs full width (left margin 0) when the next row is a header,
                // closing the section, and is inset 15dp otherwise. For example, if row 4 is a
                // header, row 3's divider gets margin 0. The last row has no next row, so its
                // margin is left as is.
                int index = position + 1;
                if (index < items.size()) {
                    holder.setMargins(R.id.divider_item_form_title_with_check,
                            (items.get(index).getType() == PreferenceItem.VIEW_HEADER) ? 0 : DensityUtils.dpToPx(15.0F),
                            0, 0, 0);
                }
            }

        }

        /**
         * Header holders get no click listener, so tapping a header never reaches itemListener.
         */
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case PreferenceItem.VIEW_HEADER:
                    return new ItemViewHolder(R.layout.item_form_header, parent, null);
                case PreferenceItem.VIEW_ITEM:
                    return new ItemViewHolder(R.layout.item_form_title_with_check, parent, listener);
            }
            return null;
        }


        @Override
        public int getItemCount() {
            return CollectionUtils.size(items);
        }

        @Override
        public int getItemViewType(int position) {
            // The fallback of 0 equals VIEW_HEADER.
            if (CollectionUtils.isNotEmpty(items)) {
                return items.get(position).getType();
            }
            return 0;
        }
    }

    /**
     * Adds one header, then one unchecked row per entry of the key array. The key-array entry
     * becomes the row's value and the value-array entry at the same index becomes its title. The
     * loop is bounded by the key array, so the value array must be at least as long.
     */
    private void addSection(String keyName, @StringRes int titleResId, @ArrayRes int keyResArray, @ArrayRes int valueResArray) {
        items.add(new PreferenceItem(PreferenceItem.VIEW_HEADER, getString(titleResId)));
        String[] medicationKeys = getResources().getStringArray(keyResArray);
        String[] medicationValues = getResources().getStringArray(valueResArray);
        for (int i = 0; i < medicationKeys.length; i++) {
            items.add(new PreferenceItem(PreferenceItem.VIEW_ITEM, keyName, medicationKeys[i], medicationValues[i], false));
        }
    }

    /**
     * One row of the list: either a header (title only, null key, empty value) or a checkable item
     * whose key names its section and whose value is what gets matched and saved.
     */
    public static class PreferenceItem {
        private static final int VIEW_HEADER = 0;
        private static final int VIEW_ITEM = 1;

        private final int type;
        private final String title;
        private boolean checked;
        private String value;
        private String key;

        /**
         * These strings must stay equal to the case labels in selectedPreference, which compares
         * them literally.
         */
        private static final String KEY_DIABETES_TYPE = "diabete_type";
        private static final String KEY_AGE = "age";
        private static final String KEY_DIABETES_DURATION = "duration";
        private static final String KEY_MEDICATION = "medication";

        public PreferenceItem(int type, String key, String value, String title, boolean checked) {
            this.type = type;
            this.key = key;
            this.checked = checked;
            this.value = value;
            this.title = title;
        }
        /**
         * Header constructor: key stays null and checked stays false.
         */
        public PreferenceItem(int type, String title) {
            this.value = "";
            this.type = type;
            this.title = title;
        }
        public String getKey() {
            return key;
        }
        public int getType() {
            return type;
        }
        public String getValue() {
            return value;
        }
        public String getTitle() {
            return title;
        }
        public boolean isChecked() {
            return checked;
        }
        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        /**
         * Case-insensitive, unlike the switch in selectedPreference. An empty argument or a row
         * with no key, such as a header, never matches.
         */
        public boolean matchesKey(@NonNull String s) {
            return !TextUtils.isEmpty(s) && !TextUtils.isEmpty(this.key) && s.equalsIgnoreCase(this.key);
        }
    }
}
