package com.pelretia;

/**
 * 持有数值并提供对外存取接口
 */
public final class ValueHolder {
    /**
     * 一个数值
     */
    public int value;
}
