/*
 * Posts a request when the logout view of PlanSelectActivity is clicked and hands the reply to
 * PlanSelectActivity$1$5, which opens the login screen. onClick copies MHB.localUseData, adds two
 * entries whose keys come from encryptWords, and calls ApiRequest.fetchData. encryptWords runs a
 * 16-round Feistel cipher over pairs of ints, with round keys mapped from keyWords through a
 * reflected method, and decodeBytes builds the names of the reflected methods from encryptedBytes.
 * Looked-up methods are kept in the shared ReflectionCache.setYearMonth map, so each lookup and
 * name build happens once per key.
 */
package com.calvazo.mhbsdk;

import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.pelretia.StringDecryptor;
import com.pelretia.CipherUtil;
import com.calvazo.mhbsdk.api.ApiRequest;
import com.pelretia.ReflectionCache;

import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;

final class PlanSelectActivity$1 implements View.OnClickListener {
    /**
     * Byte table read by decodeBytes when it builds reflected method names; the static initializer
     * calls initTables first, so it is assigned before any name is built.
     */
    private static byte[] encryptedBytes = null;
    private static int decryptTable = 0;
    /**
     * Rolling counters: every update adds a constant to the other counter and reduces mod 128, so
     * each stays in 0..127, and branches in encryptWords and onClick test their parity.
     */
    private static int opIndex;
    private static int opNext;
    private static int stepA;
    private static int stepB;
    /**
     * Key words for encryptWords; each is first passed through a reflected int-to-int method, and
     * the results become the round keys, of which the cipher reads indices 0 to 17.
     */
    private static int[] keyWords;
    /**
     * The activity whose logout view this listener serves; the reply callback reaches its host
     * activity through PlanSelectActivity.hostActivityOf.
     */
    final PlanSelectActivity outer;

    static {
        initTables();
        opIndex = 0;
        opNext = 1;
        stepA = 0;
        stepB = 1;
        keyWords = new int[]{};
    }

    PlanSelectActivity$1(PlanSelectActivity outer) {
        this.outer = outer;
    }

