package com.jalvetro.dexguard.runtime;

/**
 * Feistel block cipher over two 32-bit halves, using four lookup tables.
 */
public final class CertificateChecker {
    private static void reverseArray(int[] arr)
    {
        for (int i=0; i<arr.length/2; i++)
        { int tmp = arr[i]; arr[i] = arr[arr.length-i-1]; arr[arr.length-i-1] = tmp; }
    }

    public static void values(int n1, int n2, boolean encrypt, int rounds, int[] key, int[][] sBox, int[] data) {
        // swap vector key if we're decrypting
        if (!encrypt) reverseArray(key);

        // main Feistel functions.
        for (int round = 0, pos = 0; round < rounds; round++, pos = n1, n1 = n2, n2 = pos) {
            pos = key[round] ^ n1;
            n2 ^= ((sBox[0][(pos >>> 24)] + sBox[1][(pos >>> 16)&0xff])
                        ^ sBox[2][(pos >>> 8)&0xff]) + sBox[3][(pos&0xff)];
            n1 = pos;
        }

        // apply the last two key words
        n1 ^= key[key.length-2];
        n2 ^= key[key.length-1];

        // swap vector key back if we're decrypting
        if (!encrypt) reverseArray(key);

        // return the result as an array
        data[0] = n2; data[1] = n1;
    }
}
