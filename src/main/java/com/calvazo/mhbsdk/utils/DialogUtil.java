/*
 * Builds and shows alert dialogs. Some methods return an AlertDialog.Builder for the caller to
 * finish and show. Others build and show the dialog themselves, then adjust it, because
 * setCanceledOnTouchOutside and button colours act on the created dialog, not on the builder.
 * showTips and showTipsWithCancel start from the four-string dialogBuilder and then replace its
 * positive button. Most methods use the androidx AlertDialog; showOneButtonDialog and
 * showTwoButtonDialog use the framework android.app version.
 */
package com.calvazo.mhbsdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

// 彈跳窗口

public class DialogUtil {

    /**
     * Shows serverVerName as the message. The two listeners receive the "立即更新" and "暫時不要" clicks,
     * and a null listener only closes the dialog.
     */
    public static void showNewVersionDialog(Activity activity, final String apkUrl, String serverVerName, DialogInterface.OnClickListener updateClickListener, DialogInterface.OnClickListener notupdateClickListener) {
        new AlertDialog.Builder(activity)
                .setTitle("新版本更新提醒")
                .setMessage(serverVerName)
                .setPositiveButton("立即更新", updateClickListener)
                .setNegativeButton("暫時不要", notupdateClickListener)
                .create()
                .show();
    }

    /**
     * 標題,訊息,按鈕Text,回傳
     *
     * @param title
     * @param message
     * @param ok
     * @param listener
     */
    public static void dialogBuilder(Context context, String title, String message, String ok, OnItemClickListener listener) {

        // The button calls the listener passed to this call.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        if (message != null)
            alertDialog.setMessage(message);

        if (title != null)
            alertDialog.setTitle(title);

        alertDialog.setPositiveButton(
                ok, new DialogInterface.OnClickListener() {
                    // The listener runs before dismiss, so the dialog is still open while the
                    // callback runs.
                    public void onClick(DialogInterface dialog, int which) {


                        if (listener != null) {

                            listener.onItemClick();
                        }

                        dialog.dismiss();

                    }
                });

        // show() creates the dialog, so the outside-touch setting is applied to the returned
        // instance after it is already on screen.
        AlertDialog alert = alertDialog.show();
        alert.setCanceledOnTouchOutside(false);
    }


    /**
     * 標題,訊息,按鈕Text
     *
     * @param title
     * @param message
     * @param ok
     * @return
     */
    public static AlertDialog.Builder dialogBuilder(Context context, String title, String message, String ok) {

        // Returns a builder that has not been shown and whose positive button only dismisses.
        // Callers can still change buttons or the cancelable setting before calling show().
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (message != null)
            builder.setMessage(message);

        if (title != null)
            builder.setTitle(title);

        builder.setPositiveButton(
                ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        return builder;
    }

    public static void showOneButtonDialog(Activity activity, String title, String message, String buttonName, DialogInterface.OnClickListener clickListener) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        // The title and message are set only when StringUtil.isEmpty reports them as not empty;
        // otherwise that part is left off.
        if (!StringUtil.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!StringUtil.isEmpty(message)) {
            builder.setMessage(message);
        }
        builder.setPositiveButton(buttonName, clickListener);
        Dialog dialog = builder.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    public static void showTwoButtonDialog(Activity activity, String title, String message, String positiveButtonName, String negativeButtonName, DialogInterface.OnClickListener positiveClickListener, DialogInterface.OnClickListener negativeClickListener) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        if (!StringUtil.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!StringUtil.isEmpty(message)) {
            builder.setMessage(message);
        }
        builder.setPositiveButton(positiveButtonName, positiveClickListener);
        builder.setNegativeButton(negativeButtonName, negativeClickListener);
        Dialog dialog = builder.create();
        dialog.show();
        // Tapping outside does not close the dialog. The back key still can, because cancelable is
        // left at the builder default.
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Html Dialog
     *
     * @param context
     * @param title
     * @param message
     * @param ok
     * @return
     */
    public static AlertDialog.Builder dialogBuilder(Context context, String title, String message, int ok) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Only the message goes through Html.fromHtml; the title is set as plain text. No button
        // is added here, so callers add their own before show().
        if (message != null)
            builder.setMessage(Html.fromHtml(message));

        if (title != null)
            builder.setTitle(title);

        return builder;
    }

    public static AlertDialog.Builder dialogBuilder(Context context, int title, View contentView) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (contentView != null)
            builder.setView(contentView);

        // A title of 0 or below is treated as absent and left off; a positive value is passed on
        // as a string resource id.
        if (title > 0)
            builder.setTitle(title);

        return builder;
    }

    public static AlertDialog.Builder dialogBuilder(Context context, int title, int message) {

        // An id of 0 or below becomes null, so the four-string dialogBuilder leaves that part off.
        // The button text is fixed to "確定" and the button only dismisses.
        return DialogUtil.dialogBuilder(context, title > 0 ? context.getResources().getString(title) : null
                , message > 0 ? context.getResources().getString(message) : null, "確定");

    }

    public static Dialog showTips(Context context, String title, String message) {
        // Uses "確定" as the button text and passes no dismiss listener.
        return showTips(context, title, message, "確定", null);
    }

    public static Dialog showTips(Context context, int title, int message) {
        return showTips(context, context.getString(title), context.getString(message));
    }

    public static Dialog showTips(Context context, int title, int message, int ok, DialogInterface.OnDismissListener dismissListener) {
        return showTips(context, context.getString(title), context.getString(message), context.getString(ok), dismissListener);
    }

    public static Dialog showTips(Context context, String title, String message, String ok, final DialogInterface.OnDismissListener dismissListener) {

        // The "確定" button that dialogBuilder adds is replaced by the setPositiveButton call below,
        // so ok is the label the user sees.
        AlertDialog.Builder builder = DialogUtil.dialogBuilder(context, title, message, "確定");

        builder.setCancelable(true);

        // A null listener still closes the dialog on click. If ok is null, the button has no
        // label.
        builder.setPositiveButton(ok, null);

        Dialog d = builder.show();

        d.setCanceledOnTouchOutside(false);

        // The listener is attached after show(), but it still fires on any later dismissal,
        // whether from the button or the back key.
        d.setOnDismissListener(dismissListener);

        return d;
    }

    public static Dialog showTipsWithCancel(Context context, String title, String message, String ok, DialogInterface.OnClickListener clickListener) {

        // A null title is left off by dialogBuilder.
        AlertDialog.Builder builder = DialogUtil.dialogBuilder(context, title, message, "確定");

        builder.setCancelable(true);

        builder.setPositiveButton(ok, clickListener);

        // The "取消" button only closes the dialog, so clickListener is the only hook for the
        // confirming choice.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog d = builder.show();

        d.setCanceledOnTouchOutside(false);

        // getButton returns the buttons only once the dialog has been shown, which is why the
        // colours are set after builder.show().
        d.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#23569D"));

        d.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#E8004C"));

        return d;
    }

    /**
     * A callback with no arguments; the listener form of dialogBuilder calls it when its single
     * button is pressed.
     */
    public interface OnItemClickListener {
        void onItemClick();
    }
}
