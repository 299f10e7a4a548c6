/*
 * Supplies a toolbar with a center title, a back area, right-side text and image buttons, a filter
 * label and alert and info buttons, which screens toggle through setters. After inflation it binds
 * its child views and, when its context is an AppCompatActivity, installs itself as that
 * activity's support action bar. The attached flag, set on inflation and on attach and cleared on
 * detach, gates showToolbar and back clicks, while backEnabled decides whether a back click calls
 * onSupportNavigateUp. reset returns the controls to a hidden, default state so a screen can start
 * from a blank toolbar.
 */
package com.h2.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvezo.android.h2syncapp.R;

public class ToolbarView extends Toolbar {
  private static final String TAG = ToolbarView.class.getSimpleName();
  @BindView(R.id.view_left_button)
  View mLeftButtonLayout;
  @BindView(R.id.center_title)
  TextView mCenterTitle;
  @BindView(R.id.txt_right)
  TextView mRightTextView;
  @BindView(R.id.filter_text)
  TextView mFilterText;
  @BindView(R.id.btn_right)
  ImageButton mRightButton;
  @BindView(R.id.btn_right2)
  ImageButton mRightButton2;
  @BindView(R.id.btn_alert)
  ImageButton mAlertButton;
  @BindView(R.id.btn_info)
  ImageButton mInfoButton;
  @BindView(R.id.view_right_button)
  LinearLayout mRightButtonLayout;
  @BindColor(R.color.primary_green)
  int mDefaultBGColor;
  private boolean backEnabled;
  private boolean attached;
  /**
   * Holds the listener given to setRightTextButton so setEnableRightTextView can restore it after
   * disabling; null until the right text is first shown that way.
   */
  private View.OnClickListener rightTextClickListener = null;

  public ToolbarView(Context context) {
    super(context);
  }

  public ToolbarView(Context context,
      @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public ToolbarView(Context context,
      @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Returns the context cast to AppCompatActivity, or null for any context of another type.
   */
  private AppCompatActivity getActivity() {
    Context context = getContext();
    if (context != null && context instanceof AppCompatActivity) {
      return (AppCompatActivity) context;
    }
    return null;
  }

  @Override
  public String getTitle() {
    return mCenterTitle.getText().toString();
  }

  public boolean isBackEnabled() {
    return backEnabled;
  }

  /**
   * Hides every control except the right-button container, puts btn_add back on both right
   * buttons, restores full alpha on the right text, clears backEnabled and paints the
   * primary_green background; click listeners set earlier stay attached.
   */
  public void reset() {
    mLeftButtonLayout.setVisibility(GONE);
    mCenterTitle.setVisibility(GONE);
    mRightButton.setVisibility(GONE);
    mRightButton.setImageResource(R.drawable.btn_add);
    mRightTextView.setAlpha(1);
    mRightTextView.setVisibility(GONE);
    mAlertButton.setVisibility(GONE);
    mInfoButton.setVisibility(GONE);
    mRightButton2.setVisibility(GONE);
    mRightButton2.setImageResource(R.drawable.btn_add);
    mFilterText.setVisibility(GONE);
    backEnabled = false;
    setBackgroundColor(mDefaultBGColor);
  }

  /**
   * Does nothing while detached, so a toolbar outside a window is not made visible.
   */
  public void showToolbar() {
    if (!attached) {
      return;
    }

    setVisibility(VISIBLE);
  }

  public void setBackEnabled(boolean backEnabled) {
    mLeftButtonLayout.setVisibility(backEnabled ? VISIBLE : GONE);
    this.backEnabled = backEnabled;
  }

  /**
   * Hiding keeps the previous icon and listener on the button, so a later setRightButton(true,
   * ...) shows that old icon again.
   */
  public void setRightButtonIcon(boolean show, int drawableId, OnClickListener clickListener) {
    if (show) {
      mRightButton.setImageResource(drawableId);
      mRightButton.setVisibility(VISIBLE);
      mRightButton.setOnClickListener(clickListener);
    } else {
      mRightButton.setVisibility(GONE);
    }
  }

  public void setRightButton(boolean show, OnClickListener clickListener) {
    if (show) {
      mRightButton.setVisibility(VISIBLE);
      mRightButton.setOnClickListener(clickListener);
    } else {
      mRightButton.setVisibility(GONE);
    }
  }

  /**
   * The listener is remembered only when showing; hiding leaves both the stored listener and the
   * view's listener unchanged.
   */
  public void setRightTextButton(boolean show, OnClickListener clickListener) {
    if (show) {
      rightTextClickListener = clickListener;
      mRightTextView.setVisibility(VISIBLE);
      mRightTextView.setOnClickListener(clickListener);
    } else {
      mRightTextView.setVisibility(GONE);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // In the layout editor attached stays false, so showToolbar and back clicks do nothing in
    // preview.
    if (isInEditMode()) {
      return;
    }

    attached = true;
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    attached = false;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    if (isInEditMode()) {
      return;
    }

    ButterKnife.bind(this);
    // Set here as well as in onAttachedToWindow, so a toolbar that is inflated but not yet
    // attached already accepts showToolbar and back clicks.
    attached = true;

    AppCompatActivity activity = getActivity();
    if (activity != null) {
      // Makes this view the activity's action bar, so menu items and navigation go through it.
      activity.setSupportActionBar(this);
    }
  }

  @OnClick(R.id.view_left_button)
  void onToolbarBackClicked() {
    if (!attached) {
      return;
    }

    AppCompatActivity activity = getActivity();
    // The click is ignored unless the host activity exists, is not finishing, and back has been
    // enabled by setBackEnabled, setMode or not cleared by reset.
    if (activity != null && !activity.isFinishing() && backEnabled) {
      activity.onSupportNavigateUp();
    }
  }

  public void setCenterTitle(String title) {
    mCenterTitle.setVisibility(VISIBLE);
    mCenterTitle.setText(title);
  }

  public void setEnableRightTextView(boolean isEnable) {
    // Disabled text dims to 0.2 alpha and loses its listener; enabling restores the listener saved
    // by setRightTextButton, which is null if that was never called with show true.
    mRightTextView.setAlpha(isEnable ? 1.0f : 0.2f);
    if (isEnable) {
      mRightTextView.setOnClickListener(rightTextClickListener);
    } else {
      mRightTextView.setOnClickListener(null);
    }
  }

  public void setFilterText(String filterText) {
    mFilterText.setVisibility(VISIBLE);
    mFilterText.setText(filterText);
  }

  public void setMode(Mode mode) {
    // Modes only show views and set back; none hides anything, so going from CENTER_WITH_LR to
    // MAIN leaves the title and right text visible, and SWITCH matches no case and changes
    // nothing.
    switch (mode) {
      case MAIN:
        setBackEnabled(false);
        break;
      case TITLE:
        setBackEnabled(true);
        break;
      case CENTER_TITLE:
        mCenterTitle.setVisibility(VISIBLE);
        setBackEnabled(true);
        break;
      case CENTER_WITH_LR:
        mCenterTitle.setVisibility(VISIBLE);
        mRightTextView.setVisibility(VISIBLE);
        setBackEnabled(true);
        break;
    }
  }

  public void setRightText(String text) {
    mRightTextView.setVisibility(VISIBLE);
    mRightTextView.setText(text);
  }

  /**
   * A String argument picks this overload over Toolbar's CharSequence setter, sending the text to
   * the center TextView instead.
   */
  public void setTitle(String title) {
    setCenterTitle(title);
  }

  public enum Mode {
    MAIN,
    TITLE,
    SWITCH,
    CENTER_TITLE,
    CENTER_WITH_LR,
  }
}
