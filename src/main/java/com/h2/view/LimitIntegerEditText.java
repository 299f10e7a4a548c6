package com.h2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.evvezo.android.h2syncapp.R;

/**
 * An EditText whose filter accepts only integers inside an inclusive range. The range defaults to
 * 1 to 120.
 */
public class LimitIntegerEditText extends AppCompatEditText {

    public LimitIntegerEditText(Context context) {
        // No attributes are read here, so no range filter is installed.
        super(context);
    }

    public LimitIntegerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public LimitIntegerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LimitIntegerEditText);

        // Styleable index 0 holds the upper bound and index 1 the lower bound.
        final int max = typedArray.getInteger(0, 120);
        final int min = typedArray.getInteger(1, 1);

        setDigitFilter(min, max);

        typedArray.recycle();
    }

    /**
     * Replaces the input filters with one that only accepts integers between the two bounds, given in either order.
     */
    public void setDigitFilter(final int min, final int max) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Deletions are kept as before.
                if (end <= start)
                    return null;
                try {
                    // The candidate is the old text with the selected part replaced by the new
                    // input at the cursor. With the range 1..120, "12" + "0" gives 120 and is kept,
                    // while "12" + "1" gives 121 and is dropped. Non-digits and values beyond int
                    // throw and are rejected.
                    String candidate = dest.subSequence(0, dstart).toString()
                            + source.subSequence(start, end).toString()
                            + dest.subSequence(dend, dest.length()).toString();
                    int input = Integer.parseInt(candidate);
                    if (isInRange(min, max, input))
                        return null;
                } catch (NumberFormatException ignored) {
                }

                // An empty result drops the inserted text; null keeps it.
                return "";
            }

            // Both bounds are inclusive, and they may be given in either order.
            private boolean isInRange(int a, int b, int c) {
                return b > a ? c >= a && c <= b : c >= b && c <= a;
            }
        };
        // Replaces every existing filter, including any length limit.
        setFilters(new InputFilter[]{ filter });
    }
}
