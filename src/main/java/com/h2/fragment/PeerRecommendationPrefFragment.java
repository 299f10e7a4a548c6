/*
 * Shows a scrollable form of peer-recommendation filters in four groups (diabetes type, age,
 * duration, medication) and saves the user's choices on every tap. The flat items list is shared
 * by the fragment and its adapter: the four addGroup calls fill it with header rows and unchecked
 * option rows. Ticks then come from a PeerInfo passed in the arguments or fetched over the
 * network. Each tap flips one option, rebuilds a Preference from all checked rows and sends it. On
 * success the Preference is stored into peerInfo, which onDetach returns to the host activity as
 * its result.
 */
package com.h2.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h2.peer.data.emuns.DiabetesDuration;
import com.h2.peer.data.emuns.DiabetesType;
import com.h2.peer.data.model.PeerInfo;
import com.h2.peer.data.model.Preference;
import com.evvezo.android.h2syncapp.R;

import util.HintHelper;
import util.SessionManager;
import util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import api.PeerInfoRequest;
import api.PreferenceSaveRequest;

import adapter.BellViewHolder;
import adapter.BellItemClickListener;

import base.BaseFragment;

import listeners.CancelListener;
import listener.ConfirmListener;

import click.SafeClickListener;

import dialog.DialogHelper;

import collection.CollectionUtils;

import account.UserSession;

public class PeerRecommendationPrefFragment extends BaseFragment {

	private static final String TAG = PeerRecommendationPrefFragment.class.getSimpleName();

	@BindView(R.id.view_blur)
	View mBlurView;

	@BindView(R.id.progress_bar)
	ProgressBar mProgressBar;

	@BindView(R.id.toolbar)
	Toolbar mToolbar;

	@BindView(R.id.button_back)
	ImageButton mBackButton;

	@BindView(R.id.textview_title)
	TextView mTitleTextView;

	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;

	@BindView(R.id.tv_pref_hint)
	TextView mPrefHintTextView;

	private PreferenceAdapter adapter;
	private PeerInfo peerInfo;
	private final ArrayList<FormItem> items = new ArrayList<>();
	/**
	 * Position indexes straight into the shared items list, which the adapter also renders, so the
	 * clicked row and the toggled item are the same object; the whole Preference is rebuilt from
	 * scratch rather than patched.
	 */
	private final BellItemClickListener itemListener = new BellItemClickListener() {
		@Override
		public void onItemClick(BellViewHolder viewHolder, int position) {
			FormItem item = items.get(position);
			item.setChecked(!item.checked);
			adapter.notifyDataSetChanged();
			savePreferences(buildPreference());
		}
	};

	/**
	 * Collects the value of every checked option into the list for its group, in list order. For
	 * example, with two age rows checked, ages holds both their values in the order the rows
	 * appear.
	 */
	private Preference buildPreference() {
		Preference preference = new Preference();
		ArrayList<DiabetesType> diabetesTypes = new ArrayList<>();
		ArrayList<String> ages = new ArrayList<>();
		ArrayList<DiabetesDuration> diabeteDuration = new ArrayList<>();
		ArrayList<String> mediactions = new ArrayList<>();
		for (FormItem item : items) {
			// Header rows are created unchecked and with a null group; this skip keeps them out of
			// the switch, which would throw on a null string.
			if (!item.checked) {
				continue;
			}
			switch (item.getGroup()) {
				case "diabete_type":
					// Group tags here must match those given to addGroup exactly, since a String
					// switch is case-sensitive; unknown groups fall through silently.
					diabetesTypes.add(DiabetesType.enumValueOf(item.getValue()));
					break;
				case "age":
					ages.add(item.getValue());
					break;
				case "duration":
					diabeteDuration.add(DiabetesDuration.enumValueOf(item.getValue()));
					break;
				case "medication":
					mediactions.add(item.getValue());
					break;
			}
		}
		preference.setDiabetesType(diabetesTypes);
		preference.setAge(ages);
		preference.setDiabetesDuration(diabeteDuration);
		preference.setMedication(mediactions);
		return preference;
	}

