/*
 * Background task that runs after the medical data list has been stored in the activity. It gives
 * every history record of every item a fresh list of unchecked year-month entries and clears each
 * item's all-select flag, then asks the UI thread to populate the list. It shows the progress bar
 * through the UI thread while it works. With a null or empty list it posts a ReflectiveCipherTask
 * instead. In both cases the progress dialog is dismissed at the end.
 */
package com.pelretia;

import android.view.View;

import com.calvazo.mhbsdk.domain.DataYearMonth;
import com.calvazo.mhbsdk.domain.MedicalDataHistory;
import com.calvazo.mhbsdk.domain.MedicalInfoData;

import java.util.ArrayList;
import java.util.List;

final class PreDataLoader implements Runnable {
    final ResponseHandler responseHandler;

    PreDataLoader(ResponseHandler handler) {
        responseHandler = handler;
    }

    @Override
    public void run() {
        if (responseHandler.activity.getMedicalInfoList() != null && responseHandler.activity.getMedicalInfoList().size() > 0) {
            responseHandler.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    responseHandler.activity.getProgressBar().setVisibility(View.VISIBLE);
                }
            });
            for (MedicalInfoData medicalInfoData : responseHandler.activity.getMedicalInfoList()) {
                if (medicalInfoData.getoDataHistory() != null && medicalInfoData.getoDataHistory().size() > 0) {
                    for (MedicalDataHistory dMedicalDataHistory : medicalInfoData.getoDataHistory()) {
                        // A new list is built for each record even when it has no months, so such
                        // a record gets an empty list rather than keeping a stale one.
                        List<DataYearMonth> dataYearMonthList = new ArrayList<>();
                        if (dMedicalDataHistory.getoMonth() != null && dMedicalDataHistory.getoMonth().size() > 0) {
                            for (String dataMonth : dMedicalDataHistory.getoMonth()) {
                                DataYearMonth dataYearMonth = new DataYearMonth();
                                dataYearMonth.setYearMonth(dataMonth);
                                dataYearMonth.setCheck(false);
                                dataYearMonthList.add(dataYearMonth);
                            }
                        }
                        dMedicalDataHistory.setDataYearMonthList(dataYearMonthList);
                    }
                    medicalInfoData.setAllSelect(false);
                }
            }

            responseHandler.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DataProductionActivity2.populateList(responseHandler.activity);
                }
            });
        } else {
            responseHandler.activity.runOnUiThread(new ReflectiveCipherTask(PreDataLoader.this));
        }
        // This runs on the background thread right after the UI work has been queued, so the
        // dialog can close before that queued work has run.
        responseHandler.activity.getProgressDialog().dismiss();
    }
}
