/*
 * Describes one peer notification: a follow, a comment, a reply, or a decline in A1c or average
 * blood glucose. Each constructor fixes the type from its argument shape and fills only the fields
 * that type uses; id, createdAt and the read status come from JSON. getEventTypeStringRes picks
 * the message template, and the value getters format the numbers shown in it. markAsRead changes
 * only the local status field.
 */
package com.h2.model.api;

import android.text.TextUtils;

import androidx.annotation.StringDef;
import androidx.annotation.StringRes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvezo.android.h2syncapp.R;

import user.account.AccountManager;

import format.number.NumberFormatter;

import java.io.Serializable;
import java.util.Date;

@SuppressWarnings("ALL")
public class PeerAlert implements Serializable {
    public static final String NEW_FOLLOW = "new_follower";
    public static final String NEW_COMMENT = "new_comment";
    public static final String NEW_REPLY = "new_reply";
    public static final String STATUS_UPDATE_A1C_DECLINE = "a1c_decline";
    public static final String STATUS_UPDATE_AVG_BG_DECLINE = "average_bg_decline";

    public static final String UNREAD = "unread";
    public static final String READ = "read";

    private static final String TAG = "PeerAlert";
    @Expose
    @SerializedName("created_at")
    private Date createdAt;
    @Expose
    @SerializedName("comment_id")
    private long commentId;

    @Expose
    private String unit;
    @Expose
    private float value;
    @Expose
    private float from;
    @Expose
    private float to;

    @Expose
    private final String nickname;
    @Expose
    @AlertType
    private final String type;
    @Expose
    private final String identify;
    @Expose
    private long id;

    @Expose
    @SerializedName("status")
    @ReadStatus
    private String readStatus;

    /**
     * Builds an A1c decline alert. Java picks this overload when the third argument is a String
     * unit; the next one takes two floats instead.
     */
    public PeerAlert(String nickname, float value, String unit, String identify) {
        this.nickname = nickname;
        this.value = value;
        this.unit = unit;
        this.identify = identify;
        this.type = STATUS_UPDATE_A1C_DECLINE;
    }

    /**
     * Builds an average-glucose decline alert with a start and an end reading; value and unit stay
     * unset.
     */
    public PeerAlert(String nickname, float from, float to, String identify) {
        this.nickname = nickname;
        this.from = from;
        this.to = to;
        this.identify = identify;
        this.type = STATUS_UPDATE_AVG_BG_DECLINE;
    }

    /**
     * isReply chooses between the reply and comment types, and both store the comment id.
     */
    public PeerAlert(String nickname, String identify, long commentId, boolean isReply) {
        this.nickname = nickname;
        this.identify = identify;
        this.commentId = commentId;
        this.type = isReply ? NEW_REPLY : NEW_COMMENT;
    }

    public PeerAlert(String nickname, String identify) {
        this.nickname = nickname;
        this.identify = identify;
        this.type = NEW_FOLLOW;
    }

    /**
     * Delegates to AccountManager.isSamePeer with this alert's identify.
     */
    private boolean isSelf() {
        return AccountManager.getInstance().isSamePeer(identify);
    }

    /**
     * A null or empty unit gives an empty string. With unit %, NumberFormatter keeps one decimal
     * place. Any other unit truncates toward zero, so 53.9 gives 53.
     */
    public String getA1cDeclineValue() {
        if (TextUtils.isEmpty(unit)) {
            return "";
        }
        if ("%".equals(unit)) {
            return NumberFormatter.formatFloat(this.value, 1);
        } else {
            return String.valueOf((int) this.value);
        }
    }

    /**
     * Both ends are cast to int, so the fraction is dropped; for example, 182.7 becomes 182.
     */
    public String getAvgBgFrom() {
        return String.valueOf((int) this.from);
    }

    public String getAvgBgTo() {
        return String.valueOf((int) this.to);
    }

    public long getCommentId() {
        return commentId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    /**
     * Only the two decline types change wording when isSelf is true. A type outside the five known
     * codes returns -1, which is not a resource id.
     */
    @StringRes
    public int getEventTypeStringRes() {
        switch (type) {
            case STATUS_UPDATE_A1C_DECLINE:
                return isSelf() ? R.string.peer_alert_me_a1c_decline : R.string.peer_alert_a1c_decline;
            case STATUS_UPDATE_AVG_BG_DECLINE:
                return isSelf() ? R.string.peer_alert_me_avg_bg_decline : R.string.peer_alert_avg_bg_decline;
            case NEW_FOLLOW:
                return R.string.peer_alert_type_follow;
            case NEW_REPLY:
                return R.string.peer_alert_type_reply;
            case NEW_COMMENT:
                return R.string.peer_alert_type_message;
            default:
                return -1;
        }
    }

    public long getId() {
        return id;
    }

    public String getIdentify() {
        return identify;
    }

    public String getNickname() {
        return nickname;
    }

    public String getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * The comparison ignores case, so Unread counts as unread too. A null or empty status counts
     * as read.
     */
    public boolean isUnread() {
        return !TextUtils.isEmpty(readStatus) && UNREAD.equalsIgnoreCase(readStatus);
    }

    public void markAsRead() {
        this.readStatus = READ;
    }

    @StringDef({NEW_FOLLOW, NEW_COMMENT, NEW_REPLY, STATUS_UPDATE_A1C_DECLINE, STATUS_UPDATE_AVG_BG_DECLINE})
    public @interface AlertType {
    }

    @StringDef({READ, UNREAD})
    public @interface ReadStatus {

    }
}
