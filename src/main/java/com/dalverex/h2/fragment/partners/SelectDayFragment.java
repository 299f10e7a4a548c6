/*
 * Lists the R.array.days entries as a single-choice list, so the user can pick a day value for one
 * field of a FriendNotificationSetting. newInstance keeps the listener in a field and puts the day
 * type and the setting in the arguments. onCreate reads the arguments back, and onViewCreated
 * checks the row for the current value. A click writes the row index into the bg or bp field,
 * passes the setting to the listener, then goes back.
 */
package com.dalverex.h2.fragment.partners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h2.customview.ToolbarView;
import app.model.FriendNotificationSetting;
import com.evvezo.android.h2syncapp.R;

import base.BaseFragment;

public class SelectDayFragment extends BaseFragment {
	@BindView(R.id.toolbar)
	ToolbarView toolbar;

	@BindView(R.id.list)
	ListView list;

	private FriendNotificationSetting setting;
	private String dayType;
	private OnDaySelectedListener listener;
	private ArrayAdapter<CharSequence> adapter;

	public interface OnDaySelectedListener {
		void onSettingChanged(FriendNotificationSetting setting);
	}

	public static SelectDayFragment newInstance(OnDaySelectedListener l, String dayType, FriendNotificationSetting setting) {
		SelectDayFragment fragment = new SelectDayFragment();
		// The listener is held only in a field, not in the bundle, so it is null after recreation;
		// such a copy closes itself in onViewCreated.
		fragment.listener = l;
		Bundle arg = new Bundle();
		arg.putString("ARGUMENT_UPDATE_DAY_TYPE", dayType);
		arg.putSerializable("ARGUMENT_FRIEND_NOTIFICATION_SETTING", setting);
		fragment.setArguments(arg);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			setting = (FriendNotificationSetting) getArguments().getSerializable("ARGUMENT_FRIEND_NOTIFICATION_SETTING");
			dayType = getArguments().getString("ARGUMENT_UPDATE_DAY_TYPE");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_select_day, null);
	}

	@Override
	public String getScreenName() {
		return "";
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (listener == null) {
			getParentFragmentManager().popBackStack();
			return;
		}
		ButterKnife.bind(this, view);
		setupToolbar();
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		adapter = ArrayAdapter.createFromResource(getActivity(), R.array.days, R.layout.select_day_layout);
		list.setAdapter(adapter);
		list.setOnItemClickListener(itemClickListener);
		// Any dayType other than "bg_not_update_days" reads the bp field. For example,
		// "bp_not_update_days" with getBpNotUpdatedDays() of 3 checks the fourth row.
		if (dayType != null && setting != null) {
			int checkedPos = dayType.equals("bg_not_update_days") ? setting.getNotUpdatedDays() :
				setting.getBpNotUpdatedDays();
			list.setItemChecked(checkedPos, true);
		}
	}

	public void setupToolbar() {
		toolbar.reset();
		toolbar.setMode(ToolbarView.Mode.TITLE);
		toolbar.setBackEnabled(true);

		toolbar.setTitle(getString(R.string.select_day));
	}

	private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
			// The row index is stored as the value, the same index NotificationSettingsFragment
			// uses to pick the R.array.days label. Without a setting, the click only goes back.
			if (setting != null) {
				if(dayType.equals("bg_not_update_days"))
					setting.setNotUpdatedDays(i);
				else
					setting.setBpNotUpdatedDays(i);
				if(listener != null)
					listener.onSettingChanged(setting);
			}
			// Goes back after the listener has run, so the caller already holds the new value when
			// it reappears.
			getActivity().onBackPressed();
		}
	};
}
