package com.h2.diary.data.model;

import com.h2.diary.data.entity.AttachmentsEntity;
import com.h2.diary.data.entity.DiaryCustomFoodEntity;
import com.h2.diary.data.entity.DiaryMedicineEntity;
import com.h2.diary.data.record.DiaryFoodPhotoRecord;
import com.h2.diary.data.record.DiaryPhotoRecord;
import com.h2.medication.data.enums.MedicineType;
import com.h2.medication.data.model.Medicine;

import d.Metadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Metadata(mv = {1, 1, 16}, d1 = {"\0D\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\u001a0\u0010\0\u001a\u0012\u0012\u0004\u0012\u00020\u00020\u0001j\b\u0012\u0004\u0012\u00020\u0002`\u0003*\u0016\u0012\u0004\u0012\u00020\u0004\u0018\u00010\u0001j\n\u0012\u0004\u0012\u00020\u0004\u0018\u0001`\u0003H\u0002\u001a$\u0010\u0005\u001a\u0012\u0012\u0004\u0012\u00020\u00060\u0001j\b\u0012\u0004\u0012\u00020\u0006`\u0003*\n\u0012\u0004\u0012\u00020\b\u0018\u00010\u0007H\u0002\u001a@\u0010\t\u001a\u0012\u0012\u0004\u0012\u00020\u00060\u0001j\b\u0012\u0004\u0012\u00020\u0006`\u0003*\u0016\u0012\u0004\u0012\u00020\n\u0018\u00010\u0001j\n\u0012\u0004\u0012\u00020\n\u0018\u0001`\u00032\u0006\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\fH\u0002\u001a$\u0010\t\u001a\u0012\u0012\u0004\u0012\u00020\u00060\u0001j\b\u0012\u0004\u0012\u00020\u0006`\u0003*\n\u0012\u0004\u0012\u00020\u000e\u0018\u00010\u0007H\u0002\u001a8\u0010\u000f\u001a\u0012\u0012\u0004\u0012\u00020\u00100\u0001j\b\u0012\u0004\u0012\u00020\u0010`\u0003*\u0016\u0012\u0004\u0012\u00020\u0011\u0018\u00010\u0001j\n\u0012\u0004\u0012\u00020\u0011\u0018\u0001`\u00032\u0006\u0010\u0012\u001a\u00020\u0013H\u0002\u00a8\u0006\u0014"}, d2 = {"toCustomFoodList", "Ljava/util/ArrayList;", "Lcom/h2/diary/data/model/DiaryCustomFood;", "Lkotlin/collections/ArrayList;", "Lcom/h2/diary/data/entity/DiaryCustomFoodEntity;", "toDiaryFoodPhotoList", "Lcom/h2/diary/data/model/DiaryPhoto;", "", "Lcom/h2/diary/data/record/DiaryFoodPhotoRecord;", "toDiaryPhotoList", "Lcom/h2/diary/data/entity/AttachmentsEntity;", "diaryId", "", "diaryRecordId", "Lcom/h2/diary/data/record/DiaryPhotoRecord;", "toMedicineList", "Lcom/h2/medication/data/model/Medicine;", "Lcom/h2/diary/data/entity/DiaryMedicineEntity;", "medicineType", "Lcom/h2/medication/data/enums/MedicineType;", "h2android_prodRelease"})
public final class DiaryKt {
  static final ArrayList<Medicine> toMedicineList(ArrayList<DiaryMedicineEntity> $this$toMedicineList, MedicineType medicineType) {
    ArrayList<Medicine> medicineList = new ArrayList<>();
    DiaryMedicineEntity m;
    if ($this$toMedicineList != null)
      for (Iterator<DiaryMedicineEntity> iterator = $this$toMedicineList.iterator(); iterator.hasNext(); medicineList.add(new Medicine(m, medicineType)))
        m = iterator.next();  
    return medicineList;
  }
  
  static final ArrayList<DiaryCustomFood> toCustomFoodList(ArrayList<DiaryCustomFoodEntity> $this$toCustomFoodList) {
    ArrayList<DiaryCustomFood> customFoodDiary = new ArrayList<>();
    DiaryCustomFoodEntity food;
    if ($this$toCustomFoodList != null)
      for (Iterator<DiaryCustomFoodEntity> iterator = $this$toCustomFoodList.iterator(); iterator.hasNext(); customFoodDiary.add(new DiaryCustomFood(food)))
        food = iterator.next();  
    return customFoodDiary;
  }
  
  static final ArrayList<DiaryPhoto> toDiaryPhotoList(ArrayList<AttachmentsEntity> $this$toDiaryPhotoList, long diaryId, long diaryRecordId) {
    ArrayList<DiaryPhoto> photoList = new ArrayList<>();
    AttachmentsEntity attachment;
    if ($this$toDiaryPhotoList != null)
      for (Iterator<AttachmentsEntity> iterator = $this$toDiaryPhotoList.iterator(); iterator.hasNext(); ) {
        attachment = iterator.next();
        DiaryPhoto p = new DiaryPhoto(diaryId, attachment);
        p.setDiaryRecordId(diaryRecordId);
        photoList.add(p);
      }  
    return photoList;
  }
  
  static final ArrayList<DiaryPhoto> toDiaryPhotoList(List<? extends DiaryPhotoRecord> $this$toDiaryPhotoList) {
    ArrayList<DiaryPhoto> photoList = new ArrayList<>();
    DiaryPhotoRecord r;
    if ($this$toDiaryPhotoList != null)
      for (Iterator<? extends DiaryPhotoRecord> iterator = $this$toDiaryPhotoList.iterator(); iterator.hasNext(); photoList.add(new DiaryPhoto(r)))
        r = iterator.next();  
    return photoList;
  }
  
  static final ArrayList<DiaryPhoto> toDiaryFoodPhotoList(List<? extends DiaryFoodPhotoRecord> $this$toDiaryFoodPhotoList) {
    ArrayList<DiaryPhoto> photoList = new ArrayList<>();
    DiaryFoodPhotoRecord r;
    if ($this$toDiaryFoodPhotoList != null)
      for (Iterator<? extends DiaryFoodPhotoRecord> iterator = $this$toDiaryFoodPhotoList.iterator(); iterator.hasNext(); photoList.add(new DiaryPhoto(r)))
        r = iterator.next();  
    return photoList;
  }
}
