package com.pelretia;

/**
 * 计数的盒子，提供一个对于数字直接访问的接口
 */
public final class CountHolder {
    /**
     * 数字
     */
    public int count;
}
