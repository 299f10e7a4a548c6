package app.dialogs;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.diary.ui3.PhotoPreviewDialog;
import app.dialog5.GenderPickerDialog;

import com.h2.model.enums.SingleChoiceListType;
import com.evvezo.android.h2syncapp.R;

import javax.annotation.Nonnull;

import listeners.CancelListener;
import listeners.DialogClickListener;

/**
 * Bottom sheet and Kotlin-created sheet dialogs.
 */
public class SheetDialogs {

    /**
     * Create a PhotoPreviewDialog from the given builder.
     *
     * @param builder  the builder for the photo preview dialog
     * @return the created PhotoPreviewDialog
     */
    public static PhotoPreviewDialog createPresenter(PhotoPreviewDialog.Builder builder) {
        // Only constructs the dialog; the caller must show it.
        return new PhotoPreviewDialog(builder);
    }

    /**
     * Show a single choice list bottom sheet dialog.
     * Uses {@code GenderPickerDialog.createWithSecondaryListener(SingleChoiceListType, Listener, SecondaryListener)}.
     *
     * @param fragmentManager the fragment manager
     * @param listType        the type of choice list to show
     * @param listener        the click listener for selection
     */
    public static void showSingleChoiceList(@NonNull FragmentManager fragmentManager,
                                            SingleChoiceListType listType,
                                            @Nonnull GenderPickerDialog.GenderPickerListener listener) {
        // Passes no secondary listener and uses the shared single-choice tag.
        GenderPickerDialog.createWithSecondaryListener(listType, listener, null)
                .show(fragmentManager, "SingleChoiceListBottomSheetDialog");
    }

    /**
     * Show non-food dialog warning with positive and cancel listeners.
     *
     * @param context       the context
     * @param proceedListener the positive button click listener
     * @param cancelListener  the negative button click/cancel listener
     */
    public static void showNonFoodDialog(@NonNull Context context,
                                         @NonNull DialogClickListener proceedListener,
                                         @NonNull CancelListener cancelListener) {
        // The dialog is not cancelable, so the user must choose a button. The negative button,
        // labelled for reporting, runs cancelListener.
        new AppAlertDialogBuilder(context)
                .setTitle(R.string.non_food_dialog_title)
                .setMessage(R.string.non_food_dialog_content)
                .setPositiveButton(R.string.non_food_dialog_confirm, proceedListener)
                .setNegativeButton(R.string.non_food_dialog_cancel_report, cancelListener)
                .setCancelable(false)
                .show();
    }

    /**
     * Show photo source selection bottom sheet (without secondary listener).
     * Delegates to the extended version.
     *
     * @param fragmentManager the fragment manager
     * @param listener        the click listener for selection
     */
    @Deprecated
    public static void showPhotoSource(@NonNull FragmentManager fragmentManager,
                                       @Nonnull GenderPickerDialog.GenderPickerListener listener) {
        // Same as showPhotoSourceWithCallback with a null callback.
        showPhotoSourceWithCallback(fragmentManager, listener, null);
    }

    /**
     * Show photo source selection bottom sheet with a secondary listener.
     * Uses {@code GenderPickerDialog.createWithSecondaryListener(SingleChoiceListType, Listener, SecondaryListener)}.
     *
     * @param fragmentManager the fragment manager
     * @param listener        the click listener for selection
     * @param callback        the secondary listener (may be null)
     */
    public static void showPhotoSourceWithCallback(@NonNull FragmentManager fragmentManager,
                                                   @Nonnull GenderPickerDialog.GenderPickerListener listener,
                                                   @Nullable GenderPickerDialog.SecondaryListener callback) {
        // callback may be null and is passed through. The sheet uses the shared single-choice tag.
        GenderPickerDialog.createWithSecondaryListener(SingleChoiceListType.PHOTO_SOURCE, listener, callback)
                .show(fragmentManager, "SingleChoiceListBottomSheetDialog");
    }
}
