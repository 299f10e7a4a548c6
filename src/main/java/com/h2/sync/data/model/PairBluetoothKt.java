/*
 * Turns a map of keys to date strings into a map of keys to Date. Entries with empty strings are
 * dropped first, and each remaining string goes through DateUtils.parseDate.
 */
package com.h2.sync.data.model;

import com.h2.utils.time.DateUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PairBluetoothKt {

    /**
     * 轉換 Map 的時間格式為 Date
     */
    static final HashMap<String, Date> lastDateTimeToDate(HashMap<String, String> source) {

        /** 回傳值 */
        HashMap<String, Date> result = new HashMap<String, Date>();

        // A null source gives back an empty map, not null.
        if (source != null) {

            //Filter 不需要的資訊
            Map<String, String> filtered = new LinkedHashMap<String, String>();
            Iterator<Map.Entry<String, String>> iterator = source.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                // Empty strings are left out, so with {"a":"", "b":"x"} only "b" is parsed.
                if (entry.getValue().length() > 0) {
                    filtered.put(entry.getKey(), entry.getValue());
                }
            }

            // This second pass reads only the filtered entries, keeping the parse step apart from
            // the filter.
            iterator = filtered.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();

                //將 String 轉成 Date 型態
                result.put(entry.getKey(), DateUtils.parseDate(entry.getValue()));
            }
        }


        return result;

    }
}
