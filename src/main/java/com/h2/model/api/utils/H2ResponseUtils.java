/*
 * Static, null-tolerant checks on an H2Response: extracting a non-empty error text and judging
 * success by a status of zero.
 */
package com.h2.model.api.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.h2.model.api.H2Response;

public class H2ResponseUtils {
    @Nullable
    public static String getErrorMessage(@Nullable H2Response response) {
        if (response == null) {
            return null;
        } else {
            return !TextUtils.isEmpty(response.getError()) ? response.getError() : null;
        }
    }

    /**
     * Not the inverse of isSuccessful: a response with status 0 but null data counts as both
     * failed and successful.
     */
    public static boolean isFailed(@Nullable H2Response response) {
        return response == null || response.getStatus() != 0 || response.getData() == null;
    }

    public static boolean isSuccessful(@Nullable H2Response response) {
        return response != null && response.getStatus() == 0;
    }
}
