/*
 * Gives typed access to the views of the lab-test details layout: an add button, a recycler view,
 * a no-data image and text with a constraint Group, and a nested toolbar binding. inflate creates
 * the tree and calls bind, and bind can also be called on an existing root. bind resolves the six
 * IDs in declaration order and throws on the first one it cannot find, so a built binding holds no
 * null field.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class LabtestDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonAdd;

  /**
   * The Group is looked up by ID like any other child, so the layout must give it one even though
   * it draws nothing itself.
   */
  @NonNull
  public final Group groupNoData;

  @NonNull
  public final ImageView imageNoData;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textNoData;

  @NonNull
  public final ToolbarBinding toolbar;

  private LabtestDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonAdd,
      @NonNull Group groupNoData, @NonNull ImageView imageNoData,
      @NonNull RecyclerView recyclerView, @NonNull TextView textNoData,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.buttonAdd = buttonAdd;
    this.groupNoData = groupNoData;
    this.imageNoData = imageNoData;
    this.recyclerView = recyclerView;
    this.textNoData = textNoData;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabtestDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, and the root is added to parent only on request. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_labtest_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabtestDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order button, group, image, recycler view, text, toolbar. The first
    // failure breaks out with id holding that ID. For example, if both button_add and text_no_data
    // are absent, only button_add is named, because its check comes first.
    missingId: {
      id = R.id.button_add;
      Button buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.group_no_data;
      Group groupNoData = ViewBindings.findChildViewById(rootView, id);
      if (groupNoData == null) {
        break missingId;
      }

      id = R.id.image_no_data;
      ImageView imageNoData = ViewBindings.findChildViewById(rootView, id);
      if (imageNoData == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_no_data;
      TextView textNoData = ViewBindings.findChildViewById(rootView, id);
      if (textNoData == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // The view under view_toolbar is itself a layout root, so it is wrapped in a separate
      // binding instead of being stored as a plain view.
      ToolbarBinding toolbar = ToolbarBinding.bind(viewToolbar);

      // The root is cast to ConstraintLayout only here, after all six lookups. A root of another
      // type throws ClassCastException at this point.
      return new LabtestDetailsBinding((ConstraintLayout) rootView, buttonAdd, groupNoData,
          imageNoData, recyclerView, textNoData, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
