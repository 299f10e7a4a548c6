/*
 * Handles the download button on DataProductionDetailActivity. When MHB.startProc() returns false,
 * it shows the login-failed dialog through the host's dispatch with an over-produce message.
 * Otherwise, for a non-empty host list, it builds a CategoryList. That list holds either one
 * CategoryEntry per category with its checked year-months, or no sub list when all data was
 * selected. It serializes the list with host.gson under a key from decodeString and starts
 * DownloadStatementActivity for a result, which comes back to the host's onActivityResult.
 * decodeString decodes two characters at a time over 16 rounds, using reflected helpers and the
 * four static key chars.
 */
package com.pelretia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

import com.calvazo.mhbsdk.MHB;
import com.calvazo.mhbsdk.R;
import com.calvazo.mhbsdk.domain.DataYearMonth;
import com.calvazo.mhbsdk.domain.MedicalDataHistory;
import com.calvazo.mhbsdk.domain.MedicalInfoData;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 下載按鈕
 *
 */
final class DownloadClickListener implements View.OnClickListener {
    private static byte[] methodNameBytes;
    private static int methodNameSeed;
    /**
     * Counters for decodeString, updated modulo 128; the parity of a sum chooses how a pair is
     * read.
     */
    private static int decodeState;
    private static int decodeStep;
    private static int flowState;
    private static int flowStep;
    /**
     * secondKeyA and secondKeyB feed the second half of each round, firstKeyA and firstKeyB the
     * first half; A is XORed with a long constant and cut to 16 bits.
     */
    private static char secondKeyA;
    private static char secondKeyB;
    private static char firstKeyA;
    private static char firstKeyB;

    /**
     * The activity whose list, flag, gson and activity fields onClick reads.
     */
    private DataProductionDetailActivity host;

    static {
        initMethodNameBytes();
        decodeState = 0;
        decodeStep = 1;
        flowState = 0;
        flowStep = 1;
        secondKeyA = '\u54b6';
        secondKeyB = '\ue261';
        firstKeyA = '\ua817';
        firstKeyB = '\ub5b7';
    }

    DownloadClickListener(DataProductionDetailActivity host) {
        this.host = host;
    }

