/*
 * Shows three dialogs: a confirm alert, the free-trial prompt and the sample-photo dialog. It
 * wraps caller lambdas in the listener types each dialog expects. Every show method creates the
 * dialog, wires it and shows it in one call, then returns it so the caller can keep a handle. On
 * "try it", the sample-photo path decodes the drawable, passes it to ImageCompressor.saveBitmap at
 * the caller's path and hands that File back.
 */
package app.food.dialog

import android.content.Context
import android.graphics.BitmapFactory
import android.content.DialogInterface
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.dialogs.AppAlertDialogBuilder
import app.dialogs.listeners.DialogClickListener
import com.evvezo.android.h2syncapp.R
import app.imaging.ImageCompressor
import java.io.File

object FoodDialogLauncher {

    /**
     * Adapts a lambda to DialogClickListener and ignores both the dialog and the button index, so
     * attach it to one button only.
     */
    internal class ConfirmClickListener(
        private val onPositiveClicked: () -> Unit
    ) : DialogClickListener() {
        override fun onDialogClick(dialogInterface: DialogInterface?, which: Int) {
            onPositiveClicked.invoke()
        }
    }

    fun showConfirmDialog(
        context: Context,
        onPositiveClicked: () -> Unit
    ): AlertDialog {
        // The negative button has a null listener, so cancel only closes the alert. show() returns
        // the AlertDialog already on screen.
        return AppAlertDialogBuilder(context)
            .setTitle(R.string.food_ai_result_unit_edit_popup_title)
            .setMessage(R.string.food_ai_result_unit_edit_popup_desc)
            .setPositiveButton(R.string.cta_confirm, ConfirmClickListener(onPositiveClicked))
            .setNegativeButton(R.string.cta_cancel, null)
            .show()
    }

    /**
     * Forwards each FoodAiModalListener callback to its matching lambda. The fragment dismisses
     * itself after either call, so the lambdas need not do so.
     */
    internal class FreeTrialListenerImpl(
        private val onFreeTrialClicked: () -> Unit,
        private val onCloseClicked: () -> Unit
    ) : FoodAiModalWindowDialogFragment.FoodAiModalListener {

        override fun onFreeTrialClicked() {
            onFreeTrialClicked.invoke()
        }

        override fun onCloseClicked() {
            onCloseClicked.invoke()
        }
    }

    fun showFreeTrialDialog(
        fragmentManager: FragmentManager,
        onFreeTrialClicked: () -> Unit,
        onCloseClicked: () -> Unit
    ): DialogFragment {
        // The listener is set before show, so it is in place by the time onViewCreated wires the
        // buttons. The fragment is returned even when its show only logged a failure.
        return FoodAiModalWindowDialogFragment.newInstance()
            .setListener(
                FreeTrialListenerImpl(
                    onFreeTrialClicked = onFreeTrialClicked,
                    onCloseClicked = onCloseClicked
                )
            ).apply {
                show(fragmentManager, "FoodAIModalWindowDialogFragment")
            }
    }

    internal class SamplePhotoListenerImpl(
        private val context: Context,
        @DrawableRes private val samplePhotoResId: Int,
        private val photoPath: String,
        private val onTryItClicked: (File) -> Unit,
        private val onTakePhotoClicked: () -> Unit
    ) : FoodExampleDialogFragment.FoodExampleListener {
        override fun onTakePhotoClicked() {
            onTakePhotoClicked.invoke()
        }

        /**
         * Runs on every tap. It reuses the same photoPath, so repeated taps pass the same File to
         * saveBitmap, and that File then goes to the caller.
         */
        override fun onTryItClicked() {
            val bitmap = BitmapFactory.decodeResource(context.resources, samplePhotoResId)
            val file = File(photoPath)
            ImageCompressor.saveBitmap(bitmap, file)
            onTryItClicked.invoke(file)
        }
    }

    fun showSamplePhotoDialog(
        context: Context,
        fragmentManager: FragmentManager,
        photoPath: String,
        @DrawableRes samplePhotoResId: Int,
        onTryItClicked: (File) -> Unit,
        onTakePhotoClicked: () -> Unit
    ): DialogFragment {
        // The same resource id goes to the fragment, which displays it, and to the listener, which
        // decodes it. This keeps the image shown and the bitmap saved from the same drawable.
        return FoodExampleDialogFragment.newInstance(samplePhotoResId)
            .setListener(
                SamplePhotoListenerImpl(
                    context = context,
                    samplePhotoResId = samplePhotoResId,
                    photoPath = photoPath,
                    onTryItClicked = onTryItClicked,
                    onTakePhotoClicked = onTakePhotoClicked
                )
            ).apply {
                show(fragmentManager, "FoodExampleDialogFragment")
            }
    }

}
