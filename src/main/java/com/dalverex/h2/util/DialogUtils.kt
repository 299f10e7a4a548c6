package com.dalverex.h2.util

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

/**
 * Alert dialogs of the older screens, shown at once and returned. A title or button resource of
 * 0 means none was chosen: no title, and an OK button. A null listener only closes the dialog.
 */
object DialogUtils {

    @JvmStatic
    fun showDialog(
        context: Context,
        titleResId: Int,
        message: String?,
        buttonResId: Int,
        listener: DialogInterface.OnClickListener?,
    ): AlertDialog = builder(context, titleResId, message)
        .setPositiveButton(buttonOrOk(buttonResId), listener)
        .show()

    @JvmStatic
    @JvmOverloads
    fun showDialog(
        context: Context,
        titleResId: Int,
        message: String?,
        negativeResId: Int,
        negativeListener: DialogInterface.OnClickListener?,
        positiveResId: Int,
        positiveListener: DialogInterface.OnClickListener?,
        cancelable: Boolean = true,
    ): AlertDialog {
        val builder = builder(context, titleResId, message)
            .setPositiveButton(buttonOrOk(positiveResId), positiveListener)
            .setCancelable(cancelable)
        // A negative button appears only when one was chosen.
        if (negativeResId != 0) builder.setNegativeButton(negativeResId, negativeListener)
        return builder.show()
    }

    @JvmStatic
    @JvmOverloads
    fun showDialog(context: Context, message: String?, buttonResId: Int = 0): AlertDialog =
        showDialog(context, 0, message, buttonResId, null)

    @JvmStatic
    fun showAlertDialog(
        context: Context,
        titleResId: Int,
        message: String?,
        buttonResId: Int,
        listener: DialogInterface.OnClickListener?,
    ): AlertDialog = showDialog(context, titleResId, message, buttonResId, listener)

    @JvmStatic
    fun showAlertDialog(
        context: Context,
        titleResId: Int,
        message: String?,
        negativeResId: Int,
        negativeListener: DialogInterface.OnClickListener?,
        positiveResId: Int,
        positiveListener: DialogInterface.OnClickListener?,
    ): AlertDialog = showDialog(
        context, titleResId, message, negativeResId, negativeListener, positiveResId, positiveListener
    )

    @JvmStatic
    fun showConfirmDialog(
        context: Context,
        titleResId: Int,
        message: String?,
        negativeResId: Int,
        negativeListener: DialogInterface.OnClickListener?,
        positiveResId: Int,
        positiveListener: DialogInterface.OnClickListener?,
    ): AlertDialog = showDialog(
        context, titleResId, message, negativeResId, negativeListener, positiveResId, positiveListener
    )

    @JvmStatic
    fun showMessageDialog(
        context: Context,
        titleResId: Int,
        message: String?,
        buttonResId: Int,
        listener: DialogInterface.OnClickListener?,
    ): AlertDialog = showDialog(context, titleResId, message, buttonResId, listener)

    @JvmStatic
    fun showAlert(
        context: Context,
        titleResId: Int,
        message: String?,
        buttonResId: Int,
        listener: DialogInterface.OnClickListener?,
    ): AlertDialog = showDialog(context, titleResId, message, buttonResId, listener)

    @JvmStatic
    @JvmOverloads
    fun showAlert(context: Context, message: String?, buttonResId: Int = 0): AlertDialog =
        showDialog(context, 0, message, buttonResId, null)

    @JvmStatic
    fun showMessage(context: Context, message: String?): AlertDialog = showDialog(context, message)

    @JvmStatic
    fun showNotice(context: Context, message: String?): AlertDialog = showDialog(context, message)

    private fun builder(context: Context, titleResId: Int, message: String?): AlertDialog.Builder {
        val builder = AlertDialog.Builder(context).setMessage(message)
        if (titleResId != 0) builder.setTitle(titleResId)
        return builder
    }

    private fun buttonOrOk(buttonResId: Int): Int = if (buttonResId != 0) buttonResId else android.R.string.ok
}
