/*
 * Holds one food photo attached to a diary entry as a serializable bean, with row key, diary
 * links, remote and local locations and thumbnail. It can be filled field by field, all at once,
 * or from a DiaryPhoto model. Building from or copying a DiaryPhoto never touches the row key, so
 * the key stays whatever was set before.
 */
package com.h2.diary.data.record;

import androidx.annotation.NonNull;

import com.h2.diary.data.model.DiaryPhoto;

import java.io.Serializable;

public class DiaryFoodPhotoRecord implements Serializable {
    /**
     * Fixed at 1 so serialized copies stay readable only while the field layout is unchanged;
     * change it when fields change incompatibly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Row key of this record; the DiaryPhoto constructor and copy leave it alone, so it stays null
     * on new records until set.
     */
    private Long id;
    private Long diaryRecordId;
    private Long diaryId;
    private Long photoId;
    private String photoUrl;
    private String filename;
    private String thumbnail;
    private String localUrl;

    /**
     * Sets every field, including the row key, in the order the parameters are listed.
     */
    public DiaryFoodPhotoRecord(Long id, Long diaryRecordId, Long diaryId, Long photoId, String photoUrl, String filename,
                                String thumbnail, String localUrl) {
        this.id = id;
        this.diaryRecordId = diaryRecordId;
        this.diaryId = diaryId;
        this.photoId = photoId;
        this.photoUrl = photoUrl;
        this.filename = filename;
        this.thumbnail = thumbnail;
        this.localUrl = localUrl;
    }

    /**
     * Leaves every field null.
     */
    public DiaryFoodPhotoRecord() {
        // do nothing
    }

    /**
     * The id is not taken from the photo, so a record built here has a null key until one is
     * assigned.
     */
    public DiaryFoodPhotoRecord(DiaryPhoto photo) {
        diaryRecordId = photo.getDiaryRecordId();
        diaryId = photo.getDiaryId();
        photoId = photo.getPhotoId();
        photoUrl = photo.getPhotoUrl();
        filename = photo.getFilename();
        thumbnail = photo.getThumbnail();
        localUrl = photo.getLocalUrl();
    }

    /**
     * Overwrites all seven photo-derived fields but keeps id, so an existing record can be
     * refreshed from a newer DiaryPhoto and still refer to the same row.
     */
    public void copy(DiaryPhoto photo) {
        diaryRecordId = photo.getDiaryRecordId();
        diaryId = photo.getDiaryId();
        photoId = photo.getPhotoId();
        photoUrl = photo.getPhotoUrl();
        filename = photo.getFilename();
        thumbnail = photo.getThumbnail();
        localUrl = photo.getLocalUrl();
    }

    @NonNull
    @Override
    public String toString() {
        // Prints every field, nulls as "null", for logging.
        return "id = " + id + ", diaryRecordId = " + diaryRecordId + ", diaryId = " + diaryId + ", photoId = " + photoId
                + ", photoUrl = " + photoUrl + ", filename = " + filename + ", thumbnail = " + thumbnail + ", localUrl = "
                + localUrl;
    }

    //region Getter and Setter
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDiaryRecordId() {
        return diaryRecordId;
    }

    public void setDiaryRecordId(Long diaryRecordId) {
        this.diaryRecordId = diaryRecordId;
    }

    public Long getDiaryId() {
        return diaryId;
    }

    public void setDiaryId(Long diaryId) {
        this.diaryId = diaryId;
    }

    public Long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }
    //endregion
}
