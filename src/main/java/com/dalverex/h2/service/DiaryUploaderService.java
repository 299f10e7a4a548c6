/*
 * Uploads diary entries through ApiClient and reports progress with broadcasts whose action is
 * uploading-diary. It selects every entry with sync status 1 or 2, and onHandleIntent sends only
 * the first one, to createDiary for status 1 or to updateDiary for status 2. Each call receives
 * the same observer and error listener, both built with this service. When nothing is pending, it
 * sends a no-upload broadcast and stops itself.
 */
package com.dalverex.h2.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.dalverex.h2.api.ApiClient;
import com.dalverex.h2.api.DataObserver;
import com.dalverex.h2.api.ErrorListener;
import com.dalverex.h2.db.DaoProvider;
import com.dalverex.h2.model.DiaryDao;
import com.dalverex.h2.model.DiaryEntry;
import com.dalverex.h2.model.InviteResponse;
import com.dalverex.h2.util.UserSettings;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.Date;
import java.util.List;

public class DiaryUploaderService extends IntentService {

    public DiaryUploaderService() {
        super("DiaryUploaderService");
    }

    public DiaryUploaderService(String name) {
        super(name);
    }

    List<DiaryEntry> diaries;
    /**
     * totalCount holds the number of pending entries found by the query, and uploadedCount counts
     * calls to uploadDiary. The two form the progress text.
     */
    private int totalCount;
    private int uploadedCount;

    @Override
    protected void onHandleIntent(Intent intent) {
        QueryBuilder<DiaryEntry> qb = DaoProvider.getDiaryDao().queryBuilder();
        qb.where(qb.or(DiaryDao.Properties.SyncStatus.eq((byte) 2),
                DiaryDao.Properties.SyncStatus.eq((byte) 1)));
        diaries = qb.list();
        totalCount = diaries.size();
        if (diaries.size() > 0) {
            uploadDiary(diaries.get(0));
        } else {
            sendNoUploadBroadcast();
        }
    }

    final void uploadDiary(DiaryEntry d) {
        Log.i("DiaryUploaderService", "upload diary: " + d.id + ", type: " + d.syncStatus);
        // The counter rises before the broadcast, so with three pending entries the first call
        // moves uploadedCount from 0 to 1 and sends "Uploading 1/3".
        uploadedCount++;

        broadcastProgress();

        // The last upload time is saved when the request is sent, before any server reply.
        UserSettings.setLastUploadTime(new Date().getTime());

        // The sync status decides which server call is used for the entry
        if (d.syncStatus.byteValue() == 1) {
            ApiClient.createDiary(getApplicationContext(), d, uploadCallback, uploadListener);
        } else if (d.syncStatus.byteValue() == 2) {
            ApiClient.updateDiary(getApplicationContext(), d, uploadCallback, uploadListener);
        }
    }


    private void sendNoUploadBroadcast() {
        Intent intent = createBroadcastIntent();
        intent.putExtra("no_need_upload", true);
        sendBroadcast(intent);
        stopSelf();
    }

    /**
     * When diaries is empty at the time of the call, this sends the finish flag and stops the
     * service. Otherwise it sends only the progress text and the service keeps running.
     */
    final void broadcastProgress() {
        Intent intent = createBroadcastIntent();
        if (diaries.size() == 0) {
            intent.putExtra("finish_uploading", true);
        } else {
            intent.putExtra("uploading_progress", uploadedCount > 0 ? String.format("Uploading %d/%d", uploadedCount, totalCount) : "Start uploading");
        }

        sendBroadcast(intent);

        if (diaries.size() == 0) {
            stopSelf();
        }
    }

    private Intent createBroadcastIntent() {
        Intent intent = new Intent();
        intent.setAction("uploading-diary");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return intent;
    }

    private DataObserver<InviteResponse> uploadCallback = new DiaryUploadObserver(this);

    private ErrorListener uploadListener = new DiaryUploadErrorListener(this);
}
