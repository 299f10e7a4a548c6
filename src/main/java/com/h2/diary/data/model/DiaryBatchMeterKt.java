package com.h2.diary.data.model;

import com.h2.utils.time.DateUtils;

import d.Metadata;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

@Metadata(mv = {1, 1, 16}, d1 = {"\0\u0010\n\0\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\u0018\u0002\n\0\u001a&\u0010\0\u001a\u000e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u00020\u0001*\u0010\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u0003\u0018\u00010\u0001H\u0002\u00a8\u0006\u0004"}, d2 = {"lastDateTimeToString", "Ljava/util/HashMap;", "", "Ljava/util/Date;", "h2android_prodRelease"})
public final class DiaryBatchMeterKt {
  static final HashMap<String, String> lastDateTimeToString(HashMap<String, Date> $this$lastDateTimeToString) {
    HashMap<String, String> outPut = new HashMap<>();
    if ($this$lastDateTimeToString != null) {
      Set<Map.Entry<String, Date>> entries = $this$lastDateTimeToString.entrySet();
      Iterator<Map.Entry<String, Date>> localIterator = entries.iterator();
      while (localIterator.hasNext()) {
        Map.Entry<String, Date> entry = localIterator.next();
        String key = entry.getKey();
        outPut.put(key, DateUtils.formatDateTime(entry.getValue()));
      } 
    } 
    return outPut;
  }
}
