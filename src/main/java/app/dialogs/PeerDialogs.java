package app.dialogs;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import app.dialog5.GenderPickerDialog;

import com.h2.model.enums.SingleChoiceListType;
import com.evvezo.android.h2syncapp.R;

import javax.annotation.Nonnull;

import listeners.CancelListener;
import listeners.ConfirmDialogListener;
import listeners.DialogClickListener;

/**
 * Peer / community / chat dialogs.
 */
public class PeerDialogs {

    /**
     * Show add partner confirmation dialog.
     *
     * @param context        the context
     * @param confirmListener the positive button click listener
     * @param cancelListener   the negative button click/cancel listener
     */
    public static void showAddPartnerConfirm(@NonNull Context context,
                                             @NonNull ConfirmDialogListener confirmListener,
                                             @NonNull CancelListener cancelListener) {
        // Both listeners are button click listeners. Back or an outside tap dismisses without
        // calling either one.
        new AppAlertDialogBuilder(context)
                .setTitle(R.string.text_add_partner)
                .setMessage(R.string.text_add_partner_message)
                .setPositiveButton(R.string.cta_confirm, confirmListener)
                .setNegativeButton(R.string.cta_cancel, cancelListener)
                .show();
    }

    /**
     * Show the delete my comment choice bottom sheet.
     * Uses {@code GenderPickerDialog.create(SingleChoiceListType, Listener)}.
     *
     * @param fragmentManager the fragment manager
     * @param listener        the click listener for selection
     */
    public static void showDeleteCommentChoice(@NonNull FragmentManager fragmentManager,
                                               @Nonnull GenderPickerDialog.GenderPickerListener listener) {
        // Uses the same shared tag as the other single-choice sheets.
        GenderPickerDialog.create(SingleChoiceListType.DELETE_MY_COMMENT, listener)
                .show(fragmentManager, "SingleChoiceListBottomSheetDialog");
    }

    /**
     * Show delete guest book comment confirmation dialog.
     *
     * @param context        the context
     * @param confirmListener the positive button click listener
     * @param cancelListener   the negative button click/cancel listener
     */
    public static void showDeleteGuestBookConfirm(@NonNull Context context,
                                                  @NonNull ConfirmDialogListener confirmListener,
                                                  @NonNull CancelListener cancelListener) {
        // Shares its message resource with showReportGuestBookConfirm; only the title differs.
        new AppAlertDialogBuilder(context)
                .setTitle(R.string.peer_guest_book_confirm_delete_dialog_title)
                .setMessage(R.string.peer_guest_book_confirm_report_delete_dialog_message)
                .setPositiveButton(R.string.ok, confirmListener)
                .setNegativeButton(R.string.cta_cancel, cancelListener)
                .show();
    }

    /**
     * Show report guest book comment confirmation dialog.
     *
     * @param context        the context
     * @param confirmListener the positive button click listener
     * @param cancelListener   the negative button click/cancel listener
     */
    public static void showReportGuestBookConfirm(@NonNull Context context,
                                                  @NonNull ConfirmDialogListener confirmListener,
                                                  @NonNull CancelListener cancelListener) {
        // Shares its message resource with showDeleteGuestBookConfirm; only the title differs.
        new AppAlertDialogBuilder(context)
                .setTitle(R.string.peer_guest_book_confirm_report_dialog_title)
                .setMessage(R.string.peer_guest_book_confirm_report_delete_dialog_message)
                .setPositiveButton(R.string.ok, confirmListener)
                .setNegativeButton(R.string.cta_cancel, cancelListener)
                .show();
    }

    /**
     * Show invalid contract message (untitled).
     *
     * @param context the context
     */
    public static void showInvalidContractMessage(@NonNull Context context) {
        // Untitled variant. It shares the OK label with showInvalidContractTitled but uses a
        // different message resource.
        new AppAlertDialogBuilder(context)
                .setMessage(R.string.welterex_cgm_invalid_contract_msg)
                .setPositiveButton(R.string.hl_chatroom_b_oidc_contract_invalid_ok, null)
                .show();
    }

    /**
     * Show invalid contract (titled) message.
     *
     * @param context the context
     */
    public static void showInvalidContractTitled(@NonNull Context context) {
        // Same button label as showInvalidContractMessage, with its own title and message
        // resources.
        new AppAlertDialogBuilder(context)
                .setTitle(R.string.hl_chatroom_b_oidc_contract_invalid_msg_title)
                .setMessage(R.string.hl_chatroom_b_oidc_contract_invalid_msg)
                .setPositiveButton(R.string.hl_chatroom_b_oidc_contract_invalid_ok, null)
                .show();
    }

    /**
     * Show message action choice bottom sheet.
     * Uses {@code GenderPickerDialog.create(SingleChoiceListType, Listener)}.
     *
     * @param fragmentManager the fragment manager
     * @param listener        the click listener for selection
     */
    public static void showReportChoice(@NonNull FragmentManager fragmentManager,
                                        @Nonnull GenderPickerDialog.GenderPickerListener listener) {
        // Shows the MESSAGE_ACTION list under the shared single-choice tag.
        GenderPickerDialog.create(SingleChoiceListType.MESSAGE_ACTION, listener)
                .show(fragmentManager, "SingleChoiceListBottomSheetDialog");
    }

