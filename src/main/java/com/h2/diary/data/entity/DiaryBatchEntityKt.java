/*
 * Turns a nullable list of diaries into a new list of upload entities, with one entity per diary
 * in the same order. A null input gives an empty list, never null.
 */
package com.h2.diary.data.entity;

import androidx.annotation.Nullable;

import com.h2.diary.data.model.Diary;

import java.util.ArrayList;
import java.util.Iterator;

public final class DiaryBatchEntityKt {

    /**
     * Package-private, so only code in the entity package calls it.
     */
    static final ArrayList<DiaryUploadEntity> toDiaryUploadEntityList(@Nullable ArrayList<Diary> list) {
        ArrayList<DiaryUploadEntity> diaryUploadEntityList = new ArrayList<DiaryUploadEntity>();
        if (list != null) {
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                Diary diary = (Diary) iterator.next();
                diaryUploadEntityList.add(new DiaryUploadEntity(diary));
            }
        }

        return diaryUploadEntityList;
    }
}
