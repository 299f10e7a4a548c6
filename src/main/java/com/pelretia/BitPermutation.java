/*
 * Reorders a char array by the bits of a long, putting elements whose bit matches a chosen value
 * into the first four slots.
 */
package com.pelretia;

/**
 * 按长整数的各个位重排字符数组
 */
public final class BitPermutation {
    public int first;
    public int second;

    /**
     * 对arr中的元素进行重排：对应位等于permutationType的元素依次放入前4个位置，
     * 其余元素依次放入第4位之后；后部已满时放入前部
     *
     * @param permutationVector 表示置换的长整数
     * @param arr               要进行置换的arr
     * @param permutationType   要放入前部的位值（0或1）
     * @return 返回置换后的数组
     */
    public static char[] permute(long permutationVector, char[] arr, int permutationType) {
        char[] permutationResult = new char[arr.length];
        // Example: "abcdef", vector 3, type 1 puts a,b at 0-1 and c,d at 4-5, then e,f spill back
        // to 2-3, giving "abefcd"; arrays of four or fewer come back unchanged.
        int I_LOW_POINTER = 0, I_HIGH_POINTER = 4;
        for (int i = 0; i < arr.length; i++)
            if ((permutationVector >>> i & 1) != permutationType || I_LOW_POINTER >= 4)
                if (I_HIGH_POINTER >= permutationResult.length) permutationResult[I_LOW_POINTER++] = arr[i];
                else permutationResult[I_HIGH_POINTER++] = arr[i];
            else permutationResult[I_LOW_POINTER++] = arr[i];
        return permutationResult;
    }
}
