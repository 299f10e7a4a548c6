/*
 * Click handler that sends an HTTP POST through ApiRequest.execute. The request uses a copy of
 * MHB.localUseData extended with two entries whose keys are built at run time by decodeString.
 * decodeString converts its input pair by pair against a character table; each table entry and the
 * table width are first passed through a method found by reflection. buildName produces the names
 * for further reflective lookups, and ReflectionCache.methods keeps each resolved Method under a
 * fixed int key, so it is looked up only while it is not cached. A LaunchActivityCallback built
 * from this listener goes along with the request.
 */
package com.pelretia;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.calvazo.mhbsdk.MHB;
import com.calvazo.mhbsdk.api.ApiRequest;

import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;

final class ReportClickListener implements View.OnClickListener {
    /**
     * Package-visible; the first request argument is derived from it through
     * DataProductionActivity2.getOwner.
     */
    final DataProductionActivity2 activity;
    /**
     * Source bytes for buildName: each name byte after the first is the previous byte minus the
     * next byte read from this array.
     */
    private static byte[] nameBytes = null;
    private static int nameSeed;
    private static int decodeCount;
    private static int decodeStep;
    private static int clickCounter;
    private static int clickState;
    /**
     * Character table indexed as row * width + column; decodeString maps each entry through a
     * reflective call before using it.
     */
    private static char[] cipherTable;
    /**
     * Mapped through the same reflective call as the table entries to give width, the row length
     * used in all row and column arithmetic.
     */
    private static char gridSeed;

    /**
     * Called from the static block after the field initializer set nameBytes to null and after
     * nameSeed = 0, so both keep the values assigned here. The later nameSeed & 5 gives 235 & 5 =
     * 1.
     */
    static void initNameBytes() {
        nameBytes = new byte[]{};
        nameSeed = 235;
    }

    ReportClickListener(final DataProductionActivity2 activity) {
        this.activity = activity;
    }

