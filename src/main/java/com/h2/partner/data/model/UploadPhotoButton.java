/*
 * Serializable pair of hint strings taken from a free-form map. Each entry's key is matched
 * against HintType, and its value is turned into a string and stored in the matching hint. Keys
 * that match nothing are ignored.
 */
package com.h2.partner.data.model;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UploadPhotoButton implements Serializable {
    private String cameraHint;
    private String inputBarHint;

    /**
     * A hint whose key is absent stays null. A present but null value becomes the text "null"
     * through String.valueOf.
     */
    public UploadPhotoButton(@NonNull HashMap<String, Object> data) {
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            switch (HintType.fromKey(entry.getKey())) {
                case CAMERA:
                    cameraHint = String.valueOf(entry.getValue());
                    break;
                case INPUT_BAR:
                    inputBarHint = String.valueOf(entry.getValue());
                    break;
                default:
                    break;
            }
        }
    }

    public String getCameraHint() {
        return cameraHint;
    }

    public String getInputBarHint() {
        return inputBarHint;
    }

    public enum HintType {
        NONE("none"),
        CAMERA("camera_hint"),
        INPUT_BAR("input_bar_hint");

        private final String key;

        HintType(String key) {
            this.key = key;
        }

        /**
         * Unmatched or null keys resolve to NONE, which the constructor ignores; a key spelled
         * "none" also maps to NONE.
         */
        public static HintType fromKey(String key) {
            for (HintType value : values()) {
                if (value.key.equals(key)) {
                    return value;
                }
            }
            return NONE;
        }

        public String getKey() {
            return key;
        }
    }
}
