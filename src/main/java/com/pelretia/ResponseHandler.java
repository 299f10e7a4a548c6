/*
 * Handles the reply to an API request whose body carries a list of MedicalInfoData. onResponse
 * parses the JSON into a map and compares its result code with an expected value. It then shows
 * the server message, counts a retry, or stores the "sub" list in the activity and starts
 * PreDataLoader on a new thread, and it calls onRequestFinished last. The field name and the
 * expected code come from decryptString, which turns each pair of ints into four chars. It does
 * this with a 16-round Feistel pass whose keys and steps are static methods found by reflection,
 * named by buildMethodName and cached in ClassResolver.methodCache.
 */
package com.pelretia;

import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.google.gson.reflect.TypeToken;
import com.calvazo.mhbsdk.R;
import com.calvazo.mhbsdk.api.ApiRequest;
import com.calvazo.mhbsdk.domain.MedicalInfoData;

import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

final class ResponseHandler implements ApiRequest.ApiCallback {
    /**
     * Encoded bytes read by buildMethodName; initStatics sets them.
     */
    private static byte[] nameData = null;
    /**
     * Its low two bits are the seed for the key-lookup method name; initStatics sets it to 94, so
     * that seed is 94 & 3 = 2.
     */
    private static int nameSeed;
    /**
     * Wraparound counters kept mod 128; in decryptString the parity of their sum picks one of two
     * key-loop branches, and nothing else there reads them.
     */
    private static int decodeCounter;
    private static int decodeState;
    /**
     * Counters of the same kind for the callbacks; in onResponse the parity of callState + 97
     * decides whether oType is compared with "2".
     */
    private static int callCounter;
    private static int callState;
    /**
     * Source keys for decryptString: each entry is mapped through a reflected int-to-int method
     * before use. At least 18 results are needed, 16 for the rounds and two for the final XORs.
     */
    private static int[] keyTable;
    /**
     * Activity that receives the results; PreDataLoader reaches it through this field.
     */
    final DataProductionActivity2 activity;

    static {
        // initStatics runs after this zero, so nameSeed ends at 94; keyTable is assigned last.
        nameSeed = 0;
        initStatics();
        decodeCounter = 0;
        decodeState = 1;
        callCounter = 0;
        callState = 1;
        keyTable = new int[]{};
    }

    ResponseHandler(DataProductionActivity2 activity) {
        this.activity = activity;
    }

