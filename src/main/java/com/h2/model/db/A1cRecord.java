/*
 * Holds one A1c reading as a serializable value, with Gson JSON names on its server-facing fields.
 * A record can be built field by field, copied from an A1cEntity, or cloned. Two records count as
 * equal when their value, recorded day, source and note match. Ids, unit, status and the dirty
 * flag play no part in equality.
 */
package com.h2.model.db;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.h2.model.api.DietAttachment;

import a1c.A1cEntity;

import app.datetime.DateUtils2;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * A1c Record Entity
 */
public class A1cRecord implements Serializable,Cloneable {

    /**
     * Fixed serialization version id, so stored instances stay readable as long as the fields
     * remain compatible.
     */
    private static final long serialVersionUID = 536_871_008L;

    /**
     * Local id. It has no JSON annotations, unlike the server id below.
     */
    private Long id;
    /**
     * User A1c server id
     */
    @Expose
    @SerializedName("user_a1c_id")
    private Long a1cId;
    /**
     * Recorded date
     */
    @Expose
    @SerializedName("recorded_date")
    private Date recordedDate;
    /**
     * A1c value
     */
    @Expose
    @SerializedName("value")
    private Float a1cValue;
    /**
     * Dirty flag. It has no JSON annotations, and the A1cEntity constructor leaves it null.
     */
    private Boolean isDirty;
    /**
     * A1c unit
     */
    @Expose
    @SerializedName("unit")
    private String unit;
    /**
     * Starts as "active" only under the no-arg constructor. The other constructors overwrite it,
     * possibly with null.
     */
    @Expose
    @SerializedName("status")
    private String status = "active";
    /**
     * Notes and both source fields start as empty strings only under the no-arg constructor. Under
     * the full constructor, a null passed in compares equal only to null.
     */
    @Expose
    @SerializedName("note")
    private String notes ="";
    @Expose
    @SerializedName("source_type")
    private String sourceType ="";
    @Expose
    @SerializedName("source_name")
    private String sourceName ="";

    /**
     * Values are compared as doubles, so 6.5f against 6.5f is equal, while null against 6.5f is
     * not. Recorded dates go through DateUtils2.isSameDay, not an exact Date comparison.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof A1cRecord)) {
            return false;
        }
        // An exception thrown inside the try yields false. Null values, notes and sources
        // compare equal only to null.
        try {
            A1cRecord compare = (A1cRecord) obj;
            return (getA1cValue() == null ? compare.getA1cValue() == null
                    : compare.getA1cValue() != null
                    && getA1cValue().doubleValue()
                    == compare.getA1cValue().doubleValue())
                    &&
                    new DateUtils2().isSameDay(getRecordedDate(), compare.getRecordedDate())
                    &&
                    Objects.equals(getSourceType(), compare.getSourceType())
                    &&
                    Objects.equals(getSourceName(), compare.getSourceName())
                    &&
                    Objects.equals(getNotes(), compare.getNotes())

                    ;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public Long getA1cId() {
        return a1cId;
    }

    public Float getA1cValue() {
        return a1cValue;
    }

    public Long getId() {
        return id;
    }

    public Boolean getIsDirty() {
        return isDirty;
    }

    public String getNotes() {
        return notes;
    }

    /**
     * The HbA1c date.
     *
     * @return Returns The HbA1c date.
     */
    public Date getRecordedDate() {
        return recordedDate;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The measuring units of a HbA1c record.
     *
     * @return Returns The measuring units.
     */
    public String getUnit() {
        return unit;
    }

    /**
     * Writes every field, including both ids and the dirty flag, into one string for logging.
     */
    public String logString() {
        return "A1cRecord{" +
                "id=" + id +
                ", a1cId=" + a1cId +
                ", recordedDate=" + recordedDate +
                ", a1cValue=" + a1cValue +
                ", isDirty=" + isDirty +
                ", unit='" + unit + '\'' +
                ", status='" + status + '\'' +
                ", notes='" + notes + '\'' +
                ", sourceType='" + sourceType + '\'' +
                ", sourceName='" + sourceName + '\'' +
                '}';
    }

    public void setA1cId(Long a1cId) {
        this.a1cId = a1cId;
    }

    /**
     * The value of a HbA1c record.
     *
     * @param a1cValue The value of a HbA1c record.
     */
    public void setA1cValue(Float a1cValue) {
        this.a1cValue = a1cValue;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsDirty(Boolean isDirty) {
        this.isDirty = isDirty;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * The HbA1c date.
     */
    public void setRecordedDate(Date recordedDate) {
        this.recordedDate = recordedDate;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * The status annotation is not checked at run time. Any string, including null, is stored as
     * given.
     */
    @DietAttachment.Period.Status
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The measuring units of a HbA1c record.
     *
     * @param unit The measuring units of a HbA1c record.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * The copy is shallow. The clone shares the same Date instance, so mutating that Date through
     * either record changes both.
     */
    @Override
    public A1cRecord clone() throws CloneNotSupportedException {
        A1cRecord clone = (A1cRecord) super.clone();
        clone.id = this.id;
        clone.a1cValue = this.a1cValue;
        clone.a1cId = this.a1cId;
        clone.isDirty = this.isDirty;
        clone.notes = this.notes;
        clone.recordedDate = this.recordedDate;
        clone.status = this.status;
        clone.unit = this.unit;
        clone.sourceType = this.sourceType;
        clone.sourceName = this.sourceName;
        return clone;
    }

    /**
     * Stores every argument as given, so null status, notes or sources replace the field defaults.
     */
    public A1cRecord(Long id, Long a1cId, Date recordedDate, Float a1cValue, Boolean isDirty, String unit, String status, String notes, String sourceType, String sourceName) {
        this.id = id;
        this.a1cId = a1cId;
        this.recordedDate = recordedDate;
        this.a1cValue = a1cValue;
        this.isDirty = isDirty;
        this.unit = unit;
        this.status = status;
        this.notes = notes;
        this.sourceType = sourceType;
        this.sourceName = sourceName;
    }

    /**
     * Copies the entity's fields but leaves isDirty null. A null entity throws
     * NullPointerException on the first getter call.
     */
    public A1cRecord(A1cEntity a1cRecord) {
        this.id = a1cRecord.getId();
        this.a1cId = a1cRecord.getA1cId();
        this.recordedDate = a1cRecord.getRecordedDate();
        this.a1cValue = a1cRecord.getValue();
        this.unit = a1cRecord.getUnit();
        this.status = a1cRecord.getStatus();
        this.notes = a1cRecord.getNote();
        this.sourceType = a1cRecord.getSourceType();
        this.sourceName = a1cRecord.getSourceName();
    }

    /**
     * Keeps the field defaults: status "active", empty notes and sources, and null for everything
     * else.
     */
    public A1cRecord() {
    }
}
