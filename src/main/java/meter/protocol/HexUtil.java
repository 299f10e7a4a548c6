package meter.protocol;

import android.util.Log;

/**
 * Hex text of meter packets, for logs and comparisons: two uppercase digits per byte, no
 * separators.
 *
 * An instance is also the log of a meter session: each line goes to logcat and, while enabled, into
 * a text buffer that the sync reports (getLog, dump) and that clear/reset empty.
 */
public final class HexUtil {
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static final int BUFFER_CAPACITY = 8192;

    private final StringBuilder buffer;
    private boolean enabled = true;
    private String lastError = "";

    public HexUtil() {
        this(new StringBuilder(BUFFER_CAPACITY));
    }

    public HexUtil(StringBuilder buffer) {
        this.buffer = buffer;
    }

    public static String toHex(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[i * 2] = HEX_DIGITS[(data[i] & 0xFF) >>> 4];
            out[i * 2 + 1] = HEX_DIGITS[data[i] & 0x0F];
        }
        return new String(out);
    }

    public static String toHexString(byte[] data) {
        return toHex(data);
    }

    /** Bytes as hex text with a space between bytes, as the session logs show packets. */
    public static String formatBytes(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 3);
        for (int i = 0; i < data.length; i++) {
            if (i > 0) sb.append(' ');
            sb.append(HEX_DIGITS[(data[i] & 0xFF) >>> 4]).append(HEX_DIGITS[data[i] & 0x0F]);
        }
        return sb.toString();
    }

    private synchronized void append(int priority, String tag, String msg) {
        Log.println(priority, tag == null || tag.isEmpty() ? "Meter" : tag, String.valueOf(msg));
        if (priority >= Log.ERROR) lastError = msg;
        if (!enabled) return;
        if (buffer.length() > BUFFER_CAPACITY * 16) buffer.setLength(0);
        buffer.append('[').append(tag).append("] ").append(msg).append('\n');
    }

    public void info(String tag, String msg) { append(Log.INFO, tag, msg); }

    public void log(String tag, String msg) { append(Log.INFO, tag, msg); }

    public void log(String msg) { append(Log.INFO, "", msg); }

    public void write(String tag, String msg) { append(Log.INFO, tag, msg); }

    public void debug(String tag, String msg) { append(Log.DEBUG, tag, msg); }

    public void debug(String msg) { append(Log.DEBUG, "", msg); }

    public void logDebug(String tag, String msg) { append(Log.DEBUG, tag, msg); }

    public void verbose(String tag, String msg) { append(Log.VERBOSE, tag, msg); }

    public void trace(String msg) { append(Log.VERBOSE, "", msg); }

    public void warn(String tag, String msg) { append(Log.WARN, tag, msg); }

    public void warn(String msg) { append(Log.WARN, "", msg); }

    public void warning(String msg) { append(Log.WARN, "", msg); }

    public void warning(String tag, String msg) { append(Log.WARN, tag, msg); }

    public void error(String tag, String msg) { append(Log.ERROR, tag, msg); }

    public void error(String msg) { append(Log.ERROR, "", msg); }

    public void e(String tag, String msg) { append(Log.ERROR, tag, msg); }

    public void logError(String tag, String msg) { append(Log.ERROR, tag, msg); }

    public synchronized String getLog() { return buffer.toString(); }

    public synchronized String dump() { return buffer.toString(); }

    public synchronized void dump(StringBuilder out) { out.append(buffer); }

    public String getLastError() { return lastError; }

    public synchronized void clear() { buffer.setLength(0); }

    public synchronized void reset() {
        buffer.setLength(0);
        lastError = "";
    }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public synchronized void startLog() {
        buffer.setLength(0);
        enabled = true;
    }

    public void stopLog() { enabled = false; }
}
