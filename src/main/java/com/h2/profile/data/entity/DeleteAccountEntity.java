/*
 * Holds account-deletion reasons and free-text feedback, read and written by Gson under the JSON
 * keys reasons and feedback.
 */
package com.h2.profile.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeleteAccountEntity {
    @SerializedName("reasons")
    public List<String> reasons;

    @SerializedName("feedback")
    public String  feedback;
}
