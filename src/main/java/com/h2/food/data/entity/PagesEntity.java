package com.h2.food.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Unlike total and page, has no SerializedName key; stays 0 until assigned in code.
 */
public class PagesEntity {
    @SerializedName("total")
    public int total;

    @SerializedName("page")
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
