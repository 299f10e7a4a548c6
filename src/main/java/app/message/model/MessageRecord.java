/*
 * Maps one chat message to a row of the Room table MESSAGE_RECORD, with one column per field.
 * Plain strings, numbers and flags are stored as they are. Nested objects (chart data, message
 * data, quote, reply message, action and the post-back list) are stored as JSON text by the nested
 * TypeConverter classes, which all share one static Gson built by GsonFactory. The two enums are
 * stored as the string from their getValue. Every converter here writes a null object as an empty
 * string and reads a SQL NULL back as null. The getters and setters are plain field access with no
 * checks.
 */
package app.message.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverter;
import androidx.room.TypeConverters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.h2.chat.data.enums.MessageStatus;
import com.h2.chat.data.enums.PostBackCategory;
import com.h2.chat.data.model.MessageData;
import com.h2.chat.model.data.ChartData;

import java.util.Date;
import java.util.List;

import chat.entity.ActionEntity;
import chat.entity.PostBackEntity;
import chat.entity.QuoteEntity;
import chat.entity.ReplyMessageEntity;

import app.converters.NullableDateConverter;
import app.files3.GsonFactory;

/**
 * Room Entity для хранения истории сообщений
 */
@Entity(tableName = "MESSAGE_RECORD")
public class MessageRecord {

    /**
     * Built once when the class loads and shared by every converter below, so all JSON columns are
     * written and read with the same GsonFactory settings.
     */
    private static final Gson gson = new GsonFactory().buildGson();

    @ColumnInfo(name = "ATTRIBUTE")
    private String attribute;
    /**
     * Kept in one text column as JSON through ChartDataConverter; a null chart is written as an
     * empty string, not SQL NULL.
     */
    @ColumnInfo(name = "CHART_DATA")
    @TypeConverters({ChartDataConverter.class})
    private ChartData chartData;
    /**
     * String columns start as "" instead of null, so a record inserted without calling these
     * setters stores empty text. Fields with no initializer, such as attribute, type and the Long
     * ids, start as null.
     */
    @ColumnInfo(name = "CHART_MIN_APP_VERSION")
    private String chartMinAppVersion = "";
    @ColumnInfo(name = "CHART_SCHEMA_VERSION")
    private String chartSchemaVersion = "";
    @ColumnInfo(name = "CLINIC_ID")
    private Long clinicId;
    @ColumnInfo(name = "CONTENT")
    private String content = "";
    @ColumnInfo(name = "CREATED_AT")
    @TypeConverters({NullableDateConverter.class})
    private Date createdAt;
    @ColumnInfo(name = "DATA")
    @TypeConverters({MessageDataConverter.class})
    private MessageData data;
    @ColumnInfo(name = "DESTINATION")
    private String destination = "";
    @ColumnInfo(name = "IS_ANSWERED")
    private Boolean isAnswered;
    @ColumnInfo(name = "IS_VALID")
    private Boolean isValid;
    @ColumnInfo(name = "LINK")
    private String link = "";
    @ColumnInfo(name = "MESSAGE")
    private String message = "";
    @ColumnInfo(name = "MESSAGE_ID")
    private Long messageId;
    @ColumnInfo(name = "MOSHI_CAMPAIGN_ID")
    private Long moshiCampaignId = null;
    @ColumnInfo(name = "NUMBERS")
    private Integer numbers = null;
    @ColumnInfo(name = "PICTURE_URL")
    private String pictureUrl = "";
    @ColumnInfo(name = "POST_BACK")
    @TypeConverters({PostBackConverter.class})
    private PostBackCategory postBack;
    @ColumnInfo(name = "POST_BACKS")
    @TypeConverters({PostBacksConverter.class})
    private List<PostBackEntity> postBacks;
    /**
     * The column is named QUESTIONNARIE while the field is questionnaire; editing the name in the
     * annotation changes the column Room expects in the table.
     */
    @ColumnInfo(name = "QUESTIONNARIE")
    private String questionnaire = "";
    @ColumnInfo(name = "QUOTE")
    @TypeConverters({QuoteConverter.class})
    private QuoteEntity quote;
    @ColumnInfo(name = "RECEIVER_ID")
    private Long receiverId;
    @ColumnInfo(name = "REPLY_MESSAGE")
    @TypeConverters({ReplyMessageConverter.class})
    private ReplyMessageEntity replyMessage;
    @ColumnInfo(name = "REPLY_TO_MESSAGE_ID")
    private Long replyToMessageId = null;
    @ColumnInfo(name = "SENDER_ID")
    private Long senderId;
    /**
     * A boxed Long with autoGenerate: on insert Room treats a null id as unset and lets SQLite
     * assign the key. Leave it null for new rows and set it only when updating an existing row.
     */
    @ColumnInfo(name = "_id")
    @PrimaryKey(autoGenerate = true)
    private Long id;
    /**
     * Saved as the enum's getValue string through StatusConverter; a null status is saved as "".
     */
    @ColumnInfo(name = "STATUS")
    @TypeConverters({StatusConverter.class})
    private MessageStatus status;
    @ColumnInfo(name = "THUMBNAIL_URL")
    private String thumbnailUrl = "";
    @ColumnInfo(name = "TYPE")
    private String type;
    @ColumnInfo(name = "URL")
    private String url = "";
    @ColumnInfo(name = "ACTION")
    @TypeConverters({ActionConverter.class})
    private ActionEntity action;
    @ColumnInfo(name = "ACTION_DATA")
    private String actionData = "";
    @ColumnInfo(name = "ATTACH_LOCAL_NAME")
    private String attachLocalName = "";

