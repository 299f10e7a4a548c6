/*
 * Assigns AboutFragment's four @BindView fields from the given root view, and clears them again in
 * unbind. Clicks are not wired here, because AboutFragment sets its own listeners.
 */
package com.dalverex.h2.fragment.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.h2.customview.ToolbarView;
import com.evvezo.android.h2syncapp.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  @UiThread
  public AboutFragment_ViewBinding(AboutFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view has a different type.
    target.mVersionValue = Utils.findRequiredViewAsType(source, R.id.setting_version_value, "field 'mVersionValue'", TextView.class);
    target.mTermOfUse = Utils.findRequiredViewAsType(source, R.id.setting_term_of_use, "field 'mTermOfUse'", TextView.class);
    target.thirdPartiesLicenseEntryTextView = Utils.findRequiredViewAsType(source, R.id.third_party_libraries_licenses_entry_text_view, "field 'thirdPartiesLicenseEntryTextView'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    // A second unbind throws. The target is cleared before the fields, so the instance cannot be
    // reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersionValue = null;
    target.mTermOfUse = null;
    target.thirdPartiesLicenseEntryTextView = null;
    target.toolbar = null;
  }
}
