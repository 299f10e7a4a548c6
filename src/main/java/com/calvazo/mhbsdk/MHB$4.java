/*
 * Handles the result of an API request made for an MHB instance. onError reports code "99" to the
 * owner. onResponse parses the reply text into a map and compares one field with an expected
 * value, then reads the first element of the "sub" list and picks a status code from its oType;
 * for oType "1" it opens a file stream and hands it on with the stored process name. The map keys
 * and expected text come from decodeString, which builds characters from the static table through
 * reflected methods that are looked up once and kept in ReflectionCache.methodCache.
 * buildKeyString supplies those method names from xorKeyBytes, which the static block fills
 * through initKeys.
 */
package com.calvazo.mhbsdk;

import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.pelretia.ReflectionCache;
import com.pelretia.ResponseParser;
import com.pelretia.SettingsRepository;
import com.calvazo.mhbsdk.api.ApiRequest.ApiCallback;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.AbstractList;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Each instance is bound to one MHB owner and one process name, but all decoding state is static
 * and shared by every instance.
 */
final class MHB$4 implements ApiCallback {
    /**
     * Read by buildKeyString only when it must produce more than one byte.
     */
    private static byte[] xorKeyBytes;
    /**
     * Its low two bits set the starting byte for one reflected method name; the static block sets
     * it to 0 and then initKeys sets it to 21, so only 21 is used.
     */
    private static int keySeed;

    // Counters that only steer branch choices in the string decoder.
    private static int decodeState;
    private static int decodeNextState;

    // Counters that only steer branch choices in the callbacks.
    private static int callbackState;
    private static int callbackNextState;

    /**
     * Source characters for decodeString; each decode copies len characters starting at index
     * start, so start plus len must not exceed the table length.
     */
    private static char[] charTable;

    /**
     * Receives every status report and the file hand-off.
     */
    private MHB owner;

    /**
     * Forwarded only on the oType "1" path, together with the opened stream.
     */
    private String processName;

    static {
        keySeed = 0;
        // Runs before the counters and table are set, so the key bytes exist before any decode can
        // look up a method name.
        initKeys();
        decodeState = 0;
        decodeNextState = 1;
        callbackState = 0;
        callbackNextState = 1;
        charTable = new char[]{};
    }

    MHB$4(MHB owner, String processName) {
        this.owner = owner;
        this.processName = processName;
    }

