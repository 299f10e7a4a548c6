package com.pelretia;

/**
 * 解析器状态实体类
 */
public final class ParserState {
    /**
     * 当前字符
     */
    public char current;
    /**
     * 前一个字符
     */
    public char previous;
    /**
     * 开始索引
     */
    public int start;
    /**
     * 索引
     */
    public int index;
    /**
     * 结束索引
     */
    public int end;
    /**
     * 行号
     */
    public int line;
    /**
     * 列号
     */
    public int column;
}
