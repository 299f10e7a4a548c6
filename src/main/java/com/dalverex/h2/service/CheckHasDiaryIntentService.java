/*
 * Stores in user settings whether the local database holds at least one diary entry whose State is
 * greater than -1, running the query on the IntentService worker thread. If the query throws, the
 * exception is printed and the stored flag is left as it was.
 */
package com.dalverex.h2.service;

import android.app.IntentService;
import android.content.Intent;

import com.dalverex.h2.db.DaoProvider;
import com.dalverex.h2.model.DiaryDao;
import com.dalverex.h2.util.UserSettings;

public class CheckHasDiaryIntentService extends IntentService {

    public CheckHasDiaryIntentService() {
        super("CheckHasDiaryIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // Every matching row is loaded only to test whether the list is empty, and an empty
            // list sets the flag to false.
            if (DaoProvider.getDiaryDao().queryBuilder()
                    .where(DiaryDao.Properties.State.gt(-1))
                    .orderDesc(DiaryDao.Properties.RecordedAt)
                    .list().size() > 0) {
                UserSettings.setHasDiary(true);
            } else {
                UserSettings.setHasDiary(false);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
