package com.pelretia;

import android.content.DialogInterface;

// 退出提示框监听类
final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    private DataProductionActivity activity;

    /**
     * Creates a new instance of ExitDialogClickListener.
     *
     * @param activity a {@link DataProductionActivity}activity對象
     */
    ExitDialogClickListener(DataProductionActivity activity) {
        this.activity = activity;
    }

    /**
     * This method will be invoked when a button in the dialog is clicked.
     *
     * @param dialog the dialog that received the click
     * @param which  the which的数据
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        activity.finish();
        activity.overridePendingTransition(0, 0);// 关闭和开启activity的过渡动画
    }
}
