/*
 * Gson data holder for one friend in a partner-list response. PartnerInfo copies these fields into
 * a Partner whose type is set to the Friend key, whatever these fields hold.
 */
package com.h2.partner.data.entity;

import com.google.gson.annotations.SerializedName;

public class FriendEntity {

    @SerializedName("id")
    public Integer id;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("picture")
    public String picture;
    @SerializedName("first_name")
    public String firstName;
    @SerializedName("last_name")
    public String lastName;
    @SerializedName("gender")
    public String gender;
    @SerializedName("identify")
    public String identify;
}