    /**
     * Turns sourceWords into a string of len chars and stores it in out[0]. Ints are taken two at
     * a time as one 64-bit block, run through the cipher with round keys derived from keyWords,
     * and each block's two result ints are split into four 16-bit chars. The char buffer therefore
     * holds twice as many chars as there are ints, and len must not exceed that.
     */
    private static void encryptWords(int[] sourceWords, int len, Object[] out) {
        try {
            CipherUtil util = new CipherUtil();
            char[] buf = new char[4];
            char[] result = new char[sourceWords.length * 2];
            // First pass over keyWords: each word is mapped through the reflected method. A throw
            // from the lookup or the call stores the Throwable in e and leaves the failed block,
            // where its cause is unwrapped and rethrown.
            int[] keys = PlanSelectActivity$1.keyWords;
            Throwable e;
            failed: {
                if (keys != null) {
                    opIndex = (opNext + 33) % 128;
                    int count = keys.length;
                    int[] decoded = new int[count];
                    for (int j = 0; j < count; j++) {
                        int elem = keys[j];
                        int intValue;
                        try {
                            Object[] args = {elem};
                            // Reflected Method objects live in the shared static map
                            // ReflectionCache.setYearMonth under fixed int keys. On a miss, the
                            // class comes from ReflectionCache.configure and the name from
                            // decodeBytes, and the Method is stored so later calls skip both
                            // steps. Every pass uses the same key, 1124113366, so whichever branch
                            // fills it first serves all later lookups.
                            Map cache = ReflectionCache.setYearMonth;
                            Object method = cache.get(1124113366);
                            if (method == null) {
                                Class type = (Class) ReflectionCache.configure((ViewConfiguration.getTouchSlop() >> 8) + 16,
                                        464 - MotionEvent.axisFromString(""),
                                        (char) (43582 - ExpandableListView.getPackedPositionChild(0L)));
                                byte b = (byte) 0;
                                byte b1 = (byte) (b + 2);
                                Object[] nameOut = new Object[1];
                                decodeBytes(b, b1, (byte) (b1 - 2), nameOut);
                                method = type.getMethod((String) nameOut[0], int.class);
                                cache.put(1124113366, method);
                            }
                            intValue = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable e1) {
                            e = e1;
                            break failed;
                        }
                        decoded[j] = intValue;
                    }
                    keys = decoded;
                }
                // roundKeys takes its size from the first pass and its contents from the second
                // pass over the same keyWords; System.arraycopy below copies exactly that many
                // words.
                int count = keys.length;
                int[] roundKeys = new int[count];
                int[] keyWords2 = PlanSelectActivity$1.keyWords;
                if (keyWords2 != null) {
                    int count2 = keyWords2.length;
                    int[] decoded2 = new int[count2];
                    int j = 0;
                    while (j < count2) {
                        int i2 = opNext + 23;
                        opIndex = i2 % 128;
                        if (i2 % 2 != 0) {
                            int elem = keyWords2[j];
                            int intValue;
                            try {
                                Object[] args = {elem};
                                Map cache = ReflectionCache.setYearMonth;
                                Object method = cache.get(1124113366);
                                if (method == null) {
                                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                    Class type = (Class) ReflectionCache.configure(17
                                            - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                                            KeyEvent.getDeadChar(0, 0) + 465,
                                            (char) (43582 - TextUtils.indexOf("", '0', 0)));
                                    byte b = (byte) 0;
                                    byte b1 = (byte) (b + 2);
                                    Object[] nameOut = new Object[1];
                                    decodeBytes(b, b1, (byte) (b1 - 2), nameOut);
                                    method = type.getMethod((String) nameOut[0], int.class);
                                    cache.put(1124113366, method);
                                }
                                intValue = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable e1) {
                                e = e1;
                                break failed;
                            }
                            decoded2[j] = intValue;
                            j <<= 1;
                        } else {
                            int elem = keyWords2[j];
                            int intValue;
                            try {
                                Object[] args = {elem};
                                Map cache = ReflectionCache.setYearMonth;
                                Object method = cache.get(1124113366);
                                if (method == null) {
                                    float scrollFriction = ViewConfiguration.getScrollFriction();
                                    long elapsedRealtime = SystemClock.elapsedRealtime();
                                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                    Class type = (Class) ReflectionCache.configure((scrollFriction > 0.0F ? 1
                                            : scrollFriction == 0.0F ? 0 : -1) + 15,
                                            (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 464,
                                            (char) ((convertQuartSecToDecDegrees > 0.0 ? 1
                                            : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 43583));
                                    byte b = (byte) 0;
                                    byte b1 = (byte) (b + 2);
                                    Object[] nameOut = new Object[1];
                                    decodeBytes(b, b1, (byte) (b1 - 2), nameOut);
                                    method = type.getMethod((String) nameOut[0], int.class);
                                    cache.put(1124113366, method);
                                }
                                intValue = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable e1) {
                                e = e1;
                                break failed;
                            }
                            decoded2[j] = intValue;
                            j++;
                        }
                    }
                    keyWords2 = decoded2;
                }
                System.arraycopy(keyWords2, 0, roundKeys, 0, count);
                // util.fetchData holds the int position of the current block. It starts at 0, and
                // this loop never increments it itself; it moves only through the reflected call
                // made after each block is written.
                util.fetchData = 0;
                opNext = (opIndex + 99) % 128;
                blocks: while (true) {
                    int pos = util.fetchData;
                    if (pos < sourceWords.length) {
                        opIndex = (opNext + 119) % 128;
                        // The block is the ints at pos and pos + 1, each split into its high and
                        // low 16 bits and reassembled below: the first int becomes the left half
                        // and the second the right half.
                        int word = sourceWords[pos];
                        char c = buf[0] = (char) (word >> 16);
                        char c1 = buf[1] = (char) word;
                        char c2 = buf[2] = (char) (sourceWords[pos + 1] >> 16);
                        pos++;
                        char c3 = buf[3] = (char) sourceWords[pos];
                        util.configure = (c << 16) + c1;
                        util.fetchPreData = (c2 << 16) + c3;
                        CipherUtil.fetchData(roundKeys);
                        // Sixteen Feistel rounds. The left half is XORed with roundKeys[i] and fed
                        // to CipherUtil.fetchPreData, the reflected call turns that value and util
                        // into the new right half, and the old right half becomes the new left
                        // half.
                        for (int i = 0; i < 16; i++) {
                            int mixed = CipherUtil.fetchPreData(util.configure ^= roundKeys[i]);
                            int intValue;
                            try {
                                Object[] args = new Object[4];
                                args[3] = util;
                                args[2] = util;
                                args[1] = mixed;
                                args[0] = util;
                                Map cache = ReflectionCache.setYearMonth;
                                Object method = cache.get(319042538);
                                if (method == null) {
                                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                    Class type = (Class) ReflectionCache.configure(15
                                            - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                                            449 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                                            (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 14282));
                                    byte b = (byte) 0;
                                    byte b1 = (byte) (b + 1);
                                    Object[] nameOut = new Object[1];
                                    decodeBytes(b, b1, (byte) (b1 - 1), nameOut);
                                    method = type.getMethod((String) nameOut[0], Object.class, int.class, Object.class,
                                            Object.class);
                                    cache.put(319042538, method);
                                }
                                intValue = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable e1) {
                                e = e1;
                                break blocks;
                            }
                            util.configure = util.fetchPreData;
                            util.fetchPreData = intValue;
                        }
                        // After the rounds, the halves are swapped back and then whitened: the new
                        // right is the old left XOR roundKeys[16], and the new left is the old
                        // right XOR roundKeys[17]. Because of these two reads, keyWords must hold
                        // at least 18 words.
                        int left = util.configure;
                        int right = util.configure = util.fetchPreData;
                        util.fetchPreData = left;
                        int newRight = left ^ roundKeys[16];
                        util.fetchPreData = newRight;
                        int newLeft = right ^ roundKeys[17];
                        util.configure = newLeft;
                        buf[0] = (char) (newLeft >>> 16);
                        buf[1] = (char) newLeft;
                        buf[2] = (char) (newRight >>> 16);
                        buf[3] = (char) newRight;
                        CipherUtil.fetchData(roundKeys);
                        // A block starting at int position p writes chars 2p to 2p + 3. For
                        // example, the second block, at p = 2, fills chars 4 to 7, which matches
                        // the two-chars-per-int size of result.
                        int index = util.fetchData;
                        result[index * 2] = buf[0];
                        result[index * 2 + 1] = buf[1];
                        result[index * 2 + 2] = buf[2];
                        result[index * 2 + 3] = buf[3];
                        try {
                            Object[] args = new Object[2];
                            args[1] = util;
                            args[0] = util;
                            Map cache = ReflectionCache.setYearMonth;
                            Object method = cache.get(1845050850);
                            if (method == null) {
                                Class type = (Class) ReflectionCache.configure(android.os.Process.getGidForName("") + 16,
                                        605 - (ViewConfiguration.getEdgeSlop() >> 16),
                                        (char) (KeyEvent.getMaxKeyCode() >> 16));
                                byte b = (byte) 0;
                                byte b1 = (byte) b;
                                Object[] nameOut = new Object[1];
                                decodeBytes(b, b1, (byte) b1, nameOut);
                                method = type.getMethod((String) nameOut[0], Object.class, Object.class);
                                cache.put(1845050850, method);
                            }
                            ((Method) method).invoke(null, args);
                            continue;
                        } catch (Throwable e1) {
                            e = e1;
                            break;
                        }
                    }
                    // Reached once pos passes the end of sourceWords; only the first len chars
                    // become the string.
                    out[0] = new String(result, 0, len);
                    return;
                }
            }
            // Reflection wraps a throw from the invoked method in an InvocationTargetException, so
            // its cause is rethrown when present, and otherwise the reflection error itself.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds a string of count * 3 + 1 chars into out[0]. The first char is 67 - base, and each
     * next char is the previous one minus the next byte of encryptedBytes, read from index start *
     * 2 + 4 onward, with each value cut to a byte. For count 0 the table is not read and the
     * string has one char; count 1 gives four chars from three table bytes. String(byte[], int)
     * with high byte 0 maps each byte to the char of the same unsigned value.
     */
    private static void decodeBytes(short count, short base, byte start, Object[] out) {
        int value = 67 - base;
        byte[] data = encryptedBytes;
        int pos = start * 2 + 4;
        int size = count * 3 + 1;
        byte[] result = new byte[size];
        fill: {
            int step;
            int index;
            if (data == null) {
                step = size;
                index = 0;
            } else {
                int first = 0;
                index = first + 1;
                result[first] = (byte) value;
                if (index == size) {
                    break fill;
                }
                step = data[pos];
            }
            while (true) {
                pos++;
                value += -step;
                int current = index;
                index = current + 1;
                result[current] = (byte) value;
                if (index == size) {
                    break;
                }
                step = data[pos];
            }
        }
        out[0] = new String(result, 0);
    }

    /**
     * Run first by the static initializer so encryptedBytes is assigned before any method name is
     * built.
     */
    static void initTables() {
        encryptedBytes = new byte[]{};
        decryptTable = 120;
    }

    /**
     * Builds and posts the request. The request map is a copy of MHB.localUseData, so the two
     * added entries never reach the shared map. The six-element array holds, in order: the host
     * activity, StringDecryptor.onFetchDataFailure, the map, the PlanSelectActivity$1$5 callback,
     * HTTP POST and an empty map.
     */
    @Override
    public final void onClick(View v) {
        Object[] fullParams = new Object[6];
        AbstractMap params = new HashMap<>(MHB.localUseData);
        int[] carrier1 = {};
        // Each key string comes from encryptWords with a length computed as a platform call plus
        // 6; intern returns the canonical instance of that string.
        int len1 = (ViewConfiguration.getJumpTapTimeout() >> 16) + 6;
        Object[] decodeString1 = new Object[1];
        encryptWords(carrier1, len1, decodeString1);
        params.put(((String) decodeString1[0]).intern(), MHB.startProc);
        int[] carrier3 = {};
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int len2 = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 6;
        Object[] decodeString2 = new Object[1];
        encryptWords(carrier3, len2, decodeString2);
        params.put(((String) decodeString2[0]).intern(), MHB.fetchPreData);
        fullParams[0] = PlanSelectActivity.hostActivityOf(outer);
        fullParams[1] = StringDecryptor.onFetchDataFailure;
        fullParams[2] = params;
        fullParams[3] = new PlanSelectActivity$1$5(this);
        fullParams[4] = ApiRequest.HttpConnectType.HTTP_POST;
        fullParams[5] = new HashMap<>();
        // The last argument keeps only the low 32 bits of the current time in milliseconds, so it
        // can be negative.
        ApiRequest.fetchData(fullParams, 1543355126, -1543355116, (int) System.currentTimeMillis());
        int i = stepB + 81;
        stepA = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    /**
     * Throws any Throwable, checked ones included, without a throws clause. The cast to T is
     * unchecked after erasure, and the RuntimeException return type lets callers write throw
     * rethrow(x) so the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
