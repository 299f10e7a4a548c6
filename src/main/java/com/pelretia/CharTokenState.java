package com.pelretia;

/**
 * 字符标记实体类
 */
public final class CharTokenState {
    /**
     * 最后一个字符
     */
    public char lastChar;
    /**
     * 标记
     */
    public char token;
    /**
     * 位置
     */
    public int position;
    /**
     * 标记长度
     */
    public int length;
}
