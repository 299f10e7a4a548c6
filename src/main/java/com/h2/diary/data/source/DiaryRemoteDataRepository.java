/*
 * Extends DiaryDataSource with remote operations: fetching diaries by refresh time or over a date
 * range, and updating, deleting or uploading photos for a diary batch. Every method returns void
 * and reports its result through a callback or listener.
 */
package com.h2.diary.data.source;

import com.h2.diary.data.model.AttachmentData;
import com.h2.diary.data.model.Diary;
import com.h2.diary.data.model.DiaryBatch;
import com.h2.diary.data.repository.DiaryBatchEventListener;

import java.io.File;
import java.util.Date;
import java.util.List;

import callback.DiaryCallback;

public interface DiaryRemoteDataRepository extends DiaryDataSource {
    void getDiaryListByRefreshTime(DiaryCallback<Diary> callback);

    void getFitbitDiaryList(Date startDate, Date endDate, DiaryCallback<Diary> callback);

    void updateDiaryBatch(DiaryBatch diaryBatch, DiaryBatchEventListener listener);

    void deleteDiaryBatch(DiaryBatch diaryBatch, DiaryBatchEventListener listener);

    /**
     * One AttachmentData describes the whole photo list, and the outcome goes to the same listener
     * type used for batch updates.
     */
    void uploadDiaryPhotos(List<? extends File> photoList,
                                AttachmentData attachmentMeta,
                                DiaryBatchEventListener listener);
}