    // Decodes a string in 16-round blocks of two chars with helper methods looked up by reflection
    private static void decodeString(String encoded, int length, Object[] out) {
        try {
            Object source;
            if (encoded != null) {
                source = encoded.toCharArray();
                decodeState = (decodeStep + 97) % 128;
            } else {
                source = encoded;
            }
            // A null input leaves chars null.
            char[] chars = (char[]) source;
            PairCursor cursor = new PairCursor();
            char[] result = new char[chars.length];
            cursor.position = 0;
            char[] pair = new char[2];
            decodeStep = (decodeState + 31) % 128;
            blocks: while (true) {
                int position = cursor.position;
                // Each block covers two characters; cursor.position changes only through the
                // reflected call below.
                if (position >= chars.length) {
                    break;
                }
                int step = decodeStep + 57;
                decodeState = step % 128;
                int parity = step % 2;
                // The running sum starts at 58224 and drops by 40503 each round: 17721 after one
                // round, -22782 after two.
                int sum = 58224;
                int round;
                if (parity != 0) {
                    pair[0] = chars[position];
                    pair[1] = chars[position >>> 1];
                    round = 1;
                } else {
                    pair[0] = chars[position];
                    position++;
                    pair[1] = chars[position];
                    round = 0;
                }
                Throwable error;
                while (true) {
                    if (round < 16) {
                        decodeStep = (decodeState + 93) % 128;
                        char right = pair[1];
                        char left = pair[0];
                        // Java precedence makes this (left + sum) XOR ((left << 4) + key), not
                        // left + (sum XOR ...).
                        int firstMixed = left + sum ^ (left << 4) + (char) (int) (firstKeyA ^ 0xc850b81440db56c3L);
                        int firstShift = left >>> 5;
                        char firstKey = firstKeyB;
                        Map cache;
                        char firstValue;
                        try {
                            Object[] args = new Object[4];
                            args[3] = (int) firstKey;
                            args[2] = firstShift;
                            args[1] = firstMixed;
                            args[0] = (int) right;
                            cache = ReflectionCache.methodCache;
                            Object method = cache.get(-423576705);
                            if (method == null) {
                                float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                int classStart = 16 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
                                int classEnd = 528 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                                float pointLength = PointF.length(0.0F, 0.0F);
                                Class type = (Class) ReflectionCache.loadClass(classStart, classEnd,
                                        (char) (54336 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1)));
                                byte zero = (byte) 0;
                                byte zeroCopy = (byte) zero;
                                Object[] name = new Object[1];
                                decodeMethodName(zero, zeroCopy, (byte) zeroCopy, name);
                                String methodName = (String) name[0];
                                Class[] types = new Class[4];
                                Class<Integer> intType = int.class;
                                types[0] = intType;
                                types[1] = intType;
                                types[2] = intType;
                                types[3] = intType;
                                method = type.getMethod(methodName, types);
                                cache.put(-423576705, method);
                            }
                            // The first reflected call returns the new right character of the
                            // pair.
                            firstValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            error = e;
                            break;
                        }
                        // The second half of the round uses this updated right value.
                        pair[1] = firstValue;
                        char other = pair[0];
                        int secondMixed = firstValue + sum ^ (firstValue << 4) + (char) (int) (secondKeyA ^ 0xc850b81440db56c3L);
                        int secondShift = firstValue >>> 5;
                        char secondKey = secondKeyB;
                        char secondValue;
                        try {
                            Object[] args = new Object[4];
                            args[3] = (int) secondKey;
                            args[2] = secondShift;
                            args[1] = secondMixed;
                            args[0] = (int) other;
                            Object method = cache.get(-423576705);
                            if (method == null) {
                                long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                int classStart = 17 - (timeout < 0L ? -1 : timeout == 0L ? 0 : 1);
                                int classEnd = 528 - View.MeasureSpec.getMode(0);
                                long timeoutAgain = ViewConfiguration.getGlobalActionKeyTimeout();
                                Class type = (Class) ReflectionCache.loadClass(classStart, classEnd,
                                        (char) ((timeoutAgain < 0L ? -1
                                        : timeoutAgain == 0L ? 0 : 1) + 54335));
                                byte zero = (byte) 0;
                                byte zeroCopy = (byte) zero;
                                Object[] name = new Object[1];
                                decodeMethodName(zero, zeroCopy, (byte) zeroCopy, name);
                                String methodName = (String) name[0];
                                Class[] types = new Class[4];
                                Class<Integer> intType = int.class;
                                types[0] = intType;
                                types[1] = intType;
                                types[2] = intType;
                                types[3] = intType;
                                method = type.getMethod(methodName, types);
                                cache.put(-423576705, method);
                            }
                            // The second reflected call, on the left character, finishes the
                            // round.
                            secondValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            error = e;
                            break;
                        }
                        pair[0] = secondValue;
                        sum -= 40503;
                        round++;
                        continue;
                    }
                    int slot = cursor.position;
                    // After 16 rounds the pair is written to the cursor's slot and the next one.
                    result[slot] = pair[0];
                    result[slot + 1] = pair[1];
                    try {
                        Object[] args = new Object[2];
                        args[1] = cursor;
                        args[0] = cursor;
                        Map cache = ReflectionCache.methodCache;
                        Object method = cache.get(758433632);
                        if (method == null) {
                            Class type = (Class) ReflectionCache.loadClass(TextUtils.indexOf("", "", 0) + 15, 636 - Color.green(0),
                                    (char) ((android.os.Process.myPid() >> 22) + 64024));
                            byte one = (byte) 1;
                            byte zero = (byte) (one - 1);
                            Object[] name = new Object[1];
                            decodeMethodName(one, zero, (byte) zero, name);
                            method = type.getMethod((String) name[0], Object.class, Object.class);
                            cache.put(758433632, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        error = e;
                        break;
                    }
                    decodeStep = (decodeState + 33) % 128;
                    continue blocks;
                }
                // As in the host's decodeString, the wrapped cause from Method.invoke is rethrown
                // when present.
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            // length must not exceed the input length, or this String constructor throws; any
            // extra decoded characters are dropped.
            out[0] = new String(result, 0, length);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Builds a method name from methodNameBytes
    private static void decodeMethodName(short first, int second, short third, Object[] out) {
        // The result length is 1 - second * 2. With second 0, as every call here passes, the name
        // has one byte taken from value, and the table is never read.
        int value = 121 - first * 53;
        int position = third * 2 + 4;
        int size = 1 - second * 2;
        byte[] table = methodNameBytes;
        byte[] result = new byte[size];
        int index;
        if (table == null) {
            value = size + position;
            position++;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            result[index] = (byte) value;
            // The loop stops as soon as size bytes are written.
            if (++index == size) {
                out[0] = new String(result, 0);
                return;
            }
            value += table[position];
            position++;
        }
    }

    static void initMethodNameBytes() {
        methodNameBytes = new byte[]{};
        methodNameSeed = 240;
    }

    /**
     * Each click builds a new request from the host's current list, so checks changed before the
     * click are included.
     */
    @Override
    public final void onClick(View v) {
        // code + check is 0, so dispatch shows the login-failed dialog with the over-produce
        // message.
        if (!MHB.startProc()) {
            DataProductionDetailActivity.dispatch(new Object[]{ host, host.getString(R.string.nhisdk_over_produce_number) },
                    -1591398269, 1591398269, System.identityHashCode(host));
            return;
        }
        // With a null or empty list, the click does nothing.
        if (host.medicalInfoList != null && host.medicalInfoList.size() > 0) {
            CategoryList categoryList = new CategoryList();
            if (!host.allDataSelected) {
                categoryList.sAllCtgy = "";

                for (MedicalInfoData item : host.medicalInfoList) {
                    CategoryEntry categoryEntry = new CategoryEntry();
                    categoryEntry.sCtgy = item.getoCtgy();
                    // An all-selected category sends no year-month list.
                    if (item.isAllSelect()) {
                        categoryEntry.sAllData = "";
                        categoryEntry.sDataYM = null;
                    }
                    else {
                        categoryEntry.sAllData = "";
                        List<MedicalDataHistory> historyList = item.getoDataHistory();
                        if (historyList != null && historyList.size() > 0) {
                            List<String> dataYMList = new ArrayList<String>();

                            int step = flowState + 85;
                            flowStep = step % 128;
                            // Collects checked year-months from every history of the category, in
                            // list order.
                            for (MedicalDataHistory dataHistory : historyList) {
                                flowStep = (flowState + 105) % 128;
                                List<DataYearMonth> month = dataHistory.getDataYearMonthList();
                                for (DataYearMonth m : month) {
                                    if (m.getCheck()) {
                                        dataYMList.add(m.getYearMonth());
                                    }
                                }
                                step = flowState + 95;
                                flowStep = step % 128;
                            }

                            // When the category has no histories, sDataYM is left unset.
                            categoryEntry.sDataYM = dataYMList;
                        }
                    }

                    List<CategoryEntry> subList = categoryList.sub;
                    // The sub list is created with the first entry; later entries are appended, so
                    // entries follow medicalInfoList order.
                    if (subList == null || subList.size() == 0) {
                        subList = new ArrayList<CategoryEntry>();
                        subList.add(categoryEntry);
                        categoryList.sub = subList;
                    }
                    else {
                        subList.add(categoryEntry);
                        categoryList.sub = subList;
                    }
                }
            }
            else {
                // When all data is selected, no per-category entries are sent.
                int state = flowState;
                categoryList.sAllCtgy = "";
                categoryList.sub = null;
                flowStep = (state + 67) % 128;
            }

            Bundle bundle = new Bundle();
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int keyLength = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 26;
            Object[] key = new Object[1];
            decodeString("", keyLength, key);
            // The JSON form of categoryList is stored under the key from decodeString.
            bundle.putString(((String) key[0]).intern(), host.gson.toJson(categoryList));

            Activity activity = host.activity;
            int code = DataProductionDetailActivity.requestCode;
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(activity, DownloadStatementActivity.class);

            // The host's requestCode routes the result to
            // DataProductionDetailActivity.onActivityResult.
            activity.startActivityForResult(intent, code);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
