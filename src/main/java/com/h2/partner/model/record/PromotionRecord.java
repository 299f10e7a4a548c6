/*
 * Room entity that stores one promotion as a row of the PROMOTION_RECORD table, keyed by an id the
 * database generates. The promotion constructor copies each field of a Partners.Promotion
 * unchanged. The full constructor and the setters set the same fields directly, id included.
 */
package com.h2.partner.model.record;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.h2.partner.model.data.Partners;

@Entity(tableName = "PROMOTION_RECORD")
public class PromotionRecord {

    /**
     * Package-private so code in this package can refer to the same column names as the
     * annotations. Changing a value renames the column in the schema.
     */
    static final String COLUMN_NAME = "NAME";
    static final String COLUMN_ICON_URL = "ICON_URL";
    static final String COLUMN_LINK_URL = "LINK_URL";
    static final String COLUMN_REDIRECT_URL = "REDIRECT_URL";
    static final String COLUMN_HIGHLIGHT_TIME = "HIGHLIGHT_TIME";
    static final String COLUMN_IS_UNREAD = "IS_UNREAD";
    static final String COLUMN_ID = "_id";

    @ColumnInfo(name = COLUMN_NAME)
    private String name;

    @ColumnInfo(name = COLUMN_ICON_URL)
    private String iconUrl;

    @ColumnInfo(name = COLUMN_LINK_URL)
    private String linkUrl;

    @ColumnInfo(name = COLUMN_REDIRECT_URL)
    private String redirectUrl;

    /**
     * Kept as the raw string given by Promotion.getHighlightTime(), with no date parsing or
     * formatting applied.
     */
    @ColumnInfo(name = COLUMN_HIGHLIGHT_TIME)
    private String highlightTime;

    /**
     * A primitive boolean, so it is false unless set. Room stores it as an integer column holding
     * 0 or 1.
     */
    @ColumnInfo(name = COLUMN_IS_UNREAD)
    private boolean isUnread;

    /**
     * A null id means "not yet inserted", and Room lets SQLite assign a new value on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = COLUMN_ID)
    private Long id;

    public PromotionRecord() {
    }

    /**
     * Leaves the id null, so inserting the record adds a new row instead of replacing one. Values
     * are copied as is, so empty strings stay empty rather than becoming NULL.
     */
    public PromotionRecord(Partners.Promotion promotion) {
        this.name = promotion.getName();
        this.iconUrl = promotion.getIconUrl();
        this.linkUrl = promotion.getLinkUrl();
        this.redirectUrl = promotion.getRedirectUrl();
        this.highlightTime = promotion.getHighlightTime();
        this.isUnread = promotion.isUnread();
    }

    /**
     * Sets every column, id included, with no conversion.
     */
    public PromotionRecord(Long id, String name, String iconUrl, String linkUrl,
                           String redirectUrl, String highlightTime, boolean isUnread) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
        this.linkUrl = linkUrl;
        this.redirectUrl = redirectUrl;
        this.highlightTime = highlightTime;
        this.isUnread = isUnread;
    }


    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getHighlightTime() {
        return highlightTime;
    }

    public boolean getIsUnread() {
        return isUnread;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setHighlightTime(String highlightTime) {
        this.highlightTime = highlightTime;
    }

    public void setIsUnread(boolean isUnread) {
        this.isUnread = isUnread;
    }
}
