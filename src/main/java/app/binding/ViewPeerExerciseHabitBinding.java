/*
 * Inflates or wraps a peer exercise habit layout whose LinearLayout root holds a divider, an
 * exercise RecyclerView and an empty-state text, exposing them as typed fields. bind checks these
 * three ids in order and either returns a fully populated binding or throws naming the first
 * absent id. inflate always routes through bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ViewPeerExerciseHabitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView exerciseList;

  @NonNull
  public final TextView emptyText;

  private ViewPeerExerciseHabitBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull RecyclerView exerciseList, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.divider = divider;
    this.exerciseList = exerciseList;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPeerExerciseHabitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so the layout root is what bind receives. With
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.view_peer_exercise_habit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPeerExerciseHabitBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.rv_exercise_list;
      RecyclerView exerciseList = ViewBindings.findChildViewById(rootView, id);
      if (exerciseList == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new ViewPeerExerciseHabitBinding((LinearLayout) rootView, divider, exerciseList,
          emptyText);
    }
    // Example: if divider and rv_exercise_list exist but tv_empty does not, id holds tv_empty and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
