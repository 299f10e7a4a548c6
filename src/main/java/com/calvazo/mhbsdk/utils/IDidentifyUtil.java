/*
 * Validates an ID string. An ID starting with "*" only has to match a shape. Any other ID must
 * match a stricter shape and pass a weighted checksum over the first character's mapped value and
 * nine digits. check returns normally when the ID is valid and otherwise throws an Exception whose
 * message includes the ID.
 */
package com.calvazo.mhbsdk.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class IDidentifyUtil {

    private final Pattern personIdPattern = Pattern.compile("^[A-Z0-9][12][0-9]{8}$");

    private final Pattern extPattern = Pattern.compile("^\\*[12][A-Z0-9]{8}$");

    /**
     * Maps each allowed first character to a two-digit value whose tens and units digits both feed
     * the checksum. "0" has no entry.
     */
    private Map<String, Integer> pMap = new HashMap<String, Integer>();

    public IDidentifyUtil() {

        pMap.clear();

        pMap.put("A", 10);
        pMap.put("B", 11);
        pMap.put("C", 12);
        pMap.put("D", 13);
        pMap.put("E", 14);
        pMap.put("F", 15);
        pMap.put("G", 16);
        pMap.put("H", 17);
        pMap.put("I", 34);
        pMap.put("J", 18);
        pMap.put("K", 19);
        pMap.put("L", 20);
        pMap.put("M", 21);
        pMap.put("N", 22);
        pMap.put("O", 35);
        pMap.put("P", 23);
        pMap.put("Q", 24);
        pMap.put("R", 25);
        pMap.put("S", 26);
        pMap.put("T", 27);
        pMap.put("U", 28);
        pMap.put("V", 29);
        pMap.put("W", 32);
        pMap.put("X", 30);
        pMap.put("Y", 31);
        pMap.put("Z", 33);

        pMap.put("9", 36);
        pMap.put("8", 37);
        pMap.put("7", 38);
        pMap.put("6", 39);
        pMap.put("5", 40);
        pMap.put("4", 41);
        pMap.put("3", 42);
        pMap.put("2", 43);
        pMap.put("1", 44);

    }

    public void check(String id) throws Exception {

        // *開頭的號碼不做檢查碼驗證
        if (extPattern.matcher(id).find()) {
            return;
        }

        // The pattern requires an upper-case letter or a digit, then 1 or 2, then eight digits:
        // ten characters in all. Because of the ^ and $ anchors, find() only succeeds when the
        // whole string matches.
        if (!personIdPattern.matcher(id).find()) {
            throw new Exception("身分證號格式有誤:" + id);
        }
        int[] p = new int[10];

        String s = id.toUpperCase();
        Integer cd = pMap.get(s.substring(0, 1));

        // A leading "0" passes the pattern but has no map entry, so it is rejected here.
        if (null == cd) {
            throw new Exception("身分證號格式有誤:" + id);
        }

        p[0] = cd;

        // The tens digit has weight 1 and the units digit weight 9. For a first character "A"
        // (10), the sum starts at 1 + 0 = 1. The loop then gives characters 1 to 8 weights 8 down
        // to 1.
        int sum = (p[0] / 10) + (p[0] % 10) * 9;


        for (int i = 1; i <=8 ; i++) {

            p[i] = s.charAt(i)-'0';
            sum += p[i] * (9 - i);

        }

        p[9]= s.charAt(9)-'0';

        // The check digit is added with weight 1, and the total must be a multiple of 10.
        if (0 != ((sum + p[9]) % 10)) {
            throw new Exception("身分證號格式有誤:" + id);
        }

    }

}
