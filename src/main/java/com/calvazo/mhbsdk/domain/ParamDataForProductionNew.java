/*
 * Builds a second form of the upload-selection box from a ParamDataForProduction. The constructor
 * is the only code that reads the source. It copies the flag and, unless the flag is "Y", rebuilds
 * each source category entry as this class's own ProDataObj with the same three values.
 */
package com.calvazo.mhbsdk.domain;

import java.util.ArrayList;
import java.util.List;

//依 ParamDataForProduction 內容建立的複本
public class ParamDataForProductionNew {
    /**
     * 是否啟用全部上傳類別資料功能(Y:啟用)
     */
    private String sAllCtgy;

    /**
     * 依類別上傳資料功能
     */
    private List<ProDataObj> sub;
    
    /**
     * production and its sAllCtgy must be non-null. When the flag is not "Y", production.getSub()
     * must also be non-null, because equals and size are called on these values.
     */
    public ParamDataForProductionNew(ParamDataForProduction production) {
        this.sAllCtgy = production.getsAllCtgy();
        //全部類別上傳時不列出類別選項
        if (sAllCtgy.equals("Y")) {
            // Example: a source with flag "Y" and three entries yields a null sub here, not an
            // empty list, so readers of getSub must handle null.
            sub = null;
        } else {
            sub = new ArrayList<>();

            // Example: flag "N" with two source entries gives a sub of two new objects, in the
            // same order as the source.
            for (int i = 0; i < production.getSub().size(); i++) {
                ProDataObj obj = new ProDataObj();
                obj.setsAllData(production.getSub().get(i).getsAllData());
                obj.setsCtgy(production.getSub().get(i).getsCtgy());
                // The year-month list is shared with the source entry, not copied, so a change
                // made through either object shows in both.
                obj.setsDataYM(production.getSub().get(i).getsDataYM());
                sub.add(obj);
            }
        }
    }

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
