/*
 * Room entity storing one partner invitation per row in INVITATION_RECORD, indexed on
 * INVITATION_ID. Rows are built either from a Partners.Invitation or field by field. The inviter
 * object is kept as a JSON text column through InviterConverter, which uses one Gson instance
 * shared by the class.
 */
package com.h2.partner.model.record;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverter;
import androidx.room.TypeConverters;

import app.files3.GsonFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.h2.partner.model.data.Partner;
import com.h2.partner.model.data.Partners;

@Entity(
        tableName = "INVITATION_RECORD",
        indices = {
                @Index(value = "INVITATION_ID", name = "IDX_INVITATION_RECORD_INVITATION_ID")
        }
)
public class InvitationRecord {
    // Built once when the class loads and reused by every converter call instead of creating a
    // Gson per row.
    private static final Gson gson = new GsonFactory().buildGson();

    static Gson getGson() {
        return gson;
    }

    // Null until the row is inserted; autoGenerate lets Room assign the key.
    @ColumnInfo(name = "_id")
    @PrimaryKey(autoGenerate = true)
    private Long id;

    @ColumnInfo(name = "INVITATION_ID")
    private Long invitationId;

    @ColumnInfo(name = "STATUS")
    private String status;

    @ColumnInfo(name = "INVITER")
    @TypeConverters(InviterConverter.class)
    private Partner.Friend inviter;

    @ColumnInfo(name = "INVITE_CODE")
    private String inviteCode;

    public InvitationRecord(Partners.Invitation invitation){
        invitationId = invitation.getInvitationId();
        status = invitation.getStatus();
        // The guard only skips the assignment; a null inviter leaves the field at its default null
        // either way.
        if (invitation.getInviter() != null) {
            inviter = invitation.getInviter();
        }
        inviteCode = invitation.getInviteCode();
    }

    // Takes every column, including the generated id, and stores each value as given.
    public InvitationRecord(Long id, Long invitationId, String status, Partner.Friend inviter, String inviteCode) {
        this.id = id;
        this.invitationId = invitationId;
        this.status = status;
        this.inviter = inviter;
        this.inviteCode = inviteCode;
    }

    public InvitationRecord() {
    }

    public Long getId() {
        return id;
    }

    public Long getInvitationId() {
        return invitationId;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public Partner.Friend getInviter() {
        return inviter;
    }

    public String getStatus() {
        return status;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInvitationId(Long invitationId) {
        this.invitationId = invitationId;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setInviter(Partner.Friend inviter) {
        this.inviter = inviter;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class InviterConverter {
        /**
         * A null inviter is written as an empty string rather than SQL NULL; on reading, only a
         * NULL column short-circuits to null and any other text goes to Gson.
         */
        @TypeConverter
        public String convertToDatabaseValue(Partner.Friend inviter) {
            return inviter == null ? "" : getGson().toJson(inviter);
        }

        @TypeConverter
        public Partner.Friend convertToEntityProperty(String jsonString) {
            if (jsonString == null) {
                return null;
            }

            return getGson().fromJson(jsonString, new TypeToken<Partner.Friend>(){}.getType());
        }
    }
}
