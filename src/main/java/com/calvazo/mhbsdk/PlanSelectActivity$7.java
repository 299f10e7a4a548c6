/*
 * Handles the reply to the pre-authorisation request posted by PlanSelectActivity.dispatch.
 * configure shows the retry dialog with error 099. startProc parses the reply with
 * ResponseParser.makeFile and compares a status, read under a decoded key, with a second decoded
 * value. It then reloads plans through fetchPlansFor or shows the reply's message; on any
 * exception it shows the retry dialog with error 095. Keys come from decryptString, which runs 16
 * rounds over each pair of chars using a reflected four-int method whose name decodeBytes builds
 * from encryptedBytes.
 */
package com.calvazo.mhbsdk;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.pelretia.ResponseParser;
import com.pelretia.SingleValueHolder;
import com.calvazo.mhbsdk.api.ApiRequest;
import com.pelretia.ReflectionCache;

import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.Map;

final class PlanSelectActivity$7 implements ApiRequest.ApiCallback {
    private static byte[] encryptedBytes = null;
    private static int decryptTable = 0;
    private static int opIndex;
    private static int opNext;
    private static int stepA;
    private static int stepB;
    /**
     * Key chars for decryptString. Each is XORed with a long constant and cast through int to
     * char, so only the low 16 bits of that constant matter. keyA and keyC feed the additive
     * terms, and keyB and keyD are passed to the reflected method.
     */
    private static char keyA;
    private static char keyB;
    private static char keyC;
    private static char keyD;
    /**
     * The activity whose plans are reloaded, or whose dialogs are shown, when the request
     * finishes.
     */
    private PlanSelectActivity activity;

    static {
        initTables();
        opIndex = 0;
        opNext = 1;
        stepA = 0;
        stepB = 1;
        keyA = '\u120b';
        keyB = '\u296b';
        keyC = '\u6b9b';
        keyD = '\ud4cb';
    }

    PlanSelectActivity$7(PlanSelectActivity activity) {
        this.activity = activity;
    }

