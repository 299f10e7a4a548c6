package com.calvazo.mhbsdk;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Stand-in for the health-bank SDK entry class com.calvazo.mhbsdk.MHB (sign-in and data service
 * of the government health bank; no registry serves it). It signs nobody in and fetches nothing by
 * itself: every task answers through its failure callback with no error code. Only a run's own call
 * to {@link #handOver} gives it what the service would return (a data file and its server key, made
 * by that run); from then on the tasks answer through their success callbacks, makeFile with the
 * file's name as the pre-ticket number and both fetches with the file and its key.
 */
public class MHB {

    private static File dataFile;
    private static String serverKey;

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

    /** Hands over what the service would return; a null file takes it back, and every task fails again. */
    public static void handOver(File file, String key) {
        dataFile = file;
        serverKey = key;
    }

    public static MHB configure(Context context, String key) {
        return new MHB();
    }

    public void startProc(MHBAgentTask task) {
        if (dataFile == null) {
            task.onStartProcFailure(null);
        } else {
            task.onStarProcSuccess();
        }
    }

    public void makeFile(String authKey, MHBAgentTask task) {
        if (dataFile == null) {
            task.onMakeFileFailure(null);
        } else {
            task.onMakeFileSuccess(dataFile.getName());
        }
    }

    public void fetchPreData(String preTicketNum, MHBAgentTask task) {
        FileInputStream fis = openDataFile();
        if (fis == null) {
            task.onFetchPreDataFailure(null);
        } else {
            task.onFetchPreDataSuccess(fis, serverKey);
        }
    }

    public void fetchData(String fileTicket, MHBAgentTask task) {
        FileInputStream fis = openDataFile();
        if (fis == null) {
            task.onFetchDataFailure(null);
        } else {
            task.onFetchDataSuccess(fis, serverKey);
        }
    }

    private static FileInputStream openDataFile() {
        try {
            return dataFile == null ? null : new FileInputStream(dataFile);
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
