/*
 * Request body for a media upload. It holds an attribute, content, a type, and a clinic id that
 * serializes under clinic_id. All four fields are final and set only by the constructor, and the
 * class offers only getters, so any change needs a new instance.
 */
package com.h2.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public class MoshiUploadMedia {
    @Expose
    private final String attribute;
    @Expose
    private final String content;
    @Expose
    @SerializedName("clinic_id")
    private final long clinicId;
    @Expose
    private final String type;

    public MoshiUploadMedia(String attribute, String content, long clinicId, String type) {
        this.attribute = attribute;
        this.content = content;
        this.clinicId = clinicId;
        this.type = type;
    }

    public String getAttribute() {
        return attribute;
    }

    public long getClinicId() {
        return clinicId;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }
}
