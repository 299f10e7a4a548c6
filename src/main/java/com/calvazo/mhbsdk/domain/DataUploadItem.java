/*
 * Describes which upload choices are offered: a string flag for uploading every category at once,
 * plus a list of per-category entries, each a DataUploadSelectItem.
 */
package com.calvazo.mhbsdk.domain;

import java.util.List;

/**
 * 查詢上傳資料項目時使用
 *
 */
public class DataUploadItem {

    /**
     * 是否啟用全部上傳類別資料功能(Y:啟用)
     */
    private String sAllCtgy;

    /**
     * 依類別上傳資料功能
     */
    private List<DataUploadSelectItem>sub;

    public String getsAllCtgy() {
        return sAllCtgy;
    }

    public void setsAllCtgy(String sAllCtgy) {
        this.sAllCtgy = sAllCtgy;
    }

    public List<DataUploadSelectItem> getSub() {
        return sub;
    }

    /**
     * The caller's list is stored as given, so later changes the caller makes to it show through
     * getSub.
     */
    public void setSub(List<DataUploadSelectItem> sub) {
        this.sub = sub;
    }
}
