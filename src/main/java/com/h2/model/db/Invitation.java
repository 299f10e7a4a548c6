/*
 * Holds one invitation record: its ids, code, creation time, status and a cached copy of the
 * inviter's details. When a Partner is attached with setInviter, each inviter getter first copies
 * the matching value from that Partner into its own field and then returns it. The fields
 * therefore act as a fallback that is used only while no Partner is set. Status is stored as a
 * lowercase string through StatusConverter, and equals and hashCode rest on invitationId alone,
 * not on the database id.
 */
package com.h2.model.db;

import android.text.TextUtils;

import com.h2.model.UserEnumeration;

import java.io.Serializable;
import java.util.Date;

import com.h2.models.user.utils.NameUtils;

public class Invitation implements Serializable {

    private static final long serialVersionUID = 536871109L;
    private long invitationId;
    private String inviteCode;
    private Date createdAt;
    private Status status;
    private long inviterId;
    private String inviterFirstName;
    private String inviterLastName;
    private String inviterEmail;
    private String pictureUrl;
    @UserEnumeration.Gender
    private String inviterGender;
    private String inviterIdentify;
    private String inviterNickname;
    /**
     * The full constructor does not take this value; only setInviteePhone sets it.
     */
    private String inviteePhone;
    private Long id;

    public Invitation(Long id, long invitationId, String inviteCode, Date createdAt, Status status, long inviterId, String inviterFirstName, String inviterLastName, String inviterEmail, String pictureUrl, String gender, String identify, String nickname) {
        this.id = id;
        this.invitationId = invitationId;
        this.inviteCode = inviteCode;
        this.createdAt = createdAt;
        this.status = status;
        this.inviterId = inviterId;
        this.inviterFirstName = inviterFirstName;
        this.inviterLastName = inviterLastName;
        this.inviterEmail = inviterEmail;
        this.pictureUrl = pictureUrl;
        this.inviterGender = gender;
        this.inviterIdentify = identify;
        this.inviterNickname = nickname;
    }

    public Invitation() {
        super();
        id = null;
    }

