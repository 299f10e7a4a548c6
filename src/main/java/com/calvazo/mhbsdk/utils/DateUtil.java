/*
 * Static date helpers. Two elapsed-time checks compare epoch-millisecond values against fixed
 * limits, and a converter parses a date, shifts its year by 1911 in one direction or the other,
 * and reformats it. Each method creates its own SimpleDateFormat; only the static mSdf field is
 * shared.
 */
package com.calvazo.mhbsdk.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    // 取當下後台需要的時間格式
    public static SimpleDateFormat mSdf = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * 檢查時間差是否超過24小時
     *
     * @param lastuse_time
     * @param current_time
     * @return false:未超過24小時 true:超過24小時
     */
    public static boolean checkDayDiff(long lastuse_time, long current_time) {
        // The formatted strings are used only for the log line; the result depends only on the raw
        // millisecond difference.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String current_day = simpleDateFormat.format(new Date(current_time));
        String login_day = simpleDateFormat.format(new Date(lastuse_time));

        CustomLogUtil.i("myTag", "current_day: " + current_day + " login_day: " + login_day);

        //相差毫秒
        double result = (new Date(current_time).getTime() - new Date(lastuse_time).getTime()) * 1.0;

        //相差小時
        result /= (1000 * 60 * 60);

        // A gap of exactly 24 hours still returns false. A gap of 90,000,000 ms is 25 hours and
        // returns true. A negative gap, where current is before last use, returns false.
        if (result <= 24) {
            return false;
        } else {
            return true;
        }


    }

    public static boolean check60s(long lastuse_time, long current_time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String current_day = simpleDateFormat.format(new Date(current_time));
        String last_day = simpleDateFormat.format(new Date(lastuse_time));

        CustomLogUtil.i("myTag", "current_day: " + current_day + " login_day: " + last_day);

        //相差毫秒
        double result = (new Date(current_time).getTime() - new Date(lastuse_time).getTime()) * 1.0;

        //相差秒數
        result /= 1000;

        CustomLogUtil.i("myTag", "result: " + result);
        // A gap of 60,000 ms gives 60.0 and returns false; 61,000 ms gives 61.0 and returns true.
        if (result <= 60) {
            return false;
        } else {
            return true;
        }


    }

    /**
     * 西元年與民國年互轉
     *
     * @param source         要转换的日期
     * @param sourceFormat   原本的日期格式
     * @param expectedFormat 轉換後的日期格式
     * @return 轉換後的日期，解析失敗時為null
     */
    public static String convertTWDate(String source, String sourceFormat, String expectedFormat) {

        // A null source returns an empty string, but a parse failure returns null, so callers must
        // handle both kinds of empty result.
        if (source == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(sourceFormat);
        SimpleDateFormat format_C = new SimpleDateFormat(expectedFormat);

        Calendar calendarTW = Calendar.getInstance();
        try {
            calendarTW.setTime(format.parse(source));
            int twYear = calendarTW.get(Calendar.YEAR);

            // A parsed year above 1492 is shifted down and any other year is shifted up. For
            // example, 2000 becomes 89 and 89 becomes 2000.
            if (twYear > 1492) {
                calendarTW.add(Calendar.YEAR, -1911);
            } else {
                calendarTW.add(Calendar.YEAR, +1911);
            }

            return format_C.format(calendarTW.getTime());

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }
}
