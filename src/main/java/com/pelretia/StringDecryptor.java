/*
 * Builds the public value strings once, while the class initializes, and holds the state they
 * need. The static block loads the key table and key chars, resets the counters, then fills value1
 * to value13 in a fixed order. Each builder takes its text from dispatch, which picks one of three
 * result methods from an integer derived from its arguments. decryptString runs pairs of chars
 * through sixteen rounds whose steps are methods found by reflection and cached in
 * MemoryRegionManager.methodCache.
 */
package com.pelretia;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;
import java.util.Map;

public final class StringDecryptor {

    /**
     * Read by decryptString and buildMethodName; initKeys assigns it before either can run.
     */
    private static byte[] nameTable = null;
    /**
     * decryptString passes keyMask & 5 as a byte, and 251 & 5 is 1.
     */
    private static int keyMask;

    /**
     * Each shift key is XORed with a long and cut to char, so only the low 16 bits of that XOR
     * count; each round key is the round method's fourth argument.
     */
    private static char secondRoundKey;
    private static char secondShiftKey;
    private static char firstShiftKey;
    private static char firstRoundKey;

    private static int cipherCounter;
    private static int cipherStep;
    /**
     * The builders and result methods rewrite these in turn, each from the value the other left.
     * Every write is a non-negative sum % 128, so both stay in 0 to 127. Reordering the builders
     * changes every later value.
     */
    private static int counter;
    private static int step;

    public static String value1;
    public static String value2;
    public static String value3;
    public static String value4;
    public static String value5;
    public static String value6;
    public static String value7;
    public static String value8;
    public static String value9;
    public static String value10;
    public static String value11;
    public static String value12;
    public static String value13;

    static {
        // initKeys must come first, because decryptString and buildMethodName read nameTable and
        // keyMask.
        keyMask = 0;
        initKeys();
        cipherCounter = 0;
        cipherStep = 1;
        counter = 0;
        step = 1;
        // The key chars must be set before buildDiscardedValue1, the first step that runs
        // decryptString.
        initKeyChars();
        value1 = buildValue1();
        value2 = buildValue2();
        value3 = buildValue3();
        buildDiscardedValue1();
        buildDiscardedValue2();
        value4 = buildValue4();
        value5 = buildValue5();
        // value6 and value10 call dispatch directly with their own code and mask. The counters
        // then move only through the result method dispatch picks.
        value6 = (String) dispatch(new Object[0], -1197429701, 1197429703, (int) System.currentTimeMillis());
        value7 = buildValue7();
        value8 = buildValue8();
        value9 = buildValue9();
        value10 = (String) dispatch(new Object[0], -974880875, 974880875, (int) System.currentTimeMillis());
        value11 = buildValue11();
        value12 = buildValue12();
        value13 = buildValue13();
        // A last update; for example, step 100 leaves counter at 151 % 128 = 23.
        counter = (step + 51) % 128;
    }

    private static String buildValue1() {
        String result = "" + (String) dispatch(new Object[0], -923118121, 923118122, (int) System.currentTimeMillis()) + "";
        // For example, counter 0 gives step 45, and counter 100 gives 145 % 128 = 17.
        int next = counter + 45;
        step = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
    }

    private static String buildValue2() {
        String result = "" + (String) dispatch(new Object[0], -923118121, 923118122, (int) System.currentTimeMillis()) + "";
        step = (counter + 7) % 128;
        return result;
    }

