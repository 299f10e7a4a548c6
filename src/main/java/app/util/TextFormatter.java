package app.util;

import android.text.Html;
import android.text.Spanned;

import java.util.Locale;

import javax.annotation.Nonnull;

public class TextFormatter {

    /**
     * Convert the full-width digit (全形數字) into the half-width digit(半形數字)
     */
    public static String toHalfWidth(String text){
        // A null input returns an empty string, not null.
        String outStrBuf = "";
        if (text != null) {
            char[] tempText = text.toCharArray();

            for(int i=0; i< tempText.length; i++){
                int item = tempText[i];

                // 65248 (0xFEE0) is the offset between full-width digits U+FF10 to U+FF19 and
                // ASCII '0' to '9'. Example: '１' (0xFF11) minus 65248 gives 0x31, which is '1'.
                int half = item - 65248;

                if (!(half < 0x30 || half > 0x39)) { // Only digits are converted
                    item = half;
                }
                outStrBuf = outStrBuf + (char)item;
            }
        }
        return outStrBuf;
    }

    /**
     * Move the part after the last space to the front for Chinese locales
     * */
    public static String reorderNameForZh(String name) {

        try {
            Locale locale = Locale.getDefault();
            // Matches any default locale whose string contains "zh". The text after the last space
            // is moved to the front with no space between. Example: "ab cd" becomes "cdab".
            if (locale.toString().contains("zh") && name.contains(" ")) {
                StringBuffer buffer = new StringBuffer();
                String firstname = name.substring(name.lastIndexOf(' ')+1);
                String lastname = name.substring(0, name.lastIndexOf(" "));
                buffer.append(firstname).append(lastname);

                // return Chinese name order.
                return buffer.toString();
            }

            // return original string.
            return name;
        } catch (Exception e) {
            // return original string.
            return name;
        }
    }

    /**
     * @return {@link Spanned} parsed in the legacy mode
     */
    public static Spanned fromHtml(@Nonnull String source) {
        // This two-argument overload exists only from API 24.
        return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
    }
}
