/*
 * Gson holder for three peer status flags; PartnerInfo copies them as they are. A key missing from
 * the JSON leaves its flag false.
 */
package com.h2.partner.data.entity;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("PMD")
public class PeerEntity {

    @SerializedName("new_notification")
    public boolean isNewNotification;
    @SerializedName("new_updated")
    public boolean isNewUpdated;
    @SerializedName("new_recommendation")
    public boolean isNewRecommendation;
}
