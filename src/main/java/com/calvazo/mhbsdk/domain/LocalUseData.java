/*
 * Carries seven strings that starting the timer service needs, among them the app id, the API key
 * and the OS value. Each field is null until set, and the getters and setters pass values through
 * with no checks or defaults.
 */
package com.calvazo.mhbsdk.domain;

/**
 * 啟動timer Service需要
 *
 */
public class LocalUseData {

    /**
     * The fields do not depend on one another, and nothing here requires any of them to be filled
     * before the object is handed on.
     */
    private String sAppId;
    private String sApiKey;
    private String sActOS; //OS
    private String sActV;
    private String sActType;
    private String sActID;
    private String sVer;

    public String getsAppId() {
        return sAppId;
    }

    public void setsAppId(String sAppId) {
        this.sAppId = sAppId;
    }

    public String getsApiKey() {
        return sApiKey;
    }

    public void setsApiKey(String sApiKey) {
        this.sApiKey = sApiKey;
    }

    public String getsActOS() {
        return sActOS;
    }

    public void setsActOS(String sActOS) {
        this.sActOS = sActOS;
    }

    public String getsActV() {
        return sActV;
    }

    public void setsActV(String sActV) {
        this.sActV = sActV;
    }

    public String getsActType() {
        return sActType;
    }

    public void setsActType(String sActType) {
        this.sActType = sActType;
    }

    public String getsActID() {
        return sActID;
    }

    public void setsActID(String sActID) {
        this.sActID = sActID;
    }

    public String getsVer() {
        return sVer;
    }

    public void setsVer(String sVer) {
        this.sVer = sVer;
    }
}