    private static String buildValue3() {
        String result = "" + (String) dispatch(new Object[0], -923118121, 923118122, (int) System.currentTimeMillis()) + "";
        int next = step + 27;
        counter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    private static String buildValue5() {
        String result = "" + (String) dispatch(new Object[0], -923118121, 923118122, (int) System.currentTimeMillis()) + "";
        counter = (step + 65) % 128;
        return result;
    }

    /**
     * Chooses a result method from an integer computed from code, mask and seed. 2 goes to
     * resultTwo, 1 goes to resultEmpty and any other value goes to resultDefault. Callers pass the
     * current time as seed and cast the result to String.
     */
    public static Object dispatch(Object[] args, int code, int mask, int seed) {

        int notCode = ~code;
        int combined = notCode | mask;
        int notSeed = ~seed;
        // The index mixes multiples of code and mask with multiples of bitwise terms that also
        // take seed and its complement. Overflow wraps, so the sum is taken modulo 2^32.
        int calculatedIndex = code * 755 + mask * -753 + (~combined | ~(notCode | seed) | ~(mask | seed)) * -754
                + (~(code | notSeed | mask) | ~(combined | seed)) * -754 + (notCode | notSeed) * 754;

        switch (calculatedIndex) {
            case 2:
                return resultTwo(args);
            case 1:
                return resultEmpty(args);
            default:
        }

        return resultDefault(args);
    }

    /**
     * Calls dispatch again with the fixed pair -923118121 / 923118122, then sets step; for
     * example, counter 10 gives 133 % 128 = 5.
     */
    private static Object resultDefault(Object[] args) {
        final String result = "" + (String) dispatch(new Object[0], -923118121, 923118122, (int) System.currentTimeMillis()) + "";
        int next = counter + 123;
        step = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
    }

    private static Object resultTwo(Object[] args) {
        final String result = "" + (String) dispatch(new Object[0], -923118121, 923118122, (int) System.currentTimeMillis()) + "";
        int next = step + 63;
        counter = next % 128;
        if (next % 2 != 0) {
            int fault = 70 / 0;
        }
        return result;
    }

    /**
     * Returns without calling dispatch again. It sets counter from step + 9 and then step from
     * that + 21, so step 0 gives counter 9 and step 30.
     */
    private static Object resultEmpty(Object[] args) {
        int next = (counter = (step + 9) % 128) + 21;
        step = next % 128;
        if (next % 2 == 0) {
            int fault = 60 / 0;
        }
        return "";
    }

    private static String buildDiscardedValue1() {
        StringBuilder builder = new StringBuilder();
        builder.append((String) dispatch(new Object[0], -923118121, 923118122, (int) System.currentTimeMillis()));

        Object[] dispatchResult = new Object[1];
        // The length is 23 minus the window touch slop shifted right by 8, so any slop under 256
        // gives 23.
        decryptString(
                "",
                (23 - (ViewConfiguration.getWindowTouchSlop() >> 8)),
                dispatchResult
        );

        String result = builder.append(((String) dispatchResult[0]).intern()).toString();
        int next = counter + 53;
        step = next % 128;
        if (next % 2 == 0) {
            int fault = 29 / 0;
        }
        return result;
    }

    /**
     * Same steps as buildDiscardedValue1, but the length comes from the edge slop shifted right by
     * 16, and counter is updated from step.
     */
    private static String buildDiscardedValue2() {
        StringBuilder builder = new StringBuilder();
        builder.append((String) dispatch(new Object[0], -923118121, 923118122, (int) System.currentTimeMillis()));

        Object[] dispatchResult = new Object[1];
        decryptString(
                "",
                (23 - (ViewConfiguration.getEdgeSlop() >> 16)),
                dispatchResult
        );

        String result = builder.append(((String) dispatchResult[0]).intern()).toString();
        int next = step + 83;
        counter = next % 128;
        if (next % 2 != 0) {
            int fault = 38 / 0;
        }
        return result;
    }

    private static String buildValue4() {
        String result = "" + (String) dispatch(new Object[0], -923118121, 923118122, (int) System.currentTimeMillis()) + "";
        int next = counter + 1;
        step = next % 128;
        if (next % 2 == 0) {
            int fault = 70 / 0;
        }
        return result;
    }

    private static String buildValue7() {
        String result = "" + (String) dispatch(new Object[0], -923118121, 923118122, (int) System.currentTimeMillis()) + "";
        counter = (step + 103) % 128;
        return result;
    }

    private static String buildValue8() {
        String result = "" + (String) dispatch(new Object[0], -923118121, 923118122, (int) System.currentTimeMillis()) + "";
        int next = step + 83;
        counter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    private static String buildValue9() {
        String result = "" + (String) dispatch(new Object[0], -923118121, 923118122, (int) System.currentTimeMillis()) + "";
        int next = step + 63;
        counter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    private static String buildValue11() {
        String result = "" + (String) dispatch(new Object[0], -923118121, 923118122, (int) System.currentTimeMillis()) + "";
        counter = (step + 119) % 128;
        return result;
    }

    private static String buildValue12() {
        String result = "" + (String) dispatch(new Object[0], -923118121, 923118122, (int) System.currentTimeMillis()) + "";
        step = (counter + 33) % 128;
        return result;
    }

    private static String buildValue13() {
        String result = "" + (String) dispatch(new Object[0], -923118121, 923118122, (int) System.currentTimeMillis()) + "";
        int next = step + 71;
        counter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * The mask adds up to 1197429703, so this is the same dispatch call the static block makes for
     * value6.
     */
    private static String buildValue16() {
        return (String) dispatch(new Object[]{}, -1197429701, 1197429702 + 1, (int) System.currentTimeMillis());
    }

    private static String buildValue15() {
        return (String) dispatch(new Object[]{}, -974880875, 974880875, (int) System.currentTimeMillis());
    }

    private static String buildValue14() {
        return (String) dispatch(new Object[]{}, -923118121, 923118122, (int) System.currentTimeMillis());
    }

    /**
     * Runs each pair of chars of str through sixteen rounds and writes the pair back at its own
     * positions; out[0] receives the first len chars. The loop never changes marker.value itself;
     * only the reflected advance method moves it.
     */
    private static void decryptString(String str, int len, Object[] out) {

        int previousStep = cipherStep;
        cipherCounter = (previousStep + 99) % 128;
        char[] data;
        if (str != null) {
            cipherCounter = (previousStep + 1) % 128;
            data = str.toCharArray();
        } else {
            data = null;
        }
        SingleValueHolder marker = new SingleValueHolder();
        char[] output = new char[data.length];
        marker.value = 0;
        char[] block = new char[2];

        try {
            while (marker.value < data.length) {
                int index = marker.value;
                block[0] = data[index];
                // Each pass reads two chars, so str must have an even length.
                block[1] = data[index + 1];
                cipherStep = (cipherCounter + 59) % 128;

                // sum starts at 0xe370 and drops by j after each round, falling by 16 * 0x9e37
                // over the sixteen rounds.
                int sum = 0x0000e370;
                int i = 0;
                int j = 0x00009e37;

                while (i < 16) {
                    // each half of the pair is updated by a round function loaded through reflection
                    char right = block[1];
                    char left = block[0];
                    // Mixes left + sum with left << 4 plus the low 16 bits of the key XOR. The
                    // reflected method takes this, left >>> 5 and the round key, and returns the
                    // new right char as a Character.
                    int mixed = (left + sum) ^ ((left << 4) + (char) (int) (firstShiftKey ^ 0xc850b81440db56c3L));
                    int shifted = left >>> 5;
                    Object[] roundArgs = new Object[]{(int) right, mixed, shifted, (int) firstRoundKey};
                    Map methodCache = MemoryRegionManager.methodCache;
                    // Looked up by reflection once and cached under a fixed key; both half-rounds
                    // share that key, so whichever runs first fills it.
                    Object roundMethod = methodCache.get(-423576705);
                    if (roundMethod == null) {
                        // With a long-press timeout under 65536 ms the shift is 0, and
                        // resolveSizeAndState(0, 0, 0) is 0, so the arguments are 16, 528 and
                        // 54336.
                        Class type = (Class) MemoryRegionManager.loadClass((ViewConfiguration.getLongPressTimeout() >> 16) + 16,
                                528 - (ViewConfiguration.getLongPressTimeout() >> 16),
                                (char) (54336 - View.resolveSizeAndState(0, 0, 0)));
                        byte first = (byte) (keyMask & 5);
                        byte second = nameTable[0];
                        Object[] name = new Object[1];
                        buildMethodName(first, second, second, name);
                        roundMethod = type.getMethod((String) name[0], int.class, int.class, int.class, int.class);
                        methodCache.put(-423576705, roundMethod);
                    }
                    char result = (Character) ((Method) roundMethod).invoke(null, roundArgs);
                    block[1] = result;

                    char currentLeft = block[0];
                    // The second half-round applies the same mixing to the new right char with the
                    // second keys and produces the new left char.
                    int mixedRight = (result + sum) ^ ((result << 4) + (char) (int) (secondShiftKey ^ 0xc850b81440db56c3L));
                    int shiftedRight = result >>> 5;
                    Object[] secondArgs = new Object[]{(int) currentLeft, mixedRight, shiftedRight, (int) secondRoundKey};
                    roundMethod = methodCache.get(-423576705);
                    if (roundMethod == null) {
                        Class type = (Class) MemoryRegionManager.loadClass((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 16,
                                ImageFormat.getBitsPerPixel(0) + 529,
                                (char) (54335 - TextUtils.lastIndexOf("", '0', 0, 0)));
                        byte first = (byte) (keyMask & 5);
                        byte second = nameTable[0];
                        Object[] name = new Object[1];
                        buildMethodName(first, second, second, name);
                        roundMethod = type.getMethod((String) name[0], int.class, int.class, int.class, int.class);
                        methodCache.put(-423576705, roundMethod);
                    }
                    block[0] = (Character) ((Method) roundMethod).invoke(null, secondArgs);
                    sum -= j;

                    i++;

                }

                output[marker.value] = block[0];
                output[marker.value + 1] = block[1];

                // marker is passed as both arguments; the advance method must move marker.value
                // forward, or the outer loop never ends.
                Object[] advanceArgs = new Object[]{marker, marker};
                Map methodCache = MemoryRegionManager.methodCache;
                Object advanceMethod = methodCache.get(758433632);
                if (advanceMethod == null) {
                    // resolveOpacity(0, 0) and Color.green(0) are both 0, so with a short
                    // long-press timeout the arguments are 15, 636 and 64024.
                    Class type = (Class) MemoryRegionManager.loadClass(15 - Drawable.resolveOpacity(0, 0),
                            636 - (ViewConfiguration.getLongPressTimeout() >> 16),
                            (char) (Color.green(0) + 64024));
                    byte first = nameTable[0];
                    Object[] name = new Object[1];
                    buildMethodName(first, first, first, name);
                    advanceMethod = type.getMethod((String) name[0], Object.class, Object.class);
                    methodCache.put(758433632, advanceMethod);
                }
                ((Method) advanceMethod).invoke(null, advanceArgs);
            }
            out[0] = new String(output, 0, len);

        } catch (Throwable throwable) {
            // Reflective calls wrap failures in InvocationTargetException, so the cause is
            // rethrown when there is one.
            Throwable cause = throwable.getCause();
            throw rethrow(cause != null ? cause : throwable);
        }
    }

    /**
     * Builds 1 - 2 * size bytes. The first byte is seed * 53 + 68, and each later one adds the
     * table byte at a running index that starts at 5 - 2 * offset. size must be zero or negative:
     * 0 gives one byte and -2 gives five.
     */
    private static void buildMethodName(byte seed, int offset, short size, Object[] out) {
        int index = 5 - offset * 2;
        int value = seed * 53 + 68;
        int doubled = size * 2;
        byte[] table = nameTable;
        byte[] bytes = new byte[1 - doubled];
        int last = 0 - doubled;
        int position = 0;
        if (table == null) {
            value = last + index;
            index++;
        }
        while (true) {
            bytes[position] = (byte) value;
            if (position == last) {
                // The hibyte constructor with 0 maps each byte to the char with the same low 8
                // bits, so byte -1 becomes U+00FF.
                out[0] = new String(bytes, 0);
                return;
            }
            position++;
            value += table[index];
            index++;
        }
    }

    static void initKeys() {

        byte[] temp = {      };
        nameTable = temp;keyMask = 251;
    }

    static void initKeyChars() {
        secondShiftKey = (char) 34951;
        secondRoundKey = (char) 48712;
        firstShiftKey = (char) 30694;
        firstRoundKey = (char) 13050;
    }

    /**
     * Throws its argument unchecked, so checked exceptions pass without a throws clause. The
     * RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
