package com.h2.food.data.entity;

import s8.c_2;

/**
 * Unlike total and page, has no c_2 key; stays 0 until assigned in code.
 */
public class PagesEntity {
    @c_2("total")
    public int total;

    @c_2("page")
    public int page;

    public int realTotalPage;

    @Override
    public String toString() {
        return "PagesEntity{" +
                "total=" + total +
                ", page=" + page +
                ", realTotalPage=" + realTotalPage +
                '}';
    }
}
