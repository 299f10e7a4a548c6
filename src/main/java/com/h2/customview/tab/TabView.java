/*
 * Tab item view that inflates its own layout with a title, icon, unread marker and background,
 * then binds those views and two default colors. When built from XML, styled attributes override
 * the active color and supply the active and inactive icons, the label and the background.
 * setActive swaps the title color and icon between the two states. An empty label hides the title,
 * and setUnread toggles the marker.
 */
package com.h2.customview.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalverex.h2.AppResourceIds;
import com.evvezo.android.h2syncapp.R;

/**
 * Tab view element
 */
public class TabView extends FrameLayout {

    private static final String TAG = "TabView";

    /**
     * Defaults come from resources through ButterKnife.bind, and activatedColor may then be
     * replaced by a styled attribute.
     */
    @BindColor(R.color.primary_green)           int activatedColor;
    @BindColor(R.color.gray_500)                int deactivatedColor;

    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.view_icon)
    ImageView viewIcon;
    @BindView(R.id.tab_item_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.view_unread)
    ImageView viewUnread;

    /**
     * Set only from XML attributes and left null for views made in code, in which case setActive
     * clears the icon image.
     */
    private Drawable activeIcon;
    private Drawable inactiveIcon;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before binding, and binding before applyAttributes, which reads
        // activatedColor as a default and writes to rootLayout.
        LayoutInflater.from(context).inflate(R.layout.view_tab, this, true);
        ButterKnife.bind(this);
        applyAttributes(context, attrs, defStyleAttr);
    }

    private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Views created without attributes keep the bound colors and have no icons.
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
            AppResourceIds.StyleableIds.TabView, defStyleAttr, 0);
        // Index 4 overrides the active color and falls back to the bound default; index 1 feeds
        // both inactiveIcon and the initial icon, so a new tab starts with the inactive icon.
        activatedColor = typedArray.getColor(4, activatedColor);
        inactiveIcon = typedArray.getDrawable(1);
        activeIcon = typedArray.getDrawable(0);
        setLabel(typedArray.getString(3));
        setIcon(typedArray.getDrawable(1));
        // The background falls back to white when index 2 is absent.
        rootLayout.setBackgroundColor(typedArray.getColor(2,
            ContextCompat.getColor(getContext(), R.color.white)));
        // The typed array goes back to the pool only after every read.
        typedArray.recycle();
    }

    /**
     * Update label
     *
     * @param res string resource id
     */
    public void setLabel(int res) {
        // -1 counts as no label and hides the title; any other id is shown.
        if (res != -1) {
            textTitle.setVisibility(View.VISIBLE);
            textTitle.setText(res);
        } else {
            textTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Update label
     *
     * @param label string value
     */
    public void setLabel(String label) {
        // A null or empty string hides the title instead of showing blank text.
        if (!TextUtils.isEmpty(label)) {
            textTitle.setVisibility(View.VISIBLE);
            textTitle.setText(label);
        } else {
            textTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Update icon
     *
     * @param drawableId drawable resource id
     */
    public void setIcon(int drawableId) {
        // Puts the drawable above the title text rather than in viewIcon, and 0 for the other
        // sides means no drawable there.
        textTitle.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
    }

    /**
     * Update icon
     *
     * @param drawable drawable resource
     */
    public void setIcon(Drawable drawable) {
        viewIcon.setImageDrawable(drawable);
    }

    /**
     * Update unread view visibility
     *
     * @param isVisible visibility to set
     */
    public void setUnread(boolean isVisible) {
        viewUnread.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Switches the title color and the viewIcon image together between the active and inactive
     * pair.
     */
    public void setActive(boolean isActive) {
        if (isActive) {
            textTitle.setTextColor(activatedColor);
            setIcon(activeIcon);
        } else {
            textTitle.setTextColor(deactivatedColor);
            setIcon(inactiveIcon);
        }
    }
}