    /**
     * Unlike the other JSON converters, any parse failure is caught here and becomes null. A
     * malformed CHART_DATA value therefore loads as a record with no chart, instead of failing the
     * whole query.
     */
    static public class ChartDataConverter {
        @TypeConverter
        public static ChartData fromColumn(String charData) {
            // SQL NULL maps straight to null. The "" that toColumn writes for a missing chart
            // reaches Gson, which returns null for empty input, so both paths end in null.
            if (null == charData) {
                return null;
            } else {
                try {
                    return getGson().fromJson(charData, ChartData.class);
                } catch (Exception e) {
                    return null;
                }
            }
        }

        @TypeConverter
        public static String toColumn(ChartData chartData) {
            // A missing object is written as "", not SQL NULL. Every converter in this class
            // follows the same pattern.
            return null == chartData ? "" : getGson().toJson(chartData);
        }
    }

    static public class ReplyMessageConverter {
        @TypeConverter
        public static ReplyMessageEntity fromColumn(String reply) {
            // Malformed JSON is not caught here, so Gson's parse exception propagates out of the
            // Room read.
            return (null == reply) ? null : getGson().fromJson(reply, ReplyMessageEntity.class);
        }

        @TypeConverter
        public static String toColumn(ReplyMessageEntity reply) {
            return null == reply ? "" : getGson().toJson(reply);
        }
    }

    static public class QuoteConverter {
        @TypeConverter
        public static QuoteEntity fromColumn(String quote) {
            return (null == quote) ? null : getGson().fromJson(quote, QuoteEntity.class);
        }

        @TypeConverter
        public static String toColumn(QuoteEntity quote) {
            return null == quote ? "" : getGson().toJson(quote);
        }
    }

    static public class ActionConverter {
        @TypeConverter
        public static ActionEntity fromColumn(String action) {
            return (null == action) ? null : getGson().fromJson(action, ActionEntity.class);
        }

        @TypeConverter
        public static String toColumn(ActionEntity action) {
            return null == action ? "" : getGson().toJson(action);
        }
    }

    static public class MessageDataConverter {
        @TypeConverter
        public static MessageData fromColumn(String data) {
            return (null == data) ? null : getGson().fromJson(data, MessageData.class);
        }

        @TypeConverter
        public static String toColumn(MessageData data) {
            return null == data ? "" : getGson().toJson(data);
        }
    }

    static public class PostBacksConverter {
        @TypeConverter
        public static List<PostBackEntity> fromColumn(String postBacks) {
            if (null == postBacks) {
                return null;
            }
            // The anonymous TypeToken subclass keeps the element type at runtime. With a raw List
            // class, Gson would fill the list with generic maps instead of PostBackEntity objects.
            // Round trip: an empty list is written as "[]" and read back as an empty list, while
            // null is written as "" and read back as null.
            return getGson().fromJson(postBacks, new TypeToken<List<PostBackEntity>>() {
            }.getType());
        }

        @TypeConverter
        public static String toColumn(List<PostBackEntity> postBacks) {
            return null == postBacks ? "" : getGson().toJson(postBacks);
        }
    }

    static public class PostBackConverter {
        @TypeConverter
        public static PostBackCategory fromColumn(String postBack) {
            if (null == postBack) {
                return null;
            }
            // The stored text is turned back into a category through PostBackCategory.enumValueOf,
            // the counterpart of the getValue call in toColumn. Both sides must keep using the
            // same strings, or saved rows no longer map back.
            return PostBackCategory.enumValueOf(postBack);
        }

        @TypeConverter
        public static String toColumn(PostBackCategory type) {
            // Writes the category's own string value rather than the Java constant name, so
            // renaming a constant does not change stored rows unless getValue changes too.
            return null == type ? "" : type.getValue();
        }
    }