    // Sends the POST request with the local data plus two decoded header entries.
    @Override
    public final void onClick(final View view) {
        // Filled below as owner, path, header map, callback, HTTP method and an empty map, then
        // handed to ApiRequest.execute.
        final Object[] requestArgs = new Object[6];
        // Copying localUseData keeps the two added entries out of the shared MHB map.
        final AbstractMap headers = new HashMap<>(MHB.localUseData);
        final long uptime = SystemClock.uptimeMillis();
        // The sign term is -1, 0 or 1, which gives 61, 60 or 59; uptime since boot is normally
        // positive, which gives 59.
        final byte firstKeyOffset = (byte) (60 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1));
        final int firstKeyLength = 5 - TextUtils.indexOf("", '0');
        final Object[] firstKey = new Object[1];
        // decodeString writes its result into firstKey[0] instead of returning it.
        decodeString("", firstKeyOffset, firstKeyLength, firstKey);
        headers.put(((String) firstKey[0]).intern(), MHB.primaryHeaderValue);
        // getPackedPositionChild(0L) returns -1 for a group position, so the offset is 42.
        final byte secondKeyOffset = (byte) (41 - ExpandableListView.getPackedPositionChild(0L));
        // resolveSize with an UNSPECIFIED spec returns the given size 0, so the length is 6.
        final int secondKeyLength = View.resolveSize(0, 0) + 6;
        final Object[] secondKey = new Object[1];
        decodeString("", secondKeyOffset, secondKeyLength, secondKey);
        headers.put(((String) secondKey[0]).intern(), MHB.secondaryHeaderValue);
        requestArgs[0] = DataProductionActivity2.getOwner(this.activity);
        requestArgs[1] = StringDecryptor.apiPath;
        requestArgs[2] = headers;
        requestArgs[3] = new LaunchActivityCallback(this);
        requestArgs[4] = ApiRequest.HttpConnectType.HTTP_POST;
        requestArgs[5] = new HashMap<>();
        // The last three ints are passed as given; currentTimeMillis is truncated to an int.
        ApiRequest.execute(requestArgs, 1543355126, -1543355116, (int) System.currentTimeMillis());
        // clickCounter is private and is only ever set to 0, so counter is 75, clickState becomes
        // 75, and 75 % 2 is 1, which skips the division branch that would throw
        // ArithmeticException.
        final int counter = clickCounter + 75;
        clickState = counter % 128;
        if (counter % 2 == 0) {
            final int trap = 93 / 0;
        }
    }

    // Decodes a protected string pair by pair through the lookup table; the result is stored in out[0].
    private static void decodeString(final String encoded, final byte offset, final int length, final Object[] out) {
        try {
            // For any length above 0, encoded must be non-null and at least length characters
            // long, because input is indexed up to length - 1.
            final char[] input = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            // Shared holder for the current pair index, the two characters and their rows and
            // columns; the reflective calls receive this same instance in many argument slots.
            final DecodeState state = new DecodeState();
            char[] table = ReportClickListener.cipherTable;
            Throwable failure;
            decode: {
                // A null table is used unmapped. Otherwise a mapped copy is built, so the static
                // cipherTable itself never changes.
                if (table != null) {
                    final int tableLength = table.length;
                    final char[] mappedTable = new char[tableLength];
                    for (int index = 0; index < tableLength; index++) {
                        final char entry = table[index];
                        char mappedEntry;
                        try {
                            final Object[] args = {(int) entry};
                            final Map cache = ReflectionCache.methods;
                            // Methods are cached under fixed int keys in ReflectionCache.methods,
                            // so each lookup by name and class happens only while the key is
                            // absent.
                            Object method = cache.get(860317482);
                            if (method == null) {
                                method = ((Class) ReflectionCache.loadClass(15 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                                        89 - View.MeasureSpec.getSize(0), (char) TextUtils.getCapsMode("", 0, 0)))
                                        .getMethod("", int.class);
                                cache.put(860317482, method);
                            }
                            // Invoked as a static method with a null receiver; it takes the entry
                            // as an int and returns a Character that is unboxed here.
                            mappedEntry = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            // Leaves the labelled block; the code after it throws the failure's
                            // cause if it has one, otherwise the failure itself.
                            break decode;
                        }
                        mappedTable[index] = mappedEntry;
                    }
                    table = mappedTable;
                }
                final char seed = ReportClickListener.gridSeed;
                char width;
                try {
                    final Object[] args = {(int) seed};
                    final Map cache = ReflectionCache.methods;
                    // Uses the same cache key as the table mapping, so whichever lookup runs first
                    // fills the cache and the other reuses that Method.
                    Object method = cache.get(860317482);
                    if (method == null) {
                        final int classId = 15 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                        final long threadTime = SystemClock.currentThreadTimeMillis();
                        method = ((Class) ReflectionCache.loadClass(classId,
                                90 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1),
                                (char) Color.argb(0, 0, 0, 0))).getMethod("", int.class);
                        cache.put(860317482, method);
                    }
                    width = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break decode;
                }
                final char[] result = new char[length];
                int pairedLength;
                // An odd length leaves the last character without a partner, so it is only shifted
                // down by offset. For example, length 5 decodes pairs at 0-1 and 2-3 and index 4
                // on its own.
                if (length % 2 != 0) {
                    final int count = decodeCount;
                    decodeStep = (count + 21) % 128;
                    pairedLength = length - 1;
                    result[pairedLength] = (char) (input[pairedLength] - offset);
                    decodeStep = (count + 15) % 128;
                } else {
                    pairedLength = length;
                }
                // A pairedLength of 0 (length 0 or 1) skips pair decoding entirely.
                if (pairedLength > 1) {
                    state.index = 0;
                    while (true) {
                        int position = state.index;
                        if (position >= pairedLength) {
                            break;
                        }
                        final char first = input[position];
                        state.firstChar = first;
                        final char second = input[position + 1];
                        state.secondChar = second;
                        // When both characters of a pair are equal, each is just shifted down by
                        // offset, with no table lookup.
                        if (first == second) {
                            decodeCount = (decodeStep + 39) % 128;
                            result[position] = (char) (first - offset);
                            position++;
                            result[position] = (char) (second - offset);
                        } else {
                            Map cache;
                            int locateResult;
                            try {
                                // The 13 arguments interleave the shared state with width. The row
                                // and column fields of state, read right after this call, are not
                                // assigned in this method before it.
                                final Object[] args = new Object[13];
                                args[12] = state;
                                args[11] = (int) width;
                                args[10] = state;
                                args[9] = state;
                                args[8] = (int) width;
                                args[7] = state;
                                args[6] = state;
                                args[5] = (int) width;
                                args[4] = state;
                                args[3] = state;
                                args[2] = (int) width;
                                args[1] = state;
                                args[0] = state;
                                cache = ReflectionCache.methods;
                                Object method = cache.get(-959469467);
                                if (method == null) {
                                    final int classId = (ViewConfiguration.getScrollBarSize() >> 8) + 16;
                                    final float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                    final long elapsedNanos = SystemClock.elapsedRealtimeNanos();
                                    final Class targetClass = (Class) ReflectionCache.loadClass(classId,
                                            528 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                                            (char) ((elapsedNanos < 0L ? -1 : elapsedNanos == 0L ? 0 : 1)
                                            + 54335));
                                    // With nameSeed 235 this gives nameStart 1 and nameOffset 0,
                                    // so buildName gets a length factor of 0 and builds a name of
                                    // nameLength 1 - 0 * 4 = 1 without reading nameBytes.
                                    final byte nameStart = (byte) (nameSeed & 5);
                                    final byte nameOffset = (byte) (nameStart - 1);
                                    final Object[] nameOut = new Object[1];
                                    buildName(nameStart, nameOffset, (byte) nameOffset, nameOut);
                                    final String methodName = (String) nameOut[0];
                                    final Class[] parameterTypes = new Class[13];
                                    parameterTypes[0] = Object.class;
                                    parameterTypes[1] = Object.class;
                                    final Class<Integer> intType = int.class;
                                    parameterTypes[2] = intType;
                                    parameterTypes[3] = Object.class;
                                    parameterTypes[4] = Object.class;
                                    parameterTypes[5] = intType;
                                    parameterTypes[6] = Object.class;
                                    parameterTypes[7] = Object.class;
                                    parameterTypes[8] = intType;
                                    parameterTypes[9] = Object.class;
                                    parameterTypes[10] = Object.class;
                                    parameterTypes[11] = intType;
                                    parameterTypes[12] = Object.class;
                                    method = targetClass.getMethod(methodName, parameterTypes);
                                    cache.put(-959469467, method);
                                }
                                // The returned int is compared with state.secondColumn to pick one
                                // of three pair rules below.
                                locateResult = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decode;
                            }
                            final int secondColumn = state.secondColumn;
                            // On a match, the first output index comes from a second reflective
                            // call and the second from secondRow * width + secondColumn; for
                            // example, width 5, row 2 and column 3 give 13.
                            if (locateResult == secondColumn) {
                                int firstIndex;
                                try {
                                    final Object[] args = new Object[11];
                                    args[10] = state;
                                    args[9] = (int) width;
                                    args[8] = state;
                                    args[7] = (int) width;
                                    args[6] = (int) width;
                                    args[5] = state;
                                    args[4] = state;
                                    args[3] = (int) width;
                                    args[2] = (int) width;
                                    args[1] = state;
                                    args[0] = state;
                                    Object method = cache.get(1354286563);
                                    if (method == null) {
                                        final Class targetClass = (Class) ReflectionCache.loadClass(15 - TextUtils.indexOf("", '0', 0, 0),
                                                711 - android.os.Process.getGidForName(""),
                                                (char) (ViewConfiguration.getScrollDefaultDelay() >> 16));
                                        // Seed 0 gives a different starting byte than the first
                                        // lookup; the length factor 0 again gives a one-byte name.
                                        final byte nameStart = (byte) 0;
                                        final byte nameOffset = (byte) nameStart;
                                        final Object[] nameOut = new Object[1];
                                        buildName(nameStart, nameOffset, (byte) nameOffset, nameOut);
                                        final String methodName = (String) nameOut[0];
                                        final Class[] parameterTypes = new Class[11];
                                        parameterTypes[0] = Object.class;
                                        parameterTypes[1] = Object.class;
                                        final Class<Integer> intType = int.class;
                                        parameterTypes[2] = intType;
                                        parameterTypes[3] = intType;
                                        parameterTypes[4] = Object.class;
                                        parameterTypes[5] = Object.class;
                                        parameterTypes[6] = intType;
                                        parameterTypes[7] = intType;
                                        parameterTypes[8] = Object.class;
                                        parameterTypes[9] = intType;
                                        parameterTypes[10] = Object.class;
                                        method = targetClass.getMethod(methodName, parameterTypes);
                                        cache.put(1354286563, method);
                                    }
                                    firstIndex = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable thrown) {
                                    failure = thrown;
                                    break decode;
                                }
                                final int secondIndex = state.secondRow * width + state.secondColumn;
                                final int pairStart = state.index;
                                result[pairStart] = table[firstIndex];
                                result[pairStart + 1] = table[secondIndex];
                            } else {
                                final int firstRow = state.firstRow;
                                final int secondRow = state.secondRow;
                                // Same row: both columns move one step left with wraparound.
                                // Adding width before subtracting 1 keeps the modulo non-negative;
                                // for example, with width 5, column 0 becomes (0 + 5 - 1) % 5 = 4.
                                if (firstRow == secondRow) {
                                    decodeStep = (decodeCount + 1) % 128;
                                    final int firstColumn = state.firstColumn = (state.firstColumn + width - 1) % width;
                                    final int shiftedSecondColumn = state.secondColumn = (secondColumn + width - 1) % width;
                                    final int pairStart = state.index;
                                    result[pairStart] = table[firstRow * width + firstColumn];
                                    result[pairStart + 1] = table[secondRow * width + shiftedSecondColumn];
                                } else {
                                    // Different rows: the two characters exchange columns, so the
                                    // first takes its own row with the second column and the
                                    // second takes its own row with the first column.
                                    final int secondIndex = secondRow * width + state.firstColumn;
                                    final int pairStart = state.index;
                                    result[pairStart] = table[firstRow * width + secondColumn];
                                    result[pairStart + 1] = table[secondIndex];
                                }
                            }
                        }
                        // Advances by a full pair. The earlier position++ for equal characters
                        // changed only a local copy, so the stride stays 2.
                        state.index += 2;
                    }
                }
                for (int index = 0; index < length; index++) {
                    // Every output character, including an unpaired last one, is XORed with the
                    // same 16-bit mask after the table step.
                    result[index] ^= 0x359a;
                }
                out[0] = new String(result);
                return;
            }
            // Reached only through break decode. A wrapped cause is thrown in place of its
            // wrapper, and rethrow lets checked throwables escape without a throws clause.
            final Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Builds a method name for reflective lookup from nameBytes; the result is stored in out[0].
    private static void buildName(final byte seed, final int offset, final int lengthFactor, final Object[] out) {
        // nameLength = 1 - 4 * lengthFactor, so 0 gives 1 and -1 gives 5; a positive factor makes
        // the length negative and the array allocation throws.
        final int nameLength = 1 - lengthFactor * 4;
        int value = seed * 3 + 108;
        final byte[] source = nameBytes;
        int position = offset * 2 + 4;
        final byte[] name = new byte[nameLength];
        int written;
        // With a null source the start value is lowered by position and position advances. Any
        // name longer than one byte reads source, so it needs nameBytes to be non-null.
        if (source == null) {
            value += -position;
            position++;
            written = 0;
        } else {
            written = 0;
        }
        while (true) {
            // Only the low 8 bits of value are stored. Later bytes subtract source bytes read from
            // index offset * 2 + 4 onward.
            name[written] = (byte) value;
            if (++written == nameLength) {
                // The String(byte[], hibyte) constructor puts hibyte 0 in each char's high byte,
                // so each byte maps to a char in 0..255 without any charset.
                out[0] = new String(name, 0);
                return;
            }
            value += -source[position];
            position++;
        }
    }

    /**
     * An unchecked generic cast lets callers throw any Throwable. The RuntimeException return type
     * makes "throw rethrow(x)" compile, but the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        nameSeed = 0;
        initNameBytes();
        decodeCount = 0;
        decodeStep = 1;
        clickCounter = 0;
        clickState = 1;
        cipherTable = new char[]{};
        gridSeed = '\u8ec7';
    }
}
