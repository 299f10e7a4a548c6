/*
 * Holds a chat partner record, either a friend or one of several organisation types, together with
 * message state and display details, plus converters that store its list and button fields as JSON
 * text. The type string drives most behavior: isClinic treats anything other than friend as a
 * clinic, isTypeEquals lets supplier also count as clinic, and getName uses it to choose between
 * the stored name and the built full name. Some string getters turn null into an empty string,
 * while others return their field unchanged. Equality and hashing use type and partnerId together.
 */
package com.h2.model.db;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.h2.chat.data.model.Message;
import com.h2.model.UserEnumeration;
import com.h2.partner.data.model.ExtraLinkModel;
import com.h2.partner.data.model.UploadPhotoButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.files3.GsonFactory;
import com.h2.models.user.utils.NameUtils;

public class Partner implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * isH2Clinic compares a clinic-type partner's id with this value.
     */
    public static final long H2_CLINIC_ID = 1L;

    private static final String OISHIKENKO = "おいしい健康";
    private Long id;
    private String type;
    private Integer partnerId;
    /**
     * Starts as an empty string, but the full constructor and setName can replace it with null.
     */
    private String name = "";
    private String firstName;
    private String lastName;
    private Boolean isAllowDelete;
    private List<ExtraLinkModel> extraLinks;
    private Integer unreadCount;
    /**
     * Both constructors keep this empty list because neither assigns it; only setMessages can
     * replace it or set it to null.
     */
    private List<Message> messages = new ArrayList<>();
    private Message latestMessage;
    private String pictureUrl;
    private String  belongs;
    @UserEnumeration.Gender
    private String gender;
    private String identify;
    private String nickname;
    private String email;
    private Boolean isPaymentRequired;
    private Boolean isOldUser;
    private boolean isHideInputBar;
    private UploadPhotoButton uploadPhotoButton;

    public Partner(Long id, String type, Integer partnerId, String name, String firstName, String lastName,
                   Boolean isAllowDelete, boolean isHideInputBar, List<ExtraLinkModel> extraLinks,
                   Integer unreadCount, String pictureUrl, Boolean isPaymentRequired, Boolean isOldUser,
                   String gender, String identify, String nickname, UploadPhotoButton uploadPhotoButton,
                   String belongs) {
        this.id = id;
        this.type = type;
        this.partnerId = partnerId;
        this.name = name;
        this.firstName = firstName;
        this.lastName = lastName;
        this.isAllowDelete = isAllowDelete;
        this.isHideInputBar = isHideInputBar;
        this.extraLinks = extraLinks;
        this.unreadCount = unreadCount;
        this.pictureUrl = pictureUrl;
        this.isPaymentRequired = isPaymentRequired;
        this.isOldUser = isOldUser;
        this.gender = gender;
        this.identify = identify;
        this.nickname = nickname;
        this.uploadPhotoButton = uploadPhotoButton;
        this.belongs = belongs;
    }

    /********** Type Of Data **********/

    public static boolean isTypeEquals(String type, Type compare) {
        // Compares the key while ignoring case, and asking for Clinic also accepts a supplier
        // type. For example, type "Supplier" with compare Clinic gives true, while type "clinic"
        // with compare Supplier gives false. A null or empty type never matches.
        return !TextUtils.isEmpty(type)
                && (type.equalsIgnoreCase(compare.getKey()) || compare == Type.Clinic && type.equalsIgnoreCase(Type.Supplier.getKey()));
    }

    /**
     * Applies the same rule as the static form to this partner's own type.
     */
    public boolean isTypeEquals(Type compare) {
        return !TextUtils.isEmpty(type)
                && (type.equalsIgnoreCase(compare.getKey()) || compare == Type.Clinic && type.equalsIgnoreCase(Type.Supplier.getKey()));
    }

    /********** END Of Type Of Data **********/

    public Partner() {
        super();
    }

    @Override
    public boolean equals(Object obj) {
        try {
            // Compares type here with case-sensitive equals, unlike isTypeEquals, and compares
            // partner ids by int value. Any exception during the comparison, such as a null
            // partnerId being unboxed on either side, is printed and treated as not equal.
            return (obj != null && obj instanceof Partner && getType() != null
                    && this.getType().equals(((Partner) obj).getType())
                    && ((Partner) obj).getPartnerId().intValue() == getPartnerId().intValue());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals uses, type and partnerId, with a null field
        // counting as 0, so equal partners get the same hash code.
        int result = type != null ? type.hashCode() : 0;
        return 31 * result + (partnerId != null ? partnerId.hashCode() : 0);
    }

    public String getBelongs() {
        return belongs;
    }

    public String getEmail() {
        return email == null ? "" : email;
    }

    public List<ExtraLinkModel> getExtraLinks() {
        return extraLinks;
    }

    public String getFirstName() {
        return firstName == null ? "" : firstName;
    }

    public String getFullName() {
        // Falls back to name only when both first and last name are null or empty. Otherwise
        // NameUtils builds the display name, even when one of the two parts is empty.
        return TextUtils.isEmpty(firstName) && TextUtils.isEmpty(lastName) ? name : NameUtils.getDisplayName(firstName, lastName);
    }

    @UserEnumeration.Gender
    public String getGender() {
        return gender;
    }

    public Long getId() {
        return id;
    }

    public String getIdentify() {
        return identify;
    }

    public Boolean getIsAllowDelete() {
        return isAllowDelete;
    }

    public boolean getIsHideInputBar() {
        return isHideInputBar;
    }

    public Boolean getIsOldUser() {
        return isOldUser;
    }

    public Boolean getIsPaymentRequired() {
        return isPaymentRequired;
    }

    public String getLastName() {
        return lastName == null ? "" : lastName;
    }

    public Message getLatestMessage() {
        return latestMessage;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public String getName() {
        // Friend partners show the built full name, while every other type and a null type show
        // the stored name.
        if(type != null){
            if (isClinic()) {
                return name;
            } else if (isTypeEquals(Partner.Type.Friend)){
                return getFullName();
            }
        }
        return name;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public Integer getPartnerId() {
        return partnerId;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getType() {
        return type;
    }

    public Integer getUnreadCount() {
        return unreadCount;
    }

    public UploadPhotoButton getUploadPhotoButton() {
        return uploadPhotoButton;
    }

    public boolean isClinic() {
        // Any type other than friend, compared while ignoring case, counts as a clinic. That
        // includes coach, point and insurance, and also a null type, because
        // equalsIgnoreCase(null) returns false.
        return !Type.keyOf(Type.Friend).equalsIgnoreCase(type);
    }

    public boolean isH2Clinic() {
        if (isClinic()) {
            // Unboxes partnerId to int and widens it to compare with the long constant, so only
            // partner id 1 on a clinic-type partner matches.
            int partnerId = getPartnerId();
            return partnerId == H2_CLINIC_ID;
        }
        return false;

    }

    public boolean isOishiKenko() {
        // Compares the stored name field, not getName, with the fixed constant while ignoring
        // case.
        return OISHIKENKO.equalsIgnoreCase(name);
    }

    public boolean isPeerEnabled() {
        return !TextUtils.isEmpty(identify);
    }

    public String logString() {
        return "Partner{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", partnerId=" + partnerId +
                ", name='" + name + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", isAllowDelete=" + isAllowDelete +
                ", unreadCount=" + unreadCount +
                ", pictureUrl='" + pictureUrl + '\'' +
                ", isPaymentRequired=" + isPaymentRequired +
                ", isOldUser=" + isOldUser +
                ", gender='" + gender + '\'' +
                ", identify='" + identify + '\'' +
                ", nickname='" + nickname + '\'' +
                ", email='" + email + '\'' +
                ", messages=" + messages +
                ", latestMessage=" + latestMessage +
                ", belongs=" + belongs +
                '}';
    }

    public void setBelongs(String belongs) {
        this.belongs = belongs;
    }

    public void setExtraLinks(List<ExtraLinkModel> extraLinks) {
        this.extraLinks = extraLinks;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public void setIsAllowDelete(Boolean isAllowDelete) {
        this.isAllowDelete = isAllowDelete;
    }

    public void setIsHideInputBar(boolean isHideBarInputBar) {
        this.isHideInputBar = isHideBarInputBar;
    }

    public void setIsOldUser(Boolean isOldUser) {
        this.isOldUser = isOldUser;
    }

    public void setIsPaymentRequired(Boolean isPaymentRequired) {
        this.isPaymentRequired = isPaymentRequired;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLatestMessage(Message latestMessage) {
        this.latestMessage = latestMessage;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPartnerId(Integer partnerId) {
        this.partnerId = partnerId;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnreadCount(Integer unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setUploadPhotoButton(UploadPhotoButton uploadPhotoButton) {
        this.uploadPhotoButton = uploadPhotoButton;
    }

    public static class ExtraLinksConverter {
        /**
         * Each converter instance builds its own Gson from GsonFactory when it is created.
         */
        private final Gson gson = new GsonFactory().buildGson();

        public String convertToDatabaseValue(List<ExtraLinkModel> list) {
            // A null list is stored as an empty string rather than SQL NULL, so reading it back
            // passes that empty string to Gson instead of taking the null branch.
            return list == null ? "" : gson.toJson(list);
        }

        public List<ExtraLinkModel> convertToEntityProperty(String string) {
            // The anonymous TypeToken subclass keeps the generic List<ExtraLinkModel> type, so
            // Gson builds ExtraLinkModel elements rather than untyped maps.
            return string == null ? null : gson.fromJson(string, new TypeToken<List<ExtraLinkModel>>() {
            }.getType());
        }
    }

    public static class UploadPhotoButtonConverter {
        private final Gson gson = new GsonFactory().buildGson();

        public String convertToDatabaseValue(UploadPhotoButton button) {
            // Follows the same null-to-empty-string rule as the extra links converter.
            return button == null ? "" : gson.toJson(button);
        }

        public UploadPhotoButton convertToEntityProperty(String string) {
            return string == null ? null : gson.fromJson(string, UploadPhotoButton.class);
        }
    }


    public enum Type {
        Friend("friend"),
        Clinic("clinic"),
        Coach("coach"),
        Point("point"),
        Insurance("insurance"),
        Supplier("supplier");
        private final String key;

        Type(String key) {
            this.key = key;
        }
        /**
         * Returns the lowercase key of the given type; isClinic calls it with Friend.
         */
        static String keyOf(Type friend) {
            return friend.key;
        }

        public String getKey() {
            return key;
        }

    }
}
