/*
 * Declares only static fields and a final lock object, with no methods of its own.
 */
package com.jalvetro.dexguard.runtime;

public final class DebugBlocker
{
    public static int     About;
    public static char    CertificateChecker;
    public static byte    checkCertificate;
    public static char    valueOf;
    public static int     values;

    // A hidden object for synchronization
    public static final Object checkCertificateInternal = new Object();
}