    /**
     * Show peer profile closed dialog (non-cancelable).
     *
     * @param context  the context
     * @param listener the positive button click listener
     */
    public static void showProfileClosed(@NonNull Context context,
                                         @NonNull DialogClickListener listener) {
        // The dialog is not cancelable, so Close is the only way out, and listener runs when it is
        // tapped.
        new AppAlertDialogBuilder(context)
                .setMessage(R.string.peer_profile_closed)
                .setPositiveButton(R.string.close, listener)
                .setCancelable(false)
                .show();
    }

    /**
     * Show peer quit confirmation dialog.
     *
     * @param context        the context
     * @param confirmListener the positive button click listener
     * @param cancelListener   the negative button click/cancel listener
     */
    public static void showQuitConfirm(@NonNull Context context,
                                       @NonNull DialogClickListener confirmListener,
                                       @NonNull CancelListener cancelListener) {
        // Back or an outside tap dismisses without calling either listener.
        new AppAlertDialogBuilder(context)
                .setTitle(R.string.peer_quit_confirm_dialog_title)
                .setMessage(R.string.peer_quit_confirm_dialog_content)
                .setPositiveButton(R.string.peer_quit_confirm, confirmListener)
                .setNegativeButton(R.string.cta_cancel, cancelListener)
                .show();
    }

    /**
     * Show report abuse confirmation dialog for a Peer (user).
     *
     * @param context        the context
     * @param peerName       the name of the peer being reported
     * @param confirmListener the positive button click listener
     * @param cancelListener   the negative button click/cancel listener
     */
    public static void showReportAbuseConfirm(@NonNull Context context,
                                              String peerName,
                                              @NonNull ConfirmDialogListener confirmListener,
                                              @NonNull CancelListener cancelListener) {
        // The title is the localized label, a space, then peerName as given. A null peerName shows
        // as the text null.
        new AppAlertDialogBuilder(context)
                .setTitle(context.getString(R.string.peer_report_abuse) + " " + peerName)
                .setMessage(R.string.peer_report_abuse_content)
                .setPositiveButton(R.string.cta_confirm, confirmListener)
                .setNegativeButton(R.string.cta_cancel, cancelListener)
                .show();
    }

    /**
     * Show report my comment choice bottom sheet.
     * Uses {@code GenderPickerDialog.create(SingleChoiceListType, Listener)}.
     *
     * @param fragmentManager the fragment manager
     * @param listener        the click listener for selection
     */
    public static void showReportMyCommentChoice(@NonNull FragmentManager fragmentManager,
                                                 @Nonnull GenderPickerDialog.GenderPickerListener listener) {
        // Uses the same shared tag as the other single-choice sheets.
        GenderPickerDialog.create(SingleChoiceListType.REPORT_MY_GUEST_BOOK_COMMENT, listener)
                .show(fragmentManager, "SingleChoiceListBottomSheetDialog");
    }

    /**
     * Show report other's comment choice bottom sheet.
     * Uses {@code GenderPickerDialog.create(SingleChoiceListType, Listener)}.
     *
     * @param fragmentManager the fragment manager
     * @param listener        the click listener for selection
     */
    public static void showReportOthersCommentChoice(@NonNull FragmentManager fragmentManager,
                                                     @Nonnull GenderPickerDialog.GenderPickerListener listener) {
        // Uses the same shared tag as the other single-choice sheets.
        GenderPickerDialog.create(SingleChoiceListType.REPORT_OTHERS_GUEST_BOOK_COMMENT, listener)
                .show(fragmentManager, "SingleChoiceListBottomSheetDialog");
    }

    /**
     * Show share to community confirmation dialog.
     *
     * @param context        the context
     * @param confirmListener the positive button click listener
     */
    public static void showShareToCommunityConfirm(@NonNull Context context,
                                                   @NonNull DialogClickListener confirmListener) {
        // Cancel has no listener, so only Share is reported.
        new AppAlertDialogBuilder(context)
                .setTitle(R.string.warning)
                .setMessage(R.string.peer_share_to_community_message)
                .setPositiveButton(R.string.text_share, confirmListener)
                .setNegativeButton(R.string.cta_cancel, null)
                .show();
    }

    /**
     * Show unfollow confirmation dialog.
     *
     * @param context        the context
     * @param peerName       the name of the peer being unfollowed
     * @param confirmListener the positive button click listener
     * @param cancelListener   the negative button click/cancel listener
     */
    public static void showUnfollowConfirm(@NonNull Context context,
                                           String peerName,
                                           @NonNull ConfirmDialogListener confirmListener,
                                           @NonNull CancelListener cancelListener) {
        // peerName is formatted into the message. The negative button is labelled No but still
        // calls cancelListener.
        new AppAlertDialogBuilder(context)
                .setTitle(R.string.text_unfollow)
                .setMessage(context.getString(R.string.text_unfollow_peer, peerName))
                .setPositiveButton(R.string.ok, confirmListener)
                .setNegativeButton(R.string.no, cancelListener)
                .show();
    }

    /**
     * Show user not joined yet message (peer).
     *
     * @param context the context
     */
    public static void showUserNotJoinedMessage(@NonNull Context context) {
        // Informational: OK only dismisses.
        new AppAlertDialogBuilder(context)
                .setMessage(R.string.peer_chat_alert_dialog_user_not_join_peer)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
