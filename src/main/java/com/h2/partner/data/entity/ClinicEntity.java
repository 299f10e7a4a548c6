/*
 * Gson data holder for one clinic record in a partner-list response. Each field is filled from the
 * JSON key named in its annotation, and PartnerInfo turns the record into a Partner.
 */
package com.h2.partner.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

@SuppressWarnings("PMD")
public class ClinicEntity {

    @SerializedName("id")
    public Integer id;
    @SerializedName("category")
    public String category;
    @SerializedName("is_old_user")
    public boolean isOldUser;
    @SerializedName("picture")
    public String picture;

    @SerializedName("payment_required")
    public boolean paymentRequired;

    @SerializedName("name")
    public String name;

    @SerializedName("extra_links")
    public List<ExtraLinkEntity> extraLinks;

    @SerializedName("allow_delete")
    public boolean isAllowDelete;

    @SerializedName("hide_input_bar")
    public boolean isHideInputBar;

    @SerializedName("belongs")
    public String belongs;

    /**
     * Raw key/value map. PartnerInfo hands it to UploadPhotoButton, which keeps only the camera
     * and input-bar hint entries.
     */
    @SerializedName("upload_photo_button")
    public HashMap<String, Object> uploadPhotoButton;
}
