/*
 * Models the upload-selection box: a "Y" flag for uploading every category, plus a list of
 * per-category ProDataObj entries. ParamDataForProductionNew reads the flag and the entries
 * through these getters to build its own form of the same data.
 */
package com.calvazo.mhbsdk.domain;

import java.util.List;

/**
 * 上傳資料選擇時 箱子內容
 *
 */
public class ParamDataForProduction {
    /**
     * 是否啟用全部上傳類別資料功能(Y:啟用)
     */
    private String sAllCtgy;

    /**
     * 依類別上傳資料功能
     */
    private List<ProDataObj> sub;

    public String getsAllCtgy() {
        return sAllCtgy;
    }

    public void setsAllCtgy(String sAllCtgy) {
        this.sAllCtgy = sAllCtgy;
    }

    public List<ProDataObj> getSub() {
        return sub;
    }

    public void setSub(List<ProDataObj> sub) {
        this.sub = sub;
    }


    /**
     * A non-static inner class, so each instance belongs to an enclosing ParamDataForProduction.
     * It has package access, so code outside this package cannot name the type.
     */
    class ProDataObj {
        /**
         * 上傳類別
         */
        private String sCtgy;

        /**
         * 是否顯示可以全選按鈕，(Y:顯示)
         */
        private String sAllData;

        /**
         * 上傳資料年月清單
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

        public void setsDataYM(List<String> sDataYM) {
            this.sDataYM = sDataYM;
        }
    }
}
