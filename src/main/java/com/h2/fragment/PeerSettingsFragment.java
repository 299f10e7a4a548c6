/*
 * Shows one of three peer settings lists, chosen by the setting-type argument: a menu, a list of
 * privacy switches, or a list of notification switches. The menu opens the other two lists or the
 * recommendation-preference screen, and it also offers quitting. onActivityCreated reads the type
 * and PeerInfo, buildItems turns them into SettingItem rows and records the stored setting in
 * originalSetting, and SettingsAdapter renders the rows. Flipping a switch runs itemListener,
 * which edits a copy and calls saveChanges; the save callbacks adopt the copy or offer a retry. On
 * detach the current PeerInfo is returned to the host activity as its result.
 */
package com.h2.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalverex.h2.MainActivity;
import com.h2.activity.H2ContainerActivity;
import com.h2.peer.data.model.Notification;
import com.h2.peer.data.model.PeerInfo;
import com.h2.peer.data.model.Privacy;
import com.evvezo.android.h2syncapp.R;

import helper.ObjectCopier;
import helper.SessionManager;

import java.util.ArrayList;

import task.LogoutTask;
import task.SettingsSaveTask;

import holder.BellItemClickListener;
import holder.BellViewHolder;

import click.SafeClickListener;

import base.BaseFragment;

import loading.LoadingDialog;

import util.CollectionUtils;

import dialog.DialogHelper;

import listeners.CancelListener;
import callback.ChoiceListener;
import callback.ConfirmListener;

public class PeerSettingsFragment extends BaseFragment {
	/**
	 * Argument keys written by newInstance and read in onActivityCreated; the peer-info key is
	 * also the extra name of the result Intent set in onDetach.
	 */
	public static final String ARGUMENT_SETTING_TYPE = "setting_type";
	public static final String ARGUMENT_PEER_INFO = "peer_info";
	/**
	 * Values of the setting-type argument; each selects a row set in buildItems, a toolbar title
	 * and a page name.
	 */
	public static final String TYPE_PEER_SETTING = "peer_setting";
	public static final String TYPE_PRIVACY_SETTING = "privacy_settings";
	public static final String TYPE_NOTIFICATION_SETTING = "notification_settings";

	@BindView(R.id.toolbar) Toolbar mToolbar;
	@BindView(R.id.button_back) ImageButton mBackButton;
	@BindView(R.id.textview_title) TextView mTitleTextView;
	@BindView(R.id.recycler_view) RecyclerView mRecyclerView;
	@BindView(R.id.text_view_hint) TextView mHintTextView;

	/**
	 * The same list instance is given to SettingsAdapter, so setChecked on an item here is what a
	 * later rebind of that row shows.
	 */
	private ArrayList<SettingItem> items;
	private SettingsAdapter adapter;
	private PeerInfo peerInfo;
	private String settingType;
	/**
	 * originalSetting holds the stored Privacy or Notification and editedSetting the copy being
	 * saved; saveChanges compares them and skips equal ones. Both stay null on the peer-setting
	 * menu, so saveChanges never saves there.
	 */
	private Object originalSetting;
	private Object editedSetting;
	/**
	 * Created in onActivityCreated; saveChanges shows it and each save callback dismisses it while
	 * the fragment is active.
	 */
	private LoadingDialog progressDialog;

