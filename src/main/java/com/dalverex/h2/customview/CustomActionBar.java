/*
 * Inflates the action bar layout into itself and keeps references to its back button, logo,
 * titles, right-side text and buttons, filter text, and alert and info buttons, so screens can
 * switch each piece on or off. setMode shows a preset group of pieces but hides only the title
 * container, and only in CENTER_TITLE mode. Pieces left visible by earlier calls therefore stay
 * visible unless resetActionBar runs first. The show and hide methods pair visibility with the
 * click listener, and clear the listener when a piece is hidden.
 */
package com.dalverex.h2.customview;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalverex.h2.util.AppUtils;
import com.evvezo.android.h2syncapp.R;

public class CustomActionBar extends LinearLayout {

    private View backButtonView, titleContainer;
    private ImageView backButtonImage, logoImage;
    private TextView titleText;
    private TextView centerTitleText;
    private TextView rightText;
    private ImageButton rightButton, rightButton2;
    private ImageButton alertButton;
    private ImageButton infoButton;
    private TextView fakeSpaceView;
    private TextView filterText;

    public CustomActionBar(Context context) {
        super(context);

        // With this view as the root and attachToRoot true, inflate returns the bar itself, so
        // view.findViewById and the layout params below act on this bar.
        View view = LayoutInflater.from(context).inflate(R.layout.h2_custom_action_bar, this);
        backButtonView = view.findViewById(R.id.view_back_button);
        fakeSpaceView = (TextView) view.findViewById(R.id.fake_space);
        backButtonImage = (ImageView) view.findViewById(R.id.btn_back);
        logoImage = (ImageView) view.findViewById(R.id.logo_img);
        titleContainer = view.findViewById(R.id.view_title);
        titleText = (TextView) view.findViewById(R.id.title);
        centerTitleText = (TextView) view.findViewById(R.id.center_title);
        rightText = (TextView) view.findViewById(R.id.txt_right);
        filterText = (TextView) view.findViewById(R.id.filter_text);
        rightButton = (ImageButton) view.findViewById(R.id.btn_right);
        rightButton2 = (ImageButton) view.findViewById(R.id.btn_right2);
        alertButton = (ImageButton) view.findViewById(R.id.btn_alert);
        infoButton = (ImageButton) view.findViewById(R.id.btn_info);

        // Width fills the parent, and height is the pixel value from AppUtils.getActionBarHeight,
        // fixed at construction.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                AppUtils.getActionBarHeight(context)));
    }

