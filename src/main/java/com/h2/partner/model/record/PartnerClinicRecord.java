/*
 * Room entity holding one partner clinic per row in PARTNER_CLINIC_RECORD, indexed on PARTNER_ID.
 * A Partner.Clinic is flattened into scalar columns, a formatted join-date string and JSON text
 * columns for the extra links, the upload-photo button and the pending and active subscriptions.
 * Three nested converters turn those objects to and from JSON, all using one Gson instance shared
 * by the class. The all-field constructor and the setters let a record be rebuilt from its stored
 * columns.
 */
package com.h2.partner.model.record;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverter;
import androidx.room.TypeConverters;

import app.files3.GsonFactory;

import c20.DateFormatter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.h2.partner.model.data.Partner;

import java.util.List;

@Entity(
        tableName = "PARTNER_CLINIC_RECORD",
        indices = {
                @Index(value = "PARTNER_ID", name = "IDX_PARTNER_CLINIC_RECORD_PARTNER_ID")
        }
)
public class PartnerClinicRecord {
    // Shared by all three converters through getGson, so every JSON column is written and read
    // with the same settings.
    private static final Gson gson = new GsonFactory().buildGson();

    static Gson getGson() {
        return gson;
    }

    @ColumnInfo(name = "_id")
    @PrimaryKey(autoGenerate = true)
    private Long id;

    @ColumnInfo(name = "PARTNER_ID")
    private Long partnerId;

    @ColumnInfo(name = "PICTURE_URL")
    private String pictureUrl;

    @ColumnInfo(name = "CATEGORY")
    private String category;

    @ColumnInfo(name = "NAME")
    private String name;

    // The whole list is stored as one JSON array text in this column, not as rows of its own.
    @ColumnInfo(name = "EXTRA_LINK_LIST")
    @TypeConverters(ExtraLinkListConverter.class)
    private List<Partner.Clinic.ExtraLink> extraLinkList;

    @ColumnInfo(name = "UPLOAD_PHOTO_BUTTON")
    @TypeConverters(UploadPhotoButtonConverter.class)
    private Partner.Clinic.UploadPhotoButton uploadPhotoButton;

    // Primitive booleans default to false, so a record made with the empty constructor reports no
    // payment, delete or hide flags until they are set.
    @ColumnInfo(name = "IS_PAYMENT_REQUIRED")
    private boolean isPaymentRequired;

    @ColumnInfo(name = "IS_ALLOW_DELETE")
    private boolean isAllowDelete;

    @ColumnInfo(name = "IS_HIDE_INPUT_BAR")
    private boolean isHideInputBar;

    @ColumnInfo(name = "BELONGS")
    private String belongs;

    // Kept as text produced by DateFormatter in the clinic constructor, not as a date type, so any
    // date comparison needs it parsed back.
    @ColumnInfo(name = "JOINED_AT")
    private String joinedAt;

    // Both subscription columns share SubscriptionConverter because they hold the same type.
    @ColumnInfo(name = "PENDING_SUBSCRIPTION")
    @TypeConverters(SubscriptionConverter.class)
    private Partner.Clinic.Subscription pendingSubscription;

    @ColumnInfo(name = "ACTIVE_SUBSCRIPTION")
    @TypeConverters(SubscriptionConverter.class)
    private Partner.Clinic.Subscription activeSubscription;

    // Copies a clinic into a row. An empty picture URL or an empty extra-link list leaves the
    // field null instead of storing the empty value, and belongs is kept only when non-null and
    // non-empty; for example, a clinic with an empty pictureUrl produces a record whose
    // getPictureUrl returns null.
    public PartnerClinicRecord(Partner.Clinic clinic){
        partnerId = clinic.getPartnerId();
        if (!clinic.getPictureUrl().isEmpty()) {
            pictureUrl = clinic.getPictureUrl();
        }
        category = clinic.getCategory();
        name = clinic.getName();
        if (!clinic.getExtraLinkList().isEmpty()) {
            extraLinkList = clinic.getExtraLinkList();
        }
        uploadPhotoButton = clinic.getUploadPhotoButton();
        isPaymentRequired = clinic.isPaymentRequired();
        isAllowDelete = clinic.isAllowDelete();
        isHideInputBar = clinic.isHideInputBar();
        if (clinic.getBelongs() != null && !clinic.getBelongs().isEmpty()) {
            belongs = clinic.getBelongs();
        }
        // The join date is converted to text here so the column holds a string; a null date leaves
        // joinedAt null.
        if (clinic.getJoinedAt() != null) {
            joinedAt = DateFormatter.format(clinic.getJoinedAt());
        }
        // These null guards only skip assignments that would store null anyway; an absent
        // subscription is then written by the converter as an empty string.
        if (clinic.getPendingSubscription() != null) {
            pendingSubscription = clinic.getPendingSubscription();
        }
        if (clinic.getActiveSubscription() != null) {
            activeSubscription = clinic.getActiveSubscription();
        }
    }

