/*
 * Connects CurrentCourseMaterialFragment to its inflated layout with ButterKnife. The constructor
 * assigns five view fields on the fragment and attaches two listeners. Item clicks on the
 * materials list pass only the row position to target.onItemClick. Clicks on the history row reach
 * target.onClick through a debouncing listener. The two views that carry listeners are kept here
 * so that unbind can detach them later.
 */
package com.dalverex.h2.fragment.partners.revamp;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalverex.h2.customview.ExpandableListView;
import com.evvezo.android.h2syncapp.R;

public class CurrentCourseMaterialFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views; it is set to null on unbind, which is how a repeated
   * unbind is detected.
   */
  private CurrentCourseMaterialFragment target;

  private View materialsListView;

  private View historyItemView;

  @UiThread
  public CurrentCourseMaterialFragment_ViewBinding(final CurrentCourseMaterialFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted description
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.listview_current_materials, "field 'currentMaterialsListView' and method 'onItemClick'");
    target.currentMaterialsListView = Utils.castView(view, R.id.listview_current_materials, "field 'currentMaterialsListView'", ExpandableListView.class);
    materialsListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(position);
      }
    });
    target.historyMaterialLayout = Utils.findRequiredViewAsType(source, R.id.layout_history_material, "field 'historyMaterialLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.item_history_material, "field 'historyMaterialItem' and method 'onClick'");
    target.historyMaterialItem = Utils.castView(view, R.id.item_history_material, "field 'historyMaterialItem'", RelativeLayout.class);
    historyItemView = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so a fast
    // double tap calls target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.historyMaterialTitleTextView = Utils.findRequiredViewAsType(source, R.id.textview_item_title, "field 'historyMaterialTitleTextView'", TextView.class);
    target.historyRowExpandArrowImg = Utils.findRequiredViewAsType(source, R.id.img_button_expand_arrow, "field 'historyRowExpandArrowImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so a second call hits the null check and throws
    // IllegalStateException instead of clearing twice.
    CurrentCourseMaterialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentMaterialsListView = null;
    target.historyMaterialLayout = null;
    target.historyMaterialItem = null;
    target.historyMaterialTitleTextView = null;
    target.historyRowExpandArrowImg = null;

    ((AdapterView<?>) materialsListView).setOnItemClickListener(null);
    materialsListView = null;
    historyItemView.setOnClickListener(null);
    historyItemView = null;
  }
}
