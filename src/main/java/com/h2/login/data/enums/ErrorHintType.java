/*
 * Maps each form-validation outcome to the string resource shown as its hint. NO_ERROR carries -1
 * instead of a resource ID, so it has no string to look up.
 */
package com.h2.login.data.enums;

import androidx.annotation.StringRes;

import com.evvezo.android.h2syncapp.R;

public enum ErrorHintType {
    NO_ERROR(-1),
    EMPTY_EMAIL(R.string.provide_email),
    INVALID_EMAIL(R.string.error_msg_invalid_email_format),
    EMPTY_PASSWORD(R.string.provide_password),
    INVALID_PASSWORD(R.string.error_msg_invalid_password_format),
    
    EMPTY_NAME(R.string.sign_up_info_not_complete),
    INVALID_NAME(R.string.at_most_40_characters);

    @StringRes
    private int titleID = -1;

    ErrorHintType(@StringRes int titleID) {
        this.titleID = titleID;
    }

    @StringRes
    public int getTitleID() {
        return titleID;
    }
}