    // Decodes a string from packed int pairs with a 16-round block cipher whose steps are resolved by reflection
    private static void decryptString(int[] data, int length, Object[] out) {
        try {
            BlockState state = new BlockState();
            // Each pair of input ints fills this four-char block, and chars holds two chars per
            // int, so an input of two ints gives four chars.
            char[] block = new char[4];
            char[] chars = new char[data.length * 2];
            int[] keys = keyTable;
            Throwable error;
            // Every reflective failure breaks out of l1 or l2 with error set and reaches the
            // unwrap-and-rethrow at the end.
            l1: {
                if (keys != null) {
                    int keyCount = keys.length;
                    int[] resolved = new int[keyCount];
                    decodeState = (decodeCounter + 115) % 128;
                    int index = 0;
                    while (index < keyCount) {
                        int step = decodeCounter + 111;
                        decodeState = step % 128;
                        // The parity of the sum chooses between two lookups that compute the same
                        // resolveClass arguments.
                        if (step % 2 == 0) {
                            int key = keys[index];
                            int value;
                            try {
                                Object[] args = {key};
                                Map cache = ClassResolver.methodCache;
                                // The int-to-int key method is resolved once and cached under
                                // 1124113366, and all three key loops reuse it.
                                Object method = cache.get(1124113366);
                                if (method == null) {
                                    long cpuTime = android.os.Process.getElapsedCpuTime();
                                    // Elapsed CPU time is positive, so the first argument is 17 -
                                    // 1 = 16; the trimmed length of "" is 0, giving 465; the
                                    // scroll bar size is far below 256, so the char is 43583.
                                    Class resolvedClass = (Class) ClassResolver.resolveClass(17
                                            - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1),
                                            465 - TextUtils.getTrimmedLength(""),
                                            (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 43583));
                                    // With nameSeed at 94 the seed is 2 and offset and count are
                                    // both 0, which makes buildMethodName return a one-char name.
                                    byte seed = (byte) (nameSeed & 3);
                                    byte offset = (byte) (seed - 2);
                                    Object[] nameOut = new Object[1];
                                    buildMethodName(seed, offset, (byte) offset, nameOut);
                                    method = resolvedClass.getMethod((String) nameOut[0], int.class);
                                    cache.put(1124113366, method);
                                }
                                // The method is static, so the receiver is null, and its Integer
                                // result is unboxed into value.
                                value = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable e1) {
                                error = e1;
                                break l1;
                            }
                            resolved[index] = value;
                        } else {
                            int key = keys[index];
                            int value;
                            try {
                                Object[] args = {key};
                                Map cache = ClassResolver.methodCache;
                                Object method = cache.get(1124113366);
                                if (method == null) {
                                    // getPackedPositionChild(0L) is -1 for a group position, so
                                    // first is 16; getAbsoluteGravity(0, 0) is 0, so second is
                                    // 465. Thread time is not negative, so the char is 1 + 43582,
                                    // which gives the same three arguments as the other branch.
                                    int first = ExpandableListView.getPackedPositionChild(0L) + 17;
                                    int second = 465 - Gravity.getAbsoluteGravity(0, 0);
                                    long threadTime = SystemClock.currentThreadTimeMillis();
                                    Class resolvedClass = (Class) ClassResolver.resolveClass(first, second,
                                            (char) ((threadTime < -1L ? -1
                                            : threadTime == -1L ? 0 : 1) + 43582));
                                    byte seed = (byte) (nameSeed & 3);
                                    byte offset = (byte) (seed - 2);
                                    Object[] nameOut = new Object[1];
                                    buildMethodName(seed, offset, (byte) offset, nameOut);
                                    method = resolvedClass.getMethod((String) nameOut[0], int.class);
                                    cache.put(1124113366, method);
                                }
                                value = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable e1) {
                                error = e1;
                                break l1;
                            }
                            resolved[index] = value;
                            index++;
                        }
                    }
                    // This first pass only sets keyLength below; roundKeys are copied from the
                    // second pass over keyTable.
                    keys = resolved;
                }
                int keyLength = keys.length;
                int[] roundKeys = new int[keyLength];
                int[] sourceKeys = keyTable;
                if (sourceKeys != null) {
                    int sourceLength = sourceKeys.length;
                    int[] decoded = new int[sourceLength];
                    for (int index = 0; index < sourceLength; index++) {
                        int key = sourceKeys[index];
                        int value;
                        try {
                            Object[] args = {key};
                            Map cache = ClassResolver.methodCache;
                            Object method = cache.get(1124113366);
                            if (method == null) {
                                // getMirror('0') returns '0' (48) because digits have no mirror,
                                // and getPackedPositionType(0L) is 0 for a group. The arguments
                                // are therefore 16, 465 and 48 + 43535 = 43583, matching the first
                                // pass.
                                Class resolvedClass = (Class) ClassResolver.resolveClass(64 - AndroidCharacter.getMirror('0'),
                                        465 - ExpandableListView.getPackedPositionType(0L),
                                        (char) (AndroidCharacter.getMirror('0') + 43535));
                                byte seed = (byte) (nameSeed & 3);
                                byte offset = (byte) (seed - 2);
                                Object[] nameOut = new Object[1];
                                buildMethodName(seed, offset, (byte) offset, nameOut);
                                method = resolvedClass.getMethod((String) nameOut[0], int.class);
                                cache.put(1124113366, method);
                            }
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable e1) {
                            error = e1;
                            break l1;
                        }
                        decoded[index] = value;
                    }
                    sourceKeys = decoded;
                }
                // roundKeys has as many entries as the first pass produced, and arraycopy throws
                // if the second pass produced fewer.
                System.arraycopy(sourceKeys, 0, roundKeys, 0, keyLength);
                state.index = 0;
                // The body never writes state.index after zeroing it, so moving through data
                // depends on the reflected call at the end of each block, which receives state.
                l2: while (true) {
                    int index = state.index;
                    if (index < data.length) {
                        decodeState = (decodeCounter + 63) % 128;
                        int word = data[index];
                        // Ints are split into 16-bit halves: data[index] = 0x12345678 gives c0 =
                        // 0x1234 and c1 = 0x5678, and data[index + 1] supplies c2 and c3 the same
                        // way.
                        char c0 = block[0] = (char) (word >> 16);
                        char c1 = block[1] = (char) word;
                        char c2 = block[2] = (char) (data[index + 1] >> 16);
                        // Only the local index moves here; state.index still marks where the
                        // block's output goes.
                        index++;
                        char c3 = block[3] = (char) data[index];
                        // The halves are joined back into two 32-bit words, with each high char
                        // shifted into the top 16 bits.
                        state.left = (c0 << 16) + c1;
                        state.right = (c2 << 16) + c3;
                        // transformKeys is applied to the same roundKeys array once before and
                        // once after each block.
                        BlockState.transformKeys(roundKeys);
                        // In each round, left is XORed with its round key and passed through
                        // roundFunction, the reflected step combines the result into a new value,
                        // and then the halves swap.
                        for (int round = 0; round < 16; round++) {
                            decodeCounter = (decodeState + 33) % 128;
                            int mixed = BlockState.roundFunction(state.left ^= roundKeys[round]);
                            int value;
                            try {
                                // The argument order must match the lookup signature (Object, int,
                                // Object, Object): state, mixed, state, state.
                                Object[] args = new Object[4];
                                args[3] = state;
                                args[2] = state;
                                args[1] = mixed;
                                args[0] = state;
                                Map cache = ClassResolver.methodCache;
                                Object method = cache.get(319042538);
                                if (method == null) {
                                    // lastIndexOf and indexOf on "" return -1 and
                                    // normalizeMetaState(0) is 0, so the arguments are 16, 449 and
                                    // 14282.
                                    Class resolvedClass = (Class) ClassResolver.resolveClass(TextUtils.lastIndexOf("", '0', 0, 0) + 17,
                                            KeyEvent.normalizeMetaState(0) + 449,
                                            (char) (14281 - TextUtils.indexOf("", '0', 0, 0)));
                                    // A seed of 1 with offset 0 gives count 0, so this is again a
                                    // one-char name.
                                    byte seed = (byte) 1;
                                    byte offset = (byte) (seed - 1);
                                    Object[] nameOut = new Object[1];
                                    buildMethodName(seed, offset, (byte) offset, nameOut);
                                    method = resolvedClass.getMethod((String) nameOut[0], Object.class, int.class, Object.class,
                                            Object.class);
                                    cache.put(319042538, method);
                                }
                                value = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable e1) {
                                error = e1;
                                break l2;
                            }
                            state.left = state.right;
                            state.right = value;
                        }
                        // This undoes the swap made by the last round, then applies roundKeys[16]
                        // to the new right half and roundKeys[17] to the new left half.
                        int left = state.left;
                        int right = state.left = state.right;
                        state.right = left;
                        int newRight = left ^ roundKeys[16];
                        state.right = newRight;
                        int newLeft = right ^ roundKeys[17];
                        state.left = newLeft;
                        // The unsigned shifts give the top 16 bits as chars, and the plain casts
                        // keep the bottom 16.
                        block[0] = (char) (newLeft >>> 16);
                        block[1] = (char) newLeft;
                        block[2] = (char) (newRight >>> 16);
                        block[3] = (char) newRight;
                        BlockState.transformKeys(roundKeys);
                        int position = state.index;
                        // Output goes to chars at position * 2 through position * 2 + 3, so
                        // position counts ints and a pair of ints yields four chars.
                        chars[position * 2] = block[0];
                        chars[position * 2 + 1] = block[1];
                        chars[position * 2 + 2] = block[2];
                        chars[position * 2 + 3] = block[3];
                        try {
                            Object[] args = new Object[2];
                            args[1] = state;
                            args[0] = state;
                            Map cache = ClassResolver.methodCache;
                            Object method = cache.get(1845050850);
                            if (method == null) {
                                long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                // The global action-key timeout is positive, giving 15; the
                                // pressed-state duration is small, so >> 16 adds 0 to 605;
                                // indexOf("", "") is 0, so the char is 0.
                                Class resolvedClass = (Class) ClassResolver.resolveClass(16
                                        - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1),
                                        (ViewConfiguration.getPressedStateDuration() >> 16) + 605,
                                        (char) TextUtils.indexOf("", ""));
                                // Seed, offset and count are all 0, which again gives a one-char
                                // name.
                                byte seed = (byte) 0;
                                byte offset = (byte) seed;
                                Object[] nameOut = new Object[1];
                                buildMethodName(seed, offset, (byte) offset, nameOut);
                                method = resolvedClass.getMethod((String) nameOut[0], Object.class, Object.class);
                                cache.put(1845050850, method);
                            }
                            ((Method) method).invoke(null, args);
                            continue;
                        } catch (Throwable e1) {
                            error = e1;
                            break;
                        }
                    }
                    // Only the first length chars are kept, so any extra chars of the last block
                    // are dropped.
                    out[0] = new String(chars, 0, length);
                    return;
                }
            }
            // Method.invoke wraps exceptions from the called method in InvocationTargetException,
            // so the cause is rethrown when there is one, and the error itself otherwise.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            // rethrowUnchecked always throws, and the throw keyword here only satisfies the
            // compiler.
            throw rethrowUnchecked(thrown);
        }
    }

    // Builds a reflected method name from the encoded name bytes
    private static void buildMethodName(short seed, short offset, int count, Object[] out) {
        // Reading starts at byte offset * 2 + 4 of nameData. The result has 1 - 3 * count bytes,
        // so count 0 gives one byte and count -1 gives four.
        int position = offset * 2 + 4;
        int scaled = count * 3;
        byte[] source = nameData;
        // The first byte is 67 - seed, and each later byte is the previous one minus the next
        // source byte.
        int current = 67 - seed;
        byte[] result = new byte[1 - scaled];
        int last = 0 - scaled;
        int index;
        // With no name data, the start value is negated and shifted by last, and the read position
        // moves one byte on.
        if (source == null) {
            current = -current + last;
            position++;
            index = 0;
        } else {
            index = 0;
        }
        // The loop stops right after writing at index last, so with count 0 it returns before
        // reading nameData at all, and every call in this class passes count 0.
        while (true) {
            result[index] = (byte) current;
            if (index == last) {
                // String(byte[], int) takes 0 as the high byte, so each byte becomes the char with
                // that byte as its low 8 bits.
                out[0] = new String(result, 0);
                return;
            }
            byte delta = source[position];
            index++;
            current = -delta + current;
            position++;
        }
    }

    /**
     * The static initializer calls this after nameSeed = 0, so these values replace that zero.
     */
    static void initStatics() {
        nameData = new byte[]{};
        nameSeed = 94;
    }

    @Override
    public void onError() {
        callCounter = (callState + 65) % 128;
        // The failure is reported with the 099 error string, and no response is examined.
        this.activity.showError(this.activity.getString(R.string.nhisdk_error_code_099));
        int step = callCounter + 35;
        callState = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    @Override
    public void onResponse(String response) {
        // Breaking out of l1 skips to onRequestFinished, breaking out of l2 shows error 095 and
        // then finishes, and leaving l3 goes on to parse "sub". Every path ends in
        // onRequestFinished unless an Error escapes.
        l1: {
            l2: {
                AbstractMap responseBody;
                Exception error;
                l3: {
                    String type;
                    try {
                        // A body that fails to parse throws here and is reported as error 095.
                        responseBody = JsonUtils.parseMap(response);
                        int[] codeKey = {};
                        // The tap timeout is a small millisecond count, so the shift gives 0 and
                        // the length is 7.
                        int codeLength = (ViewConfiguration.getTapTimeout() >> 16) + 7;
                        Object[] codeName = new Object[1];
                        decryptString(codeKey, codeLength, codeName);
                        // intern() returns the canonical string used as the map key. A missing key
                        // leaves code null, and the equals below then throws NullPointerException,
                        // which ends in error 095.
                        String code = (String) responseBody.get(((String) codeName[0]).intern());
                        int[] expectedKey = {-382518616, -98401001};
                        // Thread priorities lie between -20 and 19, so priority + 20 is 0 to 39
                        // and the shift gives 0. The expected code is therefore 4 chars, all of
                        // those produced by the two key ints.
                        int expectedLength = 4 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
                        Object[] expectedCode = new Object[1];
                        decryptString(expectedKey, expectedLength, expectedCode);
                        if (!code.equals(((String) expectedCode[0]).intern())) {
                            // When the code does not match, the server's rMsg text is shown and
                            // nothing is stored.
                            this.activity.showServerMessage((String) responseBody.get("rMsg"));
                            break l1;
                        }
                        type = (String) responseBody.get("oType");
                        // A missing or empty oType goes straight to parsing "sub".
                        if (type == null) {
                            break l3;
                        }
                    } catch (Exception e1) {
                        error = e1;
                        break l2;
                    }
                    callCounter = (callState + 47) % 128;
                    try {
                        if (type.equals("")) {
                            break l3;
                        }
                    } catch (Exception e1) {
                        error = e1;
                        break l2;
                    }
                    int step = callState + 97;
                    int next = step % 128;
                    callCounter = next;
                    // oType is compared with "2" only when callState + 97 is even; otherwise the
                    // response goes on to parse "sub" whatever its type.
                    if (step % 2 == 0) {
                        next += 103;
                        callState = next % 128;
                        try {
                            if (!type.equals("2")) {
                                break l3;
                            }
                            // Type "2" counts a retry; from the third one the progress dialog is
                            // closed and onRetryLimit takes over instead of another attempt.
                            this.activity.incrementRetry();
                            if (this.activity.getRetryCount() >= 3) {
                                this.activity.getProgressDialog().dismiss();
                                this.activity.onRetryLimit();
                                break l1;
                            }
                        } catch (Exception e1) {
                            error = e1;
                            break l2;
                        }
                        int retryStep = callState + 29;
                        callCounter = retryStep % 128;
                        int parity = retryStep % 2;
                        try {
                            if (parity == 0) {
                                // Below the retry limit the activity's animator is started, and
                                // "sub" is not parsed.
                                this.activity.getAnimator().start();
                                break l1;
                            }
                            this.activity.getAnimator().start();
                        } catch (Exception e1) {
                            error = e1;
                            break l2;
                        }
                        try {
                            throw null;
                        } catch (Exception e1) {
                            error = e1;
                            break l2;
                        }
                    }
                }
                try {
                    // "sub" must hold the list as a JSON string, or the cast throws and error 095
                    // follows. The TypeToken keeps MedicalInfoData as the element type for Gson.
                    this.activity.setMedicalInfoList((List) this.activity.getGson().fromJson(
                            (String) responseBody.get("sub"), new TypeToken<List<MedicalInfoData>>() {}.getType()));
                    // The dialog is shown before the loader thread starts, and PreDataLoader
                    // dismisses it when its work is done.
                    this.activity.getProgressDialog().show();
                    new Thread(new PreDataLoader(this)).start();
                    break l1;
                } catch (Exception e1) {
                    error = e1;
                }
            }
            this.activity.showError(this.activity.getString(R.string.nhisdk_error_code_095));
        }
        this.activity.onRequestFinished();
    }

    /**
     * The unchecked cast to T lets a checked Throwable leave without a throws clause. T is
     * inferred as RuntimeException at the call site, and the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
