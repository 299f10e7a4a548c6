package com.h2.diary.data.model;

import com.evvezo.android.h2syncapp.R;

import d.Metadata;
import d.a.l;

import java.util.ArrayList;
import java.util.Iterator;

@Metadata(mv = {1, 1, 16}, d1 = {"\0\"\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\b\n\0\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\t\u001a\u0004\u0018\u00010\u00052\u0006\u0010\n\u001a\u00020\u000bR!\u0010\u0003\u001a\u0012\u0012\u0004\u0012\u00020\u00050\u0004j\b\u0012\u0004\u0012\u00020\u0005`\u0006\u00a2\u0006\b\n\0\u001a\u0004\b\u0007\u0010\b\u00a8\u0006\f"}, d2 = {"Lcom/h2/diary/data/model/DiaryItemMap;", "", "()V", "FEELINGS", "Ljava/util/ArrayList;", "Lcom/h2/diary/data/model/Feeling;", "Lkotlin/collections/ArrayList;", "getFEELINGS", "()Ljava/util/ArrayList;", "getFeelingById", "id", "", "h2android_prodRelease"})
public final class DiaryItemMap {
  public static final DiaryItemMap INSTANCE;
  
  private static final ArrayList<Feeling> FEELINGS;
  
  public final ArrayList<Feeling> getFEELINGS() {
    return FEELINGS;
  }
  
  public final Feeling getFeelingById(int id) {
    Iterator<Feeling> localIterator = FEELINGS.iterator();
    Feeling found = null;
    while (localIterator.hasNext()) {
      Feeling it = localIterator.next();
      if (it.getId() != id)
        continue; 
      found = it;
      break;
    } 
    return found;
  }
  
  private DiaryItemMap() {}
  
  static {
    INSTANCE = new DiaryItemMap();
    FEELINGS = l.d(new Feeling[] { new Feeling(1000, -1, R.string.mood_category_feeling, -1, -1, true), new Feeling(1000, 13, R.string.mood_normal, R.drawable.mood_normal, R.drawable.mood_normal_s, false, 32, null), new Feeling(1000, 14, R.string.mood_angry, R.drawable.mood_angry, R.drawable.mood_angry_s, false, 32, null), new Feeling(1000, 3, R.string.mood_hyper, R.drawable.happy, R.drawable.happy_s, false, 32, null), new Feeling(1000, 4, R.string.mood_hypo, R.drawable.sad, R.drawable.sad_s, false, 32, null), new Feeling(1000, 2, R.string.mood_hungry, R.drawable.mood_hungry, R.drawable.mood_hungry_s, false, 32, null), new Feeling(1000, 1, R.string.mood_full, R.drawable.mood_full, R.drawable.mood_full_s, false, 32, null), new Feeling(1000, 15, R.string.mood_energetic, R.drawable.mood_energized, R.drawable.mood_energized_s, false, 32, null), new Feeling(1000, 7, R.string.mood_tired, R.drawable.mood_tired, R.drawable.mood_tired_s, false, 32, null), new Feeling(2000, -1, R.string.mood_category_symptom, -1, -1, true), new Feeling(2000, 10, R.string.mood_sweating, R.drawable.coldsweat, R.drawable.coldsweat_s, false, 32, null), new Feeling(2000, 11, R.string.mood_shaking, R.drawable.shivering, R.drawable.shivering_s, false, 32, null), new Feeling(2000, 8, R.string.mood_dizzy, R.drawable.dizzy, R.drawable.dizzy_s, false, 32, null), new Feeling(2000, 9, R.string.mood_thirsty, R.drawable.thirsty, R.drawable.thirsty_s, false, 32, null), new Feeling(2000, 12, R.string.mood_nausea, R.drawable.nausea, R.drawable.nausea_s, false, 32, null), new Feeling(2000, 16, R.string.mood_drowsy, R.drawable.mood_sleepy, R.drawable.mood_sleepy_s, false, 32, null), new Feeling(3000, -1, R.string.mood_category_special_status, -1, -1, true), new Feeling(3000, 6, R.string.mood_stressed, R.drawable.mood_stressed, R.drawable.mood_stressed_s, false, 32, null), new Feeling(3000, 5, R.string.mood_sick, R.drawable.mood_sick, R.drawable.mood_sick_s, false, 32, null), new Feeling(3000, 17, R.string.mood_period, R.drawable.mood_period, R.drawable.mood_period_s, false, 32, null), new Feeling(3000, 18, R.string.mood_sleep_poorly, R.drawable.mood_sleepdeprived, R.drawable.mood_sleepdeprived_s, false, 32, null) });
  }
}
