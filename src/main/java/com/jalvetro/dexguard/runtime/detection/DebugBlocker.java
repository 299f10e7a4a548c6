/*
 * Keeps one attack listener and a stored check value, and returns status codes. When DebugDetector
 * reports true, blockDebugger compares its value with the stored one. Otherwise it derives a new
 * value from the clock and a native call. checkCertificate clears that value and notifies the
 * listener.
 */
package com.jalvetro.dexguard.runtime.detection;

import android.view.ViewConfiguration;

import com.jalvetro.dexguard.runtime.isDebuggable;

import java.lang.reflect.Method;

/**
 * This class encapsulates the debug detection mechanism.
 * When installed on a device with a debugger connected,
 * the listener will be notified.
 */
public class DebugBlocker extends blockDebugger
{
    public static final int DEBUGGER_CONNECTED = 0x10;

    /**
     * Each blockDebugger call replaces the previous listener, so only the latest one is notified.
     */
    private static OnAttackListener listener;
    // Check value compared against DebugDetector.checkCertificate
    static int CertificateChecker;
    private static long key = -5323548606309751025L;
    private static int stateA,stateB;

    static {
        stateA=1;
    }

    /**
     * XORs each character with cipher times its index and with the low 16 bits of key. The loop
     * index lives in fields of isDebuggable, so the shared lock stops concurrent callers from
     * overwriting it.
     */
    private static String decrypt(String str, int cipher) {
        char[] ca = (str != null ? str.toCharArray():null);
        synchronized (isDebuggable.valueOf) {
            isDebuggable.About = cipher;
            char[] result = new char[(ca).length];
            for (isDebuggable.checkCertificate = 0; isDebuggable.checkCertificate < (ca).length; isDebuggable.checkCertificate++)
            {
                result[isDebuggable.checkCertificate] = (char) ((ca)[isDebuggable.checkCertificate]^(isDebuggable.About * isDebuggable.checkCertificate)^key);
            }
            return new String(result);
        }
    }
    /**
     * Registers the listener and checks whether a debugger is connected.
     *
     * @param              listener the listener to be notified.
     * @return             a status code, e.g. {@link #DEBUGGER_CONNECTED}.
     */
    public static synchronized int blockDebugger(OnAttackListener listener)
    {
        DebugBlocker.listener = listener;
        if (DebugDetector.About(new About.values()))
        {
            // A mismatch returns a nonzero status; with stateB still 0, the sum 115 is odd, so
            // DEBUGGER_CONNECTED is returned.
            if (DebugDetector.checkCertificate != CertificateChecker)
            {
                int state = stateB + 115;
                stateA = state % 128;
                if (state % 2 == 0)
                {
                    return 27;
                }
                return DEBUGGER_CONNECTED;
            }
            // On a match, with stateA at its initial 1 the sum is 84, which is even, so 0 is
            // returned.
            int state = stateA + 83;
            stateB = state % 128;
            if (state % 2 == 0)
            {
                return 0;
            }
            throw null;
        }
        CertificateChecker = 0;
        int seed = (int) System.currentTimeMillis() ^ 0x1476e95c;
        // For any long-press timeout below 65536 ms the shift yields 0, making the cipher 5857;
        // the same holds for 36653 below.
        decrypt("", (ViewConfiguration.getLongPressTimeout() >> 16) + 5857);
        int hash;
        try
        {
            Method method = DebugBlocker.class.getDeclaredMethod("", null);
            method.setAccessible(true);
            hash = seed ^ HookDetector.About(HookDetector.valueOf(c(seed, method)));
            decrypt("", (ViewConfiguration.getLongPressTimeout() >> 16) + 36653);
            // Values of 15 or more are stored for later comparison, and 0 is returned; smaller
            // values fall through and are returned as they are.
            if (hash >= 15)
            {
                CertificateChecker = hash;
                stateA = (stateB + 73) % 128;
                return 0;
            }
        }
        catch (Exception e)
        {
            // Any exception from the reflective lookup or the native call yields 10, and the
            // stored value stays 0.
            return 10;
        }
        int state = stateA + 59;
        stateB = state % 128;
        if (state % 2 != 0)
        {
            int trap = 37 / 0;
        }
        return hash;
    }

    private static native long c(int initSeed, Method method);

    /**
     * Clearing first means later comparisons run against 0 until a new value is stored; any
     * registered listener is then notified.
     */
    static synchronized void checkCertificate() {
        CertificateChecker = 0;
        OnAttackListener current = listener;
        if ((current)!=(null)) {
            int state = stateB + 119;
            stateA = state % 128;
            if (state % 2 == 0)
            {
                current.onAttack();
                throw null;
            }
            current.onAttack();
        }
        int state = stateA + 83;
        stateB = state % 128;
        if (state % 2 == 0)
        {
            return;
        }
        throw null;
    }


    /**
     * A listener interface to be implemented by clients.
     */
    public interface OnAttackListener {
        /**
         *  Notify the caller when a debugger is found connected.
         */
        void onAttack();
    }
}
