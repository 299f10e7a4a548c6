package app.diary4;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.h2.models.diary.DiaryPhoto;

@Entity(tableName = "DIARY_PHOTO_RECORD")
public class DiaryPhotoRecord {

    /**
     * Row key assigned by Room on insert; neither the constructor nor updateFrom touches it, so it
     * survives later refreshes.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    private Long photoRecordId;

    @ColumnInfo(name = "DIARY_RECORD_ID")
    private Long diaryRecordId;

    @ColumnInfo(name = "DIARY_ID")
    private Long diaryId;

    @ColumnInfo(name = "PHOTO_ID")
    private Long photoId;

    @ColumnInfo(name = "PHOTO_URL")
    private String photoUrl;

    @ColumnInfo(name = "FILENAME")
    private String filename;

    @ColumnInfo(name = "THUMBNAIL")
    private String thumbnail;

    @ColumnInfo(name = "LOCAL_URL")
    private String localUrl;

    @ColumnInfo(name = "PHOTO_TYPE")
    private String photoType;

    @ColumnInfo(name = "IS_DELETE")
    private boolean isDelete;

    public DiaryPhotoRecord() {
    }

    /**
     * photoRecordId is left null here, which lets Room generate the key when this record is
     * inserted.
     */
    public DiaryPhotoRecord(@NonNull DiaryPhoto photo) {
        this.diaryRecordId = photo.getDiaryRecordId();
        this.diaryId = photo.getDiaryId();
        this.photoId = photo.getPhotoId();
        this.photoUrl = photo.getPhotoUrl();
        this.filename = photo.getFilename();
        this.thumbnail = photo.getThumbnail();
        this.localUrl = photo.getLocalUrl();
        this.photoType = photo.getPhotoType();
        this.isDelete = photo.isDelete();
    }

    @NonNull
    @Override
    public String toString() {
        // Includes the generated row id alongside the copied fields, so logged records can be told
        // apart even when they share a photoId.
        return String.format(
                "photoRecordId: %s, photoId: %s, diaryRecordId: %s, diaryId: %s, "
                        + "photoUrl: %s, filename: %s, thumbnail: %s, localUrl: %s, photoType: %s, isDelete: %s",
                photoRecordId,
                photoId,
                diaryRecordId,
                diaryId,
                photoUrl,
                filename,
                thumbnail,
                localUrl,
                photoType,
                isDelete);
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

    public Long getPhotoRecordId() {
        return photoRecordId;
    }

    public boolean isDelete() {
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
     * Unboxes photoId, so it needs a non-null value; for example photoId 5 gives true and 0 gives
     * false.
     */
    public Boolean hasPhotoId() {
        return photoId > 0;
    }

    /**
     * Exact negation of hasPhotoId for any non-null photoId, with the same non-null requirement.
     */
    public Boolean lacksPhotoId() {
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

    public void setPhotoRecordId(Long photoRecordId) {
        this.photoRecordId = photoRecordId;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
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

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Partial refresh: filename, localUrl, photoType, isDelete and the row id keep their current
     * values.
     */
    public void updateFrom(@NonNull DiaryPhoto photo) {
        this.diaryRecordId = photo.getDiaryRecordId();
        this.diaryId = photo.getDiaryId();
        // photoId is overwritten only when the source reports an existing id, so an id already
        // stored here is not replaced by the source's value otherwise.
        if (photo.isIdExisted()) {
            this.photoId = photo.getPhotoId();
        }
        this.photoUrl = photo.getPhotoUrl();
        this.thumbnail = photo.getThumbnail();
    }
}