	/**
	 * Handles menu-row taps and switch changes alike; switch rows reach it from the adapter's
	 * check-change listener with the bound position, and settingType decides what the row means.
	 */
	private final BellItemClickListener itemListener = new BellItemClickListener() {
		@Override
		public void onItemClick(BellViewHolder holder, int position) {
			final SettingItem item = items.get(position);
			// Read from the switch before branching; for switch rows this is the state the user
			// just set.
			boolean checked = holder.isChecked(R.id.switch_left);
			switch (settingType) {
				case PeerSettingsFragment.TYPE_PEER_SETTING:
					if (getActivity() instanceof H2ContainerActivity) {
						final H2ContainerActivity containerActivity = (H2ContainerActivity) getActivity();
						// The cast happens first, but nothing is opened unless isActive() holds.
						if (!isActive()) {
							return;
						}
						// Menu rows are told apart by their title string resource, so a new menu
						// row needs both a case here and an entry in buildItems.
						switch (item.getTitleRes()) {
							case R.string.peer_settings_notification:
								containerActivity.showFragment(PeerSettingsFragment
										.newInstance(TYPE_NOTIFICATION_SETTING, peerInfo));
								break;
							case R.string.peer_settings_privacy:
								containerActivity.showFragment(PeerSettingsFragment
										.newInstance(TYPE_PRIVACY_SETTING, peerInfo));
								break;
							case R.string.peer_settings_pref:
								containerActivity.showFragment(PeerRecommendationPrefFragment
										.newInstance(peerInfo));
								break;
							case R.string.peer_settings_quit_peer:
								// A restricted session gets an error dialog instead of the quit
								// prompt.
								if (SessionManager.getInstance().isRestricted()) {
									DialogHelper.ErrorDialogs.showRestrictedDialog(getContext());
									return;
								}
								DialogHelper.AlertDialogs.showQuitPeerDialog(getContext(),
										new ChoiceListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												// Confirming runs LogoutTask and, only when it
												// succeeds, launches MainActivity from the container
												// activity.
												new LogoutTask()
														.onSuccess(message -> MainActivity.launch(containerActivity, true))
														.execute();
											}
										},
										new CancelListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {

											}
										});
								break;
							default:
								break;
						}
					}
					break;
				case PeerSettingsFragment.TYPE_PRIVACY_SETTING:
					// Each change starts from the privacy object now in peerInfo, which buildItems
					// set and only onPrivacySaved replaces; editing a copy leaves that object,
					// also held in originalSetting, unchanged for the comparison in saveChanges.
					Privacy privacy = peerInfo.getPrivacy();
					if (privacy == null) {
						return;
					}
					// A null result from the copy ends handling with no save.
					privacy = ObjectCopier.copy(privacy);
					if (privacy == null) {
						return;
					}
					editedSetting = privacy;
					// The row is updated first and the model field is then set from
					// item.isChecked(), so a rebind shows the new state even if the save later
					// fails.
					item.setChecked(checked);
					switch (item.getTitleRes()) {
						case R.string.peer_privacy_setting_allow_add_partner:
							privacy.setAllowAddPartner(item.isChecked());
							break;
						case R.string.peer_privacy_setting_allow_comment:
							privacy.setAllowComment(item.isChecked());
							break;
						case R.string.peer_privacy_setting_allow_enable_sharing_link:
							privacy.setEnableSharingLink(item.isChecked());
							break;
						default:
							break;
					}
					saveChanges();
					break;
				case PeerSettingsFragment.TYPE_NOTIFICATION_SETTING:
					// Same copy, edit and save sequence as the privacy branch, over the five
					// notification flags.
					Notification notification = peerInfo.getNotification();
					if (notification == null) {
						return;
					}
					notification = ObjectCopier.copy(notification);
					if (notification == null) {
						return;
					}
					editedSetting = notification;
					item.setChecked(checked);
					switch (item.getTitleRes()) {
						case R.string.peer_notify_setting_new_recommend:
							notification.setNewRecommend(item.isChecked());
							break;
						case R.string.peer_notify_setting_received_comment:
							notification.setNewComment(item.isChecked());
							break;
						case R.string.peer_notify_setting_received_reply:
							notification.setNewReply(item.isChecked());
							break;
						case R.string.peer_notify_setting_new_follower:
							notification.setNewFollower(item.isChecked());
							break;
						case R.string.peer_notify_setting_status_update:
							notification.setStatusUpdate(item.isChecked());
							break;
						default:
							break;
					}
					saveChanges();
					break;
				default:
					break;
			}

		}
	};

	/**
	 * buildItems
	 * -----------------------------------------------------------------------------------------
	 */
	private ArrayList<SettingItem> buildItems(final String type, final PeerInfo data) {
		// For the two switch types this also sets originalSetting and writes the setting back into
		// peerInfo, replacing a missing one with a fresh default object so later taps find it
		// there. Switch rows start from the stored flags; the menu gets four arrow rows in the
		// order notification, preferences, privacy, quit. An unknown type yields an empty list.
		final ArrayList<SettingItem> items = new ArrayList<>();
		switch (type) {
			case TYPE_NOTIFICATION_SETTING:
				Notification notification = data.getNotification();
				if (notification == null) {
					notification = new Notification();
				}
				// originalSetting and peerInfo now share this one object, which is what
				// saveChanges compares edited copies against.
				originalSetting = notification;
				notification = (Notification) originalSetting;
				peerInfo.setNotification(notification);
				items.add(new SettingItem(SettingsAdapter.TYPE_SWITCH,
						notification.getNewRecommend(),
						R.string.peer_notify_setting_new_recommend));
				items.add(new SettingItem(SettingsAdapter.TYPE_SWITCH,
						notification.getNewComment(),
						R.string.peer_notify_setting_received_comment));
				items.add(new SettingItem(SettingsAdapter.TYPE_SWITCH,
						notification.getNewReply(),
						R.string.peer_notify_setting_received_reply));
				items.add(new SettingItem(SettingsAdapter.TYPE_SWITCH,
						notification.getNewFollower(),
						R.string.peer_notify_setting_new_follower));
				items.add(new SettingItem(SettingsAdapter.TYPE_SWITCH,
						notification.getStatusUpdate(),
						R.string.peer_notify_setting_status_update));
				break;
			case TYPE_PRIVACY_SETTING:
				Privacy privacy = data.getPrivacy();
				if (privacy == null) {
					privacy = new Privacy();
				}
				originalSetting = privacy;
				privacy = (Privacy) originalSetting;
				peerInfo.setPrivacy(privacy);
				items.add(new SettingItem(SettingsAdapter.TYPE_SWITCH,
						privacy.isAllowAddPartner(),
						R.string.peer_privacy_setting_allow_add_partner));
				items.add(new SettingItem(SettingsAdapter.TYPE_SWITCH,
						privacy.isAllowComment(),
						R.string.peer_privacy_setting_allow_comment));
				items.add(new SettingItem(SettingsAdapter.TYPE_SWITCH,
						privacy.isEnableSharingLink(),
						R.string.peer_privacy_setting_allow_enable_sharing_link));
				break;
			case TYPE_PEER_SETTING:
				items.add(new SettingItem(SettingsAdapter.TYPE_NORMAL,
						R.string.peer_settings_notification));
				items.add(new SettingItem(SettingsAdapter.TYPE_NORMAL,
						R.string.peer_settings_pref));
				items.add(new SettingItem(SettingsAdapter.TYPE_NORMAL,
						R.string.peer_settings_privacy));
				items.add(new SettingItem(SettingsAdapter.TYPE_NORMAL,
						R.string.peer_settings_quit_peer));
				break;
			default:
				break;
		}
		return items;
	}

	/**
	 * getPageNameForSettingType
	 * -----------------------------------------------------------------------------------------
	 */
	@NonNull
	private String getPageNameForSettingType(final String type) {
		// Fixed page name per setting type; any other type gets an empty string.
		switch (type) {
			case TYPE_NOTIFICATION_SETTING:
				return "Peer_Notifications";
			case TYPE_PRIVACY_SETTING:
				return "Peer_Privacy";
			case TYPE_PEER_SETTING:
				return "Peer_Settings";
			default:
				return "";
		}
	}

	/**
	 * getTitleResForSettingType
	 * -----------------------------------------------------------------------------------------
	 */
	@StringRes
	private int getTitleResForSettingType(final String type) {
		// Anything other than notification or privacy, the peer-setting menu included, gets the
		// general settings title.
		switch (type) {
			case TYPE_NOTIFICATION_SETTING:
				return R.string.peer_settings_notification;
			case TYPE_PRIVACY_SETTING:
				return R.string.peer_settings_privacy;
			default:
				return R.string.peer_settings;
		}
	}

	/**
	 * showNotificationHint
	 * -----------------------------------------------------------------------------------------
	 */
	private void showNotificationHint() {
		// Only the notification list reveals the hint; for other types the hint view keeps the
		// visibility it has in the layout.
		boolean showHint = false;
		switch (settingType) {
			case TYPE_NOTIFICATION_SETTING:
				showHint = true;
				break;
			default:
				break;
		}
		if (showHint) {
			mHintTextView.setVisibility(View.VISIBLE);
			mHintTextView.setText(R.string.peer_notify_setting_hint);
		}
	}

	/**
	 * The saved copy becomes both the comparison base and the value in peerInfo, so the next
	 * toggle copies from it and onDetach returns it.
	 */
	private void onPrivacySaved(final Privacy editedPrivacy, final String message) {
		if (isActive() && progressDialog != null) {
			progressDialog.dismiss();
		}
		originalSetting = editedPrivacy;
		peerInfo.setPrivacy(editedPrivacy);
	}

	/**
	 * originalSetting and peerInfo keep the old value while editedSetting still holds the
	 * attempted copy, which a retry from the dialog submits again.
	 */
	private void onPrivacyError(final int errorCode, final String errorMessage) {
		if (isActive() && progressDialog != null) {
			progressDialog.dismiss();
		}
		showRetryDialog();
	}

	/**
	 * Notification counterpart of onPrivacySaved: the saved copy becomes the comparison base and
	 * the value kept in peerInfo.
	 */
	private void onNotificationSaved(final Notification editedNotification, final String message) {
		if (isActive() && progressDialog != null) {
			progressDialog.dismiss();
		}
		originalSetting = editedNotification;
		peerInfo.setNotification(editedNotification);
	}

	/**
	 * A failed notification save leaves the stored values as they were and offers a retry of the
	 * same copy.
	 */
	private void onNotificationError(final int errorCode, final String errorMessage) {
		if (isActive() && progressDialog != null) {
			progressDialog.dismiss();
		}
		showRetryDialog();
	}

	/**
	 * newInstance
	 * -----------------------------------------------------------------------------------------
	 */
	public static PeerSettingsFragment newInstance(final String type, final PeerInfo peerInfo) {
		// PeerInfo goes into the arguments as a Serializable; onActivityCreated reads both values
		// back.
		Bundle args = new Bundle();
		args.putString(ARGUMENT_SETTING_TYPE, type);
		args.putSerializable(ARGUMENT_PEER_INFO, peerInfo);
		PeerSettingsFragment fragment = new PeerSettingsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	private void saveChanges() {
		// Both must be set; on the peer-setting menu neither is, so this returns at once.
		if (editedSetting == null || originalSetting == null) {
			return;
		}
		// Nothing to save when the edited copy equals the stored setting
		if (editedSetting instanceof Privacy && originalSetting instanceof Privacy
				&& editedSetting.equals(originalSetting)) {
			return;
		}
		if (editedSetting instanceof Notification && originalSetting instanceof Notification
				&& editedSetting.equals(originalSetting)) {
			return;
		}
		// The dialog cannot be cancelled, so it stays until a success or error callback dismisses
		// it.
		progressDialog.setCancelable(false);
		progressDialog.show();
		// The type picks which builder method carries the edited object; each success callback
		// captures that same object, so what gets stored is exactly what was sent.
		switch (settingType) {
			case TYPE_NOTIFICATION_SETTING:
				final Notification notification = (Notification) editedSetting;
				new SettingsSaveTask()
						.withNotification(notification)
						.onSuccess(message -> onNotificationSaved(notification, message))
						.onError(this::onNotificationError)
						.execute();
				break;
			case TYPE_PRIVACY_SETTING:
				final Privacy privacy = (Privacy) editedSetting;
				new SettingsSaveTask()
						.withPrivacy(privacy)
						.onSuccess(message -> onPrivacySaved(privacy, message))
						.onError(this::onPrivacyError)
						.execute();
				break;
			default:
				break;
		}
	}

	/**
	 * Does nothing when inactive. Retry calls saveChanges again with the unchanged editedSetting;
	 * cancelling finishes the host activity.
	 */
	private void showRetryDialog() {
		if (!isActive()) {
			return;
		}
		DialogHelper.ErrorDialogs.showRetryDialog(getContext(), new ConfirmListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				saveChanges();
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
	 * LIFECYCLE
	 * =========================================================================================
	 */
	@Override
	public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fills the @BindView fields from the inflated view; every later use of those fields needs
		// this to have run.
		ButterKnife.bind(this, view);
	}

	@Override
	public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Setup runs only when both argument keys are present; otherwise the views stay
		// unconfigured and items, adapter and progressDialog stay null.
		Bundle extras = getArguments();
		if (extras != null && extras.containsKey(ARGUMENT_SETTING_TYPE) && extras.containsKey
				(ARGUMENT_PEER_INFO)) {
			// A null stored PeerInfo is replaced by an empty one, so buildItems and onDetach
			// always have an object.
			if (extras.getSerializable(ARGUMENT_PEER_INFO) == null) {
				peerInfo = new PeerInfo();
			}
			else {
				peerInfo = (PeerInfo) extras.getSerializable(ARGUMENT_PEER_INFO);
			}
			settingType = extras.getString(ARGUMENT_SETTING_TYPE);
			// Init toolbar
			mToolbar.setBackgroundResource(R.color.primary_green);
			mBackButton.setVisibility(View.VISIBLE);
			// Sends a back key down and then up to the activity, so this button goes through the
			// same handling as the system back key.
			mBackButton.setOnClickListener(new SafeClickListener() {
				@SuppressLint("RestrictedApi")
				@Override
				protected void onSafeClick(View v) {
					// Simulate a hardware back press
					getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_BACK));
					getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
						KeyEvent.KEYCODE_BACK));
				}
			});
			mTitleTextView.setVisibility(View.VISIBLE);
			mTitleTextView.setText(getActivity().getString(getTitleResForSettingType(settingType)));
			mTitleTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
			// Must come after peerInfo and settingType are set, since buildItems reads the type
			// and writes defaults into peerInfo.
			this.items = buildItems(settingType, peerInfo);
			this.adapter = new SettingsAdapter(items, itemListener);
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
			mRecyclerView.setLayoutManager(linearLayoutManager);
			// Add divider
			DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(),
				linearLayoutManager.getOrientation());
			mRecyclerView.addItemDecoration(dividerItemDecoration);
			mRecyclerView.setAdapter(adapter);
			// Created only here, so saveChanges can only be reached after this point.
			progressDialog = new LoadingDialog(getContext());
			progressDialog.setMessage(getString(R.string.refreshing_data));
			showNotificationHint();
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup
			container, @Nullable final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_peer_settings, container, false);
	}

	@NonNull
	@Override
	public String getPageName() {
		return getPageNameForSettingType(settingType);
	}

	@Override
	public void onDetach() {
		// Returns PeerInfo as an OK result under ARGUMENT_PEER_INFO, carrying saved changes and
		// any defaults buildItems added. It is set before super.onDetach, while getActivity()
		// still returns the host.
		if (getActivity() != null && peerInfo != null) {
			Intent resultIntent = new Intent();
			resultIntent.putExtra(ARGUMENT_PEER_INFO, peerInfo);
			getActivity().setResult(Activity.RESULT_OK, resultIntent);
		}
		super.onDetach();
	}

	/**
	 * ADAPTER
	 * =========================================================================================
	 */
	private static class SettingsAdapter extends RecyclerView.Adapter<BellViewHolder> {

		/**
		 * Values returned by SettingItem.getType(): switch rows use a layout with a switch, normal
		 * rows one with a right arrow.
		 */
		private static final int TYPE_SWITCH = 0;
		private static final int TYPE_NORMAL = 1;

		private final ArrayList<SettingItem> items;
		private final BellViewHolder.BellViewHolderClickListener listener;

		public SettingsAdapter(final ArrayList<SettingItem> items, final BellViewHolder.BellViewHolderClickListener listener) {
			this.items = items;
			this.listener = listener;
		}

		@Override
		public BellViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
			// Any other view type gets no holder, so every SettingItem type must be one of the two
			// constants.
			switch (viewType) {
				case TYPE_SWITCH:
					return new BellViewHolder(R.layout.item_form_title_with_switch, parent, listener);
				case TYPE_NORMAL:
					return new BellViewHolder(R.layout.item_form_title_with_right_arrow, parent, listener);
				default:
					return null;
			}
		}

		@Override
		public void onBindViewHolder(final BellViewHolder holder, final int position) {
			final int type = holder.getItemViewType();
			final SettingItem item = items.get(position);
			holder.setText(R.id.text_view_title, holder.getContext().getString(item.getTitleRes()));
			switch (type) {
				case TYPE_NORMAL:
				default:
					break;
				case TYPE_SWITCH:
					// The stored state is applied before the listener is attached, and the
					// listener passes the position this row was bound at to the fragment's
					// listener.
					holder.setChecked(R.id.switch_left, item.isChecked());
					holder.setOnCheckedChangeListener(R.id.switch_left, new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							listener.onItemClick(holder, position);
						}
					});
					break;
			}
		}

		@Override
		public int getItemCount() {
			return CollectionUtils.size(items);
		}

		@Override
		public int getItemViewType(final int position) {
			// An empty or null list reports TYPE_NORMAL instead of reading an item.
			if (CollectionUtils.isNotEmpty(items)) {
				return items.get(position).getType();
			}
			return TYPE_NORMAL;
		}
	}

	/**
	 * SETTING ITEM
	 * =========================================================================================
	 */
	public static class SettingItem {

		/**
		 * type is a SettingsAdapter view type, titleRes is both the label and the key the
		 * fragment's listener switches on, and checked is the switch state, false unless given.
		 */
		private final int type;
		private boolean checked = false;
		@StringRes private int titleRes = 0;

		public SettingItem(final int type, @StringRes final int titleRes) {
			this.type = type;
			this.titleRes = titleRes;
		}

		public SettingItem(final int type, final boolean checked, @StringRes final int titleRes) {
			this.type = type;
			this.checked = checked;
			this.titleRes = titleRes;
		}

		public int getType() {
			return type;
		}

		public int getTitleRes() {
			return titleRes;
		}

		public boolean isChecked() {
			return checked;
		}

		public void setChecked(final boolean checked) {
			this.checked = checked;
		}

	}
}
