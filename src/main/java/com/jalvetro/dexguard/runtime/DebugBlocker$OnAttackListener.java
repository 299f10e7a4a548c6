/*
 * Supplies the round function of a four-table Feistel cipher and an in-place array reversal, which
 * lets a key schedule be run backwards for decryption.
 */
package com.jalvetro.dexguard.runtime;

public final class DebugBlocker$OnAttackListener
{
    public static int About;
    public static int checkCertificate;
    public static int values_2;

    // A hidden object for synchronization
    public static final Object valueOf = new Object();

    // round function over the four lookup tables
    public static int CertificateChecker(int v)
    {
        int[][] lookup = values.valueOf.values;
        // Addition binds tighter than XOR, so this is ((T0 + T1) ^ T2) + T3, indexed by the word's
        // bytes from high to low.
        return (lookup[0][v >>> 24] + lookup[1][(v >>> 16) & 0xff]
                    ^ lookup[2][(v >>> 8) & 0xff]) + lookup[3][v & 0xff];
    }

    public static void values(int[] arr)
    {
        for (int i=0; i<arr.length/2; i++)
        {int tmp=arr[i]; arr[i]=arr[arr.length-i-1]; arr[arr.length-i-1]=tmp;}
    }
}
