/*
 * Holds a Gson-filled page of peer comments together with the users they refer to. A user is
 * looked up by identity through a map that is built from the user list on the first lookup and
 * then reused. logString renders both lists as one string for logging.
 */
package com.h2.model.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import app.ui.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class PeerCommentList {

    @Expose
    @SerializedName("owner_identify")
    private String ownerIdentify;

    @Expose
    @SerializedName("owner_privacy")
    private PeerInfo.Privacy ownerPrivacy;

    @Expose
    @SerializedName("comments")
    private ArrayList<Comment> commentList;

    @Expose
    @SerializedName("users")
    private ArrayList<PeerSimpleUserInfo> userList;

    // Not part of schema
    private HashMap<String, PeerSimpleUserInfo> userMap;

    public String getOwnerIdentify() {
        return this.ownerIdentify;
    }

    public PeerInfo.Privacy getOwnerPrivacy() {
        return this.ownerPrivacy;
    }

    public ArrayList<Comment> getComments() {
        return this.commentList;
    }

    public ArrayList<PeerSimpleUserInfo> getUsers() {
        return this.userList;
    }

    /**
     * Returns null when no listed user has that identity.
     */
    public PeerSimpleUserInfo getUserByIdentity(@NonNull String identifier) {
        return this.getUserMap().get(identifier);
    }

    private HashMap<String, PeerSimpleUserInfo> getUserMap() {
        // The map is built once, so changes made to the user list after the first lookup are not
        // seen by later lookups.
        if (this.userMap == null) {
            this.userMap = new HashMap<>();
            // With no users the map stays empty and every lookup returns null.
            if (CollectionUtils.isNotEmpty(this.userList)) {
                for (PeerSimpleUserInfo user : this.userList) {
                    // When two users share an identity, the later one in list order wins.
                    this.userMap.put(user.getIdentify(), user);
                }
            }
        }
        return this.userMap;
    }

    public String logString() {
        StringBuilder userSb = new StringBuilder();
        StringBuilder comSb = new StringBuilder();

        userSb.append("users[");
        if (CollectionUtils.isNotEmpty(this.userList)) {
            for (PeerSimpleUserInfo user : this.userList) {
                userSb.append(user.logString());
                // Each entry is followed by a comma, the last one included, so two users give
                // "users[a,b,]".
                userSb.append(",");
            }
        }
        userSb.append("]");

        comSb.append("comments[");
        if (CollectionUtils.isNotEmpty(this.commentList)) {
            for (Comment comment : this.commentList) {
                comSb.append(comment.logString());
                comSb.append(",");
            }
        }
        comSb.append("]");

        // Each label appears twice in the result, as in "data={users=users[...],
        // comments=comments[...]}".
        return "data={users=" + userSb.toString() + ", comments=" + comSb.toString() + "}";
    }
}
