/*
 * Thin wrappers over android.util.Log. isEnabled compares a level against a fixed threshold of 4,
 * and the warn/info calls return Log's result, or -1 when the message is null.
 */
package com.pelretia;

import android.util.Log;

public final class AppLogger {

    private static int minLevel = 4;

    public static boolean isEnabled(int level){
        return level >= minLevel;
    }

    public static int warn(String tag, String msg) {
        if (msg != null) {
            return Log.w(tag, msg);
        }
        return 0 - 1;
    }

    public static int info(String tag, String msg) {
        if (msg != null) {
            return Log.i(tag, msg);
        }
        return 0 - 1;
    }

    public static int warn(String tag, String msg, Throwable th) {
        return Log.w(tag, msg, th);
    }

}
