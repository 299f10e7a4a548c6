/*
 * Carries a course the user is subscribed to, filled by Gson from JSON keys and adjustable through
 * plain setters. It adds the clinic name, cover image, start and due dates, a renew flag and one
 * chosen plan to the inherited subscription data.
 */
package com.dalverex.h2.model.payment;

import java.util.Date;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Describes a subscribed course with start date
 */
public class CourseSubscription extends Subscription {
  /**
   * Read as clinic_name from JSON but exposed through getName and setName.
   */
  @Expose
  @SerializedName("clinic_name")
  private String name;

  @Expose
  @SerializedName("cover_url")
  private String coverUrl;

  @Expose
  @SerializedName("due_date")
  private Date dueDate;

  @Expose
  @SerializedName("start_date")
  private Date startDate;

  @Expose
  @SerializedName("can_renew")
  private boolean canRenew;

  /**
   * One plan object under the key plan, held apart from the inherited plan list.
   */
  @Expose
  @SerializedName("plan")
  private ServicePlan servicePlan;

  public boolean canRenew() {
    return canRenew;
  }

  public String getCoverUrl() {
    return coverUrl;
  }

  public Date getDueDate() {
    return dueDate;
  }

  public String getName() {
    return name;
  }

  public ServicePlan getServicePlan() {
    return servicePlan;
  }

  public Date getStartDate() {
    return startDate;
  }

  public void setCanRenew(boolean canRenew) {
    this.canRenew = canRenew;
  }

  public void setCoverUrl(String url) {
    this.coverUrl = url;
  }

  public void setDueDate(Date dueDate) {
    this.dueDate = dueDate;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setServicePlan(ServicePlan servicePlan) {
    this.servicePlan = servicePlan;
  }

  public void setStartDate(Date startDate) {
    this.startDate = startDate;
  }
}
