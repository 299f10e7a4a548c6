/*
 * Static helpers that mix an int through AnimationHelper.current's four substitution tables and
 * reverse an int array in place.
 */
package com.pelretia;

/**
 * 加密算法工具类
 */
public final class CipherUtil {
    public int valueOne, valueTwo, valueThree;
    /**
     * 以输入的四个字节分别查四张置换表并组合结果
     * @param input 输入整数
     * @return 组合后的结果
     */
    public static int substitute(int input) {
        int result = 0;
        int[][] sBoxMatrix = AnimationHelper.current.sBoxes;
        // Each byte, high to low, indexes its own table, and the results combine as ((S0 + S1) ^
        // S2) + S3 with int wraparound.
        result += sBoxMatrix[0][input >>> 24 & 255];
        result += sBoxMatrix[1][input >>> 16 & 255];
        result ^= sBoxMatrix[2][input >>> 8 & 255];
        return result + sBoxMatrix[3][input & 255];
    }
    /**
     * 把arr数组内元素反转
     * @param arr 要反转的数组
     */
    public static void reverse(int[] arr) {
        // An odd length leaves the middle element where it is.
        for (int i = 0; i < arr.length / 2; i++) {
            int temp = arr[i];
            arr[i] = arr[arr.length - i - 1];
            arr[arr.length - i - 1] = temp;
        }
    }


}
