/*
 * Binds the accept bar views of AppTermOfServiceFragment on top of the base WebFragment bindings.
 * It wires the accept button to onAcceptClicked through a debouncing listener. unbind releases its
 * own fields and the click listener, then delegates to the base unbind.
 */
package com.h2.web.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class AppTermOfServiceFragment_ViewBinding extends WebFragment_ViewBinding {
  private AppTermOfServiceFragment target;

  private View acceptButtonView;

  @UiThread
  public AppTermOfServiceFragment_ViewBinding(final AppTermOfServiceFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.layoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'layoutButton'", LinearLayout.class);
    // The button is looked up once and serves both the field and the click handler. The
    // description names both uses, so an error for a missing id reports each one.
    view = Utils.findRequiredView(source, R.id.button_accept, "field 'buttonAccept' and method 'onAcceptClicked'");
    target.buttonAccept = Utils.castView(view, R.id.button_accept, "field 'buttonAccept'", Button.class);
    acceptButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // opens only one confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptClicked();
      }
    });
    target.viewGray = Utils.findRequiredView(source, R.id.view_gray, "field 'viewGray'");
  }

  @Override
  public void unbind() {
    AppTermOfServiceFragment target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutButton = null;
    target.buttonAccept = null;
    target.viewGray = null;

    // The listener is removed explicitly because it captures target, and the view would otherwise
    // keep the fragment reachable.
    acceptButtonView.setOnClickListener(null);
    acceptButtonView = null;

    super.unbind();
  }
}
