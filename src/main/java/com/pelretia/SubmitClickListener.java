/*
 * Logs the user out when the home button is pressed. onClick copies MHB.localUseData, adds
 * MHB.userId and MHB.userBirthday under two keys built by decodeString, and posts the map to
 * StringDecryptor.logoutApi through ApiRequest.send, with NavigateCallback opening the login
 * screen once the call returns. decodeString builds each key in two passes over a long array. The
 * first pass maps charTable entries through static methods loaded by reflection and cached in
 * ClassResolver.methodCache. The second narrows each value to a char. The static counters only
 * decide which index formula the first pass uses.
 */
package com.pelretia;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.calvazo.mhbsdk.MHB;
import com.calvazo.mhbsdk.api.ApiRequest;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

// 回首頁按鈕 Listener
final class SubmitClickListener implements View.OnClickListener {

    /**
     * Read by NavigateCallback to reach the host activity.
     */
    final DataAppointmentActivity activity;

    SubmitClickListener(DataAppointmentActivity a) {
        this.activity = a;
    }

    public final void onClick(View view) {
        // A copy, so the two added entries do not change the shared MHB.localUseData map.
        Map params = new HashMap<>(MHB.localUseData);

        int start = TextUtils.indexOf("", "");
        long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        // count is the key length: 7 minus the sign of the global-action key timeout, so a
        // positive timeout gives a 6-char key.
        int count = 7 - (keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1);
        long realtimeNanos = SystemClock.elapsedRealtimeNanos();
        // The key char is 1747 minus the sign of elapsedRealtimeNanos, which is 1746 for a
        // positive reading.
        char key = (char) (1747 - (realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1));
        Object[] firstKey = new Object[1];
        decodeString(start, count, key, firstKey);
        // The key is interned before it is used as the map key for the user id.
        params.put(((String) firstKey[0]).intern(), MHB.userId);

        // Color.red(0) is 0, so the second key starts at table entry 6.
        int secondStart = 6 - Color.red(0);
        // A packed position of 0 holds group 0, so secondCount is 6.
        int secondCount = 6 - ExpandableListView.getPackedPositionGroup(0L);
        char secondKeyChar = (char) (android.os.Process.myTid() >> 22);
        Object[] secondKey = new Object[1];
        decodeString(secondStart, secondCount, secondKeyChar, secondKey);
        params.put(((String) secondKey[0]).intern(), MHB.userBirthday);

        // ***** 進入 api 登出 *****
        Object[] objs = new Object[]{activity.hostActivity,
            StringDecryptor.logoutApi,
            params,
            new NavigateCallback(this), // 回調
            ApiRequest.HttpConnectType.HTTP_POST, // 連線模式
            new HashMap<String, Object>()
        };
        // Sends the host activity, endpoint, parameters, callback, HTTP POST mode and an empty
        // map, in that order; the result arrives later in NavigateCallback.
        ApiRequest.send(objs, 1543355126, -1543355116, (int) System.currentTimeMillis());
        // indexA is only set in the static block, so state is 7, which is odd, and the method
        // returns normally.
        int state = indexA + 7;
        indexB = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
    }

    private static byte[] keyBytes = null;

    private static int keyOffset = 0;

