/*
 * One upload category entry: its category string, a "Y" flag for showing the select-all button,
 * and the year-month strings that can be chosen. All are plain fields with no checks.
 */
package com.calvazo.mhbsdk.domain;

import java.util.List;

/**
 * 依類別上傳資料
 *
 */
public class DataUploadSelectItem {

    /**
     * 上傳類別
     */
    private String sCtgy;

    /**
     * 是否顯示可以全選按鈕，(Y:顯示)
     */
    private String sAllData;

    /**
     * 上傳資料民國年月列表
     */
    private List<String> sDataYM;

    public String getsCtgy() {
        return sCtgy;
    }

    public void setsCtgy(String sCtgy) {
        this.sCtgy = sCtgy;
    }

    public String getsAllData() {
        return sAllData;
    }

    public void setsAllData(String sAllData) {
        this.sAllData = sAllData;
    }

    public List<String> getsDataYM() {
        return sDataYM;
    }

    /**
     * Stores the caller's list itself rather than a copy.
     */
    public void setsDataYM(List<String> sDataYM) {
        this.sDataYM = sDataYM;
    }
}
