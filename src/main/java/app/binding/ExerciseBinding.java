/*
 * Holds typed references to the exercise screen's tab strip, page container and toolbar, resolved
 * from the fragment_exercise layout. inflate creates the layout and passes its root to bind, which
 * checks each required child in order and throws on the first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.evvezo.android.h2syncapp.R;

public final class ExerciseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView: bind assigns the root itself here instead of searching for a
   * child.
   */
  @NonNull
  public final ConstraintLayout exerciseLayout;

  @NonNull
  public final TabLayout tabExercise;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ToolbarBinding toolbar;

  private ExerciseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout exerciseLayout, @NonNull TabLayout tabExercise,
      @NonNull ViewPager2 viewPager, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.exerciseLayout = exerciseLayout;
    this.tabExercise = tabExercise;
    this.viewPager = viewPager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with parent used only for layout parameters; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExerciseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast rather than looked up, so a root of another type throws
      // ClassCastException before any child is checked.
      ConstraintLayout exerciseLayout = (ConstraintLayout) rootView;

      id = R.id.tab_exercise;
      TabLayout tabExercise = ViewBindings.findChildViewById(rootView, id);
      if (tabExercise == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // The toolbar is an included layout, wrapped in its own binding only after its null check.
      ToolbarBinding toolbar = ToolbarBinding.bind(viewToolbar);

      return new ExerciseBinding((ConstraintLayout) rootView, exerciseLayout, tabExercise,
          viewPager, toolbar);
    }
    // id holds whichever of the three lookups failed; for example, a missing ViewPager2 leaves
    // R.id.view_pager there, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