	@NonNull
	@Override
	public String getPageName() {
		return "Recommendation_Preferences";
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_peer_recommendation_pref, container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onViewCreated, so the ButterKnife-bound fields used below are already set.
		mToolbar.setBackgroundResource(R.color.primary_green);
		mBackButton.setVisibility(View.VISIBLE);
		mBackButton.setOnClickListener(new SafeClickListener() {
			@SuppressLint("RestrictedApi")
			@Override
			protected void onSafeClick(View v) {
				// Simulates a full back-key press (down then up) so the activity handles it
				// exactly as the hardware back button.
				getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			}
		});
		mTitleTextView.setVisibility(View.VISIBLE);
		mTitleTextView.setText(getActivity().getString(R.string.peer_settings_pref));
		mTitleTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
		Bundle args = getArguments();
		// Without the key the list is never filled and stays empty; newInstance always puts the
		// key, though its value may be null.
		if (args == null || !args.containsKey("peer_info")) {
			return;
		}
		// Must run before any selection is applied, because applyPreferenceSelection only ticks
		// items already in the list.
		addPreferenceGroups();
		if (args.getSerializable("peer_info") != null) {
			peerInfo = (PeerInfo) args.getSerializable("peer_info");
			applyPreferenceSelection();
		} else {
			// A null PeerInfo means data must be fetched first; the blur and spinner cover the
			// list until onPeerInfoLoaded hides them.
			mProgressBar.setVisibility(View.VISIBLE);
			mBlurView.setVisibility(View.VISIBLE);
			fetchPeerInfo();
		}
		// Runs on both paths, so in the fetch case the unticked options are shown under the
		// overlay while loading.
		refreshList();
		// The hint is tracked per user id: it shows only the first time for each user and hides
		// itself after 3000 ms.
		if (!HintHelper.isHintShown(UserSession.getInstance().getUserId())) {
			mPrefHintTextView.setVisibility(View.VISIBLE);
			HintHelper.markHintShown(UserSession.getInstance().getUserId());
			mPrefHintTextView.postDelayed(new Runnable() {
				@Override
				public void run() {
					mPrefHintTextView.setVisibility(View.GONE);
				}
			}, 3000);
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
	}

	@Override
	public void onDetach() {
		// Hands the possibly updated PeerInfo, including any saved Preference, back to the host
		// activity under the same "peer_info" key used for input.
		if (getActivity() != null && peerInfo != null) {
			Intent intent = new Intent();
			intent.putExtra("peer_info", peerInfo);
			getActivity().setResult(Activity.RESULT_OK, intent);
		}
		super.onDetach();
	}

	private void addPreferenceGroups() {
		addGroup("diabete_type", R.string.peer_recommend_pref_header_diabetes_type,
				R.array.peer_pref_diabetes_type_key_array,
				R.array.peer_pref_diabetes_type_value_array);
		addGroup("age", R.string.peer_recommend_pref_header_age,
				R.array.peer_pref_age_key_array,
				R.array.peer_pref_age_value_array);
		addGroup("duration", R.string.peer_recommend_pref_header_duration,
				R.array.peer_pref_duration_key_array,
				R.array.peer_pref_duration_value_array);
		addGroup("medication", R.string.peer_recommend_pref_header_med,
				R.array.peer_pref_mediaction_key_array,
				R.array.peer_pref_mediaction_value_array);
	}

	/**
	 * Adds one header row, then one option row per key. The key becomes the item's value, which is
	 * matched against saved preferences, and the same-index entry of the value array becomes its
	 * displayed title, so both arrays need equal length.
	 */
	private void addGroup(String group,@StringRes int title, @ArrayRes int keyArrayRes, @ArrayRes int valueArrayRes) {
		// view type 0 is a group header, 1 a checkable option
		items.add(new FormItem(0, getString(title)));
		String[] keys = getResources().getStringArray(keyArrayRes);
		String[] values = getResources().getStringArray(valueArrayRes);
		for (int i =0, len = keys.length; i< len; i++) {
			items.add(new FormItem(1, group, keys[i], values[i], false));
		}
	}
	/**
	 * Raw List matching by the item's plain string value; used for the age and medication groups,
	 * whose preferences are string lists.
	 */
	private boolean containsItemValue(List list, FormItem item) {
		return CollectionUtils.isNotEmpty(list) && list.contains(item.getValue());
	}

	/**
	 * Used for diabetes type and duration, where the item string is first converted to its enum so
	 * contains compares enum to enum.
	 */
	private boolean containsValue(List list, Object value) {
		return CollectionUtils.isNotEmpty(list) && list.contains(value);
	}

	/**
	 * Only ever sets ticks to true; it never clears a tick, so calling it twice with a narrower
	 * preference leaves earlier ticks in place.
	 */
	private void applyPreferenceSelection() {
		if (peerInfo == null || peerInfo.getPreference() == null) {
			return;
		}
		Preference preference = peerInfo.getPreference();
		for (FormItem item : items) {
			if (item.isGroup("diabete_type") && containsValue(preference.getDiabetesType(), DiabetesType.enumValueOf(item.getValue()))) {
				item.setChecked(true);
			} else if (item.isGroup("age") && containsItemValue(preference.getAge(), item)) {
				item.setChecked(true);
			} else if (item.isGroup("duration") && containsValue(preference.getDiabetesDuration(), DiabetesDuration.enumValueOf(item.getValue()))) {
				item.setChecked(true);
			} else if (item.isGroup("medication") && containsItemValue(preference.getMedication(), item)) {
				item.setChecked(true);
			}
		}
	}

	/**
	 * A null response is ignored, leaving the overlay and spinner visible.
	 */
	private void onPeerInfoLoaded(PeerInfo peerInfo) {
		if (peerInfo == null) {
			return;
		}
		this.peerInfo = peerInfo;
		applyPreferenceSelection();
		refreshList();
		mBlurView.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.GONE);
	}

