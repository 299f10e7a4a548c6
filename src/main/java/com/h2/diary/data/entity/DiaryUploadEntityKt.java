/*
 * Flattens a diary's medicines, custom foods and photos into plain maps and lists for upload. Each
 * helper builds a new collection and treats a null list as empty. Each one also drops items whose
 * id is -1. All three medicine helpers key by the same string form of the id, so for one input
 * list their key sets are equal.
 */
package com.h2.diary.data.entity;

import androidx.annotation.Nullable;

import com.h2.diary.data.model.DiaryCustomFood;
import com.h2.diary.data.model.DiaryPhoto;
import com.h2.medication.data.model.Medicine;

import java.util.ArrayList;
import java.util.HashMap;

public final class DiaryUploadEntityKt {

    static final HashMap<String, Float> toMedicineEntityList(@Nullable ArrayList<Medicine> list) {
        HashMap<String, Float> hashMap = new HashMap<>();
        if (list != null) {
            for (Medicine it : list) {
                // A medicine with id 42 and serving 1.5 becomes the entry "42" → 1.5. If two
                // medicines share an id, the later one overwrites the earlier value.
                if (it.getId() != -1L) {
                    hashMap.put(String.valueOf(it.getId()), it.getServing());
                }
            }
        }

        return hashMap;
    }

    static final HashMap<String, Boolean> toPrimingOfInsulinMap(@Nullable ArrayList<Medicine> list) {
        HashMap<String, Boolean> hashMap = new HashMap<>();
        if (list != null) {
            for (Medicine it : list) {
                if (it.getId() != -1L) {
                    hashMap.put(String.valueOf(it.getId()), it.isPriming());
                }
            }
        }

        return hashMap;
    }

    static final HashMap<String, Boolean> toManuallyOfInsulinMap(@Nullable ArrayList<Medicine> list) {
        HashMap<String, Boolean> hashMap = new HashMap<>();
        if (list != null) {
            for (Medicine it : list) {
                if (it.getId() != -1L) {
                    hashMap.put(String.valueOf(it.getId()), it.isManually());
                }
            }
        }

        return hashMap;
    }

    /**
     * Unlike the medicine maps, this keeps the input order, and duplicate ids each produce their
     * own entity.
     */
    static final ArrayList<DiaryCustomFoodEntity> toCustomFoodEntityList(@Nullable ArrayList<DiaryCustomFood> list) {
        ArrayList<DiaryCustomFoodEntity> customFoodEntityList = new ArrayList<>();
        if (list != null) {
            for (DiaryCustomFood it : list) {
                if (it.getId() != -1L) {
                    customFoodEntityList.add(new DiaryCustomFoodEntity(it));
                }
            }
        }

        return customFoodEntityList;
    }

    static final ArrayList<Long> toPhotoIdList(@Nullable ArrayList<DiaryPhoto> list) {
        ArrayList<Long> photoIdList = new ArrayList<>();
        if (list != null) {
            for (DiaryPhoto it : list) {
                // only photos already uploaded to the server have a usable id
                if (it.getPhotoId() != -1L && !it.isPhotoFromLocalPhone()) {
                    // Both checks must pass, so a photo from the phone is left out even if it has
                    // a real id.
                    photoIdList.add(Long.valueOf(it.getPhotoId()));
                }
            }
        }

        return photoIdList;
    }
}
