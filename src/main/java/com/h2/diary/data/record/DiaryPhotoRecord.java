/*
 * Defines a serializable photo entry that ties a photo to a diary record and a diary, holding its
 * server id, remote and local locations, thumbnail, type and a delete flag. A record is built
 * either from a DiaryPhoto, field by field, or from every stored value. setRemoteData later merges
 * server-side values into an existing record while keeping its local fields.
 */
package com.h2.diary.data.record;

import androidx.annotation.NonNull;

import com.h2.diary.data.model.DiaryPhoto;

import java.io.Serializable;

public class DiaryPhotoRecord implements Serializable {
    /**
     * The fixed version id keeps Java serialization of stored instances working across field
     * changes that serialization treats as compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Local identifier, separate from photoId; the DiaryPhoto constructor leaves it null, so only
     * the full constructor or setId fill it.
     */
    private Long id;
    private Long photoId;
    private Long diaryRecordId;
    private Long diaryId;
    private String photoUrl;
    private String filename;
    private String thumbnail;
    private String localUrl;
    private String photoType;
    private boolean isDelete;

    /**
     * Copies every field except id, so a record made here has no local identifier until setId is
     * called.
     */
    public DiaryPhotoRecord(DiaryPhoto diaryPhoto) {
        diaryRecordId = diaryPhoto.getDiaryRecordId();
        diaryId = diaryPhoto.getDiaryId();
        photoId = diaryPhoto.getPhotoId();
        photoUrl = diaryPhoto.getPhotoUrl();
        filename = diaryPhoto.getFilename();
        thumbnail = diaryPhoto.getThumbnail();
        localUrl = diaryPhoto.getLocalUrl();
        photoType = diaryPhoto.getPhotoType();
        isDelete = diaryPhoto.isDelete();
    }


    public DiaryPhotoRecord(Long id, Long diaryRecordId, Long diaryId, Long photoId, String photoUrl, String filename, String thumbnail, String localUrl, String photoType, boolean isDelete) {
        this.id = id;
        this.diaryRecordId = diaryRecordId;
        this.diaryId = diaryId;
        this.photoId = photoId;
        this.photoUrl = photoUrl;
        this.filename = filename;
        this.thumbnail = thumbnail;
        this.localUrl = localUrl;
        this.photoType = photoType;
        this.isDelete = isDelete;
    }

    /**
     * Leaves every reference field null and isDelete false.
     */
    public DiaryPhotoRecord() {
    }

    public Long getDiaryId() {
        return diaryId;
    }

    public Long getDiaryRecordId() {
        return diaryRecordId;
    }

    public String getFilename() {
        return filename;
    }

    public Long getId() {
        return id;
    }

    public boolean getIsDelete() {
        return isDelete;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public Long getPhotoId() {
        return photoId;
    }

    public String getPhotoType() {
        return photoType;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * photoId is unboxed for the comparison, so it must be non-null; a null photoId throws
     * NullPointerException here and in isPhotoIdNotExisted.
     */
    public Boolean isPhotoIdExisted() {
        return photoId > 0;
    }

    /**
     * Exact opposite of isPhotoIdExisted: 0 or any negative id counts as not existing, so 0 gives
     * false there and true here.
     */
    public Boolean isPhotoIdNotExisted() {
        return photoId <= 0;
    }

    public void setDiaryId(Long diaryId) {
        this.diaryId = diaryId;
    }

    public void setDiaryRecordId(Long diaryRecordId) {
        this.diaryRecordId = diaryRecordId;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }

    public void setPhotoType(String photoType) {
        this.photoType = photoType;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    /**
     * Overwrites diaryRecordId, diaryId, photoUrl and thumbnail, but replaces photoId only when
     * the incoming photo reports an existing id. id, filename, localUrl, photoType and isDelete
     * keep their current values, so local-only state survives the merge.
     */
    public void setRemoteData(DiaryPhoto diaryPhoto) {
        diaryRecordId = diaryPhoto.getDiaryRecordId();
        diaryId = diaryPhoto.getDiaryId();
        if (diaryPhoto.isIdExisted()) {
            photoId = diaryPhoto.getPhotoId();
        }
        photoUrl = diaryPhoto.getPhotoUrl();
        thumbnail = diaryPhoto.getThumbnail();
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    @NonNull
    public String toString() {
        // The local id is labelled photoRecordId in this text, not id.
        return "photoRecordId: " + id +
                ", photoId: " + photoId +
                ", diaryRecordId: " + diaryRecordId +
                ", diaryId: " + diaryId +
                ", photoUrl: " + photoUrl +
                ", filename: " + filename +
                ", thumbnail: " + thumbnail +
                ", localUrl: " + localUrl +
                ", photoType: " + photoType +
                ", isDelete: " + isDelete;
    }
}
