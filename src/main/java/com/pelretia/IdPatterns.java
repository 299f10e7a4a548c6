/*
 * Holds two compiled ID-format regexes and a table that gives each uppercase letter and each digit
 * 1 to 9 a numeric value; every instance builds its own table in the constructor.
 */
package com.pelretia;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 证号格式校验规则及字符对应的数值表
 */
public final class IdPatterns {

    /** 首位字母或数字 + 1 或 2 + 8 位数字 */
    public final Pattern preDataPattern = Pattern.compile("^[A-Z0-9][12][0-9]{8}$");

    /** * + 1 或 2 + 8 位字母或数字 */
    public final Pattern dataPattern = Pattern.compile("^\\*[12][A-Z0-9]{8}$");

    public Map<String, Integer> letterValues = new HashMap<String, Integer>();

    public IdPatterns() {
        letterValues.clear();
        // Letters count up from 10 in alphabetical order except I, O, W, X, Y and Z, which take 30
        // to 35 out of order (X 30, Y 31, W 32, Z 33, I 34, O 35).
        letterValues.put("A", 10);
        letterValues.put("B", 11);
        letterValues.put("C", 12);
        letterValues.put("D", 13);
        letterValues.put("E", 14);
        letterValues.put("F", 15);
        letterValues.put("G", 16);
        letterValues.put("H", 17);
        letterValues.put("I", 34);
        letterValues.put("J", 18);
        letterValues.put("K", 19);

        letterValues.put("L", 20);
        letterValues.put("M", 21);
        letterValues.put("N", 22);
        letterValues.put("O", 35);
        letterValues.put("P", 23);
        letterValues.put("Q", 24);
        letterValues.put("R", 25);
        letterValues.put("S", 26);
        letterValues.put("T", 27);
        letterValues.put("U", 28);
        letterValues.put("V", 29);
        letterValues.put("W", 32);
        letterValues.put("X", 30);
        letterValues.put("Y", 31);
        letterValues.put("Z", 33);

        // Digits count downward as 45 minus the digit, so 9 gives 36 and 1 gives 44; "0" and
        // lowercase keys are absent, and get returns null for them.
        letterValues.put("9", 36);
        letterValues.put("8", 37);
        letterValues.put("7", 38);
        letterValues.put("6", 39);
        letterValues.put("5", 40);
        letterValues.put("4", 41);
        letterValues.put("3", 42);
        letterValues.put("2", 43);
        letterValues.put("1", 44);
    }
}
