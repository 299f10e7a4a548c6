/*
 * Handles the reply to the stop-appointment request that SubmitDialogListener sends. A failed
 * request shows error 099. A reply is parsed as a JSON map and its code field is compared with an
 * expected value; on a mismatch the reply's rMsg is shown and the method stops. On a match, the
 * SharedPreferences entry named AuthKey_ plus the appointment's oPreAuthToken is removed, and a
 * message appears whose confirm button closes the screen through ReturnToHomeCallback. Both the
 * field name and the expected value come from decodeString, which builds strings by passing each
 * char through static methods looked up by reflection and cached in ClassResolver.methodCache.
 */
package com.pelretia;

import android.content.SharedPreferences;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.calvazo.mhbsdk.R;
import com.calvazo.mhbsdk.api.ApiRequest;

import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.Map;

// 中止預約 api 回調 (成功時刪除 authKey)
final class DeleteAuthKeyCallback implements ApiRequest.ApiCallback {

    /**
     * Link back to the dialog listener; every path to DataAppointmentActivity here goes through
     * submitListener.stopListener.activity.
     */
    final SubmitDialogListener submitListener;

    DeleteAuthKeyCallback(SubmitDialogListener o) {
        submitListener = o;
    }

    /**
     * A failed request shows error 099 with DismissFinishListener, so confirming the alert closes
     * the appointment screen.
     */
    @Override
    public final void onFailure() { // 失敗
        indexA = (indexB + 123) % 128;
        DataAppointmentActivity self = submitListener.stopListener.activity;
        DialogHelper.showAlert(self.hostActivity, self.getString(R.string.nhisdk_error_code_099), self.getString(R.string.nhisdk_data_production_back), new DismissFinishListener(self));
        indexA = (indexB + 23) % 128;
    }

    @Override
    public final void onSuccess(String data) {
        // Any exception in this method, including a reply that is not JSON or has no code field,
        // ends in the error 095 alert, which closes the screen.
        try {
            AbstractMap app = JsonUtils.toMap(data);
            long cpuTime = android.os.Process.getElapsedCpuTime();
            Object[] codeKey = new Object[1];
            // The offset argument is the sign of the elapsed CPU time, so any positive reading
            // gives 1; the built name is interned and used as the key for the result code.
            decodeString("", cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1, codeKey);
            String code = (String) app.get(((String) codeKey[0]).intern());
            Object[] expected = new Object[1];
            decodeString("", -TextUtils.indexOf("", '0', 0, 0), expected);
            // Only an exact string match counts as success; anything else shows the server's rMsg
            // and leaves the stored keys untouched.
            if (!code.equals(((String) expected[0]).intern())) { /* 異常狀況 */
                DialogHelper.showMessage(submitListener.stopListener.activity.hostActivity, (String) app.get("rMsg"), "", null);
                return;
            }
            // indexB is only set in the static block, so state is 1 + 85 = 86, which is even, and
            // this branch is skipped.
            int state = indexB + 85;
            indexA = state % 128;
            if (state % 2 != 0) {
                PreferenceStore.getInstance().preferences.getAll().entrySet().iterator();
                throw null;
            }

            // ***** 刪除 authKey *****
            SharedPreferences sharedPref = PreferenceStore.getInstance().preferences;
            // Map keys are distinct, so at most one entry matches and is removed; apply writes the
            // change to storage asynchronously.
            for (Map.Entry<String, ?> entry : sharedPref.getAll().entrySet()) {
                String key = entry.getKey();
                if (key.equals("AuthKey_" +
                        submitListener.stopListener.activity.appointmentData.get("oPreAuthToken"))) {
                    sharedPref.edit().remove(key).apply();
                }
            }
            // Confirming this message finishes the activity through ReturnToHomeCallback.
            DialogHelper.showMessage(submitListener.stopListener.activity.hostActivity, "", "", new ReturnToHomeCallback(this));
            indexA = (indexB + 67) % 128;
        } catch (Exception e) {
            DataAppointmentActivity self = submitListener.stopListener.activity;
            DialogHelper.showAlert(self.hostActivity, self.getString(R.string.nhisdk_error_code_095), self.getString(R.string.nhisdk_data_production_back), new DismissFinishListener(self));
        }
    }

    private static byte[] keyBytes = null;

    private static int keyOffset = 0;

    static void initStatics() {
        keyBytes = new byte[]{};
        keyOffset = 70;
    }