    @Override
    public boolean equals(Object obj) {
        // Two invitations are equal when their invitationId values match, whatever their database
        // id, status or inviter. hashCode hashes the same field, so the two stay consistent in
        // hash-based collections.
        return obj instanceof Invitation && this.getInvitationId() == ((Invitation) obj).getInvitationId();
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low halves, the same folding
        // Long.hashCode uses. For example, invitationId 5 gives 5, while 4294967297 (2^32+1) gives
        // (2^32+1) ^ 1 = 2^32, which truncates to 0.
        return (int) (invitationId ^ (invitationId >>> 32));
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public long getInvitationId() {
        return invitationId;
    }

    public Long getId() {
        return id;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public long getInviterId() {
        // When an inviter is attached, its partner id overwrites the cached inviterId. Later reads
        // and logString keep that value even after the Partner is detached.
        if (inviter != null) {
            inviterId = inviter.getPartnerId();
        }
        return inviterId;
    }

    public void setInviterId(long inviterId) {
        this.inviterId = inviterId;
    }

    public String getInviterEmail() {
        // Partner.getEmail turns null into an empty string, so with an inviter attached this
        // returns "" rather than null.
        if (inviter != null) {
            inviterEmail = inviter.getEmail();
        }
        return inviterEmail;
    }

    public void setInviterEmail(String inviterEmail) {
        this.inviterEmail = inviterEmail;
    }

    public String getInviterLastName() {
        if (inviter != null) {
            inviterLastName = inviter.getLastName();
        }
        return inviterLastName;
    }

    public void setInviterLastName(String inviterLastName) {
        this.inviterLastName = inviterLastName;
    }

    public String getInviterFirstName() {
        if (inviter != null) {
            inviterFirstName = inviter.getFirstName();
        }
        return inviterFirstName;
    }

    public void setInviterFirstName(String inviterFirstName) {
        this.inviterFirstName = inviterFirstName;
    }

    public String getPictureUrl() {
        if (inviter != null) {
            pictureUrl = inviter.getPictureUrl();
        }
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    @UserEnumeration.Gender
    public String getInviterGender() {
        if (inviter != null) {
            inviterGender = inviter.getGender();
        }
        return inviterGender;
    }

    public void setInviterGender(@UserEnumeration.Gender String inviterGender) {
        this.inviterGender = inviterGender;
    }

    public String getInviterIdentify() {
        if (inviter != null) {
            inviterIdentify = inviter.getIdentify();
        }
        return inviterIdentify;
    }

    public void setInviterIdentify(String inviterIdentify) {
        this.inviterIdentify = inviterIdentify;
    }

    public String getInviterNickname() {
        if (inviter != null) {
            inviterNickname = inviter.getNickname();
        }
        return inviterNickname;
    }

    public String getInviterName() {
        // Refreshes both name fields from the inviter first, then NameUtils builds the display
        // form from the first and last names.
        if (inviter != null) {
            inviterFirstName = inviter.getFirstName();
            inviterLastName = inviter.getLastName();
        }
        return NameUtils.getDisplayName(inviterFirstName, inviterLastName);
    }

    public void setInviterNickname(String inviterNickname) {
        this.inviterNickname = inviterNickname;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInvitationId(long invitationId) {
        this.invitationId = invitationId;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public String getInviteePhone() {
        return inviteePhone;
    }

    public void setInviteePhone(String inviteePhone) {
        this.inviteePhone = inviteePhone;
    }

    /**
     * Prints the cached fields directly, without the refresh the getters do, so with an inviter
     * attached these fields can lag behind the Partner's values. The Partner is printed through
     * string concatenation, not through its logString.
     */
    public String logString() {
        return "Invitation{" +
                "id=" + id +
                ", invitationId=" + invitationId +
                ", inviteCode='" + inviteCode + '\'' +
                ", createdAt=" + createdAt +
                ", status=" + status +
                ", inviterId=" + inviterId +
                ", inviterFirstName='" + inviterFirstName + '\'' +
                ", inviterLastName='" + inviterLastName + '\'' +
                ", inviterEmail='" + inviterEmail + '\'' +
                ", pictureUrl='" + pictureUrl + '\'' +
                ", gender='" + inviterGender + '\'' +
                ", identify='" + inviterIdentify + '\'' +
                ", nickname='" + inviterNickname + '\'' +
                ", inviteePhone='" + inviteePhone + '\'' +
                ", inviter=" + inviter +
                '}';
    }
    /**
     * The attached Partner. When it is non-null, every inviter getter takes its values in place of
     * the cached inviter fields.
     */
    private Partner inviter;

    public boolean isPeerEnabled(){
        // Goes through getInviterIdentify, so the attached Partner's identify wins when present. A
        // null or empty identify means peer is not enabled.
        return !TextUtils.isEmpty(getInviterIdentify());
    }

    public Partner getInviter() {
        return inviter;
    }

    public void setInviter(Partner inviter) {
        this.inviter = inviter;
    }

    public static class StatusConverter {
        public String convertToDatabaseValue(Status logInSteps) {
            // Writes the lowercase value string; for example, ACCEPTED becomes "accepted".
            return logInSteps.value;
        }

        public Status convertToEntityProperty(String s) {
            return Status.fromValue(s);
        }
    }

    public enum Status {
        PENDING("pending"),
        ACCEPTED("accepted"),
        DECLINED("declined");

        final String value;

        Status(String value) {
            this.value = value;
        }

        /**
         * Matches while ignoring case, so "Pending" and "PENDING" both give PENDING. A null or
         * unknown value gives null, so callers must handle a missing status.
         */
        public static Status fromValue(String value) {
            if (value != null) {
                for (Status one : Status.values()) {
                    if (value.equalsIgnoreCase(one.value)) {
                        return one;
                    }
                }
            }
            return null;
        }
    }
}