    /**
     * Writes into out[0] the first length chars produced from s. Chars are taken in pairs, each
     * pair runs 16 rounds, and the result pair is stored at the same positions. So s must have an
     * even length, and length must not exceed it.
     */
    private static void decryptString(String s, int length, Object[] out) {
        try {
            int i1 = opNext + 123;
            opIndex = i1 % 128;
            if (i1 % 2 != 0) {
                throw null;
            }
            char[] chars = (char[]) (s != null ? s.toCharArray() : s);
            // util.fetchData is the position of the current pair; this loop never increments it,
            // and only the reflected call with util after each pair moves it.
            SingleValueHolder util = new SingleValueHolder();
            char[] c = new char[chars.length];
            util.fetchData = 0;
            char[] buf = new char[2];
            opIndex = (opNext + 63) % 128;
            blocks: while (true) {
                int pos = util.fetchData;
                if (pos >= chars.length) {
                    break;
                }
                buf[0] = chars[pos];
                pos++;
                buf[1] = chars[pos];
                opIndex = (opNext + 111) % 128;
                // total starts at 58224 and drops by 40503 after every round as a plain int: round
                // 0 uses 58224, round 1 uses 17721 and round 2 uses -22782.
                int total = 58224;
                int round = 0;
                Throwable e;
                while (true) {
                    if (round < 16) {
                        opNext = (opIndex + 21) % 128;
                        char old = buf[1];
                        char oldPrevious = buf[0];
                        // Because + binds tighter than ^, mix is (buf[0] + total) XOR ((buf[0] <<
                        // 4) + the low 16 bits of keyC XOR the constant). The reflected method
                        // gets the old buf[1], mix, buf[0] >>> 5 and keyD, and its char result
                        // replaces buf[1].
                        int mix = oldPrevious + total ^ (oldPrevious << 4) + (char) (int) (keyC ^ 0xc850b81440db56c3L);
                        int shifted = oldPrevious >>> 5;
                        char roundKey = PlanSelectActivity$7.keyD;
                        Map cache;
                        char charValue;
                        try {
                            Object[] args = new Object[4];
                            args[3] = (int) roundKey;
                            args[2] = shifted;
                            args[1] = mix;
                            args[0] = (int) old;
                            cache = ReflectionCache.setYearMonth;
                            Object method = cache.get(-423576705);
                            if (method == null) {
                                Class type = (Class) ReflectionCache.configure((ViewConfiguration.getDoubleTapTimeout() >> 16) + 16,
                                        TextUtils.indexOf("", '0', 0) + 529,
                                        (char) (54335 - ExpandableListView.getPackedPositionChild(0L)));
                                byte b = (byte) -1;
                                byte b1 = (byte) (b + 1);
                                Object[] nameOut = new Object[1];
                                decodeBytes(b, b1, (byte) b1, nameOut);
                                String name = (String) nameOut[0];
                                Class[] types = new Class[4];
                                Class<Integer> intType = int.class;
                                types[0] = intType;
                                types[1] = intType;
                                types[2] = intType;
                                types[3] = intType;
                                method = type.getMethod(name, types);
                                cache.put(-423576705, method);
                            }
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable e1) {
                            e = e1;
                            break;
                        }
                        buf[1] = charValue;
                        char previous = buf[0];
                        // Second half-round: the same method, found under the same cache key,
                        // updates buf[0] from the new buf[1], with keyA in the additive term and
                        // keyB as the last argument.
                        int mix2 = charValue + total ^ (charValue << 4) + (char) (int) (keyA ^ 0xc850b81440db56c3L);
                        int shifted2 = charValue >>> 5;
                        char roundKey2 = PlanSelectActivity$7.keyB;
                        char charValue1;
                        try {
                            Object[] args = new Object[4];
                            args[3] = (int) roundKey2;
                            args[2] = shifted2;
                            args[1] = mix2;
                            args[0] = (int) previous;
                            Object method = cache.get(-423576705);
                            if (method == null) {
                                float minVolume = AudioTrack.getMinVolume();
                                Class type = (Class) ReflectionCache.configure((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)
                                        + 16, 528 - ExpandableListView.getPackedPositionGroup(0L),
                                        (char) (TextUtils.indexOf("", "", 0) + 54336));
                                byte b = (byte) -1;
                                byte b1 = (byte) (b + 1);
                                Object[] nameOut = new Object[1];
                                decodeBytes(b, b1, (byte) b1, nameOut);
                                String name = (String) nameOut[0];
                                Class[] types = new Class[4];
                                Class<Integer> intType = int.class;
                                types[0] = intType;
                                types[1] = intType;
                                types[2] = intType;
                                types[3] = intType;
                                method = type.getMethod(name, types);
                                cache.put(-423576705, method);
                            }
                            charValue1 = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable e1) {
                            e = e1;
                            break;
                        }
                        buf[0] = charValue1;
                        total -= 40503;
                        round++;
                        continue;
                    }
                    // After 16 rounds the pair is written back at its own positions in c, then the
                    // reflected call advances util before the next pair.
                    int index = util.fetchData;
                    c[index] = buf[0];
                    c[index + 1] = buf[1];
                    try {
                        Object[] args = new Object[2];
                        args[1] = util;
                        args[0] = util;
                        Map cache = ReflectionCache.setYearMonth;
                        Object method = cache.get(758433632);
                        if (method == null) {
                            int i4 = (android.os.Process.myPid() >> 22) + 15;
                            int i5 = View.MeasureSpec.getMode(0) + 636;
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            Class type = (Class) ReflectionCache.configure(i4, i5,
                                    (char) (64025
                                    - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)));
                            byte b = (byte) -1;
                            byte b1 = (byte) -b;
                            Object[] nameOut = new Object[1];
                            decodeBytes(b, b1, (byte) (b1 - 1), nameOut);
                            method = type.getMethod((String) nameOut[0], Object.class, Object.class);
                            cache.put(758433632, method);
                        }
                        ((Method) method).invoke(null, args);
                        continue blocks;
                    } catch (Throwable e1) {
                        e = e1;
                    }
                    break;
                }
                // On a reflection failure, the cause of an InvocationTargetException is rethrown
                // when present, so callers see the invoked method's own exception.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            out[0] = new String(c, 0, length);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds a string of 1 - 2 * count chars, so count must be 0 or negative; count -2, for
     * instance, gives five chars. The first char is 121 - 53 * base, and each next one subtracts
     * the next table byte, read from start + 5 onward, with each value cut to a byte. For count 0
     * the table is not read.
     */
    private static void decodeBytes(int start, int base, short count, Object[] out) {
        int pos = start + 4;
        int value = 121 - base * 53;
        byte[] data = encryptedBytes;
        int size = 1 - count * 2;
        byte[] result = new byte[size];
        int index;
        if (data == null) {
            index = 0;
            value = -pos + value;
        } else {
            index = 0;
        }
        while (true) {
            int next = index + 1;
            result[index] = (byte) value;
            if (next == size) {
                out[0] = new String(result, 0);
                return;
            }
            pos++;
            byte b = data[pos];
            index = next;
            value = -b + value;
        }
    }

    /**
     * Called first from the static initializer so encryptedBytes is assigned before decodeBytes
     * runs.
     */
    static void initTables() {
        encryptedBytes = new byte[]{};
        decryptTable = 36;
    }

    /**
     * Shows the retry dialog with error 099; its retry button calls fetchPlans again and its back
     * button finishes the activity.
     */
    @Override
    public final void configure() {
        int i = stepB + 25;
        stepA = i % 128;
        if (i % 2 != 0) {
            PlanSelectActivity activity = this.activity;
            PlanSelectActivity.showRetryDialogFor(activity, activity.getString(R.string.nhisdk_error_code_099));
            throw null;
        }
        PlanSelectActivity activity = this.activity;
        PlanSelectActivity.showRetryDialogFor(activity, activity.getString(R.string.nhisdk_error_code_099));
    }

    /**
     * Parses the reply, looks up a status under a decoded key and compares it with a second
     * decoded value. A match reloads plans, and a mismatch shows the reply's message with
     * showErrorFor. A parse failure, or a missing status that makes code.equals throw
     * NullPointerException, lands in the catch and shows the retry dialog with error 095.
     */
    @Override
    public final void startProc(String data) {
        int i = stepA + 37;
        stepB = i % 128;
        int i1 = i % 2;
        try {
            AbstractMap responseMap;
            if (i1 == 0) {
                responseMap = ResponseParser.makeFile(data);
                int length = 27 - ExpandableListView.getPackedPositionType(0L);
                Object[] index = new Object[1];
                decryptString("", length, index);
                String code = (String) responseMap.get(((String) index[0]).intern());
                int length2 = 4 - (ViewConfiguration.getFadingEdgeLength() << 86);
                Object[] decodedX = new Object[1];
                decryptString("", length2, decodedX);
                if (code.equals(((String) decodedX[0]).intern())) {
                    PlanSelectActivity.fetchPlansFor(this.activity);
                    return;
                }
            } else {
                responseMap = ResponseParser.makeFile(data);
                int length = 7 - ExpandableListView.getPackedPositionType(0L);
                Object[] index = new Object[1];
                decryptString("", length, index);
                String code = (String) responseMap.get(((String) index[0]).intern());
                int length2 = 4 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                Object[] decodedX = new Object[1];
                decryptString("", length2, decodedX);
                if (code.equals(((String) decodedX[0]).intern())) {
                    PlanSelectActivity.fetchPlansFor(this.activity);
                    return;
                }
            }
            // Reached only when the status does not match; the message is read from the same
            // parsed map.
            PlanSelectActivity.showErrorFor(this.activity, (String) responseMap.get(""));
        } catch (Exception e) {
            PlanSelectActivity activity = this.activity;
            PlanSelectActivity.showRetryDialogFor(activity, activity.getString(R.string.nhisdk_error_code_095));
            return;
        }
        // Reached only after the mismatch path, since the match path and the catch both return
        // early.
        stepA = (stepB + 45) % 128;
    }

    /**
     * Same unchecked rethrow as in PlanSelectActivity: the erased cast lets checked exceptions
     * escape decryptString without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
