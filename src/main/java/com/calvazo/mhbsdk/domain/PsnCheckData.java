/*
 * Holds the result of the personal-data identity check: an int type code, a message and a token
 * string. The code reads 0 and the two strings null until set.
 */
package com.calvazo.mhbsdk.domain;

/**
 * 個資核身API Data
 *
 */
public class PsnCheckData {

    private int oType;
    private String oMsg;
    private String oToken;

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

    public String getoToken() {
        return oToken;
    }

    public void setoToken(String oToken) {
        this.oToken = oToken;
    }
}
