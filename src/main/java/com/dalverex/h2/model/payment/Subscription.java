package com.dalverex.h2.model.payment;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Base of the subscriptions the payment screens list: a subscribed one names the kind of plan it
 * belongs to; one to purchase carries its id, its enrolment status, its page and its plans. The
 * screens hand subscriptions on in their arguments, so they are Serializable.
 */
public abstract class Subscription implements Serializable {

  /** The kind of plan a subscription belongs to; the subscription list groups by it. */
  public enum Category {
    CLINIC, COACH, PREMIUM
  }

  /** Enrolment of a course: a few places remain, or it is closed (joining puts one on the waiting list). */
  public enum Status {
    @SerializedName("remain") REMAIN,
    @SerializedName("close") CLOSE
  }

  @Expose
  @SerializedName("id")
  private int id;

  /** Not "status", which a subscribed subscription holds as its active state. */
  @Expose
  @SerializedName("enrollment_status")
  private Status status;

  /** The subscription's page, which is also what sharing it links to. */
  @Expose
  @SerializedName("url")
  private String url;

  @Expose
  @SerializedName("plans")
  private List<ServicePlan> servicePlanList;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public Status getStatus() {
    return status;
  }

  public void setStatus(Status status) {
    this.status = status;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public List<ServicePlan> getServicePlanList() {
    return servicePlanList;
  }

  public void setServicePlanList(List<ServicePlan> servicePlanList) {
    this.servicePlanList = servicePlanList;
  }
}
