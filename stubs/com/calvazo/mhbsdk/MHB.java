package com.calvazo.mhbsdk;

import android.content.Context;

import java.io.FileInputStream;

/**
 * Stand-in for the health-bank SDK entry class com.calvazo.mhbsdk.MHB (sign-in and data service
 * of the government health bank; no registry serves it). It signs nobody in and fetches nothing:
 * every task answers through its failure callback with no error code.
 */
public class MHB {

    /** Callbacks of the SDK tasks. */
    public interface MHBAgentTask {
        void onFetchDataSuccess(FileInputStream fis, String serverKey);

        void onFetchPreDataSuccess(FileInputStream fis, String serverKey);

        void onMakeFileSuccess(String preTicketNum);

        void onStarProcSuccess();

        void onFetchDataFailure(String errorCode);

        void onFetchPreDataFailure(String errorCode);

        void onMakeFileFailure(String errorCode);

        void onStartProcFailure(String errorCode);
    }

    public static MHB configure(Context context, String key) {
        return new MHB();
    }

    public void startProc(MHBAgentTask task) {
        task.onStartProcFailure(null);
    }

    public void makeFile(String authKey, MHBAgentTask task) {
        task.onMakeFileFailure(null);
    }

    public void fetchPreData(String preTicketNum, MHBAgentTask task) {
        task.onFetchPreDataFailure(null);
    }

    public void fetchData(String fileTicket, MHBAgentTask task) {
        task.onFetchDataFailure(null);
    }
}
