package com.pelretia;

/**
 * 整数对类，包含两个整数成员
 */
public final class IntPair {
    /**
     * 第一个整数值
     */
    public int first;
    /**
     * 第二个整数值
     */
    public int second;

}
