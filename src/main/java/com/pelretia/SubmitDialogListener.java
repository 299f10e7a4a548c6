/*
 * Runs when the user confirms stopping the appointment. onClick builds a request map from a copy
 * of MHB.localUseData, the user id and birthday under keys built by decodeString, the
 * appointment's start and end dates, and one PreAuthCategory per category code. It then posts the
 * map to StringDecryptor.stopPreAuthApi, with DeleteAuthKeyCallback handling the reply.
 * decodeString builds each string from byteData or shortData. It first gets a length from a method
 * loaded by reflection, then emits the first char through another reflective call, and builds each
 * further char as the previous one plus a shifted, masked table value.
 */
package com.pelretia;

import android.content.DialogInterface;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.calvazo.mhbsdk.MHB;
import com.calvazo.mhbsdk.api.ApiRequest;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 確認預約中止對話方塊 Listener
final class SubmitDialogListener implements DialogInterface.OnClickListener {

    /**
     * Path to the activity: stopListener.activity supplies appointmentData and the host activity,
     * and DeleteAuthKeyCallback follows the same path.
     */
    final StopButtonListener stopListener;

    SubmitDialogListener(StopButtonListener o) {
        stopListener = o;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        // Copied so the added entries stay out of the shared MHB.localUseData map.
        Map params = new HashMap<>(MHB.localUseData);

        // Arguments for the first key: mask byte, count, table offset, shift and seed.
        // TypedValue.complexToFraction of a zero complex value is 0, so its sign makes shift 0.
        byte keyByte = (byte) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 88);
        int count = (ViewConfiguration.getScrollBarFadeDuration() >> 16) - 20;
        int offset = (byte) KeyEvent.getModifierMetaStateMask() + 682388879;
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        short shift = (short) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
        int seed = -507964313 - (ViewConfiguration.getTouchSlop() >> 8);
        Object[] firstKey = new Object[1];
        // The result lands in firstKey[0]; the interned string becomes the map key for the user
        // id.
        decodeString(keyByte, count, offset, shift, seed, firstKey);
        params.put(((String) firstKey[0]).intern(), MHB.userId);

        byte secondKeyByte = (byte) (-122 - View.getDefaultSize(0, 0));
        int secondCount = TextUtils.lastIndexOf("", '0') - 19;
        int secondOffset = 682388884 + (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        short secondShift = (short) View.resolveSizeAndState(0, 0, 0);
        int secondSeed = -507964313 - (ViewConfiguration.getTouchSlop() >> 8);
        Object[] secondKey = new Object[1];
        // For the second key, View.getDefaultSize(0, 0) and View.resolveSizeAndState(0, 0, 0) are
        // both 0 for an unspecified zero measure spec, so the mask byte is -122 and the shift is
        // 0.
        decodeString(secondKeyByte, secondCount, secondOffset, secondShift, secondSeed, secondKey);
        params.put(((String) secondKey[0]).intern(), MHB.userBirthday);

        String outdata = "";
        params.put("", outdata);

        // 預約起日
        params.put("sPreAuthDateS", stopListener.activity.appointmentData.get("oPreAuthDateS"));

        // 預約訖日
        params.put("sPreAuthDateE", stopListener.activity.appointmentData.get("oPreAuthDateE"));

        // 預約類別
        String oPreAuthSub = stopListener.activity.appointmentData.get("oPreAuthSub");
        // Reuses the oPreAuthSub JSON that the activity displayed, but sends each category's code,
        // oPreAuthCtgy, instead of its name.
        ArrayList<HashMap<String, String>> oPreAuthSubList = JsonUtils.toMapList(oPreAuthSub);
        List<PreAuthCategory> sPreAuthSubList = new ArrayList<>();
        for (HashMap<String, String> data : oPreAuthSubList) {
            PreAuthCategory s = new PreAuthCategory();
            String oPreAuthCtgy = data.get("oPreAuthCtgy");
            // Only the code is set on each PreAuthCategory; the list keeps the received order,
            // with one object per element.
            s.sPreAuthCtgy = oPreAuthCtgy; // 類別代碼
            sPreAuthSubList.add(s);
            stateIndex = (stateBase + 55) % 128;
        }
        params.put("sPreAuthSub", sPreAuthSubList);

        // ***** 送出預約中止 api *****
        Object[] objs = new Object[]{stopListener.activity.hostActivity,
            StringDecryptor.stopPreAuthApi,
            params,
            new DeleteAuthKeyCallback(this), // 回調
            ApiRequest.HttpConnectType.HTTP_POST, // 連線模式
            new HashMap<String, Object>()
        };
        // Posts the host activity, endpoint, parameters, callback, POST mode and an empty map;
        // DeleteAuthKeyCallback receives the outcome.
        ApiRequest.send(objs, 784186708, -784186708, (int) System.currentTimeMillis());
        stateIndex = (stateBase + 23) % 128;
    }

