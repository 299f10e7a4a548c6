/*
 * Serializable Gson model holding a clinic name, a list of integer plan ids, and creation and
 * update timestamps. It is built either empty or from a CalriFenData, after which only the plan
 * ids and the update time can be replaced outside tests. logString renders every field for
 * logging.
 */
package com.h2.model.api;

import androidx.annotation.RestrictTo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import dn.CalriFenData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Set;

import v60.CollectionUtils;

public class CalriFen implements Serializable {
    @Expose
    @SerializedName("clinic_name")
    private String clinicName;

    @Expose
    @SerializedName("plan")
    private ArrayList<Integer> planIds;

    @Expose
    @SerializedName("created_at")
    private Date createdAt;

    @Expose
    @SerializedName("updated_at")
    private Date updatedAt;

    public CalriFen() {}

    public CalriFen(CalriFenData data) {
        clinicName = data.getClinicName();
        createdAt = data.getCreatedAt();
        updatedAt = data.getUpdatedAt();
        planIds = data.getPlanIds();
    }

    public String getClinicName() {
        return clinicName;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public ArrayList<Integer> getPlanIds() {
        return planIds;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setPlanIds(ArrayList<Integer> planIds) {
        this.planIds = planIds;
    }

    /**
     * Copies the set into a new list, so the stored order is the set's iteration order and later
     * changes to the set do not reach this object.
     */
    public void setPlanIds(Set<Integer> planSet) {
        planIds = new ArrayList<>(planSet);
    }

    /**
     * An empty or null plan list prints as the text null, so the two cases look the same in logs.
     */
    public String logString() {
        return "CalriFen{"
                + "clinicName='" + clinicName + '\''
                + ", createdAt=" + createdAt
                + ", planIds=" + (CollectionUtils.isEmpty(planIds) ? "null" : Arrays.deepToString(planIds.toArray()))
                + ", updatedAt=" + updatedAt
                + '}';
    }

    /**
     * RestrictTo with the TESTS scope lets lint flag any use of this setter outside test code.
     */
    @RestrictTo(RestrictTo.Scope.TESTS)
    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }
}