    static public class StatusConverter {
        @TypeConverter
        public static MessageStatus fromColumn(String status) {
            if (null == status) {
                return null;
            } else {
                // Reverses toColumn below: the getValue string saved for a status is looked up
                // again through MessageStatus.enumValueOf.
                return MessageStatus.enumValueOf(status);
            }
        }

        @TypeConverter
        public static String toColumn(MessageStatus status) {
            return null == status ? "" : status.getValue();
        }
    }

    /**
     * Package-private, so only the nested converters and other classes in app.message.model reach
     * the shared instance.
     */
    static Gson getGson() {
        return gson;
    }

    public Long getReceiverId() {
        return receiverId;
    }

    public Long getId() {
        return id;
    }

    public ReplyMessageEntity getReplyMessage() {
        return replyMessage;
    }

    public Long getReplyToMessageId() {
        return replyToMessageId;
    }

    public Long getSenderId() {
        return senderId;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the boxed flag as stored, which can be null when the row never had IS_VALID set.
     */
    public Boolean getIsValid() {
        return isValid;
    }

    public void setAction(ActionEntity action) {
        this.action = action;
    }

    public void setActionData(String actionData) {
        this.actionData = actionData;
    }

    public void setAttachLocalName(String filename) {
        this.attachLocalName = filename;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public void setChartData(ChartData chartData) {
        this.chartData = chartData;
    }

    public void setChartMinAppVersion(String chartMinAppVersion) {
        this.chartMinAppVersion = chartMinAppVersion;
    }

    public void setChartSchemaVersion(String chartSchemaVersion) {
        this.chartSchemaVersion = chartSchemaVersion;
    }

    public void setClinicId(Long clinicId) {
        this.clinicId = clinicId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setData(MessageData data) {
        this.data = data;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setIsAnswered(Boolean isAnswered) {
        this.isAnswered = isAnswered;
    }

    public void setIsValid(Boolean isValid) {
        this.isValid = isValid;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public void setMoshiCampaignId(Long moshiCampaignId) {
        this.moshiCampaignId = moshiCampaignId;
    }

    public void setNumbers(Integer numbers) {
        this.numbers = numbers;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setPostBack(PostBackCategory postBack) {
        this.postBack = postBack;
    }

    public void setPostBacks(List<PostBackEntity> postBacks) {
        this.postBacks = postBacks;
    }

    public void setQuestionnaire(String questionnaire) {
        this.questionnaire = questionnaire;
    }

    public void setQuote(QuoteEntity quote) {
        this.quote = quote;
    }

    public void setReceiverId(Long receiverId) {
        this.receiverId = receiverId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setReplyMessage(ReplyMessageEntity replyMessage) {
        this.replyMessage = replyMessage;
    }

    public void setReplyToMessageId(Long replyToMessageId) {
        this.replyToMessageId = replyToMessageId;
    }

    public void setSenderId(Long senderId) {
        this.senderId = senderId;
    }

    public void setStatus(MessageStatus status) {
        this.status = status;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ActionEntity getAction() {
        return action;
    }

    public String getActionData() {
        return actionData;
    }

    public String getAttachLocalName() {
        return attachLocalName;
    }

    public String getAttribute() {
        return attribute;
    }

    public ChartData getChartData() {
        return chartData;
    }

    public String getChartMinAppVersion() {
        return chartMinAppVersion;
    }

    public String getChartSchemaVersion() {
        return chartSchemaVersion;
    }

    public Long getClinicId() {
        return clinicId;
    }

    public String getContent() {
        return content;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public MessageData getData() {
        return data;
    }

    public String getDestination() {
        return destination;
    }

    public Boolean getIsAnswered() {
        return isAnswered;
    }

    /**
     * Reads the same isAnswered field as getIsAnswered, so the two accessors always agree,
     * including when the value is null.
     */
    public Boolean getIsAnsweredFlag() {
        return isAnswered;
    }

    /**
     * Reads the same isValid field as getIsValid, so both return the same value, null included.
     */
    public Boolean getIsValidFlag() {
        return isValid;
    }

    public String getLink() {
        return link;
    }

    public String getMessage() {
        return message;
    }

    public Long getMessageId() {
        return messageId;
    }

    public Long getMoshiCampaignId() {
        return moshiCampaignId;
    }

    public Integer getNumbers() {
        return numbers;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public PostBackCategory getPostBack() {
        return postBack;
    }

    /**
     * Returns the list held by the record, not a copy; changes made through it show up in the
     * record and are written on the next save.
     */
    public List<PostBackEntity> getPostBacks() {
        return postBacks;
    }

    public String getQuestionnaire() {
        return questionnaire;
    }

    public QuoteEntity getQuote() {
        return quote;
    }

}
