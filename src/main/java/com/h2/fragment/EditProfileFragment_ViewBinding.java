/*
 * Connects an EditProfileFragment to its inflated layout. The constructor looks up each required
 * view in source by id and stores it in the fragment's fields. It also attaches debounced click
 * listeners that forward to the fragment's onClick (toolbar done, avatar, left view) or to
 * onClickFormItem (the eight editable form rows). Each view that gets a listener is also kept in
 * this object's own fields so unbind can later detach it. unbind works once; afterwards the
 * fragment's view fields and this object's references are all null.
 */
package com.h2.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class EditProfileFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled here. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private EditProfileFragment target;

  /**
   * Each view* field holds a view that received a click listener in the constructor, kept only so
   * unbind can remove that listener; views bound without a listener are not kept here.
   */
  private View viewToolbarDone;

  private View viewAvatar;

  private View viewFullName;

  private View viewAge;

  private View viewDiabetesType;

  private View viewDiabetesHistory;

  private View viewA1c;

  private View viewHeight;

  private View viewWeight;

  private View viewGender;

  private View viewLeft;

  /**
   * Every lookup is required: if an id is missing from source or the view has the wrong type,
   * ButterKnife throws and names the field or method from the description string. The layout ids
   * and these calls must therefore change together.
   */
  @UiThread
  public EditProfileFragment_ViewBinding(final EditProfileFragment target, View source) {
    this.target = target;

    // Reused for each view that needs a field, a listener, or both.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mToolbarTitle'", TextView.class);
    // Looked up once as a plain View so the same instance can be cast for the field, remembered
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mToolbarDone' and method 'onClick'");
    target.mToolbarDone = Utils.castView(view, R.id.tv_right, "field 'mToolbarDone'", TextView.class);
    viewToolbarDone = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a burst of taps
    // reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.form_item_avatar, "field 'mAvatarView' and method 'onClick'");
    target.mAvatarView = view;
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.iv_profile_avatar, "field 'mAvatarImageView'", ImageView.class);
    // Form rows go to onClickFormItem rather than onClick, and the clicked view v is passed
    // through unchanged.
    view = Utils.findRequiredView(source, R.id.form_item_full_name, "field 'mFullNameView' and method 'onClickFormItem'");
    target.mFullNameView = view;
    viewFullName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFormItem(v);
      }
    });
    // Dividers and the nickname row are field-only bindings with no listener, so they have no
    // view* field and unbind only nulls them.
    target.mFullNameDividerView = Utils.findRequiredView(source, R.id.divider_full_name, "field 'mFullNameDividerView'");
    target.mNicknameView = Utils.findRequiredView(source, R.id.form_item_nickname, "field 'mNicknameView'");
    target.mNicknameDividerView = Utils.findRequiredView(source, R.id.divider_nickname, "field 'mNicknameDividerView'");
    view = Utils.findRequiredView(source, R.id.form_item_gender, "field 'mGenderView' and method 'onClickFormItem'");
    target.mGenderView = view;
    viewGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFormItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.form_item_age, "field 'mAgeView' and method 'onClickFormItem'");
    target.mAgeView = view;
    viewAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFormItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.form_item_diabetes_type, "field 'mDiabetesTypeView' and method 'onClickFormItem'");
    target.mDiabetesTypeView = view;
    viewDiabetesType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFormItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.form_item_diabetes_history, "field 'mDiabetesHistoryView' and method 'onClickFormItem'");
    target.mDiabetesHistoryView = view;
    viewDiabetesHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFormItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.form_item_a1c, "field 'mA1cView' and method 'onClickFormItem'");
    target.mA1cView = view;
    viewA1c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFormItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.form_item_height, "field 'mHeightView' and method 'onClickFormItem'");
    target.mHeightView = view;
    viewHeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFormItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.form_item_weight, "field 'mWeightView' and method 'onClickFormItem'");
    target.mWeightView = view;
    viewWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFormItem(v);
      }
    });
    // BMI and the four exp rows are also field-only; a tap on them is not routed through this
    // class.
    target.mBmiView = Utils.findRequiredView(source, R.id.form_item_bmi, "field 'mBmiView'");
    target.mExpStoryView = Utils.findRequiredView(source, R.id.form_item_exp_story, "field 'mExpStoryView'");
    target.mExpDietView = Utils.findRequiredView(source, R.id.form_item_exp_diet, "field 'mExpDietView'");
    target.mExpExerciseView = Utils.findRequiredView(source, R.id.form_item_exp_exercise, "field 'mExpExerciseView'");
    target.mExpMedicationView = Utils.findRequiredView(source, R.id.form_item_exp_medication, "field 'mExpMedicationView'");
    // view_left gets a listener but no fragment field, so viewLeft is the only reference to it.
    view = Utils.findRequiredView(source, R.id.view_left, "method 'onClick'");
    viewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears target first, so a repeated call throws IllegalStateException instead of touching stale
   * views. It then nulls every fragment view field so the fragment stops holding the old view
   * tree. Finally it removes each listener, which drops the anonymous listeners' references to the
   * fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    EditProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mToolbarDone = null;
    target.mAvatarView = null;
    target.mAvatarImageView = null;
    target.mFullNameView = null;
    target.mFullNameDividerView = null;
    target.mNicknameView = null;
    target.mNicknameDividerView = null;
    target.mGenderView = null;
    target.mAgeView = null;
    target.mDiabetesTypeView = null;
    target.mDiabetesHistoryView = null;
    target.mA1cView = null;
    target.mHeightView = null;
    target.mWeightView = null;
    target.mBmiView = null;
    target.mExpStoryView = null;
    target.mExpDietView = null;
    target.mExpExerciseView = null;
    target.mExpMedicationView = null;

    // Listener removal uses the saved view* references because the fragment fields were nulled
    // above and view_left never had one.
    viewToolbarDone.setOnClickListener(null);
    viewToolbarDone = null;
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewFullName.setOnClickListener(null);
    viewFullName = null;
    viewGender.setOnClickListener(null);
    viewGender = null;
    viewAge.setOnClickListener(null);
    viewAge = null;
    viewDiabetesType.setOnClickListener(null);
    viewDiabetesType = null;
    viewDiabetesHistory.setOnClickListener(null);
    viewDiabetesHistory = null;
    viewA1c.setOnClickListener(null);
    viewA1c = null;
    viewHeight.setOnClickListener(null);
    viewHeight = null;
    viewWeight.setOnClickListener(null);
    viewWeight = null;
    viewLeft.setOnClickListener(null);
    viewLeft = null;
  }
}
