/*
 * Full-screen bottom dialog that shows diary rows as a table, each row wrapping up to two entries,
 * filled from its arguments in onActivityCreated. When another user is shown, a row tap posts a
 * DiaryEditRequestEvent, which this same dialog receives and turns into opening EditDiaryActivity
 * without editing. For the signed-in user a tap just closes the dialog. A Constants event carrying
 * a changed entry updates or drops the matching rows in place.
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
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalverex.h2.event.Constants;
import com.dalverex.h2.event.DiaryEditRequestEvent;
import com.dalverex.h2.model.DiaryEntry;
import com.dalverex.h2.model.UserSettings;
import com.dalverex.h2.revamp.model.DiaryEntryWrapper;
import com.dalverex.h2.revamp.activities.EditDiaryActivity;
import com.dalverex.h2.revamp.adapter.diaries.BloodGlucoseTableAdapter;
import com.dalverex.h2.revamp.adapter.diaries.DiaryTableAdapter;
import com.evvezo.android.h2syncapp.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DiaryTableListDialogFragment extends DialogFragment {
  @InjectView(R.id.select_cancel)
  LinearLayout cancelLayout;
  @InjectView(R.id.diary_table_list_dialog_title)
  TextView mTitle;
  @InjectView(R.id.diary_records)
  ListView diariesListView;
  /**
   * Replaced by the "FILTERED_DIARY" argument list when present. onEvent(Constants) refills this
   * same object.
   */
  private List<DiaryEntryWrapper> entries = new ArrayList<DiaryEntryWrapper>();
  private DiaryTableAdapter adapter;
  private UserSettings userSetting;
  /**
   * Read from "is_friend", false by default. It decides row selection, tap behaviour and whether
   * edit events open the editor.
   */
  private boolean isFriend;

  /**
   * Lets onResume tell the first showing apart from later returns to this screen.
   */
  private boolean firstResume = true;

  private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      if (isFriend)
        EventBus.getDefault().post(new DiaryEditRequestEvent(adapter.getEntry(position)));
      else
        dismiss();
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return new Dialog(getActivity(), getTheme()) {
      @Override
      public void onBackPressed() {
        dismissWithAnimation();
      }

      @Override
      public void dismiss() {
        super.dismiss();
      }
    };
  }

  @Override
  public void onStart() {
    super.onStart();

  }

  @Override
  public void onResume() {
    super.onResume();
    // From the second onResume on, the window animation style is cleared to 0. The first onResume
    // keeps the PopupBottom style set in onActivityCreated.
    if (!firstResume) {
      getDialog().getWindow().setWindowAnimations(0);
    }else {
      firstResume = false;
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.h2_diary_table_list_dialog, null);
    ButterKnife.inject(this, view);
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (getDialog() != null) {
      getDialog().getWindow().setWindowAnimations(R.style.PopupBottom);
      getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
              WindowManager.LayoutParams.MATCH_PARENT);
      getDialog().getWindow().setBackgroundDrawable(null);

      int scrollIndex = 0;
      // The arguments must not be null; missing keys keep the field defaults.
      Bundle bundle = getArguments();
      if (bundle.containsKey("FILTERED_DIARY")) {
        entries = (ArrayList<DiaryEntryWrapper>) bundle.getSerializable("FILTERED_DIARY");
      }

      if (bundle.containsKey("SCROLL_INDEX")) {
        scrollIndex = bundle.getInt("SCROLL_INDEX");
      }

      if (bundle.containsKey("filter_dialog_title")) {
        String title = bundle.getString("filter_dialog_title");
        mTitle.setText(title);
      }

      if (bundle.containsKey("USER_SETTING")) {
        userSetting = (UserSettings) bundle.getSerializable("USER_SETTING");
      }

      if (bundle.containsKey("is_friend")) {
        isFriend = bundle.getBoolean("is_friend");
      }

      // Always a blood glucose table adapter, whatever the arguments hold.
      adapter = new BloodGlucoseTableAdapter(getActivity(), R.layout.diary_table_item, entries,
              userSetting);
      adapter.setBottomDividerVisible(false);
      adapter.setSelectionEnabled(isFriend);
      diariesListView.setAdapter(adapter);
      diariesListView.setSelection(scrollIndex);
      diariesListView.setOnItemClickListener(itemClickListener);
      if (bundle.getBoolean("highlight_value")) {
        adapter.setHighlightPosition(scrollIndex);
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  final void dismissWithAnimation() {
    // The exit style is set first, and dismissal is posted to run on a later main-loop pass.
    getDialog().getWindow().setWindowAnimations(R.style.PopDown);
    cancelLayout.post(new Runnable() {
      @Override
      public void run() {
        DiaryTableListDialogFragment.this.dismiss();
      }
    });

  }

  @OnClick(R.id.select_cancel)
  public void onClick(View view) {
    dismissWithAnimation();
  }

  /*
        Rows holding the changed entry take its new data; they are dropped when its value is -2.
     */
  public void onEvent(Constants constants) {
    List<DiaryEntryWrapper> mDiaries = new ArrayList<>();
    DiaryEntry newDiaryEntry = constants.getDiaryEntry();
    for (DiaryEntryWrapper wrapper : entries) {
      // A row missing either entry is matched only on the entry it has.

      if (wrapper.getSecondEntry() != null
              && wrapper.getSecondEntry().getId().longValue() == newDiaryEntry.getId().longValue()) {
        if (newDiaryEntry.getValue().floatValue() != -2.0F) {
          // Rows are changed in place, so the wrapper objects taken from the arguments carry the
          // new entry.
          wrapper.setSecondEntry(newDiaryEntry);
          mDiaries.add(wrapper);
        }
      } else if (wrapper.getFirstEntry() != null
              && wrapper.getFirstEntry().getId().longValue() == newDiaryEntry.getId().longValue()) {
        if (newDiaryEntry.getValue().floatValue() != -2.0F) {
          wrapper.setFirstEntry(newDiaryEntry);
          mDiaries.add(wrapper);
        }
      } else
        mDiaries.add(wrapper);

    }
    entries.clear();
    entries.addAll(mDiaries);
    adapter.notifyDataSetChanged();
  }

  public void onEvent(DiaryEditRequestEvent event) {
    // Acts only while another user is shown. The editor is opened as not editable, and the event's
    // own friend flag is passed on.
    if (isFriend)
      openEditDiary(event.getDiaryEntry(), event.isFriend(), false);
  }

  private void openEditDiary(DiaryEntry entry, boolean isFriend, boolean isEditable) {
    // Extends the dialog's own argument bundle in place before copying it into the intent.
    Bundle bundle = getArguments();
    bundle.putSerializable("DIARY_ENTRY", entry);
    bundle.putBoolean("is_friend", isFriend);
    bundle.putSerializable(Constants.KEY_EDITABLE, isEditable);
    Intent intent = new Intent(getActivity(), EditDiaryActivity.class);
    intent.putExtras(bundle);
    startActivity(intent);
    getActivity().overridePendingTransition(R.anim.slide_up, R.anim.disappear);
  }
}
