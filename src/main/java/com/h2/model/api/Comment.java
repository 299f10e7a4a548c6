/*
 * Models a comment. A Builder collects the attribute, parent id, author and mention codes and the
 * text, and build() copies them into final fields; the id and creation time are filled in later
 * from JSON or through the setters. createPostComment turns the outgoing fields into a request
 * body map. CommentComparator orders comments by creation time and puts null entries first.
 */
package com.h2.model.api;

import android.text.TextUtils;

import androidx.annotation.StringDef;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

@SuppressWarnings("ALL")
public class Comment {
    public static final String ATTR_STICKER = "sticker";
    public static final String ATTR_RAW_MESSAGE = "raw_message";

    /**
     * A parent id of zero marks a top-level comment: isRoot tests for it, and createPostComment
     * sends null in its place.
     */
    private static final int PARENT_ID_ROOT = 0;
    @Expose
    @Attribute
    private final String attribute;
    @Expose
    private final String identify;
    @Expose
    @SerializedName("mention_identify")
    private final String mentionIdentify;
    @Expose
    private final String content;
    @Expose
    private long id;
    @Expose
    @SerializedName("parent_id")
    private long parentId = PARENT_ID_ROOT;
    @Expose
    @SerializedName("created_at")
    private Date createdAt;

    /**
     * Copies only the builder's fields, so a freshly built comment has id 0 and a null createdAt
     * until the setters or a server response supply them.
     */
    private Comment(Builder builder) {
        attribute = builder.attribute;
        parentId = builder.parentId;
        identify = builder.identify;
        mentionIdentify = builder.mentionIdentify;
        content = builder.content;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Seeds a builder with the copy's content fields so that a variant can be built; the copy's id
     * and createdAt are not carried over.
     */
    public static Builder newBuilder(Comment copy) {
        Builder builder = new Builder();
        builder.attribute = copy.attribute;
        builder.parentId = copy.parentId;
        builder.identify = copy.identify;
        builder.mentionIdentify = copy.mentionIdentify;
        builder.content = copy.content;
        return builder;
    }

    /**
     * The map keys match the JSON names of the fields, and identify is left out. A parent id of
     * zero or below becomes null. For example, parentId 42 sends 42, while the root value 0 sends
     * null.
     */
    public HashMap<String, Object> createPostComment() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("attribute", attribute);
        map.put("content", content);
        map.put("mention_identify", mentionIdentify);
        map.put("parent_id", getParentId() > 0 ? getParentId() : null);
        return map;
    }

    public String getAttribute() {
        return attribute;
    }

    public String getContent() {
        return content;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public long getId() {
        return id;
    }

    public String getIdentify() {
        return identify;
    }

    public String getMentionIdentify() {
        return mentionIdentify;
    }

    public long getParentId() {
        return parentId;
    }

    /**
     * A null mention code and an empty one both count as no mention.
     */
    public boolean hasMentionIdentify() {
        return !TextUtils.isEmpty(getMentionIdentify());
    }

    public boolean isRoot() {
        return getParentId() == 0;
    }

    public String logString() {
        return "comment{" +
                "attribute=" + attribute +
                ", id=" + id +
                ", parent_id=" + parentId +
                ", identify=" + identify +
                ", mention_identify=" + mentionIdentify +
                ", content=" + content +
                ", created_at=" + createdAt +
                '}';
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(long id) {
        this.id = id;
    }

    @StringDef({ATTR_STICKER, ATTR_RAW_MESSAGE})
    public @interface Attribute {
    }

    public static final class Builder {
        private String attribute;
        private long parentId = PARENT_ID_ROOT;
        private String identify;
        private String mentionIdentify;
        private String content;

        public Comment build() {
            return new Comment(this);
        }

        public Builder withAttribute(@Attribute String attribute) {
            this.attribute = attribute;
            return this;
        }

        public Builder withContent(String content) {
            this.content = content;
            return this;
        }

        public Builder withIdentify(String identify) {
            this.identify = identify;
            return this;
        }

        public Builder withMentionIdentify(String mentionIdentify) {
            this.mentionIdentify = mentionIdentify;
            return this;
        }

        public Builder withParentId(long parentId) {
            this.parentId = parentId;
            return this;
        }
    }

    /**
     * Sorts by createdAt in ascending order. A null comment sorts before any non-null one, and two
     * nulls compare equal.
     */
    public static class CommentComparator implements Comparator<Comment> {

        @Override
        public int compare(Comment lhs, Comment rhs) {
            if (lhs == null) {
                if (rhs == null)
                    return 0;
                return -1;
            } else {
                if (rhs == null)
                    return 1;
                return lhs.getCreatedAt().compareTo(rhs.getCreatedAt());
            }
        }
    }
}
