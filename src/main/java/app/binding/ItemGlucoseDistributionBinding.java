/*
 * Binds the item_glucose_distribution layout to a ConstraintLayout root, three TextViews under the
 * ids text_empty, text_ratio and text_title, and a custom HorizontalAverageBarView. inflate builds
 * the tree and defers to bind. bind resolves all four children by id in order and throws a
 * NullPointerException naming the first one not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.dashboard.widget.HorizontalAverageBarView;
import com.evvezo.android.h2syncapp.R;

public final class ItemGlucoseDistributionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textEmpty;

  @NonNull
  public final TextView textRatio;

  @NonNull
  public final TextView textTitle;

  /**
   * The lookup result is cast to this custom view class, so a view with this id of another class
   * throws ClassCastException in bind.
   */
  @NonNull
  public final HorizontalAverageBarView viewAverageBar;

  private ItemGlucoseDistributionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textEmpty, @NonNull TextView textRatio, @NonNull TextView textTitle,
      @NonNull HorizontalAverageBarView viewAverageBar) {
    this.rootView = rootView;
    this.textEmpty = textEmpty;
    this.textRatio = textRatio;
    this.textTitle = textTitle;
    this.viewAverageBar = viewAverageBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGlucoseDistributionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent can provide layout params. Attachment happens only via
    // addView when attachToParent is true, with parent then required to be non-null.
    View root = inflater.inflate(R.layout.item_glucose_distribution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGlucoseDistributionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored before its search. If text_empty and text_ratio exist but text_title
      // does not, the break leaves id at text_title and the bar view is never searched.
      id = R.id.text_empty;
      TextView textEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textEmpty == null) {
        break missingId;
      }

      id = R.id.text_ratio;
      TextView textRatio = ViewBindings.findChildViewById(rootView, id);
      if (textRatio == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_average_bar;
      HorizontalAverageBarView viewAverageBar = ViewBindings.findChildViewById(rootView, id);
      if (viewAverageBar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only once all four children are found.
      return new ItemGlucoseDistributionBinding((ConstraintLayout) rootView, textEmpty, textRatio,
          textTitle, viewAverageBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
