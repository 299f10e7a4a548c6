/*
 * Styles the first regex match in a text as a coloured span, makes it clickable when a link is
 * given, and puts the result on a TextView.
 */
package com.pelretia;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 处理链接点击事件
 */
public final class LinkTextHelper {
    public static void setClickableText(final Activity activity, TextView view, final String text, String regex, final String link, final String linkColor) {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        spanBuilder.append(text);
        Matcher linkMatcher = Pattern.compile(regex).matcher(text);
        // Only the first match is styled; with no match the view's text is left as it was.
        if (linkMatcher.find()) {
            // A null or empty link skips the ClickableSpan, so the match is only coloured.
            if (!TextUtils.isEmpty(link)) {
                spanBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        LinkOpener.open(activity, link);
                    }
                }, linkMatcher.start(), linkMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.setText(spanBuilder);
            }
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot
            // parse.
            spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(linkColor)), linkMatcher.start(), linkMatcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what routes taps to the ClickableSpan.
            view.setMovementMethod(LinkMovementMethod.getInstance());
            view.setText(spanBuilder);
        }
    }
}
