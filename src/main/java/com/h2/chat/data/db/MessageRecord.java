/*
 * Holds one chat message as a mutable object, together with converter classes that turn its enum
 * and object-valued fields into string column values and back. Enum converters store the string
 * from getValue() and read it back through enumValueOf. The other converters write JSON through a
 * Gson instance from GsonFactory and parse it with gson.fromJson. In every converter a null field
 * is written as an empty string, while on reading only a null column value maps back to null; any
 * other string, empty included, goes to the parser. Each converter also has Object-typed overloads
 * that cast and delegate to the typed ones.
 */
package com.h2.chat.data.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.h2.chat.data.enums.MessageStatus;
import com.h2.chat.data.enums.PostBackCategory;
import com.h2.partner.data.enums.PartnerCategory;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import jb.AnalysisData;
import jb.MessageAction;
import jb.MessageQuote;
import jb.PostBackEntity;

import jx.GsonFactory;

public class MessageRecord {

    /**
     * Local record key, separate from messageId below; both are boxed, so either may be null.
     */
    private Long recordId;


    private MessageStatus status;


    private String attribute;

    /**
     * String fields like this one start as empty strings when the no-argument constructor is used,
     * but the full constructor assigns whatever it receives, null included.
     */
    private String content = "";

    private Long receiverId;

    private PartnerCategory type;

    private Long clinicId;

    private PostBackCategory postBack;

    /**
     * List of post-back entities held as given; PostBacksConverter turns such a list into one JSON
     * array string.
     */
    private List<PostBackEntity> postBacks;

    private Long senderId;

    private AnalysisData data;

    private MessageAction action;

    private MessageQuote quote;

    private Long messageId;


    /**
     * Boxed and initially null, like numbers, so "no value" stays distinct from 0.
     */
    private Long moshiCampaignId = null;

    private String url = "";


    private String thumbnailUrl = "";

    private Integer numbers = null;

    private String destination = "";

    private Date createdAt;

    private String attachLocalName = "";

    private String questionnarie = "";

    /**
     * Boxed Booleans give each flag a third, unset state; callers must handle null before
     * unboxing, or a NullPointerException is thrown.
     */
    private Boolean isAnswered;

    private Boolean isValid;

    private String message = "";

    private String link = "";

    private String pictureUrl = "";

    private String actionData = "";

    /**
     * Leaves every field at its declared default so it can be filled through setters.
     */
    public MessageRecord() {
    }

    /**
     * Assigns all 28 values positionally, so callers must keep this exact parameter order.
     * urlThumbnail, localName and picture_url land in thumbnailUrl, attachLocalName and
     * pictureUrl. The postBacks list is stored by reference, not copied.
     */
    public MessageRecord(Long recordId,
                         MessageStatus status,
                         String attribute,
                         String content,
                         Long receiverId,
                         PartnerCategory type,
                         Long clinicId,
                         PostBackCategory postBack,
                         List<PostBackEntity> postBacks,
                         Long senderId,
                         AnalysisData data,
                         MessageAction action,
                         MessageQuote quote,
                         Long messageId,
                         Long moshiCampaignId,
                         String url,
                         String urlThumbnail,
                         Integer numbers,
                         String destination,
                         Date createdAt,
                         String localName,
                         String questionnarie,
                         Boolean isAnswered,
                         Boolean isValid,
                         String message,
                         String link,
                         String picture_url,
                         String actionData
    ) {
        this.recordId = recordId;
        this.status = status;
        this.attribute = attribute;
        this.content = content;
        this.receiverId = receiverId;
        this.type = type;
        this.clinicId = clinicId;
        this.postBack = postBack;
        this.postBacks = postBacks;
        this.senderId = senderId;
        this.data = data;
        this.action = action;
        this.quote = quote;
        this.messageId = messageId;
        this.moshiCampaignId = moshiCampaignId;

        this.url = url;
        this.thumbnailUrl = urlThumbnail;

        this.numbers = numbers;
        this.destination = destination;

        this.createdAt = createdAt;
        this.attachLocalName = localName;
        this.questionnarie = questionnarie;
        this.isAnswered = isAnswered;
        this.isValid = isValid;

        this.message = message;
        this.link = link;
        this.pictureUrl = picture_url;
        this.actionData = actionData;
    }

    public MessageAction getAction() {
        return action;
    }

    public String getActionData() {
        return actionData;
    }

