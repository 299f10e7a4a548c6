/*
 * Gson data holder for one invitation in a partner-list response, with the inviting user nested as
 * an Inviter. PartnerInfo converts the invitation into an Invitation and the inviter into a
 * Partner.
 */
package com.h2.partner.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

@SuppressWarnings("PMD")
@Deprecated
public class InvitationEntity {
    @SerializedName("created_at")
    public Date createdAt;
    @SerializedName("invite_code")
    public String inviteCode;
    @SerializedName("invitee_email")
    public String inviteeEmail;
    @SerializedName("invitee_phone")
    public String inviteePhone;
    @SerializedName("id")
    public long id;
    @SerializedName("status")
    public String status;
    /**
     * May be absent from the response; PartnerInfo builds an inviter Partner only when this is
     * non-null.
     */
    @SerializedName("inviter")
    public Inviter inviter;

    /**
     * PartnerInfo copies every field here except email into a Partner, and sets no partner type
     * for it.
     */
    public class Inviter {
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
        @SerializedName("email")
        public String email;
        @SerializedName("gender")
        public String gender;
        @SerializedName("identify")
        public String identify;
    }
}
