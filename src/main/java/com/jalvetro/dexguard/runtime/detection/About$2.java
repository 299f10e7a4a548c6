/*
 * Fills tables that turn the ordinals of two About enums into the case numbers 1, 2 and 3 used by
 * switch statements over them. Each store sits in its own try. A constant missing at run time then
 * throws NoSuchFieldError for that slot alone, which leaves the slot 0 and selects no case.
 */
package com.jalvetro.dexguard.runtime.detection;

/**
 * Ordinal lookup tables for switches over the enums in About.
 */
final class About$2
{
    private static int seed;
    static final int[] $SwitchMap$com$jalvetro$dexguard$runtime$detection$About$valueOf;
    private static int stateA;
    static final int[] $SwitchMap$com$jalvetro$dexguard$runtime$detection$About$CertificateChecker;

    static
    {
        stateA = 1;
        // Sized by values().length so every ordinal has a slot, even one that is never assigned.
        $SwitchMap$com$jalvetro$dexguard$runtime$detection$About$valueOf = new int[About.valueOf.values().length];
        try
        {
            $SwitchMap$com$jalvetro$dexguard$runtime$detection$About$valueOf[About.valueOf.valueOf.ordinal()] = 1;
            int i = seed;
            // (i | k) * 2 - (i ^ k) equals i + k, so this is (seed + 37) % 128; with seed still 0,
            // stateA becomes 37.
            stateA = (((i | 0x25) << 1) - (i ^ 0x25)) % 128;
        }
        catch (NoSuchFieldError e)
        {
        }
        $SwitchMap$com$jalvetro$dexguard$runtime$detection$About$CertificateChecker = new int[About.CertificateChecker.values().length];
        try
        {
            $SwitchMap$com$jalvetro$dexguard$runtime$detection$About$CertificateChecker[About.CertificateChecker.CertificateChecker.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$com$jalvetro$dexguard$runtime$detection$About$CertificateChecker[About.CertificateChecker.values.ordinal()] = 2;
            int i = seed;
            // (i ^ k) + (i & k) * 2 also equals i + k, giving (seed + 71) % 128, or 71 when seed
            // is 0.
            stateA = ((i ^ 0x47) + ((i & 0x47) << 1)) % 128;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$com$jalvetro$dexguard$runtime$detection$About$CertificateChecker[About.CertificateChecker.About.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
    }
}
