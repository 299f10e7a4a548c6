/*
 * Shows one of three peer settings screens, chosen by the setting_type argument: a menu of arrow
 * rows (peer_setting) that pushes other screens or quits, or a list of switches for notification
 * or privacy flags. onViewCreated reads the arguments, buildItems turns the PeerInfo into
 * SettingItem rows, and PeerSettingsAdapter binds them, routing each switch change to
 * itemListener. The listener copies the current model, applies the toggle, keeps the copy in
 * originalModel and calls saveChanges, which posts it to the server. Success callbacks make the
 * copy the confirmed editedModel and write it back into peerInfo. On detach, peerInfo is returned
 * to the host as the activity result.
 */
package app.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.PeerSettingsBinding;
import app.common.WindowInsetsApplier;
import app.customview.CustomProgressDialog;
import app.diary.ui3.ItemViewHolder;
import app.diary.ui3.NoOpItemClickListener;
import app.dialogs.ErrorDialogs;
import app.dialogs.PeerDialogs;
import app.files3.ModelCopier;
import app.files3.NetworkMonitor;
import app.toolbar.ToolbarBuilder;
import app.ui.util.CollectionUtils;

import com.dalverex.h2.MainActivity;
import com.h2.activity.H2ContainerActivity;
import com.h2.peer.data.model.Notification;
import com.h2.peer.data.model.PeerInfo;
import com.h2.peer.data.model.Privacy;
import com.evvezo.android.h2syncapp.R;

import listeners.CancelListener;
import listeners.ConfirmDialogListener;
import listeners.DialogClickListener;

import peer.api.DeletePeerMeApi;
import peer.api.PeerSettingsApi;

import java.util.ArrayList;

import base.BaseFragment;

public class PeerSettingsFragment extends BaseFragment {
    @NonNull
    @Override
    public String getScreenName() {
        return screenNameFor(settingType);
    }

    /**
     * One row of the list: viewType picks the layout (0 switch, 1 arrow), titleRes supplies the
     * label and is also the key the click listener switches on, and checked mirrors the switch
     * state.
     */
    public static class SettingItem {

        private final int viewType;

        private boolean checked = false;

        @StringRes
        private int titleRes;

        public SettingItem(int viewType, boolean checked, @StringRes int titleRes) {
            this.viewType = viewType;
            this.checked = checked;
            this.titleRes = titleRes;
        }

        /**
         * Arrow rows use this constructor, so checked stays false.
         */
        public SettingItem(int viewType, @StringRes int titleRes) {
            this.viewType = viewType;
            this.titleRes = titleRes;
        }