    // Decodes a string from the character table into out[0]; the per-character steps run through reflected methods.
    private static void decodeString(int[] params, boolean reverse, String text, Object[] out) {
        // params holds, in order, the start index, the length, a shift subtracted from each char
        // and a rotation count. The steps run in a fixed order: table pass, copy, keyed chaining,
        // rotation, optional reversal, then the subtraction.
        try {
            decodeNextState = (decodeState + 91) % 128;
            byte[] keyBytes = null;
            if (text != null) {
                // ISO-8859-1 gives one byte per char, so keyBytes[i] lines up with output position
                // i and must hold at least len bytes.
                keyBytes = text.getBytes("ISO-8859-1");
            }
            SettingsRepository settings =
                    new SettingsRepository();
            int start = params[0];
            int len = params[1];
            int hkey = params[2];
            int offset = params[3];

            char[] currentTextCharActual = MHB$4.charTable;
            // Each table char goes through a one-int reflected method, and the results fill a new
            // array, so charTable itself is left unchanged.
            if (currentTextCharActual != null) {
                decodeState = (decodeNextState + 69) % 128;
                char[] newCharActual = new char[currentTextCharActual.length];
                for (int j = 0; j < newCharActual.length; j++) {
                    char decoded;
                    try {
                        Object[] args = {(int) currentTextCharActual[j]};
                        Map cache = ReflectionCache.methodCache;
                        // Lookups are keyed by fixed ints: the first call resolves the class and
                        // method name and stores the Method, and later calls reuse it.
                        Object method = cache.get(2041451895);
                        if (method == null) {
                            int nameLength = 15 - View.resolveSize(0, 0);
                            long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            Class type = (Class) ReflectionCache.resolveClass(nameLength,
                                    (timeout < 0L ? -1 : timeout == 0L ? 0 : 1) + 727,
                                    (char) (13428 - View.MeasureSpec.makeMeasureSpec(0, 0)));
                            byte b = (byte) 2;
                            byte b1 = (byte) (b - 2);
                            Object[] name = new Object[1];
                            buildKeyString(b, b1, (byte) b1, name);
                            method = type.getMethod((String) name[0], int.class);
                            cache.put(2041451895, method);
                        }
                        // A null receiver means the looked-up method must be static.
                        decoded = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        // Method.invoke wraps errors from the target in InvocationTargetException;
                        // rethrowing the cause gives callers the original error.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    newCharActual[j] = decoded;
                }
                currentTextCharActual = newCharActual;
            }
            char[] array = new char[len];
            System.arraycopy(currentTextCharActual,
                    start,
                    array,
                    0,
                    len);
            if (keyBytes != null) {
                char[] array2 = new char[len];
                settings.index = 0;
                char previousCharAfterTransform = '\0';
                // Each output char depends on the current char and on the previous transformed
                // char, which is 0 for the first position, so positions must be handled in order.
                // A key byte of 1 selects one two-int transform; any other byte selects the other.
                while (settings.index < len) {
                    int index = settings.index;
                    char current = array[index];
                    char transformed;
                    if (keyBytes[index] == 1) {
                        try {
                            Object[] args = new Object[2];
                            args[1] = (int) previousCharAfterTransform;
                            args[0] = (int) current;
                            Map cache = ReflectionCache.methodCache;
                            Object method = cache.get(-1441448538);
                            if (method == null) {
                                Class type = (Class) ReflectionCache.resolveClass(View.MeasureSpec.makeMeasureSpec(0, 0) + 14,
                                        103 - TextUtils.indexOf("", '0', 0, 0),
                                        (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16));
                                Class[] argTypes = new Class[2];
                                argTypes[1] = argTypes[0] = int.class;
                                method = type.getMethod("", argTypes);
                                cache.put(-1441448538, method);
                            }
                            transformed = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    } else {
                        try {
                            Object[] args = new Object[2];
                            args[1] = (int) previousCharAfterTransform;
                            args[0] = (int) current;
                            Map cache = ReflectionCache.methodCache;
                            Object method = cache.get(1280411461);
                            if (method == null) {
                                Class type = (Class) ReflectionCache.resolveClass(ImageFormat.getBitsPerPixel(0) + 17,
                                        464 - MotionEvent.axisFromString(""),
                                        (char) ((ViewConfiguration.getTouchSlop() >> 8) + 43583));
                                // Masking with 3 keeps b in 0..3, so b1 is -1..2 and sets how many
                                // extra bytes the name gets.
                                byte b = (byte) (keySeed & 3);
                                byte b1 = (byte) (b - 1);
                                Object[] name = new Object[1];
                                buildKeyString(b, b1, (byte) b1, name);
                                String methodName = (String) name[0];
                                Class[] argTypes = new Class[2];
                                argTypes[1] = argTypes[0] = int.class;
                                method = type.getMethod(methodName, argTypes);
                                cache.put(1280411461, method);
                            }
                            transformed = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    }
                    array2[index] = transformed;
                    // The char just written becomes the chaining input for the next position.
                    previousCharAfterTransform = array2[settings.index];
                    // Advances settings.index.
                    try {
                        Object[] args = new Object[2];
                        args[1] = settings;
                        args[0] = settings;
                        Map cache = ReflectionCache.methodCache;
                        Object method = cache.get(1616481260);
                        if (method == null) {
                            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            Class type = (Class) ReflectionCache.resolveClass((fraction > 0.0F ? 1
                                            : fraction == 0.0F ? 0 : -1) + 16,
                                    712 - ExpandableListView.getPackedPositionGroup(0L),
                                    (char) (android.os.Process.getThreadPriority(0) + 20 >> 6));
                            byte b = (byte) 0;
                            byte b1 = (byte) b;
                            Object[] name = new Object[1];
                            buildKeyString(b, b1, (byte) b1, name);
                            method = type.getMethod((String) name[0], Object.class, Object.class);
                            cache.put(1616481260, method);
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
                array = array2;
            }
            if (offset > 0) {
                int step = decodeState + 111;
                decodeNextState = step % 128;
                // The parity of the advanced counter chooses which rotation form runs.
                if (step % 2 == 0) {
                    char[] array2 = new char[len];
                    System.arraycopy(array,
                            1,
                            array2,
                            1,
                            len);
                    System.arraycopy(array2,
                            1,
                            array,
                            len >> offset,
                            offset);
                    System.arraycopy(array2,
                            offset,
                            array,
                            1,
                            len - offset);
                } else {
                    // Rotates left by offset: with len 5, offset 2 and the string abcde, the first
                    // two chars move to positions 3 and 4 and the rest shift to the front, giving
                    // cdeab.
                    char[] array2 = new char[len];
                    System.arraycopy(array,
                            0,
                            array2,
                            0,
                            len);
                    System.arraycopy(array2,
                            0,
                            array,
                            len - offset,
                            offset);
                    System.arraycopy(array2,
                            offset, array,
                            0, len - offset);
                }
            }
            // Reverses the whole buffer, so abc becomes cba.
            if (reverse) {
                char[] array2 = new char[len];
                for (settings.index = 0;
                     settings.index < len;
                     settings.index++) {
                    decodeState = (decodeNextState + 49) % 128;
                    array2[settings.index] =
                            array[len - settings.index - 1];
                    decodeNextState = (decodeState + 97) % 128;
                }
                array = array2;
            }
            if (hkey > 0) {
                int step = decodeNextState + 11;
                decodeState = step % 128;
                // An odd step starts at index 1 and leaves the first char as it is. Every later
                // char drops by params[2] with 16-bit char arithmetic, so with a shift of 1 the
                // char e becomes d.
                for (settings.index = (step % 2 != 0) ? 1 : 0;
                     settings.index < len;
                     settings.index++) {
                    array[settings.index] = ((char) (array[settings.index] - params[2]));
                }
            }
            // The caller reads the result from out[0], because the method itself returns nothing.
            out[0] = new String(array);
        } catch (Throwable e) {
            // Lets checked exceptions from the reflected calls escape without a throws clause.
            throw rethrow(e);
        }
    }

    // Builds a reflected method name from the key bytes into out[0].
    private static void buildKeyString(int byta, byte bytc, short shortc, Object[] out) {
        // j is the key index before the first read and is incremented before each read. b is the
        // first byte, and the output holds keyLength plus 1 bytes.
        int j = 3 - bytc * 2;
        int b = byta + 118;
        int keyLength = shortc * 2;
        byte[] key = xorKeyBytes;
        byte[] array = new byte[keyLength + 1];
        int decryptedChar = 0;
        // Without key bytes, the first byte comes from keyLength and j instead.
        if (key == null) {
            b = -j + keyLength;
        }
        while (true) {
            array[decryptedChar] = ((byte) b);
            // With shortc 0 the loop writes one byte and returns before reading key at all.
            if (decryptedChar == keyLength) {
                // The hibyte constructor makes each char from high byte 0 and the byte's low eight
                // bits, giving values 0 to 255.
                out[0] = new String(array, 0);
                return;
            }
            decryptedChar++;
            j++;
            // Each byte after the first is the previous byte minus the next key byte.
            b += -key[j];
        }
    }

    /**
     * Resets the key bytes and the seed.
     */
    static void initKeys() {
        xorKeyBytes = new byte[]{};
        keySeed = 21;
    }

    @Override
    public final void onError() {
        // The parity of the advanced counter decides whether code "99" is sent with the flag true
        // or false.
        int i = callbackState + 9;
        callbackNextState = i % 128;
        boolean z = true;
        if (i % 2 == 0) {
            MHB.access$25900(owner, "99", z);
        } else {
            MHB fv = owner;
            MHB.access$25900(fv, "99", false);
        }
    }

    @Override
    public final void onResponse(String pvt) {
        AbstractMap mapReceiveData;
        try {
            // A parse failure, a missing field or a decode error lands in the catch below and
            // reports "095".
            mapReceiveData = ResponseParser.parseMap(pvt);
            int[] params = {};
            Object[] key = new Object[1];
            decodeString(params, true, null, key);
            // If the map has no entry for the decoded key, valueString is null and the equals call
            // throws, which leads to the "095" report.
            String valueString = ((String) mapReceiveData.get(((String) key[0]).intern()));
            int[] params2 = {};
            Object[] expected = new Object[1];
            decodeString(params2, false, "", expected);
            // When the field differs from the expected text, the value under another decoded key
            // is sent as the code with the flag false, and processing stops.
            if (!valueString.equals(((String) expected[0]).intern())) {
                MHB fv = owner;
                int[] params3 = {};
                Object[] key2 = new Object[1];
                decodeString(params3, true, null, key2);
                String valueString2 = ((String) mapReceiveData.get(((String) key2[0]).intern()));
                MHB.access$25900(fv, valueString2, false);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            MHB.access$25900(owner, "095", false);
            return;
        }

        // Only reached when the field matched, so the "sub" list is read only for accepted
        // replies.
        callbackState = (callbackNextState + 125) % 128;
        try {
            AbstractList listPreData =
                    ResponseParser.parseList((String) mapReceiveData.get("sub"));
            if (((HashMap) listPreData.get(0)).get
                    ("oType") != null &&
                    ((String) ((HashMap) listPreData.get
                            (0)).get("oType")).equals("1")) {
                // Stays 0 when oFileSize is missing or not a number, because Long.valueOf throws
                // and the catch keeps the default.
                Number longFileSize =
                        Long.valueOf("0");
                try {
                    longFileSize =
                            Long.valueOf((String) ((HashMap) listPreData.get
                                    (0)).get("oFileSize"));
                } catch (Exception ex) {
                    // keep the default size of 0
                }
                // The stream comes from the owner using the file name, the size and the oFile
                // entry, and it is handed straight back to the owner with the process name and the
                // file name.
                FileInputStream inputStream =
                        MHB.access$21000(owner,
                                (String) ((HashMap) listPreData.get
                                        (0)).get("oFileName"),
                                longFileSize.longValue(),
                                (String) ((HashMap) listPreData.get
                                        (0)).get("oFile"));
                MHB.access$27700(owner,
                        processName,
                        inputStream,
                        (String) ((HashMap) listPreData.get
                                (0)).get(""),
                        (String) ((HashMap) listPreData.get
                                (0)).get("oFileName"));
                return;
            }
            // Each oType check tests for null first, so a missing oType never reaches equals.
            if (((HashMap) listPreData.get(0)).get
                    ("oType") != null &&
                    ((String) ((HashMap) listPreData.get
                            (0)).get("oType")).equals("2")) {
                MHB.access$25900(owner, "04", false);
                return;
            }
            if (((HashMap) listPreData.get(0)).get
                    ("oType") != null &&
                    ((String) ((HashMap) listPreData.get
                            (0)).get("oType")).equals("3")) {
                MHB.access$25900(owner, "05", false);
                return;
            }
            // A missing oType or any value other than "4" reports "095"; only "4" falls through to
            // the success report.
            if (((HashMap) listPreData.get(0)).get
                    ("oType") == null ||
                    !((String) ((HashMap) listPreData.get
                            (0)).get("oType")).equals("4")) {
                MHB.access$25900(owner, "095", false);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            MHB.access$25900(owner, "095", false);
            return;
        }

        // Success code "206" is sent with the flag chosen by the parity of the advanced counter.
        int i = callbackState + 87;
        callbackNextState = i % 128;
        try {
            if (i % 2 == 0) {
                MHB.access$25900(owner, "206", true);
            } else {
                MHB.access$25900(owner, "206", false);
            }
        } catch (Exception e) {
            // If the success report itself throws, "095" is reported afterward.
            e.printStackTrace();
            MHB.access$25900(owner, "095", false);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