    /**
     * Starts from a buffer made by BitPermutation.unpack, whose first four chars are left out of
     * the result. Each char from index 4 on is replaced by a cached static method, which receives
     * the char XORed with buffer[index % 4], its position counted from 4, and seedValue. A second
     * cached method then receives the permutation twice.
     */
    private static void decodeString(String str, int offset, Object[] results) {
        try {
            char[] chars = str != null ? str.toCharArray() : null;
            BitPermutation permutation = new BitPermutation();
            char[] buffer = BitPermutation.unpack(seedValue ^ 0xda37627f5f696dddL, chars, offset);
            permutation.index = 4;
            // The loop never advances permutation.index itself; it ends only if the second cached
            // method moves the index forward.
            while (true) {
                int index = permutation.index;
                if (index >= buffer.length) {
                    break;
                }
                stateB = (stateA + 97) % 128;
                int position = permutation.position = index - 4;
                // Example: at index 6 the char is mixed with buffer[2], and its position is 2.
                long mixed = buffer[index] ^ buffer[index % 4];
                long seed = seedValue;
                Map methodCache;
                char decoded;
                try {
                    Object[] args = {mixed, (long) position, seed};
                    methodCache = ClassResolver.methodCache;
                    // Each reflective method is looked up only on first use; after that it comes
                    // from the shared cache under a fixed int key.
                    Object method = methodCache.get(-1501228149);
                    if (method == null) {
                        long realtime = SystemClock.elapsedRealtime();
                        Class type = (Class) ClassResolver.resolve((realtime < 0L ? -1 : realtime == 0L ? 0 : 1)
                                + 15, 496 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                                (char) (ViewConfiguration.getLongPressTimeout() >> 16));
                        byte zero = (byte) 0;
                        Object[] name = new Object[1];
                        decodeBytes(zero, zero, zero, name);
                        method = type.getMethod((String) name[0], long.class, long.class, long.class);
                        methodCache.put(-1501228149, method);
                    }
                    decoded = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    // Reflection wraps any exception thrown by the called method; rethrowing the
                    // cause lets the original exception surface instead of the wrapper.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                buffer[index] = decoded;
                try {
                    Object[] args = {permutation, permutation};
                    Object method = methodCache.get(1912373646);
                    if (method == null) {
                        long packed = ExpandableListView.getPackedPositionForGroup(0);
                        int classIndex = 15 - (packed < 0L ? -1 : packed == 0L ? 0 : 1);
                        int classOffset = 636 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                        float minVolume = AudioTrack.getMinVolume();
                        Class type = (Class) ClassResolver.resolve(classIndex, classOffset,
                                (char) (64024 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)));
                        byte zero = (byte) 0;
                        byte one = (byte) (zero + 1);
                        Object[] name = new Object[1];
                        decodeBytes(zero, one, (byte) (one - 1), name);
                        method = type.getMethod((String) name[0], Object.class, Object.class);
                        methodCache.put(1912373646, method);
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
            // Drops the four leading chars, so a buffer of length 10 gives a 6-char string.
            String str2 = new String(buffer, 4, buffer.length - 4);
            // stateA is only set in the static block, so state is 107, which is odd, and
            // results[0] is filled.
            int state = stateA + 107;
            stateB = state % 128;
            if (state % 2 == 0) {
                throw null;
            }
            results[0] = str2;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Builds a string one byte at a time: the first byte is the start value, and each later byte
     * adds the next entry of table. It returns once i reaches last, so length 0 writes one byte
     * and never reads table. new String(bytes, 0) turns each byte into a char whose high byte is
     * 0.
     */
    private static void decodeBytes(short length, byte value, byte index, Object[] results) {
        byte[] table = keyBytes;
        int current = value + 113;
        int size = length * 3;
        int position = index * 4 + 4;
        byte[] bytes = new byte[1 - size];
        int last = 0 - size;
        int i;
        if (table == null) {
            int start = position;
            i = 0;
            position++;
            current = last + start;
        } else {
            i = 0;
        }
        while (true) {
            bytes[i] = (byte) current;
            if (i == last) {
                results[0] = new String(bytes, 0);
                return;
            }
            byte step = table[position];
            i++;
            position++;
            current += step;
        }
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, leave a method that declares
     * none; the RuntimeException return type only lets callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Sets the statics once, at class load: the key table, the counters, and seedValue, which
        // decodeString passes to unpack and to the per-char method.
        initStatics();
        stateA = 0;
        stateB = 1;
        indexA = 0;
        indexB = 1;
        seedValue = 2415237633762354038L;
    }

    private static int stateA;
    private static int stateB;
    private static int indexA;
    private static int indexB;
    private static long seedValue;

}
