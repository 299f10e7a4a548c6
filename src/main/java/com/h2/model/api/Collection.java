/*
 * JSON model pairing a collection slug with whether the user has saved it. Both fields carry Gson
 * Expose, the flag maps to the JSON key saved, and the setters let either value be changed locally
 * after parsing.
 */
package com.h2.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public class Collection {
    @Expose
    private String slug;
    @Expose
    @SerializedName("saved")
    private boolean isSaved;

    public Collection(String slug, boolean isSaved) {
        this.slug = slug;
        this.isSaved = isSaved;
    }

    public String getSlug() {
        return slug;
    }

    public boolean isSaved() {
        return isSaved;
    }

    /**
     * Builds the debug text by hand instead of overriding toString.
     */
    public String logString() {
        return "Collection{" +
                "slug='" + slug + '\'' +
                ", isSaved=" + isSaved +
                '}';
    }

    public void setSaved(boolean saved) {
        isSaved = saved;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }
}