    /**
     * getAnswered and getIsAnswered return the same field, just as getValid and getIsValid both
     * return isValid.
     */
    public Boolean getAnswered() {
        return isAnswered;
    }

    public String getAttachLocalName() {
        return attachLocalName;
    }

    public String getAttribute() {
        return attribute;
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

    public AnalysisData getData() {
        return data;
    }

    public String getDestination() {
        return destination;
    }

    public Boolean getIsAnswered() {
        return isAnswered;
    }

    public Boolean getIsValid() {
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

    public List<PostBackEntity> getPostBacks() {
        return postBacks;
    }

    public String getQuestionnarie() {
        return questionnarie;
    }

    public MessageQuote getQuote() {
        return quote;
    }

    public Long getReceiverId() {
        return receiverId;
    }

    public Long getRecordId() {
        return recordId;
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

    public PartnerCategory getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public Boolean getValid() {
        return isValid;
    }

    public void setAction(MessageAction action) {
        this.action = action;
    }

    public void setActionData(String actionData) {
        this.actionData = actionData;
    }

    /**
     * setAnswered and setIsAnswered write the same isAnswered field, so either can be used.
     */
    public void setAnswered(Boolean answered) {
        isAnswered = answered;
    }

    public void setAttachLocalName(String attachLocalName) {
        this.attachLocalName = attachLocalName;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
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

    public void setData(AnalysisData data) {
        this.data = data;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setIsAnswered(Boolean answered) {
        isAnswered = answered;
    }

    public void setIsValid(Boolean valid) {
        isValid = valid;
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

    public void setPictureUrl(String picture_url) {
        this.pictureUrl = picture_url;
    }

    public void setPostBack(PostBackCategory postBack) {
        this.postBack = postBack;
    }

    public void setPostBacks(List<PostBackEntity> postBacks) {
        this.postBacks = postBacks;
    }

    public void setQuestionnarie(String questionnarie) {
        this.questionnarie = questionnarie;
    }

    public void setQuote(MessageQuote quote) {
        this.quote = quote;
    }

    public void setReceiverId(Long receiverId) {
        this.receiverId = receiverId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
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

    public void setType(PartnerCategory type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Same effect as setIsValid.
     */
    public void setValid(Boolean valid) {
        isValid = valid;
    }

    /**
     * Converters between field types and database column values.
     */
    public static class MessageStatusConverter {
        /**
         * The cast picks the MessageStatus overload at compile time; without it the call would
         * resolve back to this Object method and recurse until the stack overflows. A value of
         * another type throws ClassCastException.
         */
        public Object convertToDatabaseValue(Object value) {
            return convertToDatabaseValue((MessageStatus) value);
        }

        /**
         * Casts the raw column value to String, so a non-string value throws ClassCastException
         * before any conversion.
         */
        public Object convertToEntityProperty(Object databaseValue) {
            return convertToEntityProperty((String) databaseValue);
        }

        /**
         * A null status is stored as an empty string, so this path never writes null to the
         * column.
         */
        public String convertToDatabaseValue(MessageStatus value) {
            return value == null ? "" : value.getValue();
        }

        /**
         * Only a null column maps back to null; the empty string written for a null status is
         * passed to MessageStatus.enumValueOf like any other value.
         */
        public MessageStatus convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            } else {
                return MessageStatus.enumValueOf(databaseValue);
            }
        }
    }

    /**
     * Same scheme as MessageStatusConverter, applied to PartnerCategory through getValue and
     * enumValueOf.
     */
    public static class PartnerCategoryConverter {
        /**
         * The cast selects the typed overload, as in MessageStatusConverter.
         */
        public Object convertToDatabaseValue(Object value) {
            return convertToDatabaseValue((PartnerCategory) value);
        }

        public Object convertToEntityProperty(Object databaseValue) {
            return convertToEntityProperty((String) databaseValue);
        }

        public String convertToDatabaseValue(PartnerCategory value) {
            return value == null ? "" : value.getValue();
        }

        /**
         * As with status, an empty column value is handed to PartnerCategory.enumValueOf rather
         * than mapped to null.
         */
        public PartnerCategory convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            } else {
                return PartnerCategory.enumValueOf(databaseValue);
            }
        }
    }

    /**
     * Same string scheme for PostBackCategory values.
     */
    public static class PostBackCategoryConverter {
        public Object convertToDatabaseValue(Object value) {
            return convertToDatabaseValue((PostBackCategory) value);
        }

        public Object convertToEntityProperty(Object databaseValue) {
            return convertToEntityProperty((String) databaseValue);
        }

        /**
         * The category is stored by its getValue string, and null becomes an empty string.
         */
        public String convertToDatabaseValue(PostBackCategory value) {
            return value == null ? "" : value.getValue();
        }

        /**
         * Only null is short-circuited; an empty string reaches PostBackCategory.enumValueOf.
         */
        public PostBackCategory convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            } else {
                return PostBackCategory.enumValueOf(databaseValue);
            }
        }
    }

    public static class PostBacksConverter {
        /**
         * Each converter instance builds its own Gson from GsonFactory once, at construction, and
         * reuses it for every call.
         */
        private final Gson gson = new GsonFactory().create();

        public Object convertToDatabaseValue(Object value) {
            // Raw List cast: element types are not checked here, so a list of other objects is
            // serialized as whatever JSON Gson produces for them.
            return convertToDatabaseValue((List) value);
        }

        /**
         * Casts to String first; the column is expected to hold the JSON text written by
         * convertToDatabaseValue.
         */
        public Object convertToEntityProperty(Object databaseValue) {
            return convertToEntityProperty((String) databaseValue);
        }

        /**
         * Null is stored as an empty string; otherwise the whole list becomes one JSON array, for
         * example two entities give [{...},{...}].
         */
        public String convertToDatabaseValue(List<PostBackEntity> listOfPostBacks) {
            return listOfPostBacks == null ? "" : gson.toJson(listOfPostBacks);
        }

        public List<PostBackEntity> convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            } else {
                // The anonymous TypeToken subclass keeps the generic type List<PostBackEntity> at
                // runtime, so Gson builds PostBackEntity elements instead of generic maps.
                Type listType = new TypeToken<List<PostBackEntity>>() {
                }.getType();
                return gson.fromJson(databaseValue, listType);
            }
        }
    }

