package com.h2.diary.data.model;

import com.h2.diary.data.record.DiaryRecord;
import com.h2.utils.DataConverter;

import d.Metadata;

import java.util.ArrayList;
import java.util.List;

@Metadata(mv = {1, 1, 16}, d1 = {"\0\u0014\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\u001a\u001a\u0010\0\u001a\b\u0012\u0004\u0012\u00020\u00020\u0001*\n\u0012\u0004\u0012\u00020\u0004\u0018\u00010\u0003H\u0002\u00a8\u0006\u0005"}, d2 = {"toDiaryList", "Ljava/util/ArrayList;", "Lcom/h2/diary/data/model/Diary;", "", "Lcom/h2/diary/data/record/DiaryRecord;", "h2android_prodRelease"})
public final class DiaryBatchKt {
  static final ArrayList<Diary> toDiaryList(List<? extends DiaryRecord> $this$toDiaryList) {
    DataConverter converter = new DataConverter();
    ArrayList<Diary> diaryList = new ArrayList<>();
    if ($this$toDiaryList != null)
      for (DiaryRecord r : $this$toDiaryList) {
        Long long_ = r.getDiaryId();
        // only records whose diary id is -1 are converted
        if (long_ == null || long_.longValue() != -1L)
          continue; 
        Diary d = new Diary(r, converter);
        d.getDiaryPhotos().clear();
        d.getDiaryFoodPhotos().clear();
        diaryList.add(d);
      }  
    return diaryList;
  }
}
