/*
 * JSON model for one content row. It holds an id, a name, a slug, a creation time and the food
 * attachments that arrive under the data key. It is Serializable like Content, which holds it in
 * its rows. logString flattens the attachments for debugging.
 */
package com.h2.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.h2.models.peer.FoodAttachment;

import app.ui.util.CollectionUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@SuppressWarnings("ALL")
public class ContentItem implements Serializable {
    @Expose
    @SerializedName("created_at")
    private Date createdAt;
    /**
     * The JSON key data is mapped onto this list of FoodAttachment objects.
     */
    @Expose
    @SerializedName("data")
    private List<FoodAttachment> dietAttachmentList;
    @Expose
    private long id;
    @Expose
    private String name;
    @Expose
    private String slug;

    public Date getCreatedAt() {
        return createdAt;
    }

    public List<FoodAttachment> getDietAttachmentList() {
        return dietAttachmentList;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public String logString() {
        StringBuilder builder = new StringBuilder();
        // Follows the same pattern as Content.logString, but each attachment is printed through
        // toString rather than a logString of its own. Each entry is followed by a comma and a
        // space.
        if (CollectionUtils.isNotEmpty(dietAttachmentList)) {
            for (FoodAttachment attachment : dietAttachmentList) {
                builder.append(attachment.toString());
                builder.append(", ");
            }
        }
        return "ContentItem{" +
                "createdAt=" + createdAt +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", slug='" + slug + '\'' +
                ", dietAttachment=" + builder +
                '}';
    }
}