	private void onPeerInfoError(int code, String message) {
		showFetchErrorDialog();
	}

	/**
	 * Confirm retries the fetch, cancel closes the activity; each callback checks isActive again
	 * because the fragment may be gone by the time the dialog is answered.
	 */
	private void showFetchErrorDialog() {
		if (!isActive()) {
			return;
		}
		DialogHelper.ErrorDialogs.showDialog(getContext(),
				new ConfirmListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (isActive()) {
							fetchPeerInfo();
						}
					}
				}, new CancelListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (isActive()) {
							getActivity().finish();
						}
					}
				});
	}

	/**
	 * The first call creates the adapter and layout manager; later calls only redraw, which works
	 * because the adapter holds the same items list instance.
	 */
	private void refreshList() {
		if (adapter == null) {
			adapter = new PreferenceAdapter(items, itemListener);
			LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
			mRecyclerView.setLayoutManager(layoutManager);
			mRecyclerView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	private void fetchPeerInfo() {
		new PeerInfoRequest()
				.setSuccessListener(response -> onPeerInfoLoaded(response))
				.setErrorListener((code, message) -> onPeerInfoError(code, message))
				.execute();
	}

	/**
	 * When not logged in, the confirm action retries with a freshly rebuilt Preference rather than
	 * pref, so taps made meanwhile are included.
	 */
	private void savePreferences(Preference pref) {
		if (!SessionManager.getInstance().isLoggedIn()) {
			DialogHelper.ErrorDialogs.showDialog(getContext(),
					new ConfirmListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (isActive()) {
								savePreferences(buildPreference());
							}
						}
					},
					new CancelListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (isActive()) {
								getActivity().finish();
							}
						}
					}
			);
		} else {
			new PreferenceSaveRequest()
					.setPreference(pref)
					.setSuccessListener(response -> savePreference(pref, response))
					.execute();
		}
	}

	/**
	 * The server response string is not inspected; success alone stores pref into peerInfo for
	 * onDetach to return.
	 */
	private void savePreference(Preference pref, String response) {
		peerInfo.setPreference(pref);
	}

	/**
	 * Always stores the key, even when peerInfo is null, which sends onActivityCreated down the
	 * fetch path.
	 */
	public static PeerRecommendationPrefFragment newInstance(PeerInfo peerInfo) {
		Bundle args = new Bundle();
		args.putSerializable("peer_info", peerInfo);
		PeerRecommendationPrefFragment fragment = new PeerRecommendationPrefFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * One row of the form. Headers use view type 0 with only a title; options use type 1 with
	 * group, value and checked state. value defaults to an empty string, so headers return ""
	 * rather than null.
	 */
	public static class FormItem {
		private String group;
		private boolean  checked;
		private String value="";
		private final String title;
		private final int viewType;

		public FormItem(int viewType, String title) {
			this.viewType = viewType;
			this.title = title;
		}

		public FormItem(int viewType, String group, String value, String title, boolean checked) {
			this.viewType = viewType;
			this.group = group;
			this.checked = checked;
			this.value = value;
			this.title = title;
		}

		public String getGroup() {
			return group;
		}

		public int getViewType() {
			return viewType;
		}

		public String getValue() {
			return value;
		}

		public String getTitle() {
			return title;
		}

		/**
		 * Compares ignoring case and returns false when either side is empty, so header rows never
		 * match any group.
		 */
		public boolean isGroup(@NonNull String group) {
			if (TextUtils.isEmpty(group) || TextUtils.isEmpty(this.group)) {
				return false;
			}
			return group.equalsIgnoreCase(this.group);
		}

		public void setChecked(boolean check) {
			this.checked = check;
		}

	}

	private static class PreferenceAdapter extends RecyclerView.Adapter<BellViewHolder> {
		private final ArrayList<FormItem> items;
		private final BellViewHolder.OnItemClickListener listener;

		private PreferenceAdapter(ArrayList<FormItem> items, BellViewHolder.OnItemClickListener listener) {
			this.items = items;
			this.listener = listener;
		}

		@Override
		public BellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Headers get a null click listener, so only option rows (type 1) can trigger a
			// toggle.
			switch (viewType) {
				case 0:
					return new BellViewHolder(R.layout.item_form_header, parent, null);

				case 1:
					return new BellViewHolder(R.layout.item_form_title_with_check, parent, listener);
			}
			// Only types 0 and 1 are ever put in items, so this branch is not reached by items
			// built in this file.
			return null;
		}

		@Override
		public void onBindViewHolder(BellViewHolder holder, int position) {
			int type = holder.getItemViewType();
			FormItem item = items.get(position);
			holder.setText(R.id.text_view_title, item.getTitle());
			if (type == 1) {
				// Checked options show green text in the regular typeface with the tick visible;
				// unchecked ones show gray-900 text in bold with the tick hidden.
				holder.setTextColor(R.id.text_view_title, item.checked ? R.color.primary_green : R.color.gray_900);
				holder.setTypeface(item.checked ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
				holder.setVisibility(R.id.img_check, item.checked ? View.VISIBLE : View.GONE);
				// The last row is skipped, so its divider keeps its layout margin. For example, an
				// option followed by a header gets a 0 left margin; one followed by another option
				// gets 15 dp converted to pixels.
				if (position + 1 < items.size()) {
					// indent the divider unless the next row starts a new group
					holder.setMargins(R.id.divider_item_form_title_with_check,
							items.get(position + 1).getViewType() == 0 ? 0 : DensityUtil.dpToPx(15.0F), 0, 0, 0);
				}
			}
		}

		@Override
		public int getItemViewType(int position) {
			return CollectionUtils.isNotEmpty(items) ? items.get(position).getViewType() : 0;
		}

		@Override
		public int getItemCount() {
			return CollectionUtils.size(items);
		}
	}
}
