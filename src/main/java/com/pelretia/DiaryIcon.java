/*
 * Plain mutable holder of two ints, resId and tint, with no behaviour.
 */
package com.pelretia;

/**
 * 实体类，日记图标
 */
public final class DiaryIcon {
    public int resId;
    public int tint;
}
