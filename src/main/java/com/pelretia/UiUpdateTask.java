package com.pelretia;

import android.view.View;

final class UiUpdateTask implements Runnable {
    final DataProductionActivity activity;

    UiUpdateTask(DataProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (DataProductionActivity.access$27700(activity) != null
                && DataProductionActivity.access$27700(activity).size() > 0) {
            // 有数据
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    DataProductionActivity.access$37500(activity).setVisibility(View.VISIBLE);
                }
            });

            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    DataProductionActivity.access$25900(activity);
                }
            });
        } else {
            // 无数据
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    DataProductionActivity.access$33600(activity);
                }
            });
        }

        // 关闭对话框
        DataProductionActivity.access$41700(activity).dismiss();
    }
}
