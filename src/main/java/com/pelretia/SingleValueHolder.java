package com.pelretia;

/**
 * 持有一个值
 */
public final class SingleValueHolder {
    /**
     * 值
     */
    public int value;
}