    /**
     * Produces a count-char string: pass one fills values[index] for each index, and pass two
     * copies those values into chars. holder.index is the loop counter in both passes and is
     * advanced only by the reflective method called with holder as both arguments, so the loops
     * end only if that method moves it forward.
     */
    private static void decodeString(int start, int count, char key, Object[] results) {
        try {
            ValueHolder holder = new ValueHolder();
            // One long per output char; a count of 0 yields an empty string.
            long[] values = new long[count];
            holder.index = 0;
            stateB = (stateA + 47) % 128;
            while (true) {
                int index = holder.index;
                if (index >= count) {
                    break;
                }
                // The path follows the counter's parity. On the first call stateA is 0, so stateB
                // becomes 47 and branch is 168, which is even, so the else path reading
                // charTable[start + index] runs. stateB does not change inside the loop, so every
                // index of one call takes the same path.
                int branch = stateB + 121;
                stateA = branch % 128;
                if (branch % 2 != 0) {
                    // This path indexes charTable by start shifted left by index; for example,
                    // start 3 at index 2 reads entry 12.
                    char encoded = charTable[start << index];
                    Map methodCache;
                    Long base;
                    try {
                        Object[] args = {(int) encoded};
                        methodCache = ClassResolver.methodCache;
                        // Both paths share cache key -302242930 for the lookup that turns the
                        // table char into a Long, so whichever path runs first resolves the method
                        // for both.
                        Object method = methodCache.get(-302242930);
                        if (method == null) {
                            float friction = ViewConfiguration.getScrollFriction();
                            method = ((Class) ClassResolver.resolve(15
                                    - (friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1),
                                    (ViewConfiguration.getTapTimeout() >> 16) + 104,
                                    (char) Gravity.getAbsoluteGravity(0, 0))).getMethod("", int.class);
                            methodCache.put(-302242930, method);
                        }
                        base = (Long) ((Method) method).invoke(null, args);
                        base.longValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The mixing call takes base, the current index as a long, seedValue and the
                    // key char as an int; its result becomes values[index].
                    long position = holder.index;
                    long seed = seedValue;
                    long mixed;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) key;
                        args[2] = seed;
                        args[1] = position;
                        args[0] = base;
                        // Cached under -77313392; the method name comes from decodeBytes with
                        // all-zero arguments, and the signature is (long, long, long, int).
                        Object method = methodCache.get(-77313392);
                        if (method == null) {
                            Class type = (Class) ClassResolver.resolve(16 - TextUtils.getTrimmedLength(""),
                                    527 - android.os.Process.getGidForName(""),
                                    (char) (AndroidCharacter.getMirror('0') + 54288));
                            byte zero = (byte) 0;
                            Object[] name = new Object[1];
                            decodeBytes(zero, zero, zero, name);
                            method = type.getMethod((String) name[0], long.class, long.class, long.class, int.class);
                            methodCache.put(-77313392, method);
                        }
                        mixed = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    values[index] = mixed;
                    // Cached under -747239923 and called with holder as both arguments; this is
                    // the only step that moves holder.index forward.
                    try {
                        Object[] args = {holder, holder};
                        Object method = methodCache.get(-747239923);
                        if (method == null) {
                            Class type = (Class) ClassResolver.resolve(15 - TextUtils.indexOf("", '0', 0),
                                    View.getDefaultSize(0, 0) + 528,
                                    (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 54336));
                            byte zero = (byte) 0;
                            Object[] name = new Object[1];
                            decodeBytes(zero, zero, (byte) (zero + 1), name);
                            method = type.getMethod((String) name[0], Object.class, Object.class);
                            methodCache.put(-747239923, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                } else {
                    // Sequential path: indexes 0, 1 and 2 read charTable[start], [start + 1] and
                    // [start + 2], so the second key reads from entry 6 onward.
                    char encoded = charTable[start + index];
                    Map methodCache;
                    Long base;
                    try {
                        Object[] args = {(int) encoded};
                        methodCache = ClassResolver.methodCache;
                        Object method = methodCache.get(-302242930);
                        if (method == null) {
                            int classIndex = 13 - (byte) KeyEvent.getModifierMetaStateMask();
                            long uptime = SystemClock.uptimeMillis();
                            method = ((Class) ClassResolver.resolve(classIndex,
                                    (uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 103,
                                    (char) ExpandableListView.getPackedPositionGroup(0L))).getMethod("", int.class);
                            methodCache.put(-302242930, method);
                        }
                        base = (Long) ((Method) method).invoke(null, args);
                        base.longValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    long position = holder.index;
                    long seed = seedValue;
                    long mixed;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) key;
                        args[2] = seed;
                        args[1] = position;
                        args[0] = base;
                        Object method = methodCache.get(-77313392);
                        if (method == null) {
                            Class type = (Class) ClassResolver.resolve(View.MeasureSpec.getSize(0) + 16,
                                    528 - View.resolveSize(0, 0), (char) (View.combineMeasuredStates(0, 0) + 54336));
                            byte zero = (byte) 0;
                            Object[] name = new Object[1];
                            decodeBytes(zero, zero, zero, name);
                            method = type.getMethod((String) name[0], long.class, long.class, long.class, int.class);
                            methodCache.put(-77313392, method);
                        }
                        mixed = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    values[index] = mixed;
                    try {
                        Object[] args = {holder, holder};
                        Object method = methodCache.get(-747239923);
                        if (method == null) {
                            long cpuTime = android.os.Process.getElapsedCpuTime();
                            Class type = (Class) ClassResolver.resolve((cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1)
                                    + 15, (byte) KeyEvent.getModifierMetaStateMask() + 529,
                                    (char) (Color.rgb(0, 0, 0) + 16831552));
                            byte zero = (byte) 0;
                            Object[] name = new Object[1];
                            decodeBytes(zero, zero, (byte) (zero + 1), name);
                            method = type.getMethod((String) name[0], Object.class, Object.class);
                            methodCache.put(-747239923, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
            }
            // Pass two reuses holder and resets its index to 0, so the same advancing method walks
            // the array again.
            char[] cArr = new char[count];
            holder.index = 0;
            while (true) {
                int index = holder.index;
                if (index >= count) {
                    results[0] = new String(cArr);
                    return;
                }
                stateA = (stateB + 103) % 128;
                // Narrowing keeps the low 16 bits; for example, a value of 65601 (0x10041) becomes
                // char 65.
                cArr[index] = (char) (int) values[index];
                try {
                    Object[] args = {holder, holder};
                    Map methodCache = ClassResolver.methodCache;
                    Object method = methodCache.get(-747239923);
                    if (method == null) {
                        Class type = (Class) ClassResolver.resolve(16 - View.MeasureSpec.getMode(0),
                                ImageFormat.getBitsPerPixel(0) + 529, (char) (54336 - Color.alpha(0)));
                        byte zero = (byte) 0;
                        Object[] name = new Object[1];
                        decodeBytes(zero, zero, (byte) (zero + 1), name);
                        method = type.getMethod((String) name[0], Object.class, Object.class);
                        methodCache.put(-747239923, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Writes size = length * 2 + 1 bytes: the first is the start value, and each next one is the
     * previous value minus the following entry of t_. With length 0 only the start value is
     * written and t_ is not read. new String(bytes, 0) maps each byte to a char whose high byte is
     * 0.
     */
    private static void decodeBytes(byte length, int index, short value, Object[] results) {
        byte[] t_ = keyBytes;
        int size = length * 2 + 1;
        int current = 105 - value * 2;
        int position = 3 - index * 3;
        byte[] bytes = new byte[size];
        int i;
        // When the table is null, the start value is replaced by size minus position.
        if (t_ == null) {
            i = 0;
            current = -position + size;
        } else {
            i = 0;
        }
        while (true) {
            position++;
            int next = i + 1;
            bytes[i] = (byte) current;
            if (next == size) {
                results[0] = new String(bytes, 0);
                return;
            }
            byte step = t_[position];
            i = next;
            current = -step + current;
        }
    }

    /**
     * Called from the static block, so keyBytes and keyOffset are set before any decode call.
     */
    static void initStatics() {
        keyBytes = new byte[]{};
        keyOffset = 98;
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, leave a method that declares
     * none; the RuntimeException return type only lets callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Class-load setup: the tables, the counters that start the path choice at 0 and 1, and
        // seedValue, which is passed to every mixing call.
        initStatics();
        stateA = 0;
        stateB = 1;
        indexA = 0;
        indexB = 1;
        charTable = new char[]{};
        seedValue = 5043519199277055357L;
    }

    private static int stateA;
    private static int stateB;
    private static int indexA;
    private static int indexB;
    private static char[] charTable;
    private static long seedValue;

}