    private static byte[] keyBytes = null;

    private static int keyOffset = 0;

    /**
     * The first cached method, under key -1158237773, turns count and offsetB into length. A
     * length of -1 sets flag and switches to reading the length from the tables at offset. A final
     * length of 0 or less leaves the builder empty, so the result is an empty string.
     */
    private static void decodeString(byte mask, int count, int offset, short shift, int seed, Object[] results) {
        try {
            CharTokenState state = new CharTokenState();
            StringBuilder sb = new StringBuilder();
            int keyB = offsetB;
            int length;
            try {
                Object[] args = new Object[2];
                args[1] = keyB;
                args[0] = count;
                Map methodCache = ClassResolver.methodCache;
                Object method = methodCache.get(-1158237773);
                if (method == null) {
                    long uptime = SystemClock.uptimeMillis();
                    float friction = ViewConfiguration.getScrollFriction();
                    Class type = (Class) ClassResolver.resolve(16 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1),
                            90 - (friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1),
                            (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1));
                    method = type.getMethod("", int.class, int.class);
                    methodCache.put(-1158237773, method);
                }
                length = (Integer) ((Method) method).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // flag also moves the start position up by one further down.
            int flag = length == -1 ? 1 : 0;
            if (flag != 0) {
                byte[] bytes = byteData;
                if (bytes != null) {
                    // Both branches make a copy of the same size, so the counter's parity does not
                    // change the outcome here.
                    int branch = stateB + 121;
                    stateA = branch % 128;
                    byte[] converted;
                    int size;
                    if (branch % 2 != 0) {
                        size = bytes.length;
                        converted = new byte[size];
                    } else {
                        size = bytes.length;
                        converted = new byte[size];
                    }
                    // Each byte is converted through the cached method under key -910600621 into a
                    // separate copy; byteData itself is not changed.
                    for (int j = 0; j < size; j++) {
                        stateA = (stateB + 71) % 128;
                        byte value = bytes[j];
                        byte result;
                        try {
                            Object[] args = {(int) value};
                            Map methodCache = ClassResolver.methodCache;
                            Object method = methodCache.get(-910600621);
                            if (method == null) {
                                int classIndex = -16777200 - Color.rgb(0, 0, 0);
                                float maxVolume = AudioTrack.getMaxVolume();
                                Class type = (Class) ClassResolver.resolve(classIndex,
                                        (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 838,
                                        (char) (32000 - View.resolveSizeAndState(0, 0, 0)));
                                byte zero = (byte) 0;
                                byte minusOne = (byte) (zero - 1);
                                Object[] name = new Object[1];
                                decodeBytes(zero, minusOne, (byte) (minusOne + 1), name);
                                method = type.getMethod((String) name[0], int.class);
                                methodCache.put(-910600621, method);
                            }
                            result = (Byte) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        converted[j] = result;
                    }
                    bytes = converted;
                }
                // When byteData exists, length is read from byteData at the index that the cached
                // method returns for offset and offsetA; otherwise it is read from shortData.
                if (bytes != null) {
                    byte[] table = byteData;
                    int keyA = offsetA;
                    int tableIndex;
                    try {
                        Object[] args = new Object[2];
                        args[1] = keyA;
                        args[0] = offset;
                        Map methodCache = ClassResolver.methodCache;
                        Object method = methodCache.get(-1158237773);
                        if (method == null) {
                            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            Class type = (Class) ClassResolver.resolve((degrees > 0.0 ? 1
                                    : degrees == 0.0 ? 0 : -1) + 15,
                                    89 - (ViewConfiguration.getWindowTouchSlop() >> 8), (char) Color.blue(0));
                            method = type.getMethod("", int.class, int.class);
                            methodCache.put(-1158237773, method);
                        }
                        tableIndex = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // XOR with the long constant and then narrowing to byte keeps only the low 8
                    // bits. The second term adds offsetB put through the same XOR, and the sum is
                    // cut to a byte again, so this length is at most 127.
                    length = (byte) ((byte) (int) (table[tableIndex] ^ 0x6137829029c28969L)
                            + (int) (offsetB ^ 0x6137829029c28969L));
                } else {
                    // The shortData path narrows to short instead, so this length can reach 32767.
                    length = (short) ((short) (int) (shortData[offset
                            + (int) (offsetA ^ 0x6137829029c28969L)] ^ 0x6137829029c28969L)
                            + (int) (offsetB ^ 0x6137829029c28969L));
                    stateB = (stateA + 7) % 128;
                }
            }
            // Only a positive length produces output; for example, length 5 appends one char here
            // and four in the loop below.
            if (length > 0) {
                stateA = (stateB + 33) % 128;
                // Start position for reading the tables backward: offset plus length minus 2, plus
                // the XOR-adjusted offsetA and flag.
                state.position = offset + length - 2 + (int) (offsetA ^ 0x6137829029c28969L) + flag;
                int keyC = offsetC;
                Object appended;
                try {
                    Object[] args = new Object[4];
                    args[3] = sb;
                    args[2] = keyC;
                    args[1] = seed;
                    args[0] = state;
                    Map methodCache = ClassResolver.methodCache;
                    Object method = methodCache.get(-288674827);
                    if (method == null) {
                        int classIndex = 14 - TextUtils.indexOf("", '0', 0, 0);
                        long uptime = SystemClock.uptimeMillis();
                        Class type = (Class) ClassResolver.resolve(classIndex,
                                75 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1),
                                (char) (android.os.Process.myTid() >> 22));
                        method = type.getMethod("", Object.class, int.class, int.class, Object.class);
                        methodCache.put(-288674827, method);
                    }
                    // The cached method under -288674827 receives the state, seed, offsetC and the
                    // builder; state.current is appended after this call, so the first char is
                    // whatever the state holds once it returns.
                    appended = ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                ((StringBuilder) appended).append(state.current);
                state.previous = state.current;
                // This copy of byteData only decides between the byte and short tables; the loop
                // below reads byteData directly.
                byte[] bytes = byteData;
                if (bytes != null) {
                    int size = bytes.length;
                    byte[] converted = new byte[size];
                    for (int j = 0; j < size; j++) {
                        converted[j] = (byte) (int) (bytes[j] ^ 0x6137829029c28969L);
                    }
                    bytes = converted;
                }
                int useBytes = bytes != null ? 1 : 0;
                int counter = 1;
                // The counter starts at 1 because the first char is already in the builder, so the
                // loop adds length - 1 chars.
                while (true) {
                    state.counter = counter;
                    if (state.counter >= length) {
                        break;
                    }
                    if (useBytes != 0) {
                        // Reads and then decrements the position, walking the table backward one
                        // entry per char.
                        byte value = (byte) (int) (byteData[state.position--] ^ 0x6137829029c28969L);
                        // Each char is the previous one plus ((value + shift) ^ mask); with
                        // previous 'A' (65), value 3, shift 0 and mask 0, the next char is 68,
                        // 'D'.
                        state.current = (char) (state.previous + ((byte) (value + shift) ^ mask));
                    } else {
                        // The same step using shortData, where value + shift is narrowed to short
                        // before the mask is applied.
                        short value = (short) (int) (shortData[state.position--] ^ 0x6137829029c28969L);
                        state.current = (char) (state.previous + ((short) (value + shift) ^ mask));
                    }
                    sb.append(state.current);
                    state.previous = state.current;
                    counter = state.counter + 1;
                }
            }
            // Written even when length is not positive, which gives an empty string.
            results[0] = sb.toString();
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Writes last + 1 bytes, where last = length * 3; each byte after the first is the previous
     * one plus the next entry of t_. With length 0 only the start value is written and t_ is not
     * read.
     */
    private static void decodeBytes(short length, int index, short value, Object[] results) {
        int last = length * 3;
        int current = value * 2 + 106;
        int position = index + 4;
        byte[] t_ = keyBytes;
        byte[] bytes = new byte[last + 1];
        int i = -1;
        // A null table replaces the start value with position plus last.
        if (t_ == null) {
            i = -1;
            current = position + last;
        }
        while (true) {
            i++;
            bytes[i] = (byte) current;
            position++;
            if (i == last) {
                results[0] = new String(bytes, 0);
                return;
            }
            current = t_[position] + current;
        }
    }

    /**
     * Sets keyBytes and keyOffset; it runs first in the static block.
     */
    static void initStatics() {
        keyBytes = new byte[]{};
        keyOffset = 247;
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, leave a method that declares
     * none; the RuntimeException return type only lets callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Class-load setup of the counters, offsets and byteData that decodeString reads.
        initStatics();
        stateA = 0;
        stateB = 1;
        stateBase = 0;
        stateIndex = 1;
        offsetA = -24044773;
        offsetB = 700615034;
        offsetC = 931423589;
        byteData = new byte[]{};
    }

    private static short[] shortData;
    private static int stateA;
    private static int stateB;
    private static int stateBase;
    private static int stateIndex;
    private static int offsetA;
    private static int offsetB;
    private static int offsetC;
    private static byte[] byteData;

}
