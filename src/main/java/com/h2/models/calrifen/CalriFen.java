/*
 * Holds a clinic name, creation and update dates, and a list of plan ids, with each field tied by
 * Gson's SerializedName to its snake_case JSON key.
 */
package com.h2.models.calrifen;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

public class CalriFen implements Serializable {

    @Expose
    @SerializedName("clinic_name")
    private String clinicName;

    @Expose
    @SerializedName("created_at")
    private Date createdAt;

    @Expose
    @SerializedName("plan")
    private ArrayList<Integer> planIds;

    @Expose
    @SerializedName("updated_at")
    private Date updatedAt;

    /**
     * Stores the given list itself, so later changes the caller makes to it show through here.
     */
    public void setPlanIds(ArrayList<Integer> planIds) {
        this.planIds = planIds;
    }

    /**
     * Copies the set into a new list in the set's iteration order, so later changes to the set do
     * not affect planIds.
     */
    public void setPlanIds(Set<Integer> planIds) {
        this.planIds = new ArrayList<>(planIds);
    }

    public String getClinicName() {
        return clinicName;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<Integer> getPlanIds() {
        return planIds;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }
}
