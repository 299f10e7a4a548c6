/*
 * Immutable serializable record of a plan id, a day-of-week number and a status string, all set
 * once through the constructor.
 */
package com.dalverex.h2.model;

import java.io.Serializable;

public class MeasurementDefaultPlan implements Serializable {
    private final int dayOfWeek;
    private final int planId;
    private final String status;

    /**
     * Takes planId first and dayOfWeek second, the reverse of the field declaration order.
     */
    public MeasurementDefaultPlan(int planId, int dayOfWeek, String status) {
        this.planId = planId;
        this.dayOfWeek = dayOfWeek;
        this.status = status;
    }

    public int getDayOfWeek() {
        return this.dayOfWeek;
    }

    public int getPlanId() {
        return this.planId;
    }

    public String getStatus() {
        return this.status;
    }
}
