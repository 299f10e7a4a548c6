/*
 * Room entity that stores one friend of a partner as a row of the PARTNER_FRIEND_RECORD table. The
 * row id is generated by the database, and the partner id column is indexed. A record is built in
 * one of two ways: copied from a Partner.Friend before it is first inserted, or filled with every
 * column, id included. The column-name constants feed both the field annotations and the index, so
 * each name is defined only once.
 */
package com.h2.partner.model.record;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.h2.partner.model.data.Partner;

/**
 * The index is built on the same constant as the partner id column, so renaming that column moves
 * the index with it. Lookups that filter friends by partner id can then use the index instead of
 * scanning the table.
 */
@Entity(tableName = "PARTNER_FRIEND_RECORD",
        indices = {
                @Index(value = PartnerFriendRecord.COLUMN_PARTNER_ID, name = "IDX_PARTNER_FRIEND_RECORD_PARTNER_ID")
        })
public class PartnerFriendRecord {

    // These are package-private so other code in this package can use the same column names as the
    // annotations. Changing a value renames the column in the table schema.
    static final String COLUMN_PARTNER_ID = "PARTNER_ID";
    static final String COLUMN_PICTURE_URL = "PICTURE_URL";
    static final String COLUMN_FIRST_NAME = "FIRST_NAME";
    static final String COLUMN_LAST_NAME = "LAST_NAME";
    static final String COLUMN_GENDER = "GENDER";
    static final String COLUMN_IDENTIFY = "IDENTIFY";
    static final String COLUMN_NICKNAME = "NICKNAME";
    static final String COLUMN_ID = "_id";

    @ColumnInfo(name = COLUMN_PARTNER_ID)
    private Long partnerId;

    @ColumnInfo(name = COLUMN_PICTURE_URL)
    private String pictureUrl;

    @ColumnInfo(name = COLUMN_FIRST_NAME)
    private String firstName;

    @ColumnInfo(name = COLUMN_LAST_NAME)
    private String lastName;

    @ColumnInfo(name = COLUMN_GENDER)
    private String gender;

    @ColumnInfo(name = COLUMN_IDENTIFY)
    private String identify;

    @ColumnInfo(name = COLUMN_NICKNAME)
    private String nickname;

    // The id is a boxed Long, so it is null until the row is inserted. With autoGenerate, Room
    // lets SQLite assign the id for a null value.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = COLUMN_ID)
    private Long id;

    public PartnerFriendRecord() {
    }

    // Leaves the id null so inserting the record creates a new row. An empty picture URL is not
    // copied, so the column holds NULL rather than "". Because the URL is called with isEmpty(), a
    // null URL throws NullPointerException, and so does a null gender. Gender is stored as its
    // getValue() string, not as the enum.
    public PartnerFriendRecord(Partner.Friend friend) {
        this.partnerId = friend.getPartnerId();
        if (!friend.getPictureUrl().isEmpty())
            this.pictureUrl = friend.getPictureUrl();
        this.firstName = friend.getFirstName();
        this.lastName = friend.getLastName();
        this.gender = friend.getGender().getValue();
        this.identify = friend.getIdentify();
        this.nickname = friend.getNickname();
    }

    // Sets every column exactly as given, with no conversion and no empty-string check. A record
    // with a known id can be rebuilt field for field this way.
    public PartnerFriendRecord(Long id, Long partnerId,
                               String pictureUrl, String firstName,
                               String lastName, String gender, String identify, String nickname) {
        this.id = id;
        this.partnerId = partnerId;
        this.pictureUrl = pictureUrl;
        this.firstName = firstName;
        this.lastName = lastName;
        this.gender = gender;
        this.identify = identify;
        this.nickname = nickname;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    public Long getId() {
        return id;
    }

    public String getIdentify() {
        return identify;
    }

    public String getLastName() {
        return lastName;
    }

    public String getNickname() {
        return nickname;
    }

    public Long getPartnerId() {
        return partnerId;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPartnerId(Long partnerId) {
        this.partnerId = partnerId;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
