/*
 * Envelope for a notification response. The JSON bells array parses into PeerAlert objects and the
 * users array into PeerSimpleUserInfo objects. Both getters return the parsed lists as they are,
 * null if the key was absent.
 */
package com.h2.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class PeerAlertResponse {
    @Expose
    @SerializedName("users")
    private ArrayList<PeerSimpleUserInfo> userInfoArrayList;
    @Expose
    @SerializedName("bells")
    private ArrayList<PeerAlert> alertArrayList;

    public ArrayList<PeerAlert> getAlertArrayList() {
        return alertArrayList;
    }

    public ArrayList<PeerSimpleUserInfo> getUserInfoArrayList() {
        return userInfoArrayList;
    }
}
