package com.pelretia;

/**
 * 字符-整数对类，一个字符一个整数成员
 */
public final class CharIntPair {
    /**
     * 字符
     */
    public char character;
    /**
     * 整数
     */
    public int value;
}
