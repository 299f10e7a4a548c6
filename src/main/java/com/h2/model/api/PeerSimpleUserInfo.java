/*
 * Short profile of a peer as sent in JSON: picture, nickname, identify and gender. The gender is
 * limited by the UserEnumeration Gender string-def. All fields are final and set once.
 */
package com.h2.model.api;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.h2.model.UserEnumeration;

@SuppressWarnings("ALL")
public class PeerSimpleUserInfo {
    @Expose
    private final String picture;
    @Expose
    private final String nickname;
    @Expose
    private final String identify;
    @Expose
    @UserEnumeration.Gender
    private final String gender;

    public PeerSimpleUserInfo(String picture, String nickname, String identify, @UserEnumeration.Gender String gender) {
        this.picture = picture;
        this.nickname = nickname;
        this.identify = identify;
        this.gender = gender;
    }

    public @UserEnumeration.Gender
    String getGender() {
        return gender;
    }

    public String getIdentify() {
        return identify;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Maps a null or empty picture to an empty string, so callers receive a non-null value.
     */
    public String getPicture() {
        return TextUtils.isEmpty(picture) ? "" : picture;
    }

    /**
     * The constant is compared first, so a null gender gives false without throwing. Any value
     * other than the female code, male included, gives false.
     */
    public boolean isFemale() {
        return UserEnumeration.FEMALE.equals(gender);
    }

    public String logString() {
        return "PeerSimpleUserInfo{" +
                "picture='" + picture + '\'' +
                ", nickname='" + nickname + '\'' +
                ", identify='" + identify + '\'' +
                ", gender='" + gender + '\'' +
                '}';
    }
}
