/*
 * Holds one announcement result as an int type code and a message string; oType reads 0 and oMsg
 * null until their setters run.
 */
package com.calvazo.mhbsdk.domain;

/**
 * 公告訊息API Data
 *
 */
public class AnnData {

    /**
     * 公告資訊類型 (1.一般公告 2.緊急公告)
     */
    private int oType;

    /**
     * 公告訊息
     */
    private String oMsg;

    public int getoType() {
        return oType;
    }

    public void setoType(int oType) {
        this.oType = oType;
    }

    public String getoMsg() {
        return oMsg;
    }

    public void setoMsg(String oMsg) {
        this.oMsg = oMsg;
    }
}