        public int getViewType() {
            return viewType;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * Binds SettingItem rows to ItemViewHolder; the list is the same instance the fragment's
     * listener indexes by position, so both see the same item objects.
     */
    private static class PeerSettingsAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        private final ArrayList<SettingItem> items;
        private final ItemViewHolder.OnItemClickListener listener;

        public PeerSettingsAdapter(ArrayList<SettingItem> items, ItemViewHolder.OnItemClickListener listener) {
            this.items = items;
            this.listener = listener;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only view types 0 and 1 produce a holder, matching the ItemType constants.
            switch (viewType) {
                case 0:
                    return new ItemViewHolder(R.layout.item_form_title_with_switch, parent, listener);
                case 1:
                    return new ItemViewHolder(R.layout.item_form_title_with_right_arrow, parent, listener);
            }
            return null;
        }

        @Override
        public int getItemViewType(int position) {
            // An empty or absent list reports type 1, the arrow row.
            if (CollectionUtils.isNotEmpty(items)) {
                return items.get(position).getViewType();
            }
            return 1;
        }

        @Override
        public void onBindViewHolder(final ItemViewHolder holder, int position) {
            final int type = holder.getItemViewType();
            final SettingItem item = items.get(position);
            holder.setText(R.id.text_view_title, holder.getContext().getString(item.getTitleRes()));
            // Only switch rows get a state and a listener; the listener asks the holder for its
            // current adapter position when the switch changes instead of using the position
            // captured at bind time.
            if (type == 0) {
                holder.setChecked(R.id.switch_left, item.isChecked());
                holder.setOnCheckedChangeListener(R.id.switch_left, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        listener.onItemClick(holder, holder.getBindingAdapterPosition());
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return CollectionUtils.size(items);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = PeerSettingsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference to the destroyed views.
        binding = null;
    }

    @Override
    public void onDetach() {
        // Hands peerInfo, including any settings saved on this screen, back to the host activity
        // with RESULT_OK under the peer_info extra; nothing is set when no arguments were loaded.
        if (null != getActivity() && null != peerInfo) {
            Intent intent = new Intent();
            intent.putExtra("peer_info", peerInfo);
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
        super.onDetach();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (null == binding) {
            return;
        }
        WindowInsetsApplier.INSTANCE.applyTopInsetsWithContent(binding.toolbar.appbarLayout, binding.recyclerView);
        Bundle args = getArguments();

        // Both keys are required; without them the screen stays empty, with no toolbar, list or
        // progress dialog.
        if (null == args || !args.containsKey("setting_type")
                || !args.containsKey("peer_info")) {
            return;
        }

        // A present key with a null value still yields an empty PeerInfo, so later code can
        // dereference peerInfo.
        if (null == args.getSerializable("peer_info")) {
            peerInfo = new PeerInfo();
        } else {
            peerInfo = (PeerInfo) args.getSerializable("peer_info");
        }

        // settingType drives the items, title, hint, screen name and listener branch; any value
        // other than the three known ones gives an empty list and the generic title.
        settingType = args.getString("setting_type");

        setupToolbar();

        // buildItems also sets editedModel and writes a default model back into peerInfo, so it
        // must run before any switch change reaches itemListener.
        settingItems = buildItems(settingType, peerInfo);

        // The adapter receives the same list instance the listener reads items from.
        adapter = new PeerSettingsAdapter(settingItems, itemListener);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        final DividerItemDecoration itemDecoration =
                new DividerItemDecoration(binding.recyclerView.getContext(),
                        layoutManager.getOrientation());
        binding.recyclerView.addItemDecoration(itemDecoration);
        binding.recyclerView.setAdapter(adapter);
        // Created once here and shown by saveChanges; the callbacks dismiss it only while the
        // fragment is active.
        loadingDialog = new CustomProgressDialog(getContext());
        loadingDialog.setMessage(getString(R.string.refreshing_data));
        setupHint();
    }

    /**
     * For the two switch screens, a missing model is replaced by a fresh one, stored into
     * peerInfo, and that object becomes editedModel, the baseline saveChanges compares against.
     * For example, a PeerInfo without a notification gets a new Notification and five switch rows
     * built from its getters. Row order does not affect the listener, which switches on titleRes.
     * An unknown type returns an empty list.
     */
    private ArrayList<SettingItem> buildItems(String type, PeerInfo peerInfo) {
        ArrayList<SettingItem> settingItems = new ArrayList<>();
        switch (type) {
            case "notification_settings":
                Notification notification = peerInfo.getNotification();
                if (null == peerInfo.getNotification()) {
                    notification = new Notification();
                }
                editedModel = notification;
                PeerSettingsFragment.this.peerInfo.setNotification(notification);
                settingItems.add(new SettingItem(ItemType.SWITCH, notification.getNewRecommend(),
                        R.string.peer_notify_setting_new_recommend));
                settingItems.add(new SettingItem(ItemType.SWITCH, notification.getNewComment(),
                        R.string.peer_notify_setting_received_comment));
                settingItems.add(new SettingItem(ItemType.SWITCH, notification.getNewReply(),
                        R.string.peer_notify_setting_received_reply));
                settingItems.add(new SettingItem(ItemType.SWITCH, notification.getNewFollower(),
                        R.string.peer_notify_setting_new_follower));
                settingItems.add(new SettingItem(ItemType.SWITCH, notification.getStatusUpdate(),
                        R.string.peer_notify_setting_status_update));
                return settingItems;
            case "privacy_settings":
                Privacy privacy = peerInfo.getPrivacy();
                if (null == peerInfo.getPrivacy()) {
                    privacy = new Privacy();
                }
                editedModel = privacy;
                PeerSettingsFragment.this.peerInfo.setPrivacy(privacy);
                settingItems.add(new SettingItem(ItemType.SWITCH,
                        privacy.isAllowAddPartner(), R.string.peer_privacy_setting_allow_add_partner));
                settingItems.add(new SettingItem(ItemType.SWITCH,
                        privacy.isAllowComment(), R.string.peer_privacy_setting_allow_comment));
                settingItems.add(new SettingItem(ItemType.SWITCH,
                        privacy.isEnableSharingLink(), R.string.peer_privacy_setting_allow_enable_sharing_link));
                return settingItems;
            // The settings hub shows four arrow rows; their clicks are handled by titleRes in the
            // peer_setting branch of itemListener.
            case "peer_setting":
                settingItems.add(new SettingItem(ItemType.ARROW, R.string.peer_settings_notification));
                settingItems.add(new SettingItem(ItemType.ARROW, R.string.peer_settings_pref));
                settingItems.add(new SettingItem(ItemType.ARROW, R.string.peer_settings_privacy));
                settingItems.add(new SettingItem(ItemType.ARROW, R.string.peer_settings_quit_peer));
                return settingItems;
        }
        return settingItems;
    }


    public static PeerSettingsFragment newInstance(String type, PeerInfo peerInfo) {
        final Bundle args = new Bundle();
        args.putString("setting_type", type);
        args.putSerializable("peer_info", peerInfo);
        final PeerSettingsFragment fragment = new PeerSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private PeerSettingsBinding binding = null;

    private String settingType;

    private CustomProgressDialog loadingDialog;

    private PeerInfo peerInfo;

    // Edited copy that is sent to the server
    private Object originalModel;

    // Last state confirmed by the server
    private Object editedModel;

    private ArrayList<SettingItem> settingItems;
    private PeerSettingsAdapter adapter;

    /**
     * Only the notification screen shows the hint text; the other types leave the view's layout
     * visibility unchanged.
     */
    private void setupHint() {
        switch (settingType) {
            case "notification_settings": {
                binding.textViewHint.setVisibility(View.VISIBLE);
                binding.textViewHint.setText(R.string.peer_notify_setting_hint);
                break;
            }
            case "privacy_settings":
            case "peer_setting": //intended fallthrough
                break;
        }
    }

    /**
     * Unknown types map to an empty screen name.
     */
    private String screenNameFor(String settingType) {
        switch (settingType) {
            case "notification_settings":
                return "Peer_Notifications";
            case "privacy_settings":
                return "Peer_Privacy";
            case "peer_setting":
                return "Peer_Settings";
            default:
                return "";
        }
    }


    /**
     * peer_setting and any unknown type share the generic settings title.
     */
    @StringRes
    private int getTitleRes(String settingType) {
        switch (settingType) {
            case "notification_settings":
                return R.string.peer_settings_notification;
            case "privacy_settings":
                return R.string.peer_settings_privacy;
            case "peer_setting":
            default:
                return R.string.peer_settings;
        }
    }


    /**
     * Uses the toolbar inside this fragment's own layout; the back icon delegates to
     * onBackClicked.
     */
    private void setupToolbar() {
        ToolbarBuilder.of(binding.toolbar.toolbar)
                .setTitle(getActivity().getString(getTitleRes(settingType)))
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationIcon(R.drawable.ic_arrow_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackClicked(view);
                    }
                });
    }

    private void onBackClicked(View view) {
        // Back navigates only within an H2ContainerActivity while the fragment is active;
        // otherwise the click does nothing.
        if (isFragmentActive()) {
            if (getActivity() instanceof H2ContainerActivity) {
                ((H2ContainerActivity) getActivity()).navigateBack();
            }
        }
    }

    /**
     * Success makes the sent copy the confirmed state: editedModel for later equality checks, and
     * peerInfo for the result returned in onDetach.
     */
    private void onPrivacySaved(Privacy privacy, String message) {
        if (isFragmentActive() && null != loadingDialog) {
            loadingDialog.dismiss();
        }
        this.editedModel = privacy;
        this.peerInfo.setPrivacy(privacy);
    }

    /**
     * A failed save leaves editedModel and peerInfo unchanged and offers a retry or leaving the
     * screen through confirmDiscard.
     */
    private void onPrivacySaveFailed(int status, String message) {
        if (isFragmentActive() && null != loadingDialog) {
            loadingDialog.dismiss();
        }
        confirmDiscard();
    }

    private void onNotificationSaved(Notification notification, String message) {
        if (isFragmentActive() && null != loadingDialog) {
            loadingDialog.dismiss();
        }
        this.editedModel = notification;
        this.peerInfo.setNotification(notification);
    }

    private void onNotificationSaveFailed(int status, String message) {
        if (isFragmentActive() && null != loadingDialog) {
            loadingDialog.dismiss();
        }
        confirmDiscard();
    }


    /**
     * Dispatches clicks by settingType. The item is looked up in settingItems by the position the
     * holder reports, and the new state is read from that row's switch.
     */
    private final NoOpItemClickListener itemListener = new NoOpItemClickListener() {
        @Override
        public void onItemClick(ItemViewHolder holder, int position) {
            final SettingItem item = PeerSettingsFragment.this.settingItems.get(position);
            final boolean checked = holder.isChecked(R.id.switch_left);

            switch (settingType) {
                case "notification_settings": {
                    // Example, toggling received-reply on: the current Notification is copied and
                    // the copy kept as originalModel, the row's checked flag and the copy's reply
                    // flag become true, then saveChanges posts the copy. peerInfo keeps the old
                    // object until the server confirms.
                    Notification notification = peerInfo.getNotification();
                    if (null == notification) {
                        return;
                    }
                    // Working on a copy keeps peerInfo at the last confirmed state; if copying
                    // yields null, the toggle is dropped without a save.
                    notification = ModelCopier.copy(notification);
                    if (null == notification) {
                        return;
                    }
                    originalModel = notification;
                    item.setChecked(checked);
                    // titleRes identifies which flag the row controls, so reordering rows in
                    // buildItems does not change this mapping.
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
                    }
                    saveChanges();
                    break;
                }
                case "privacy_settings": {
                    Privacy privacy = peerInfo.getPrivacy();
                    if (null == privacy) {
                        return;
                    }
                    privacy = ModelCopier.copy(privacy);
                    if (null == privacy) {
                        return;
                    }
                    originalModel = privacy;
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
                    }
                    saveChanges();
                    break;
                }
                case "peer_setting": {
                    if (!(getActivity() instanceof H2ContainerActivity)) {
                        return;
                    }
                    final H2ContainerActivity containerActivity = (H2ContainerActivity) getActivity();
                    // Checked after the activity type so that nothing is pushed while the fragment
                    // is inactive.
                    if (!isFragmentActive()) {
                        return;
                    }
                    switch (item.getTitleRes()) {
                        case R.string.peer_settings_notification: {
                            // Child screens receive the same peerInfo, so a nested settings screen
                            // starts from the current values.
                            containerActivity.pushFragment(PeerSettingsFragment.newInstance("notification_settings", peerInfo));
                            break;
                        }
                        case R.string.peer_settings_privacy: {
                            containerActivity.pushFragment(PeerSettingsFragment.newInstance("privacy_settings", peerInfo));
                            break;
                        }
                        case R.string.peer_settings_pref: {
                            containerActivity.pushFragment(PeerPreferenceFragment.newInstance(peerInfo));
                            break;
                        }
                        case R.string.peer_settings_quit_peer: {
                            // Quitting needs a connection; offline, only the need-internet dialog
                            // is shown.
                            if (NetworkMonitor.getInstance().isDisconnected()) {
                                ErrorDialogs.showNeedInternet(getContext());
                                return;
                            }
                            // On confirm, DeletePeerMeApi runs and its success goes to
                            // openPartnerPage; cancel does nothing.
                            PeerDialogs.showQuitConfirm(getContext(),
                                    new DialogClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            (new DeletePeerMeApi().success((result) -> {
                                                openPartnerPage(containerActivity, result);
                                            })).start();
                                        }
                                    },
                                    new CancelListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                        }
                                    });
                            break;
                        }

                    }
                    break;
                }
            }
        }

        // Launches MainActivity from the container activity, with true as the second argument.
        private void openPartnerPage(H2ContainerActivity containerActivity, String result) {
            MainActivity.launch(containerActivity, true);
        }
    };


    /**
     * Sends originalModel, the edited copy, unless either model is missing or the copy equals the
     * last confirmed editedModel, in which case no request is made. Example: if editedModel has
     * reply off and the copy has reply on, they differ, so the progress dialog is shown and
     * updateNotification is called.
     */
    private void saveChanges() {
        if (null == originalModel || null == editedModel) {
            return;
        }
        if (originalModel instanceof Privacy && editedModel instanceof Privacy && originalModel.equals(editedModel)) {
            return;
        }
        if (originalModel instanceof Notification && editedModel instanceof Notification && originalModel.equals(editedModel)) {
            return;
        }
        // Shown before the request starts and dismissed in whichever callback runs.
        loadingDialog.showDialog(false);
        switch (settingType) {
            case "notification_settings": {
                final Notification notification = (Notification) originalModel;
                // The lambda captures this copy, so the success handler stores exactly what was
                // sent even if a later toggle replaces originalModel meanwhile.
                new PeerSettingsApi().updateNotification(notification)
                        .success((String result) -> onNotificationSaved(notification, result))
                        .fail(this::onNotificationSaveFailed).start();
                break;
            }

            case "privacy_settings": {
                final Privacy privacy = (Privacy) originalModel;
                new PeerSettingsApi().updatePrivacy(privacy)
                        .success((String result) -> onPrivacySaved(privacy, result))
                        .fail(this::onPrivacySaveFailed).start();
                break;
            }
        }
    }

    /**
     * Nothing is shown once the fragment is inactive. Confirm calls saveChanges again with the
     * same originalModel; cancel finishes the whole host activity.
     */
    private void confirmDiscard() {
        if (!isFragmentActive()) {
            return;
        }
        ErrorDialogs.showConnectionErrorWithCancel(getContext(),
                new ConfirmDialogListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog, int which) {
                        saveChanges();
                    }
                },
                new CancelListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isFragmentActive()) {
                            getActivity().finish();
                        }
                    }
                });
    }


    /**
     * View type constants that match the cases in onCreateViewHolder.
     */
    private static class ItemType {
        public static final int SWITCH = 0;
        public static final int ARROW = 1;
    }
}
