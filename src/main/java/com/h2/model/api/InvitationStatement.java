/*
 * Read-only JSON model of an invitation text and the URL under the auth_url key. There are no
 * setters, so both values come only from deserialization, and logString prints them for debugging.
 */
package com.h2.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public class InvitationStatement {
    @Expose
    private String content;
    @Expose
    @SerializedName("auth_url")
    private String authUrl;

    public String getAuthUrl() {
        return authUrl;
    }

    public String getContent() {
        return content;
    }

    public String logString() {
        return "InvitationStatement{" +
                "content='" + content + '\'' +
                ", authUrl='" + authUrl + '\'' +
                '}';
    }
}
