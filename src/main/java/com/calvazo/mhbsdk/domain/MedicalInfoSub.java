/*
 * Describes one category tab: a category code, its display name, the year-month strings whose data
 * may be uploaded, and a map from String keys to lists of DataYearMonth. All four fields are plain
 * references that are stored and returned as given, and each is null until set.
 */
package com.calvazo.mhbsdk.domain;

import java.util.List;
import java.util.Map;

/**
 * 取得點數、可上傳類別資料頁籤 [類別] 物件
 *
 */
public class MedicalInfoSub {

    /**
     * 類別的代碼
     */
    private String oCtgy;

    /**
     * 類別
     */
    private String oCtgyName;

    /**
     * 可上傳資料之資料年月 [類別內容]
     */
    private List<String> oDataYM;

    public Map<String, List<DataYearMonth>> getDataYearMonthMap() {
        return dataYearMonthMap;
    }

    public void setDataYearMonthMap(Map<String, List<DataYearMonth>> dataYearMonthMap) {
        this.dataYearMonthMap = dataYearMonthMap;
    }

    /**
     * Declared below its own accessors; where a field is declared has no effect on behaviour.
     */
    private Map<String, List<DataYearMonth>> dataYearMonthMap;

    public String getoCtgy() {
        return oCtgy;
    }

    public void setoCtgy(String oCtgy) {
        this.oCtgy = oCtgy;
    }

    public String getoCtgyName() {
        return oCtgyName;
    }

    public void setoCtgyName(String oCtgyName) {
        this.oCtgyName = oCtgyName;
    }

    public List<String> getoDataYM() {
        return oDataYM;
    }

    public void setoDataYM(List<String> oDataYM) {
        this.oDataYM = oDataYM;
    }
}
