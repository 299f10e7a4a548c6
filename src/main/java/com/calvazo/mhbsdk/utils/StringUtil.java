/*
 * Holds static text helpers: an emptiness check, a regex match printer and two routines that make
 * part of a TextView's text a blue, tappable link. Both link routines hand the tap to
 * IntentUtil.launchPlayStoreForPackage with a package name. Each link routine attaches a
 * LinkMovementMethod, without which a ClickableSpan would receive no taps.
 */
package com.calvazo.mhbsdk.utils;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.calvazo.mhbsdk.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    // region *** isEmpty ***
    public static boolean isEmpty(String str) {
        if (str == null) {
            return true;
        } else if(str.equals("")){
            return true;
        } else {
            return false;
        }
    }
    // endregion

    // region *** printMatches 正則抓取字串 ***
    public static void printMatches(String text, String patternString) {
        // patternString is compiled as a regex, so an invalid pattern throws
        // PatternSyntaxException.
        Pattern pattern = Pattern.compile(patternString);
        Matcher matcher = pattern.matcher(text);
        // Prints every non-overlapping match, and end is exclusive. For example, text "abab" with
        // pattern "b" prints start 1 end 2, then start 3 end 4.
        while (matcher.find()) {
            System.out.print("Start index: " + matcher.start());
            System.out.print(" End index: " + matcher.end());
            System.out.println(" Found: " + matcher.group());
        }
    }
    // endregion

    // region *** setClickText 指定字變成可連結 ***
    public static void setClickText(Activity activity, TextView tv, String fullText, String clickText,String packageName) {
        SpannableStringBuilder ss = new SpannableStringBuilder();
        ss.append(fullText);

        // clickText is compiled as a regex, not matched literally, so characters such as "." or
        // "(" in it act as regex syntax.
        Pattern pattern = Pattern.compile(clickText);
        Matcher matcher = pattern.matcher(fullText);

        ClickableSpan cp;
        // Only the first match is linked. If clickText never occurs, the TextView is left
        // unchanged.
        if (matcher.find()) {
            cp = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    IntentUtil.launchPlayStoreForPackage(activity,packageName);
                }
            };
            ss.setSpan(cp,matcher.start(),matcher.end(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv.setText(ss);

            // 設定點選區域塊字體顏色
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
            ss.setSpan(foregroundColorSpan,matcher.start(),matcher.end(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Without this movement method the ClickableSpan would never receive taps.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            // The builder gained the color span after the earlier setText, and this call shows the
            // text with both spans.
            tv.setText(ss);
        }
    }
    // endregion

    // region *** setDataNoteClickText ***
    public static void setDataNoteClickText(Activity activity, TextView tv){
        SpannableStringBuilder ss = new SpannableStringBuilder();
        ss.append(activity.getString(R.string.nhisdk_data_note_content1));
        ClickableSpan cp = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                IntentUtil.launchPlayStoreForPackage(activity,activity.getString(R.string.open_app_package_name));

            }
        };
        // Fixed offsets: the span covers characters 6 through 10, five in all, of the string
        // resource. A resource shorter than 11 characters makes setSpan throw
        // IndexOutOfBoundsException, and a changed or translated text moves the link onto other
        // characters.
        ss.setSpan(cp,6,11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ss);

        // 設定點選區域塊字體顏色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        ss.setSpan(foregroundColorSpan,6,11,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(ss);
    }
    // endregion

}
