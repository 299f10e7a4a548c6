package com.pelretia;

public final class XteaCipher {
    // Round function: mixes the four bytes of the value through the four lookup boxes.
    private static int roundFunction(int value, int[][] boxes) {
        return (boxes[0][value >>> 24] + boxes[1][value >>> 16 & 255] ^ boxes[2][value >>> 8 & 255]) + boxes[3][value & 255];
    }

    private static void reverseKeys(int[] keys) {
        for(int index = 0; index < keys.length / 2; ++index) {
            int swapped = keys[index];
            keys[index] = keys[keys.length - index - 1];
            keys[keys.length - index - 1] = swapped;
        }

    }

    public static void cipherBlock(int in1, int in2, boolean encrypt, int rounds, int[] subKeys, int[][] tableE, int[] outputOut) {
        // Decryption runs the same network with the sub-keys in reverse order.
        if (!encrypt) {
            reverseKeys(subKeys);
        }

        for(int round = 0; round < rounds; ++round) {
            int mixed = in1 ^ subKeys[round];
            in1 = in2 ^ roundFunction(mixed, tableE);
            in2 = mixed;
        }

        in1 ^= subKeys[subKeys.length - 2];
        in2 ^= subKeys[subKeys.length - 1];
        if (!encrypt) {
            reverseKeys(subKeys);
        }

        outputOut[0] = in2;
        outputOut[1] = in1;
    }
}
