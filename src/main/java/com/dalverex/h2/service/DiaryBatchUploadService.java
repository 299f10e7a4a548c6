/*
 * Pushes diary entries with sync status 1 or 2 to the server through SyncManager, working on the
 * IntentService worker thread. After preparing SyncManager, it first takes every batch not yet
 * marked uploaded, attaches that batch's entries with status 1 or 2, and uploads the batch. It
 * then uploads each of those entries that has custom foods on its own. Finally it uploads, one at
 * a time, the entries with status 1 or 2 that belong to no batch. Both steps share the diaries
 * field, and each query overwrites it.
 */
package com.dalverex.h2.service;

import android.app.IntentService;
import android.content.Intent;

import com.dalverex.h2.db.DaoProvider;
import com.dalverex.h2.model.DiaryBatchDao;
import com.dalverex.h2.model.DiaryDao;
import com.dalverex.h2.model.DiaryEntry;
import com.dalverex.h2.model.DiaryBatch;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class DiaryBatchUploadService extends IntentService {

    public DiaryBatchUploadService() {
        super("DiaryBatchUploadService");
    }

    public DiaryBatchUploadService(String name) {
        super(name);
    }

    private List<DiaryEntry> diaries;

    @Override
    protected void onHandleIntent(Intent intent) {
        // prepare() is called once per request, before either upload step.
        SyncManager.getInstance(getApplicationContext()).prepare();
        uploadBatchDiaries();
        uploadSingleDiaries();
    }

    /**
     * The try wraps the whole loop, so an exception from any batch is printed and ends batch
     * processing for this request, and later batches wait for the next run. uploadSingleDiaries
     * still runs afterwards.
     */
    private void uploadBatchDiaries() {
        try {
            List<DiaryBatch> batches = DaoProvider.getDiaryBatchDao().queryBuilder()
                    .where(DiaryBatchDao.Properties.Uploaded.eq(false))
                    .list();

            System.out.println("batch job: " + batches.size());

            for (DiaryBatch batch : batches) {
                long batchId = batch.getId();
                QueryBuilder<DiaryEntry> qb = DaoProvider.getDiaryDao().queryBuilder();
                qb.where(qb.and(DiaryDao.Properties.BatchId.eq(batchId),
                        qb.or(DiaryDao.Properties.SyncStatus.eq((byte) 2),
                                DiaryDao.Properties.SyncStatus.eq((byte) 1))
                ));

                diaries = qb.list();

                batch.setDiaries(diaries);

                System.out.println("diary size: " + diaries.size());

                SyncManager.getInstance(getApplicationContext()).upload(batch);

                for (DiaryEntry diary : diaries) {
                    // An entry with custom foods is uploaded a second time, on its own, after the
                    // upload of its batch.
                    if (diary.getCustomFoodArray().size() > 0)
                        SyncManager.getInstance(getApplicationContext()).upload(diary);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadSingleDiaries() {
        QueryBuilder<DiaryEntry> qb = DaoProvider.getDiaryDao().queryBuilder();
        qb.where(qb.and(DiaryDao.Properties.BatchId.isNull(),
                qb.or(DiaryDao.Properties.SyncStatus.eq((byte) 2),
                        DiaryDao.Properties.SyncStatus.eq((byte) 1))
        ));
        diaries = qb.list();
        System.out.println("single size: " + diaries.size());
        for (DiaryEntry diary : diaries) {
            SyncManager.getInstance(getApplicationContext()).upload(diary);
        }
    }
}
