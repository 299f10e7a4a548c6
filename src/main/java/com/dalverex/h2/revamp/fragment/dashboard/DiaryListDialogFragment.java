/*
 * Full-screen bottom dialog that lists the diary entries passed in its arguments, scrolled to one
 * position and optionally highlighting it. onActivityCreated reads the adapter kind, title,
 * settings and scroll index from the bundle, and also picks the screen name that onStart reports.
 * Tapping an entry other than a blood pressure or weight entry opens the meal diary editor, and
 * every tap closes the dialog. While it exists it listens on EventBus: a DismissEvent closes it,
 * and a Constants event carrying a changed entry updates or removes that entry in place.
 */
package com.dalverex.h2.revamp.fragment.dashboard;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.event.Constants;
import com.dalverex.h2.event.DismissEvent;
import com.dalverex.h2.model.DiaryEntry;
import com.dalverex.h2.model.UserSettings;
import com.dalverex.h2.revamp.adapter.diaries.DiaryAdapter;
import com.dalverex.h2.revamp.fragment.diaries.BaseDiaryListFragment;
import com.dalverex.h2.revamp.fragment.diaries.DiaryAdapterType;
import com.evvezo.android.h2syncapp.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class DiaryListDialogFragment extends DialogFragment {
    @InjectView(R.id.select_cancel)
    LinearLayout cancelLayout;
    @InjectView(R.id.list_diaries)
    StickyListHeadersListView mDiaryListView;
    @InjectView(R.id.diary_list_dialog_title)
    TextView mTitle;
    DiaryAdapter adapter;
    /**
     * Replaced by the "FILTERED_DIARY" list when that argument is present. onEvent(Constants)
     * clears and refills this same object rather than replacing it.
     */
    private ArrayList<DiaryEntry> diaries = new ArrayList<>();
    private UserSettings userSetting;
    private DiaryAdapterType adapterType = DiaryAdapterType.BLOOD_GLUCOSE;
    /**
     * Set in onActivityCreated, which runs before onStart reports it. It stays empty for adapter
     * types not listed in the switch.
     */
    String analyticsName = "";
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DiaryEntry entry = (DiaryEntry) adapter.getItem(position);
            // Entries showing the blood pressure or weight meal icon are not opened for editing,
            // but the dialog still closes.
            if (entry.getMealTypeRes() != R.drawable.mealtype_blood_pressure_big && entry.getMealTypeRes() != R.drawable.mealtype_weight_big ) {
                // The dialog's own argument bundle is extended in place, so these keys remain on
                // its arguments afterwards.
                Bundle bundle = getArguments();
                bundle.putSerializable("DIARY_ENTRY", entry);
                bundle.putBoolean("is_friend", false);
                bundle.putSerializable(Constants.KEY_EDITABLE, true);
                Intent intent = new Intent(getActivity(), NewEditMealDiaryActivityRevamp.class);
                intent.putExtras(bundle);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_up, R.anim.disappear);
            }
            dismiss();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy, so events reach the dialog for its whole
        // lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // Back presses go through dismissWithAnimation, so the PopDown style is used when
                // the dialog closes.
                dismissWithAnimation();
            }

            @Override
            public void dismiss() {
                super.dismiss();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.h2_diary_list_dialog, null);
        ButterKnife.inject(this, view);
        // The feature must be requested before the dialog's content is set, which DialogFragment
        // does after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog is null when the fragment is not shown as a dialog, and then nothing is set
        // up.
        if (getDialog() != null) {
            getDialog().getWindow().setWindowAnimations(R.style.PopupBottom);
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setBackgroundDrawable(null);

            int scrollIndex = 0;
            // The arguments must not be null. Each key is optional, and a missing key keeps the
            // field's default.
            Bundle bundle = getArguments();
            if (bundle.containsKey("FILTERED_DIARY")) {
                diaries = (ArrayList<DiaryEntry>) bundle.getSerializable("FILTERED_DIARY");
            }

            if (bundle.containsKey("SCROLL_INDEX")) {
                scrollIndex = bundle.getInt("SCROLL_INDEX");
            }

            if (bundle.containsKey("USER_SETTING")) {
                userSetting = (UserSettings) bundle.getSerializable("USER_SETTING");
            }

            if (bundle.containsKey("filter_dialog_title")) {
                String title = bundle.getString("filter_dialog_title");
                mTitle.setText(title);
            }
            if (bundle.containsKey("adapter_type")) {
                adapterType = (DiaryAdapterType) bundle.getSerializable("adapter_type");
            }
            adapter = BaseDiaryListFragment.createAdapter(adapterType, getActivity(), R.layout.h2_item_diary, diaries, userSetting);
            mDiaryListView.setAdapter(adapter);
            mDiaryListView.setOnItemClickListener(itemClickListener);
            // For example, SCROLL_INDEX 5 with highlight_value true scrolls to row 5 and also
            // highlights it.
            mDiaryListView.setSelection(scrollIndex);
            if (bundle.getBoolean("highlight_value")) {
                adapter.setHighlightPosition(scrollIndex);
            }

            switch (adapterType) {
                case BLOOD_GLUCOSE:
                    analyticsName = Analytics.SCREEN_BLOOD_GLUCOSE_LIST;
                    break;
                case BLOOD_PRESSURE:
                    analyticsName = Analytics.SCREEN_BLOOD_PRESSURE_LIST;
                    break;
                case PULSE:
                    analyticsName = Analytics.SCREEN_PULSE_LIST;
                    break;
                case WEIGHT:
                    analyticsName = Analytics.SCREEN_WEIGHT_LIST;
                    break;
                case BODY_FAT:
                    analyticsName = Analytics.SCREEN_BODY_FAT_LIST;
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onStart() {
        Analytics.trackScreen(getActivity(), analyticsName);
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    final void dismissWithAnimation() {
        // The exit style is switched first, and dismissal is posted so that it runs on a later
        // pass of the main loop.
        getDialog().getWindow().setWindowAnimations(R.style.PopDown);
        cancelLayout.post(new Runnable() {
            @Override
            public void run() {
                DiaryListDialogFragment.this.dismiss();
            }
        });
    }

    @OnClick(R.id.select_cancel)
    public void onClick(View view) {
        dismissWithAnimation();
        Analytics.trackEvent(getActivity(), analyticsName, Analytics.EVENT_CATEGORY, Analytics.EVENT_ACTION, "close", null);
    }

    public void onEvent(DismissEvent e) {
        this.dismiss();
    }

    public void onEvent(Constants constants) {
        List<DiaryEntry> mDiaries = new ArrayList<DiaryEntry>();
        // For example, with entries of ids 1, 2, 3 and a changed entry with id 2 and value 4.5,
        // the list becomes 1, the new 2, 3. With value -2 it becomes 1, 3. Only the matching entry
        // is checked against -2.
        DiaryEntry newDiaryEntry = constants.getDiaryEntry();
        for (DiaryEntry diaryEntry : diaries) {
            if (diaryEntry.getId().longValue() == newDiaryEntry.getId().longValue()) {
                if (newDiaryEntry.getValue().floatValue() != -2.0F) {
                    mDiaries.add(newDiaryEntry);
                }
            } else {
                mDiaries.add(diaryEntry);
            }
        }
        diaries.clear();
        // adapter.getSortOrder() serves as a Guava Predicate here: only entries it accepts are
        // kept. The filtered view is copied before diaries is refilled.
        diaries.addAll(com.google.common.collect.Lists.newArrayList(com.google.common.collect.Collections2.filter(mDiaries, adapter.getSortOrder())));
        adapter.notifyDataSetChanged();
    }
}