    // Takes every column, including the generated id, and stores the values as given with no
    // empty-to-null conversion, unlike the clinic constructor.
    public PartnerClinicRecord(
            Long id,
            Long partnerId,
            String pictureUrl,
            String category,
            String name,
            List<Partner.Clinic.ExtraLink> extraLinkList,
            Partner.Clinic.UploadPhotoButton uploadPhotoButton,
            boolean isPaymentRequired,
            boolean isAllowDelete,
            boolean isHideInputBar,
            String belongs,
            String joinedAt,
            Partner.Clinic.Subscription pendingSubscription,
            Partner.Clinic.Subscription activeSubscription
    ) {
        this.id = id;
        this.partnerId = partnerId;
        this.pictureUrl = pictureUrl;
        this.category = category;
        this.name = name;
        this.extraLinkList = extraLinkList;
        this.uploadPhotoButton = uploadPhotoButton;
        this.isPaymentRequired = isPaymentRequired;
        this.isAllowDelete = isAllowDelete;
        this.isHideInputBar = isHideInputBar;
        this.belongs = belongs;
        this.joinedAt = joinedAt;
        this.pendingSubscription = pendingSubscription;
        this.activeSubscription = activeSubscription;
    }

    public PartnerClinicRecord() {
    }

    public Partner.Clinic.Subscription getActiveSubscription() {
        return activeSubscription;
    }

    public String getBelongs() {
        return belongs;
    }

    public String getCategory() {
        return category;
    }

    public List<Partner.Clinic.ExtraLink> getExtraLinkList() {
        return extraLinkList;
    }

    public Long getId() {
        return id;
    }

    // The boolean accessors use a getIs or setIs prefix to match the isX field names.
    public boolean getIsAllowDelete() {
        return isAllowDelete;
    }

    public boolean getIsHideInputBar() {
        return isHideInputBar;
    }

    public boolean getIsPaymentRequired() {
        return isPaymentRequired;
    }

    public String getJoinedAt() {
        return joinedAt;
    }

    public String getName() {
        return name;
    }

    public Long getPartnerId() {
        return partnerId;
    }

    public Partner.Clinic.Subscription getPendingSubscription() {
        return pendingSubscription;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public Partner.Clinic.UploadPhotoButton getUploadPhotoButton() {
        return uploadPhotoButton;
    }

    public void setActiveSubscription(Partner.Clinic.Subscription activeSubscription) {
        this.activeSubscription = activeSubscription;
    }

    public void setBelongs(String belongs) {
        this.belongs = belongs;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setExtraLinkList(List<Partner.Clinic.ExtraLink> extraLinkList) {
        this.extraLinkList = extraLinkList;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsAllowDelete(boolean allowDelete) {
        isAllowDelete = allowDelete;
    }

    public void setIsHideInputBar(boolean hideInputBar) {
        isHideInputBar = hideInputBar;
    }

    public void setIsPaymentRequired(boolean paymentRequired) {
        isPaymentRequired = paymentRequired;
    }

    public void setJoinedAt(String joinedAt) {
        this.joinedAt = joinedAt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPartnerId(Long partnerId) {
        this.partnerId = partnerId;
    }

    public void setPendingSubscription(Partner.Clinic.Subscription pendingSubscription) {
        this.pendingSubscription = pendingSubscription;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setUploadPhotoButton(Partner.Clinic.UploadPhotoButton uploadPhotoButton) {
        this.uploadPhotoButton = uploadPhotoButton;
    }

    // A null list becomes an empty string, not SQL NULL, while an empty list is written as its
    // JSON array; reading returns null only for a NULL column and passes all other text to Gson.
    public static class ExtraLinkListConverter {
        @TypeConverter
        public String convertToDatabaseValue(List<Partner.Clinic.ExtraLink> extraLinkList) {
            return extraLinkList == null ? "" : getGson().toJson(extraLinkList);
        }

        @TypeConverter
        public List<Partner.Clinic.ExtraLink> convertToEntityProperty(String jsonString) {
            if (jsonString == null) {
                return null;
            }

            // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
            // builds ExtraLink objects rather than untyped maps.
            return getGson().fromJson(jsonString, new TypeToken<List<Partner.Clinic.ExtraLink>>(){}.getType());
        }
    }

    // Uses the same null-to-empty-string write and the same NULL-only short circuit on read as the
    // other converters, here for the single upload-photo button object.
    public static class UploadPhotoButtonConverter {
        @TypeConverter
        public String convertToDatabaseValue(Partner.Clinic.UploadPhotoButton uploadPhotoButton) {
            return uploadPhotoButton == null ? "" : getGson().toJson(uploadPhotoButton);
        }

        @TypeConverter
        public Partner.Clinic.UploadPhotoButton convertToEntityProperty(String jsonString) {
            if (jsonString == null) {
                return null;
            }

            return getGson().fromJson(jsonString, new TypeToken<Partner.Clinic.UploadPhotoButton>(){}.getType());
        }
    }

    // Serves both the pending and active subscription columns; each column is converted on its
    // own, so one can hold JSON while the other holds empty text.
    public static class SubscriptionConverter {
        @TypeConverter
        public String convertToDatabaseValue(Partner.Clinic.Subscription subscription) {
            return subscription == null ? "" : getGson().toJson(subscription);
        }

        @TypeConverter
        public Partner.Clinic.Subscription convertToEntityProperty(String jsonString) {
            if (jsonString == null) {
                return null;
            }

            return getGson().fromJson(jsonString, new TypeToken<Partner.Clinic.Subscription>(){}.getType());
        }
    }
}
