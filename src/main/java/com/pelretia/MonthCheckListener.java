/*
 * Handles a click on one month cell: it flips that month's check flag and recomputes the group's
 * all-select flag from all months in the group. It then has MedicalInfoAdapter recount allChecked
 * and redraw. Everything else is static: decodeString turns a character array into a string by
 * running each pair of characters through 16 rounds of a method found by reflection; decodeName
 * builds such method names from decodeTable; and sendReport builds a message from two time values
 * with reflected StringBuilder calls and passes it to DiagnosticsReporter. The static counters
 * flowCounter, flowState, decodeCounter and decodeParity change on each call and pick between
 * branches.
 */
package com.pelretia;

import android.graphics.PointF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.calvazo.mhbsdk.MHB;
import com.calvazo.mhbsdk.domain.DataYearMonth;
import com.calvazo.mhbsdk.domain.MedicalDataHistory;
import com.calvazo.mhbsdk.domain.MedicalInfoData;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public class MonthCheckListener implements YearMonthGridAdapter.OnYearMonthClickListener {
    /**
     * Filled by initDecodeTable and read by decodeName as the list of byte steps between
     * successive name bytes.
     */
    private static byte[] decodeTable = null;
    /**
     * The low two bits choose the first argument to decodeName when the cursor-step method is
     * looked up in decodeString.
     */
    private static int decodeSeed;
    private static int decodeCounter;
    private static int decodeParity;
    /**
     * flowCounter and flowState feed each other through modulo 128 updates; the parity of their
     * sums picks branches in sendReport and onMonthClick, so each call affects the next.
     */
    private static int flowCounter;
    private static int flowState;
    /**
     * Round constants for decodeString; keys 0 and 2 are XORed with a long constant and narrowed
     * back to char before use.
     */
    private static char cipherKey2;
    private static char cipherKey3;
    private static char cipherKey0;
    private static char cipherKey1;
    private MedicalInfoAdapter adapter;
    private List yearMonths;
    private int groupPosition;

    static {
        decodeSeed = 0;
        // Runs inside the static block, so the seed it sets replaces the zero assigned just before
        // it.
        initDecodeTable();
        decodeCounter = 0;
        decodeParity = 1;
        flowCounter = 0;
        flowState = 1;
        cipherKey2 = '\u9fdc';
        cipherKey3 = '\u5340';
        cipherKey0 = '\u6cfa';
        cipherKey1 = '\u6e0e';
    }

    /**
     * yearMonths is the list object shared with the grid adapter built in
     * MedicalInfoAdapter.getYearMonthView, so changes made here are seen by both adapters. Its
     * elements are cast to DataYearMonth when used.
     */
    MonthCheckListener(MedicalInfoAdapter adapter, List yearMonths, int groupPosition) {
        this.adapter = adapter;
        this.yearMonths = yearMonths;
        this.groupPosition = groupPosition;
    }

    // 以兩個字元為一組，經 16 輪反射呼叫解碼字串
    private static void decodeString(String encoded, int length, Object[] result) {
        try {
            // Like the flow counters, these two fields move on each call and pick how a pair is
            // read.
            decodeCounter = (decodeParity + 21) % 128;
            char[] input = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            CharCursor cursor = new CharCursor();
            // Pairs are written to output at cursor.index and the next slot, so the input is
            // expected to hold whole pairs; only the first length characters are returned.
            char[] output = new char[input.length];
            cursor.index = 0;
            char[] pair = new char[2];
            decodeParity = (decodeCounter + 31) % 128;
            blocks:
            while (true) {
                int index = cursor.index;
                if (index >= input.length) {
                    break;
                }
                // Odd sums read the pair from the cursor position and the slot after it; even sums
                // read from other positions.
                int branch = decodeCounter + 121;
                decodeParity = branch % 128;
                if (branch % 2 == 0) {
                    pair[1] = input[index];
                    pair[0] = input[index >> 1];
                } else {
                    pair[0] = input[index];
                    index++;
                    pair[1] = input[index];
                }
                // sum starts at a fixed value and drops by a fixed step after each full round, so
                // each of the 16 rounds uses a different value.
                int sum = 58224;
                int round = 0;
                Throwable error;
                while (true) {
                    if (round < 16) {
                        decodeCounter = (decodeParity + 9) % 128;
                        char right = pair[1];
                        char left = pair[0];
                        // Java precedence makes this (left + sum) XOR ((left << 4) + key), because
                        // + binds tighter than ^.
                        int mixed = left + sum ^ (left << 4) + (char) (int) (cipherKey0 ^ 0xc850b81440db56c3L);
                        int shifted = left >>> 5;
                        char key = cipherKey1;
                        Map cache;
                        char decoded;
                        try {
                            Object[] args = new Object[4];
                            args[3] = (int) key;
                            args[2] = shifted;
                            args[1] = mixed;
                            args[0] = (int) right;
                            cache = ReflectionCache.methodCache;
                            // The round method is looked up once and cached in
                            // ReflectionCache.methodCache under a fixed key; both half-rounds
                            // share the key, so the second lookup normally hits the cache.
                            Object method = cache.get(-423576705);
                            if (method == null) {
                                // TextUtils.indexOf on an empty string returns -1, so classId is
                                // 16, and PointF.length(0, 0) is 0, so the second argument is 528.
                                int classId = 15 - TextUtils.indexOf("", '0');
                                float distance = PointF.length(0.0F, 0.0F);
                                Class roundClass = (Class) ReflectionCache.loadClass(classId,
                                        528 - (distance > 0.0F ? 1 : distance == 0.0F ? 0 : -1),
                                        (char) (54335 - MotionEvent.axisFromString("")));
                                byte nameStart = (byte) 0;
                                byte nameOffset = (byte) nameStart;
                                Object[] nameResult = new Object[1];
                                decodeName(nameStart, nameOffset, (byte) nameOffset, nameResult);
                                String methodName = (String) nameResult[0];
                                Class[] parameterTypes = new Class[4];
                                Class<Integer> intType = int.class;
                                parameterTypes[0] = intType;
                                parameterTypes[1] = intType;
                                parameterTypes[2] = intType;
                                parameterTypes[3] = intType;
                                method = roundClass.getMethod(methodName, parameterTypes);
                                cache.put(-423576705, method);
                            }
                            // Called as a static method with four ints; its Character result
                            // becomes the new right half.
                            decoded = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            error = thrown;
                            break;
                        }
                        // Order matters: the right half is updated from the old left, then the
                        // left is updated from the new right. Only after both does sum step.
                        pair[1] = decoded;
                        char first = pair[0];
                        int mixedNext = decoded + sum ^ (decoded << 4) + (char) (int) (cipherKey2 ^ 0xc850b81440db56c3L);
                        int shiftedNext = decoded >>> 5;
                        char keyNext = cipherKey3;
                        char decodedNext;
                        try {
                            Object[] args = new Object[4];
                            args[3] = (int) keyNext;
                            args[2] = shiftedNext;
                            args[1] = mixedNext;
                            args[0] = (int) first;
                            Object method = cache.get(-423576705);
                            if (method == null) {
                                int classId = TextUtils.getOffsetBefore("", 0) + 16;
                                long uptime = SystemClock.elapsedRealtimeNanos();
                                Class roundClass = (Class) ReflectionCache.loadClass(classId,
                                        529 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1),
                                        (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 54336));
                                byte nameStart = (byte) 0;
                                byte nameOffset = (byte) nameStart;
                                Object[] nameResult = new Object[1];
                                decodeName(nameStart, nameOffset, (byte) nameOffset, nameResult);
                                String methodName = (String) nameResult[0];
                                Class[] parameterTypes = new Class[4];
                                Class<Integer> intType = int.class;
                                parameterTypes[0] = intType;
                                parameterTypes[1] = intType;
                                parameterTypes[2] = intType;
                                parameterTypes[3] = intType;
                                method = roundClass.getMethod(methodName, parameterTypes);
                                cache.put(-423576705, method);
                            }
                            decodedNext = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            error = thrown;
                            break;
                        }
                        pair[0] = decodedNext;
                        sum -= 40503;
                        round++;
                        continue;
                    }
                    // After 16 rounds the finished pair is stored at the cursor position.
                    int position = cursor.index;
                    output[position] = pair[0];
                    output[position + 1] = pair[1];
                    try {
                        Object[] args = new Object[2];
                        args[1] = cursor;
                        args[0] = cursor;
                        Map cache = ReflectionCache.methodCache;
                        // The step method receives the cursor twice and must advance cursor.index,
                        // otherwise the outer loop would handle the same pair again.
                        Object method = cache.get(758433632);
                        if (method == null) {
                            Class stepClass = (Class) ReflectionCache.loadClass(15 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                                    (ViewConfiguration.getLongPressTimeout() >> 16) + 636,
                                    (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 64024));
                            byte nameStart = (byte) (decodeSeed & 3);
                            byte nameOffset = (byte) (nameStart - 1);
                            Object[] nameResult = new Object[1];
                            decodeName(nameStart, nameOffset, (byte) nameOffset, nameResult);
                            method = stepClass.getMethod((String) nameResult[0], Object.class, Object.class);
                            cache.put(758433632, method);
                        }
                        // 前進到下一組字元
                        ((Method) method).invoke(null, args);
                        // Restarts the outer loop, which stops once the index passes the input
                        // length.
                        continue blocks;
                    } catch (Throwable thrown) {
                        error = thrown;
                    }
                    break;
                }
                // Reflection wraps exceptions thrown by the target in InvocationTargetException,
                // so the underlying cause is rethrown when there is one.
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            result[0] = new String(output, 0, length);
        } catch (Throwable undeclared) {
            // rethrow lets checked throwables leave this method although it has no throws clause.
            throw rethrow(undeclared);
        }
    }

    /**
     * Builds offset * 3 + 1 bytes. The first byte comes from start, and each later byte adds the
     * next decodeTable entry to the one before it, beginning after position 3 - step * 3. The
     * string is made with high byte 0, so each byte becomes one character.
     */
    private static void decodeName(short start, short offset, byte step, Object[] result) {
        int last = offset * 3;
        int value = 121 - start * 53;
        int position = 3 - step * 3;
        byte[] table = decodeTable;
        byte[] bytes = new byte[last + 1];
        int count;
        // Without a table the first byte is taken from position plus last instead of from start.
        if (table == null) {
            count = 0;
            value = position + last;
        } else {
            count = 0;
        }
        while (true) {
            bytes[count] = (byte) value;
            if (count == last) {
                result[0] = new String(bytes, 0);
                return;
            }
            position++;
            count++;
            value += table[position];
        }
    }

    /**
     * Combines siteTime and systemTime by one of two formulas chosen by the parity of flowState +
     * 115. It sets a static boolean of MHB through reflection, builds "text + number" with
     * StringBuilder methods whose names are decoded, and passes a decoded tag and that message to
     * a static two-String method of DiagnosticsReporter.
     */
    public static void sendReport(long siteTime, long systemTime) {
        try {
            int branch = flowState + 115;
            flowCounter = branch % 128;
            long mixed;
            Object prefix;
            if (branch % 2 != 0) {
                // For long shifts Java uses only the low six bits of the distance, so >> 75 shifts
                // by 11.
                mixed = siteTime % (systemTime >> 75);
                MHB.class.getField("").setBoolean(null, false);
                int prefixLength = 2 >>> KeyEvent.keyCodeFromString("");
                Object[] prefixResult = new Object[1];
                decodeString("", prefixLength, prefixResult);
                prefix = prefixResult[0];
            } else {
                // Shift binds tighter than XOR: systemTime is moved into the upper 32 bits first
                // and then XORed with siteTime.
                mixed = siteTime ^ systemTime << 32;
                MHB.class.getField("").setBoolean(null, true);
                int prefixLength = KeyEvent.keyCodeFromString("") + 5;
                Object[] prefixResult = new Object[1];
                decodeString("", prefixLength, prefixResult);
                prefix = prefixResult[0];
            }
            String tag = (String) prefix;
            Throwable error;
            report: {
                Object builder;
                try {
                    // The builder is created, appended to and turned into text only through
                    // reflection, so each step goes through the same error path.
                    builder = StringBuilder.class.getDeclaredConstructor(null).newInstance(null);
                } catch (Throwable thrown) {
                    error = thrown;
                    break report;
                }
                long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                int textLength = 22 - (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1);
                Object[] textResult = new Object[1];
                decodeString("",
                        textLength, textResult);
                String text = (String) textResult[0];
                try {
                    Object[] appendTextArgs = {text};
                    long zoomTimeoutAgain = ViewConfiguration.getZoomControlsTimeout();
                    int appendNameLength = (zoomTimeoutAgain < 0L ? -1 : zoomTimeoutAgain == 0L ? 0 : 1) + 5;
                    Object[] appendNameResult = new Object[1];
                    decodeString("", appendNameLength, appendNameResult);
                    String appendName = (String) appendNameResult[0];
                    Class[] stringParam = {String.class};
                    Object withText = StringBuilder.class.getMethod(appendName, stringParam).invoke(builder, appendTextArgs);
                    Object[] appendNumberArgs = {mixed};
                    int appendNumberNameLength = 6 - TextUtils.indexOf("", "", 0, 0);
                    Object[] appendNumberNameResult = new Object[1];
                    decodeString("", appendNumberNameLength, appendNumberNameResult);
                    String appendNumberName = (String) appendNumberNameResult[0];
                    Class[] longParam = {long.class};
                    Object withNumber = StringBuilder.class.getMethod(appendNumberName, longParam).invoke(withText, appendNumberArgs);
                    long cpuTime = android.os.Process.getElapsedCpuTime();
                    int toTextNameLength = (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 7;
                    Object[] toTextNameResult = new Object[1];
                    decodeString("", toTextNameLength, toTextNameResult);
                    Object message = StringBuilder.class.getMethod((String) toTextNameResult[0], null).invoke(withNumber, null);
                    Object[] reportArgs = new Object[2];
                    reportArgs[1] = message;
                    reportArgs[0] = tag;
                    Class[] reportParams = {String.class, String.class};
                    DiagnosticsReporter.class.getMethod("", reportParams).invoke(null, reportArgs);
                } catch (Throwable thrown) {
                    error = thrown;
                    break report;
                }
                // flowState is updated from flowCounter before returning, which ties the next
                // call's branch to this one.
                int exitBranch = flowCounter + 89;
                flowState = exitBranch % 128;
                if (exitBranch % 2 == 0) {
                    int trap = 75 / 0;
                }
                return;
            }
            // Failures unwrap an InvocationTargetException to its cause, the same way as in
            // decodeString.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Called from the static initialiser; replaces the table and sets decodeSeed.
     */
    static void initDecodeTable() {
        decodeTable = new byte[]{};
        decodeSeed = 229;
    }

    @Override
    public final void onMonthClick(int position) {
        int state = flowState;
        int sentinel = 73;
        flowCounter = (state + 73) % 128;
        int uncheckedCount = 0;
        for (int i = 0; i < yearMonths.size(); i++) {
            flowCounter = (flowState + 85) % 128;
            if (i == position) {
                ((DataYearMonth) yearMonths.get(i)).setCheck(!((DataYearMonth) yearMonths.get(i)).getCheck());
                MedicalInfoAdapter adapter = this.adapter;
                int groupPosition = this.groupPosition;
                // With a null items list the group flag is left unchanged, but the global recount
                // and redraw still run.
                List<MedicalInfoData> items = adapter.items;
                if (items != null) {
                    int branch = flowCounter + 39;
                    flowState = branch % 128;
                    if (branch % 2 == 0) {
                        items.size();
                        throw null;
                    }
                    if (items.size() > 0) {
                        MedicalInfoData data = adapter.items.get(groupPosition);
                        // Unlike refreshAllChecked, histories with a null or empty month list add
                        // nothing here.
                        if (data.getoDataHistory() != null && data.getoDataHistory().size() > 0) {
                            for (MedicalDataHistory history : data.getoDataHistory()) {
                                if (history.getDataYearMonthList() != null && history.getDataYearMonthList().size() > 0) {
                                    for (DataYearMonth month : history.getDataYearMonthList()) {
                                        if (!month.getCheck()) {
                                            uncheckedCount++;
                                        }
                                    }
                                }
                            }
                        }
                        // uncheckedCount > 0 yields 55, which selects the else branch and clears
                        // the group's all-select flag; zero yields 73 and sets it. Example: months
                        // [checked, unchecked]; clicking the unchecked one leaves 0 unchecked, so
                        // the group becomes all-selected.
                        if ((uncheckedCount > 0 ? 55 : sentinel) != 55) {
                            adapter.items.get(groupPosition).setAllSelect(Boolean.TRUE);
                        } else {
                            int exitBranch = flowCounter + 125;
                            flowState = exitBranch % 128;
                            if (exitBranch % 2 == 0) {
                                adapter.items.get(groupPosition).setAllSelect(Boolean.FALSE);
                                throw null;
                            }
                            adapter.items.get(groupPosition).setAllSelect(Boolean.FALSE);
                        }
                    }
                }
                // Must follow the group flag update, because refreshAllChecked skips groups whose
                // all-select flag is on.
                MedicalInfoAdapter.refreshAllChecked(this.adapter);
                this.adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * The unchecked cast to T is erased, so any Throwable leaves unchanged; the RuntimeException
     * return type only lets callers write "throw rethrow(x)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
