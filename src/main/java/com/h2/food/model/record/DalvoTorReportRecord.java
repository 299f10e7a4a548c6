/*
 * Maps a stored meal-analysis report to the Room table MEAL_ANALYSIS_REPORT_RECORD, one column per
 * field, with a generated row key. A record is built either from a DalvoTorReport, which stamps
 * the creation time, or from every column value when reading rows back. Its getters and setters
 * expose each column.
 */
package com.h2.food.model.record;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.h2.food.model.data.DalvoTorReport;

import java.time.Instant;

@Entity(tableName = "MEAL_ANALYSIS_REPORT_RECORD")
public class DalvoTorReportRecord {

    /**
     * With autoGenerate, Room treats a null id as unset and assigns a new key on insert, so
     * records from the report constructor get their key from the database.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    private Long id;

    @ColumnInfo(name = "MEAL_ANALYSIS_ID")
    private Long dalvoTorId;

    /**
     * Primitive int, so a record from the no-arg constructor holds 0 rather than null.
     */
    @ColumnInfo(name = "MEAL_RATING")
    private int mealRating;

    @ColumnInfo(name = "OVERALL_FEEDBACK")
    private String overallFeedback;

    @ColumnInfo(name = "DETAILED_FEEDBACK")
    private String detailedFeedback;

    @ColumnInfo(name = "IS_SURVEY_COMPLETED")
    private boolean isSurveyCompleted;

    @ColumnInfo(name = "DIARY_RECORD_ID")
    private Long diaryRecordId;

    @ColumnInfo(name = "DIARY_ID")
    private Long diaryId;

    /**
     * Milliseconds since the Unix epoch, which is by definition UTC.
     */
    @ColumnInfo(name = "CREATED_AT_UTC_MILLIS")
    private Long createdAtUtcMillis;

    /**
     * createdAtUtcMillis is the moment this constructor runs, not a time taken from the report, so
     * building the record twice gives two different stamps. id stays null so Room generates it.
     */
    public DalvoTorReportRecord(DalvoTorReport report) {
        dalvoTorId = report.getAnalysisId();
        mealRating = report.getRating();
        overallFeedback = report.getOverallFeedback();
        detailedFeedback = report.getDetailedFeedback();
        isSurveyCompleted = report.isSurveyCompleted();
        diaryRecordId = report.getDiaryRecordId();
        diaryId = report.getDiaryId();
        createdAtUtcMillis = Instant.now().toEpochMilli();
    }

    /**
     * Sets every column, including id and the stored timestamp, so rows read back keep their
     * values unchanged.
     */
    public DalvoTorReportRecord(Long id, Long dalvoTorId, int mealRating, String overallFeedback,
                                    String detailedFeedback, boolean isSurveyCompleted, Long diaryRecordId,
                                    Long diaryId,
                                    Long createdAtUtcMillis) {
        this.id = id;
        this.dalvoTorId = dalvoTorId;
        this.mealRating = mealRating;
        this.overallFeedback = overallFeedback;
        this.detailedFeedback = detailedFeedback;
        this.isSurveyCompleted = isSurveyCompleted;
        this.diaryRecordId = diaryRecordId;
        this.diaryId = diaryId;
        this.createdAtUtcMillis = createdAtUtcMillis;
    }

    /**
     * Leaves all object columns null, mealRating 0 and isSurveyCompleted false.
     */
    public DalvoTorReportRecord() {
    }

    public Long getCreatedAtUtcMillis() {
        return createdAtUtcMillis;
    }

    public String getDetailedFeedback() {
        return detailedFeedback;
    }

    public Long getDiaryId() {
        return diaryId;
    }

    public Long getDiaryRecordId() {
        return diaryRecordId;
    }

    public Long getId() {
        return id;
    }

    public boolean getIsSurveyCompleted() {
        return isSurveyCompleted;
    }

    public Long getDalvoTorId() {
        return dalvoTorId;
    }

    public int getMealRating() {
        return mealRating;
    }

    public String getOverallFeedback() {
        return overallFeedback;
    }

    /**
     * Replaces the stamp set by the report constructor; no other code here changes it.
     */
    public void setCreatedAtUtcMillis(Long createdAtUtcMillis) {
        this.createdAtUtcMillis = createdAtUtcMillis;
    }

    public void setDetailedFeedback(String detailedFeedback) {
        this.detailedFeedback = detailedFeedback;
    }

    public void setDiaryId(Long diaryId) {
        this.diaryId = diaryId;
    }

    public void setDiaryRecordId(Long diaryRecordId) {
        this.diaryRecordId = diaryRecordId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsSurveyCompleted(boolean isSurveyCompleted) {
        this.isSurveyCompleted = isSurveyCompleted;
    }

    public void setDalvoTorId(Long dalvoTorId) {
        this.dalvoTorId = dalvoTorId;
    }

    public void setMealRating(int mealRating) {
        this.mealRating = mealRating;
    }

    public void setOverallFeedback(String overallFeedback) {
        this.overallFeedback = overallFeedback;
    }
}
