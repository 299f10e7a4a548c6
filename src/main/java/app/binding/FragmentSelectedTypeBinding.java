/*
 * Binds the selected-type fragment layout, which holds two included layouts and no plain views of
 * its own. bind finds each included root by id and immediately wraps it in its own binding. The
 * result is an instance exposing the two nested bindings and the RelativeLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class FragmentSelectedTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomButtonBinding viewBottomButton;

  @NonNull
  public final QuestionOptionsBinding viewSelectedType;

  private FragmentSelectedTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomButtonBinding viewBottomButton,
      @NonNull QuestionOptionsBinding viewSelectedType) {
    this.rootView = rootView;
    this.viewBottomButton = viewBottomButton;
    this.viewSelectedType = viewSelectedType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectedTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_selected_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectedTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.view_bottom_button;
      // Found as a plain View because it is the root of an included layout whose children are
      // resolved by BottomButtonBinding.bind.
      View viewBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomButton == null) {
        break missingId;
      }
      // This nested bind runs before view_selected_type is looked up, so a failure inside it
      // throws before the second include is ever checked.
      BottomButtonBinding binding_viewBottomButton = BottomButtonBinding.bind(viewBottomButton);

      id = R.id.view_selected_type;
      View viewSelectedType = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectedType == null) {
        break missingId;
      }
      // The same pattern as above: the included root is wrapped by QuestionOptionsBinding.bind,
      // which checks that layout's own views.
      QuestionOptionsBinding binding_viewSelectedType = QuestionOptionsBinding.bind(viewSelectedType);

      // The cast requires a RelativeLayout root; another type throws ClassCastException.
      return new FragmentSelectedTypeBinding((RelativeLayout) rootView, binding_viewBottomButton,
          binding_viewSelectedType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
