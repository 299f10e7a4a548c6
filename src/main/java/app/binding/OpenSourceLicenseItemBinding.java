/*
 * Wraps the open_source_license_item layout, a RelativeLayout root with four text views for a
 * license's content, owner, project name and title. bind takes the root, whether it came from
 * inflate or from the caller, looks the four ids up in order and returns an instance holding them,
 * or throws naming the first absent one. inflate only builds the tree and then delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;
import com.evvezo.android.h2syncapp.R;

public final class OpenSourceLicenseItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is the concrete RelativeLayout
   * rather than View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textLicenseContent;

  @NonNull
  public final TextView textLicenseOwner;

  @NonNull
  public final TextView textLicenseProjectName;

  @NonNull
  public final TextView textLicenseTitle;

  private OpenSourceLicenseItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView textLicenseContent, @NonNull TextView textLicenseOwner,
      @NonNull TextView textLicenseProjectName, @NonNull TextView textLicenseTitle) {
    this.rootView = rootView;
    this.textLicenseContent = textLicenseContent;
    this.textLicenseOwner = textLicenseOwner;
    this.textLicenseProjectName = textLicenseProjectName;
    this.textLicenseTitle = textLicenseTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenSourceLicenseItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A view that exists but has a different id, or sits outside rootView, counts as missing here.
    missingId: {
      id = R.id.text_license_content;
      TextView textLicenseContent = ViewBindings.findChildViewById(rootView, R.id.text_license_content);
      if (textLicenseContent == null) {
        break missingId;
      }

      id = R.id.text_license_owner;
      TextView textLicenseOwner = ViewBindings.findChildViewById(rootView, R.id.text_license_owner);
      if (textLicenseOwner == null) {
        break missingId;
      }

      id = R.id.text_license_project_name;
      TextView textLicenseProjectName = ViewBindings.findChildViewById(rootView, R.id.text_license_project_name);
      if (textLicenseProjectName == null) {
        break missingId;
      }

      id = R.id.text_license_title;
      TextView textLicenseTitle = ViewBindings.findChildViewById(rootView, R.id.text_license_title);
      if (textLicenseTitle == null) {
        break missingId;
      }

      // The four text views are passed in field order; swapping two same-typed arguments would
      // still compile, so the order must match the constructor's parameters.
      return new OpenSourceLicenseItemBinding((RelativeLayout) rootView, textLicenseContent,
          textLicenseOwner, textLicenseProjectName, textLicenseTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static OpenSourceLicenseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attaching, so inflate returns the layout's root and
    // not parent.
    View root = inflater.inflate(R.layout.open_source_license_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
