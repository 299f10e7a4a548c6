/*
 * Binds the layout_dashboard_goal_dialog layout, rooted in a ScrollView, to an image and three
 * text views. inflate creates the tree and passes it to bind, and bind may also take a tree
 * inflated elsewhere. bind looks up image_dashboard_goal, text_content, text_start and text_title
 * in that order; the first null result exits the labelled block and raises a NullPointerException
 * with the resource name of that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class LayoutDashboardGoalDialogBinding implements ViewBinding {
  /**
   * Typed as ScrollView, so bind's final cast requires the layout's top view to be one.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView imageDashboardGoal;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textStart;

  @NonNull
  public final TextView textTitle;

  private LayoutDashboardGoalDialogBinding(@NonNull ScrollView rootView,
      @NonNull ImageView imageDashboardGoal, @NonNull TextView textContent,
      @NonNull TextView textStart, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageDashboardGoal = imageDashboardGoal;
    this.textContent = textContent;
    this.textStart = textStart;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDashboardGoalDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build layout params for it without
    // adding the view; adding then depends on attachToParent, and a null parent with true fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_dashboard_goal_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDashboardGoalDialogBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.image_dashboard_goal;
      ImageView imageDashboardGoal = ViewBindings.findChildViewById(rootView, id);
      if (imageDashboardGoal == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_start;
      TextView textStart = ViewBindings.findChildViewById(rootView, id);
      if (textStart == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new LayoutDashboardGoalDialogBinding((ScrollView) rootView, imageDashboardGoal,
          textContent, textStart, textTitle);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
