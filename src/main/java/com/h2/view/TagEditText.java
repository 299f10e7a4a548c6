/*
 * Edit text whose content can begin with a coloured mention prefix, made from an optional reply
 * label, a nickname cut to three letters, and a trailing space. setMentionUserInfo builds that
 * prefix and appends any starting text after it. While a user is mentioned, a text watcher wipes
 * the whole field as soon as the text no longer starts with the prefix, and then notifies the
 * listener. getPlainText gives the content with the prefix removed.
 */
package com.h2.view;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.evvezo.android.h2syncapp.R;
import com.h2.models.user.User;

import app.files3.DensityUtils;

public class TagEditText extends AppCompatEditText {

    private User mentionUser;
    /**
     * Empty when there is no prefix; when not empty it always ends with a single space.
     */
    private String mentionPrefix = "";
    /**
     * -1 means the prefix is appended without colour; init replaces it with a resource colour.
     */
    private int mentionColor = -1;
    private TextChangeListener textChangeListener;

    public TagEditText(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.editTextStyle);
        init(context);
    }

    public TagEditText(Context context) {
        super(context);
        init(context);
    }

    public TagEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, R.attr.editTextStyle);
        init(context);
    }

    private void init(Context context) {
        addTextChangedListener(textWatcher);
        mentionColor = ContextCompat.getColor(context, com.evvezo.android.h2syncapp.R.color.greyish_three);
    }

    public String getMentionPrefix() {
        return mentionPrefix;
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The prefix is guarded only while a user is mentioned, so a prefix made of the reply
            // label alone can be edited freely.
            if (mentionUser == null) return;

            // Any edit that cuts into the prefix, such as a backspace at its end, clears the
            // mention and all text. The setText("") here fires the watcher again, but mentionUser
            // is null by then, so that call returns at once.
            if (!editable.toString().startsWith(mentionPrefix)) {
                mentionUser = null;
                mentionPrefix = "";
                setText("");
                if (textChangeListener != null) textChangeListener.onMentionCleared();
            }
        }
    };

    @Nullable
    public User getMentionUser() {
        return mentionUser;
    }

    /**
     * Removes every occurrence of the prefix, not only the leading one. With an empty prefix the
     * text comes back unchanged.
     */
    public String getPlainText() {
        return String.valueOf(getText()).replace(mentionPrefix, "");
    }

    public boolean hasMentionUser() {
        return mentionUser != null;
    }

    /**
     * Wraps the whole text in a single foreground-colour span.
     */
    public SpannableStringBuilder colorize(String text, int color) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        SpannableString coloredText = new SpannableString(text);
        coloredText.setSpan(new ForegroundColorSpan(color), 0, coloredText.length(), 0);

        ssb.append(coloredText);

        return ssb;
    }

    /**
     * The setText("") below runs the watcher with the old mention still set. If a user was
     * mentioned, the empty text fails the prefix check, so onMentionCleared fires before the new
     * mention is applied.
     */
    public void setMentionUserInfo(@Nullable User user, boolean hasReplyTag, String text) {
        setText("");
        mentionPrefix = "";

        if (hasReplyTag) {
            mentionPrefix = DensityUtils.getString(com.evvezo.android.h2syncapp.R.string.peer_guest_book_reply);
        }

        if (user != null) {
            mentionUser = user;
            String userName = mentionUser.getNickname();
                    // Nicknames longer than three characters are cut to the first three plus
                    // "..."; for example, "Sunshine" becomes "Sun...".
                    userName = userName.length() > 3 ? userName.substring(0, 3) + "..." : userName;

            mentionPrefix += userName;
        }

        if (mentionPrefix.length() > 0) {
            mentionPrefix = mentionPrefix + " ";

            // mentionUser is already set when this append runs, and the text then equals the
            // prefix, so the watcher's check passes.
            append(mentionColor != -1 ? colorize(mentionPrefix, mentionColor) : mentionPrefix);
        }

        if (!TextUtils.isEmpty(text))
            append(text);
    }

    public void setTextChangeListener(TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public interface TextChangeListener {
        void onMentionCleared();
    }
}
