/*
 * Inflates a fixed layout into this frame and, when XML attributes are given, copies a label
 * string and an optional top drawable from them into the layout's text view. Every constructor
 * chains down to the three-argument one, so the layout is always inflated before any attribute is
 * read.
 */
package com.h2.diary.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalverex.h2.AppResourceIds;
import com.evvezo.android.h2syncapp.R;

public final class DiaryEntryItemView extends FrameLayout {

    public DiaryEntryItemView(Context context) {
        this(context, null);
    }

    public DiaryEntryItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiaryEntryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_diary_entry_item, this);
        // Views built in code pass null attributes, so the text view keeps whatever text and
        // drawables the inflated layout gives it.
        if (attrs != null) {
            initView(attrs, defStyleAttr);
        }
    }

    private void initView(@NonNull AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr lets a theme attribute supply defaults, and the trailing zero means no
        // default style resource is used after it.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                AppResourceIds.StyleableIds.DiaryEntryItemView, defStyleAttr, 0);

        // styleable index 0: label text, index 1: drawable shown above the text
        TextView textAddEntry = findViewById(AppResourceIds.ViewIds.text_diary_entry_item);
        textAddEntry.setText(typedArray.getString(0));

        Drawable top = typedArray.getDrawable(1);
        // An absent drawable attribute yields null, and then the text view's current compound
        // drawables are left as they are.
        if (top != null) {
            textAddEntry.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
        }
        // The TypedArray is recycled only after both reads, because reading values from it after
        // recycle is not allowed.
        typedArray.recycle();
    }
}