    /**
     * Each branch changes only the pieces it names, and other pieces keep their previous
     * visibility. An ActionBarMode not matched here changes nothing.
     */
    public void setMode(ActionBarMode mode) {
        if (mode == ActionBarMode.TITLE) {
            showBackButton(false);
            titleContainer.setVisibility(View.VISIBLE);
        } else if (mode == ActionBarMode.CENTER_TITLE) {
            centerTitleText.setVisibility(View.VISIBLE);
            titleContainer.setVisibility(View.GONE);
        } else if (mode == ActionBarMode.CENTER_WITH_LR) {
            centerTitleText.setVisibility(View.VISIBLE);
            titleContainer.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.VISIBLE);
            // Sizes are set in raw pixels (COMPLEX_UNIT_PX) from AppUtils.getScaledTextSize, with
            // base 18 for the center title and base 16 for the side texts.
            centerTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.getScaledTextSize(getContext(), 18));
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.getScaledTextSize(getContext(), 16));
            rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.getScaledTextSize(getContext(), 16));
            setFakeSpace();
            showBackButton(false);
            hideLogo();
        }
    }

    /**
     * Returns null only when the layout lacked the title view; otherwise it returns the current
     * text, which may be empty.
     */
    public String getTitle() {
        return null != titleText ? titleText.getText().toString() : null;
    }

    /**
     * Makes the title text visible but not its container, whose visibility is set only by setMode
     * and resetActionBar.
     */
    public void setTitle(String title) {
        if (null != titleText) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
        }
    }

    public void hideTitle() {
        if (null != titleText) {
            titleText.setVisibility(View.GONE);
        }
    }

    public void setCenterTitle(String title) {
        if (null != centerTitleText) {
            centerTitleText.setVisibility(View.VISIBLE);
            centerTitleText.setText(title);
        }
    }

    public void setBackButtonClickListener(View.OnClickListener listener) {
        if (null != backButtonView)
            backButtonView.setOnClickListener(listener);
    }

    public void setBackTitle(String string) {
    }

    public void setSwitchLeftText(int id) {
    }

    public void setSwitchRightText(int id) {
    }

    /**
     * The back button's container is made visible in both cases. isShow decides only whether the
     * arrow image shows, and the image is reset to btn_back on each call.
     */
    public void showBackButton(boolean isShow) {
        if (null != backButtonView) {
            backButtonView.setVisibility(View.VISIBLE);
        }
        if (null != backButtonImage) {
            backButtonImage.setVisibility(isShow ? View.VISIBLE : View.GONE);
            backButtonImage.setImageResource(R.drawable.btn_back);
        }
    }

    public void setFakeSpace() {
        if (null != fakeSpaceView) {
            fakeSpaceView.setVisibility(View.VISIBLE);
        }
    }

    public void hideFakeSpace() {
        if (null != fakeSpaceView) {
            fakeSpaceView.setVisibility(View.GONE);
        }
    }

    /**
     * Hiding also clears the listener, so a hidden filter keeps no reference to the caller's
     * listener.
     */
    public void setFilterVisible(boolean isShow, OnClickListener listener) {
        if (isShow) {
            if (null != filterText) {
                filterText.setVisibility(View.VISIBLE);
                filterText.setOnClickListener(listener);
            }
        } else {
            if (null != filterText) {
                filterText.setVisibility(View.GONE);
                filterText.setOnClickListener(null);
            }
        }
    }

    /**
     * Setting text also shows the filter but leaves its click listener as it was.
     */
    public void setFilterText(String s) {
        if (null != filterText) {
            filterText.setVisibility(View.VISIBLE);
            filterText.setText(s);
        }
    }

    public void setRightTextVisible(boolean isShow, OnClickListener listener) {
        if (isShow) {
            if (null != rightText) {
                rightText.setVisibility(View.VISIBLE);
                rightText.setOnClickListener(listener);
            }
        } else {
            if (null != rightText) {
                rightText.setVisibility(View.GONE);
                rightText.setOnClickListener(null);
            }
        }
    }

    public void showLogo() {
        logoImage.setVisibility(VISIBLE);
    }

    public void hideLogo() {
        logoImage.setVisibility(GONE);
    }

    /**
     * Enabled text is opaque white (0xFFFFFFFF), and disabled text takes the
     * action_bar_text_disable color. This method needs the layout to have supplied rightText,
     * since it is used without a null check.
     */
    public void setRightTextEnabled(boolean isEnable) {
        rightText.setEnabled(isEnable);
        rightText.setTextColor(isEnable ? 0xFFFFFFFF : getResources().getColor(R.color.action_bar_text_disable));
    }

    public void setRightText(String string) {
        if (null != rightText) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(string);
        }
    }

    public void setRightTextAlpha(float alpha) {
        if (null != rightText) {
            rightText.setAlpha(alpha);
        }
    }

    /**
     * Unlike showRightButton, this keeps whatever background the button already has.
     */
    public void setRightButtonVisible(boolean isShow, OnClickListener onClickListener) {
        if (isShow) {
            if (null != rightButton) {
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setOnClickListener(onClickListener);
            }
        } else {
            if (null != rightButton) {
                rightButton.setVisibility(View.GONE);
                rightButton.setOnClickListener(null);
            }
        }
    }

    public void setRightButtonBackground(int resid) {
        if (null != rightButton) {
            rightButton.setBackgroundResource(resid);
        }
    }

    /**
     * The background is replaced only when showing. Hiding leaves it in place for the next show or
     * for resetActionBar.
     */
    public void showRightButton(boolean isShow, int resId, OnClickListener listener) {
        if (isShow) {
            if (null != rightButton) {
                rightButton.setBackgroundResource(resId);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setOnClickListener(listener);
            }
        } else {
            if (null != rightButton) {
                rightButton.setVisibility(View.GONE);
                rightButton.setOnClickListener(null);
            }
        }
    }

    /**
     * Works the same as showRightButton, but for the second right button.
     */
    public void showRightButton2(boolean isShow, int resId, OnClickListener listener) {
        if (isShow) {
            if (null != rightButton2) {
                rightButton2.setBackgroundResource(resId);
                rightButton2.setVisibility(View.VISIBLE);
                rightButton2.setOnClickListener(listener);
            }
        } else {
            if (null != rightButton2) {
                rightButton2.setVisibility(View.GONE);
                rightButton2.setOnClickListener(null);
            }
        }
    }

    /**
     * Hides every optional piece except the logo and restores both right buttons' background to
     * btn_add. Click listeners stay attached. Every referenced view must exist in the layout,
     * because none is null-checked here.
     */
    public void resetActionBar() {
        backButtonView.setVisibility(View.GONE);
        titleContainer.setVisibility(View.GONE);
        centerTitleText.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        rightButton.setBackgroundResource(R.drawable.btn_add);
        rightText.setVisibility(View.GONE);
        alertButton.setVisibility(View.GONE);
        infoButton.setVisibility(View.GONE);
        fakeSpaceView.setVisibility(View.GONE);
        rightButton2.setVisibility(View.GONE);
        rightButton2.setBackgroundResource(R.drawable.btn_add);
        filterText.setVisibility(View.GONE);
    }

    /**
     * The alert and info buttons follow the same pattern as the right buttons: show with a
     * listener, or hide and clear it.
     */
    public void setAlertButtonVisible(boolean isShow, OnClickListener onClickListener) {
        if (isShow) {
            if (null != alertButton) {
                alertButton.setVisibility(View.VISIBLE);
                alertButton.setOnClickListener(onClickListener);
            }
        } else {
            if (null != alertButton) {
                alertButton.setVisibility(View.GONE);
                alertButton.setOnClickListener(null);
            }
        }
    }

    public void setInfoButtonVisible(boolean isShow, OnClickListener onClickListener) {
        if (isShow) {
            if (null != infoButton) {
                infoButton.setVisibility(View.VISIBLE);
                infoButton.setOnClickListener(onClickListener);
            }
        } else {
            if (null != infoButton) {
                infoButton.setVisibility(View.GONE);
                infoButton.setOnClickListener(null);
            }
        }
    }
}
