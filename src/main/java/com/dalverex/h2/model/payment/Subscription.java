package com.dalverex.h2.model.payment;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Base of the subscriptions the payment screens list: a subscribed one names the kind of plan it
 * belongs to. The screens hand subscriptions on in their arguments, so they are Serializable.
 */
public abstract class Subscription implements Serializable {

  /** The kind of plan a subscription belongs to; the subscription list groups by it. */
  public enum Category {
    CLINIC, COACH, PREMIUM
  }

  @Expose
  @SerializedName("id")
  private int id;

  /** The subscription's page, which is also what sharing it links to. */
  @Expose
  @SerializedName("url")
  private String url;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }
}
