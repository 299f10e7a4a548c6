/*
 * Holds a purchasable subscription offer: Gson maps the exposed fields from JSON keys such as
 * cover_url and disallow_join_again, and the constructor fills the same fields plus the inherited
 * id, status, URL and plan list. The coaching list reads it through getTitle and getDetail, which
 * return name and description.
 */
package com.dalverex.h2.model.payment;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Subscription to purchase
 */
public class AvailableSubscription extends Subscription {
  @Expose
  private final String name;
  @Expose
  private final String description;
  @Expose
  @SerializedName("cover_url")
  private final String imageUrl;
  @Expose
  @SerializedName("slug")
  private final String slug;

  /**
   * The single constructor always overwrites this initializer, so true only survives when an
   * instance is made without running that constructor.
   */
  @Expose
  @SerializedName("disallow_join_again")
  private boolean isDisallowJoin = true;



  public AvailableSubscription(int id, String name, Status status, boolean isDisallowJoin, String description,
                               String serviceTermUrl, String imageUrl,  List<ServicePlan> servicePlanList, String slug) {
    this.name = name;
    this.isDisallowJoin = isDisallowJoin;
    this.description = description;
    this.imageUrl = imageUrl;
    this.slug = slug;
    setId(id);
    setStatus(status);
    setUrl(serviceTermUrl);
    setServicePlanList(servicePlanList);
  }

  public String getDetail() {
    return this.description;
  }

  public String getImageUrl() {
    return this.imageUrl;
  }

  public String getSlug() {
    return this.slug;
  }

  public String getTitle() {
    return this.name;
  }

  public boolean isDisallowJoin() {return isDisallowJoin;}
}
