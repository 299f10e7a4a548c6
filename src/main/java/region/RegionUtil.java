package region;

import android.text.TextUtils;

/**
 * Reads the region out of a locale string such as "zh_TW", "ja-JP" or "zh_tw_#Hant".
 */
public final class RegionUtil {

    private RegionUtil() {
    }

    /** The country part of the locale, lower-cased; "" when the locale names none. */
    public static String getRegion(String locale) {
        if (TextUtils.isEmpty(locale)) {
            return "";
        }
        String[] parts = locale.split("[_-]");
        return parts.length > 1 ? parts[1].toLowerCase() : "";
    }
}
