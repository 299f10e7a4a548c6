/*
 * Wires the search fragment's view fields and listeners from a root view, and undoes that wiring
 * on unbind. The constructor looks up each required view by id and assigns it to the fragment's
 * package-private fields. It forwards editor actions and after-text-changed events from the search
 * EditText, and clicks on the clear icon, to fragment methods. It keeps the views and the watcher
 * it attached so unbind can detach exactly those listeners and null all eleven bound fields;
 * unbind may run only once.
 */
package com.h2.food.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class FoodSearchFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private FoodSearchFragment target;

  private View searchView;

  /**
   * Kept so unbind can remove this same TextWatcher instance, because removeTextChangedListener
   * matches the original object.
   */
  private TextWatcher searchWatcher;

  private View clearView;

  @UiThread
  public FoodSearchFragment_ViewBinding(final FoodSearchFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", FrameLayout.class);
    View view;
    // The description names the field and both methods, so an error for a missing view points at
    // every binding that depends on it.
    view = Utils.findRequiredView(source, R.id.edit_search_title, "field 'editTextSearch', method 'onSearchEditorAction', and method 'onSearchAfterChanged'");
    target.editTextSearch = Utils.castView(view, R.id.edit_search_title, "field 'editTextSearch'", EditText.class);
    searchView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView view, int p1, KeyEvent p2) {
        return target.onSearchEditorAction(view, p1, p2);
      }
    });
    // Only afterTextChanged forwards to the fragment, once per edit with the whole resulting text;
    // the other two callbacks stay empty.
    searchWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
      }

      @Override
      public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
      }

      @Override
      public void afterTextChanged(Editable p1) {
        target.onSearchAfterChanged(p1);
      }
    };
    ((TextView) view).addTextChangedListener(searchWatcher);
    view = Utils.findRequiredView(source, R.id.image_clear, "field 'imageViewClear' and method 'onClick'");
    target.imageViewClear = Utils.castView(view, R.id.image_clear, "field 'imageViewClear'", ImageView.class);
    clearView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a burst of taps clears the search
    // text only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onClick(p1);
      }
    });
    target.textViewInstruction = Utils.findRequiredViewAsType(source, R.id.text_instruction, "field 'textViewInstruction'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.basketView = Utils.findRequiredView(source, R.id.view_bottom_sheet, "field 'basketView'");
    target.bottomView = Utils.findRequiredView(source, R.id.layout_bottom_view, "field 'bottomView'");
    target.viewShadow = Utils.findRequiredView(source, R.id.view_shadow, "field 'viewShadow'");
    target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodSearchFragment target = this.target;
    // A second call throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.layoutContainer = null;
    target.editTextSearch = null;
    target.imageViewClear = null;
    target.textViewInstruction = null;
    target.progressBar = null;
    target.basketView = null;
    target.bottomView = null;
    target.viewShadow = null;
    target.layoutSearch = null;

    ((TextView) searchView).setOnEditorActionListener(null);
    ((TextView) searchView).removeTextChangedListener(searchWatcher);
    searchWatcher = null;
    searchView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
