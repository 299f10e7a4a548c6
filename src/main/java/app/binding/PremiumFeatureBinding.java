/*
 * Binds fragment_premium_feature, a ConstraintLayout showing a feature image, name, detail text
 * and a feature-list button. bind looks up the four children below the root in declaration order,
 * and the first one not found ends the labeled block early. When all four exist, the root is cast
 * and a binding holding them is returned; otherwise the resource name of the missing id goes into
 * a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class PremiumFeatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonFeatureList;

  @NonNull
  public final ImageView imageFeature;

  @NonNull
  public final TextView textFeatureDetail;

  @NonNull
  public final TextView textFeatureName;

  private PremiumFeatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonFeatureList, @NonNull ImageView imageFeature,
      @NonNull TextView textFeatureDetail, @NonNull TextView textFeatureName) {
    this.rootView = rootView;
    this.buttonFeatureList = buttonFeatureList;
    this.imageFeature = imageFeature;
    this.textFeatureDetail = textFeatureDetail;
    this.textFeatureName = textFeatureName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching while parent still supplies layout params; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_premium_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumFeatureBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept for the error message.
    int id;
    missingId: {
      id = R.id.button_feature_list;
      Button buttonFeatureList = ViewBindings.findChildViewById(rootView, id);
      if (buttonFeatureList == null) {
        break missingId;
      }

      id = R.id.image_feature;
      ImageView imageFeature = ViewBindings.findChildViewById(rootView, id);
      if (imageFeature == null) {
        break missingId;
      }

      id = R.id.text_feature_detail;
      TextView textFeatureDetail = ViewBindings.findChildViewById(rootView, id);
      if (textFeatureDetail == null) {
        break missingId;
      }

      id = R.id.text_feature_name;
      TextView textFeatureName = ViewBindings.findChildViewById(rootView, id);
      if (textFeatureName == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens here, after the lookups, so a wrong root type shows up
      // as ClassCastException only when all four children are present.
      return new PremiumFeatureBinding((ConstraintLayout) rootView, buttonFeatureList, imageFeature,
          textFeatureDetail, textFeatureName);
    }
    // If both text views were missing, id would be R.id.text_feature_detail, since the detail
    // lookup runs first and breaks out before the name is tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