    /**
     * Stores AnalysisData as a JSON object string and reads it back by class.
     */
    public static class AnalysisDataConverter {
        private final Gson gson = new GsonFactory().create();

        public Object convertToDatabaseValue(Object value) {
            return convertToDatabaseValue((AnalysisData) value);
        }

        public Object convertToEntityProperty(Object databaseValue) {
            return convertToEntityProperty((String) databaseValue);
        }

        public String convertToDatabaseValue(AnalysisData analysisData) {
            // A null value becomes an empty string rather than the JSON literal null.
            return analysisData == null ? "" : gson.toJson(analysisData);
        }

        /**
         * Non-null column text, empty included, is parsed by gson.fromJson into an AnalysisData;
         * malformed JSON makes Gson throw.
         */
        public AnalysisData convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            } else {
                return gson.fromJson(databaseValue, AnalysisData.class);
            }
        }
    }

    /**
     * Same JSON scheme as AnalysisDataConverter, for MessageAction.
     */
    public static class ActionConverter {
        private final Gson gson = new GsonFactory().create();

        /**
         * Delegates to the MessageAction overload through the cast; other types throw
         * ClassCastException.
         */
        public Object convertToDatabaseValue(Object value) {
            return convertToDatabaseValue((MessageAction) value);
        }

        public Object convertToEntityProperty(Object databaseValue) {
            return convertToEntityProperty((String) databaseValue);
        }

        /**
         * A null action is written as an empty string instead of JSON.
         */
        public String convertToDatabaseValue(MessageAction action) {
            return action == null ? "" : gson.toJson(action);
        }

        /**
         * Null stays null; any other text is parsed as a MessageAction.
         */
        public MessageAction convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            } else {
                return gson.fromJson(databaseValue, MessageAction.class);
            }
        }
    }

    /**
     * Same JSON scheme again, for MessageQuote.
     */
    public static class QuoteConverter {

        private final Gson gson = new GsonFactory().create();

        public Object convertToDatabaseValue(Object value) {
            return convertToDatabaseValue((MessageQuote) value);
        }

        public Object convertToEntityProperty(Object databaseValue) {
            return convertToEntityProperty((String) databaseValue);
        }

        public String convertToDatabaseValue(MessageQuote quote) {
            // Null quotes are written as an empty string.
            return quote == null ? "" : gson.toJson(quote);
        }

        /**
         * Reverses convertToDatabaseValue for non-null text; a null column returns null without
         * touching Gson.
         */
        public MessageQuote convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            } else {
                return gson.fromJson(databaseValue, MessageQuote.class);
            }
        }
    }
}
