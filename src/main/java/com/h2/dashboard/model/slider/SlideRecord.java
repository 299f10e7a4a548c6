/*
 * Maps a dashboard slide to one row of the Room table SLIDE_RECORD. Rows are built either from a
 * Slide or field by field. The record holds the slide's content and links, plus four flags:
 * external-browser, dismissed, acted and synced. copyOf gives a separate object that can be
 * changed without touching the source record.
 */
package com.h2.dashboard.model.slider;

import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import jg.SlideTypeConverter;

@Entity(tableName = "SLIDE_RECORD")
public class SlideRecord {

    /**
     * Room treats an id of 0 in a long primary key as unset on insert and generates a new value. A
     * record built from a Slide whose id is 0 gets a fresh row id, while any other id is stored as
     * given.
     */
    @ColumnInfo(name = "_id")
    @PrimaryKey(autoGenerate = true)
    private long id;

    /**
     * Holds the string form of the slide type produced by SlideTypeConverter, not the Slide's own
     * type value, so code that reads it back must convert in the other direction.
     */
    @ColumnInfo(name = "TYPE")
    private String type;

    @ColumnInfo(name = "KEY")
    private String key;

    @ColumnInfo(name = "TITLE")
    private String title;

    @ColumnInfo(name = "CONTENT")
    private String content;

    @Nullable
    @ColumnInfo(name =  "BACKGROUND_IMAGE_URL")
    private String backgroundImageUrl;

    @Nullable
    @ColumnInfo(name =  "IMAGE_URL")
    private String imageUrl;

    @Nullable
    @ColumnInfo(name =  "DISMISS_TEXT")
    private String dismissText;

    @Nullable
    @ColumnInfo(name =  "ACTION_TEXT")
    private String actionText;

    @Nullable
    @ColumnInfo(name =  "ACTION_LINK")
    private String actionLink;

    /**
     * Plain int with no default, so it is 0 unless the Slide or a setter supplies a value.
     */
    @ColumnInfo(name =  "ORDER")
    private int order;

    /**
     * These defaults mean a new or blank record is not dismissed, not acted on and counted as
     * synced. The no-arg constructor sets the same values again.
     */
    @ColumnInfo(name = "IS_EXTERNAL_BROWSER")
    private boolean isExternalBrowser = false;

    @ColumnInfo(name =  "IS_DISMISSED")
    private boolean isDismissed = false;

    @ColumnInfo(name =  "IS_ACTED")
    private boolean isActed = false;

    @ColumnInfo(name =  "IS_SYNCED")
    private boolean isSynced = true;

    /**
     * Copies every content field from the Slide but does not take any dismissed, acted or synced
     * state from it. A record made this way always starts as not dismissed, not acted and synced,
     * whatever was stored before.
     */
    public SlideRecord(Slide slide) {
        this.id = slide.getId();
        // The Slide's type passes through the converter before storage, so type differs from
        // slide.getType() in form.
        this.type = SlideTypeConverter.converter.convert(slide.getType());
        this.key = slide.getKey();
        this.title = slide.getTitle();
        this.content = slide.getContent();
        this.backgroundImageUrl = slide.getBackgroundImageUrl();
        this.imageUrl = slide.getImageUrl();
        this.dismissText = slide.getDismissText();
        this.actionText = slide.getActionText();
        this.actionLink = slide.getActionLink();
        this.order = slide.getOrder();
        this.isExternalBrowser = slide.isExternalBrowser();
        this.isDismissed = false;
        this.isActed = false;
        this.isSynced = true;
    }

    /**
     * Takes every column in declaration order, including the three state flags, so a row can be
     * rebuilt exactly as stored. Nothing is validated or converted here; type must already be the
     * stored string form.
     */
    public SlideRecord(long id, String type, String key,
                       String title, String content,
                       String backgroundImageUrl,
                       String imageUrl, String dismissText,
                       String actionText, String actionLink,
                       int order, boolean isExternalBrowser,
                       boolean isDismissed, boolean isActed, boolean isSynced) {
        this.id = id;
        this.type = type;
        this.key = key;
        this.title = title;
        this.content = content;
        this.backgroundImageUrl = backgroundImageUrl;
        this.imageUrl = imageUrl;
        this.dismissText = dismissText;
        this.actionText = actionText;
        this.actionLink = actionLink;
        this.order = order;
        this.isExternalBrowser = isExternalBrowser;
        this.isDismissed = isDismissed;
        this.isActed = isActed;
        this.isSynced = isSynced;
    }

    /**
     * Leaves every string null, id 0 and order 0, with the flags at their defaults. copyOf relies
     * on this and then fills each field through setters.
     */
    public SlideRecord() {
        this.isExternalBrowser = false;
        this.isDismissed = false;
        this.isActed = false;
        this.isSynced = true;
    }

    public String getActionLink() {
        return actionLink;
    }

    public String getActionText() {
        return actionText;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public String getContent() {
        return content;
    }

    public String getDismissText() {
        return dismissText;
    }

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean getIsActed() {
        return isActed;
    }

    public boolean getIsDismissed() {
        return isDismissed;
    }

    public boolean getIsExternalBrowser() {
        return isExternalBrowser;
    }

    public boolean getIsSynced() {
        return isSynced;
    }

    public String getKey() {
        return key;
    }

    public int getOrder() {
        return order;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setActionLink(String actionLink) {
        this.actionLink = actionLink;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDismissText(String dismissText) {
        this.dismissText = dismissText;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsActed(boolean isActed) {
        this.isActed = isActed;
    }

    public void setIsDismissed(boolean isDismissed) {
        this.isDismissed = isDismissed;
    }

    public void setIsExternalBrowser(boolean externalBrowser) {
        isExternalBrowser = externalBrowser;
    }

    public void setIsSynced(boolean synced) {
        isSynced = synced;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Builds a new record and sets all fifteen fields from the source through getters and setters.
     * Strings are shared references, but fields can be reassigned on the copy, for example
     * setIsDismissed(true) with setIsSynced(false), without altering the source. A null argument
     * throws NullPointerException at the first getter call.
     */
    public static SlideRecord copyOf(SlideRecord slideRecord) {
        SlideRecord newRecord = new SlideRecord();
        newRecord.setId(slideRecord.getId());
        newRecord.setType(slideRecord.getType());
        newRecord.setKey(slideRecord.getKey());
        newRecord.setTitle(slideRecord.getTitle());
        newRecord.setContent(slideRecord.getContent());
        newRecord.setBackgroundImageUrl(slideRecord.getBackgroundImageUrl());
        newRecord.setImageUrl(slideRecord.getImageUrl());
        newRecord.setDismissText(slideRecord.getDismissText());
        newRecord.setActionText(slideRecord.getActionText());
        newRecord.setActionLink(slideRecord.getActionLink());
        newRecord.setOrder(slideRecord.getOrder());
        newRecord.setIsExternalBrowser(slideRecord.getIsExternalBrowser());
        newRecord.setIsDismissed(slideRecord.getIsDismissed());
        newRecord.setIsActed(slideRecord.getIsActed());
        newRecord.setIsSynced(slideRecord.getIsSynced());
        return newRecord;
    }
}
