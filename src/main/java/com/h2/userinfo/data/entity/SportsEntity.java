/*
 * Gson maps a sports group from JSON by the names in SerializedName, for example picture_url into
 * pictureUrl, with intensity nested under data.
 */
package com.h2.userinfo.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Common Entity for sports group
 */
public class SportsEntity {
    @SerializedName(a = "id")
    public long id;
    @SerializedName(a = "name")
    public String name;
    @SerializedName(a = "picture_url")
    public String pictureUrl;
    @SerializedName(a = "thumbnail_url")
    public String thumbnailUrl;

    @SerializedName(a = "type")
    public String type;
    @SerializedName(a = "status")
    public String status;
    @SerializedName(a = "data")
    public DataEntity data;

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing SportsEntity.
     */
    public class DataEntity {
        public String intensity;
    }
}
