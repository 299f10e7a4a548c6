package com.pelretia;

import android.content.SharedPreferences;

/**
 * 持有SharedPreferences对象的类
 */
public final class PreferenceHolder {
    /**
     * SharedPreferences对象
     */
    public SharedPreferences preferences;
}
