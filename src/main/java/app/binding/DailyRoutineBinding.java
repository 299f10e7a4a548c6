/*
 * Binds the daily routine screen's layout to typed, final view fields so callers reach its widgets
 * without their own lookups. inflate builds the tree from R.layout.fragment_daily_routine and
 * passes it to bind. bind finds each required child by id, wraps the included toolbar in its own
 * AppBarToolbarBinding, and passes everything to the private constructor. If any id is absent,
 * bind throws a NullPointerException naming that id instead of returning a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.routine.view.customView.DailyRoutineItemView;
import com.evvezo.android.h2syncapp.R;

public final class DailyRoutineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonConfirm;

  @NonNull
  public final ImageView imageBgHeader;

  @NonNull
  public final FrameLayout layoutButtonContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textExplanation;

  @NonNull
  public final TextView textMoreInfo;

  @NonNull
  public final DailyRoutineItemView viewRoutineBed;

  @NonNull
  public final DailyRoutineItemView viewRoutineBreakfast;

  @NonNull
  public final DailyRoutineItemView viewRoutineDinner;

  @NonNull
  public final DailyRoutineItemView viewRoutineLunch;

  @NonNull
  public final DailyRoutineItemView viewRoutineWakeUp;

  /**
   * Holds a nested binding rather than a View, because the views inside the toolbar are resolved
   * separately by AppBarToolbarBinding.bind.
   */
  @NonNull
  public final AppBarToolbarBinding viewToolbar;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. The arguments are
   * stored without further checks.
   */
  private DailyRoutineBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonConfirm,
      @NonNull ImageView imageBgHeader, @NonNull FrameLayout layoutButtonContainer,
      @NonNull ScrollView scrollView, @NonNull TextView textExplanation,
      @NonNull TextView textMoreInfo, @NonNull DailyRoutineItemView viewRoutineBed,
      @NonNull DailyRoutineItemView viewRoutineBreakfast,
      @NonNull DailyRoutineItemView viewRoutineDinner,
      @NonNull DailyRoutineItemView viewRoutineLunch,
      @NonNull DailyRoutineItemView viewRoutineWakeUp, @NonNull AppBarToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.imageBgHeader = imageBgHeader;
    this.layoutButtonContainer = layoutButtonContainer;
    this.scrollView = scrollView;
    this.textExplanation = textExplanation;
    this.textMoreInfo = textMoreInfo;
    this.viewRoutineBed = viewRoutineBed;
    this.viewRoutineBreakfast = viewRoutineBreakfast;
    this.viewRoutineDinner = viewRoutineDinner;
    this.viewRoutineLunch = viewRoutineLunch;
    this.viewRoutineWakeUp = viewRoutineWakeUp;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyRoutineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false as the third argument, the inflater uses parent only to build layout parameters
    // for root and does not add it. Attaching is then done once, explicitly, below. When
    // attachToParent is true, parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_daily_routine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so a missing child throws even though root may
    // already sit in parent.
    return bind(root);
  }

  @NonNull
  public static DailyRoutineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any lookup that returns null breaks out of this block, so reaching the return means all
    // twelve lookups succeeded. Because the order is fixed, only the first missing view is
    // reported. Example: with text_explanation and view_routine_bed both absent, the break happens
    // at text_explanation and id still holds R.id.text_explanation.
    missingId: {
      id = R.id.button_confirm;
      Button buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.image_bg_header;
      ImageView imageBgHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageBgHeader == null) {
        break missingId;
      }

      id = R.id.layout_button_container;
      FrameLayout layoutButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonContainer == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_explanation;
      TextView textExplanation = ViewBindings.findChildViewById(rootView, id);
      if (textExplanation == null) {
        break missingId;
      }

      id = R.id.text_more_info;
      TextView textMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (textMoreInfo == null) {
        break missingId;
      }

      id = R.id.view_routine_bed;
      DailyRoutineItemView viewRoutineBed = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutineBed == null) {
        break missingId;
      }

      id = R.id.view_routine_breakfast;
      DailyRoutineItemView viewRoutineBreakfast = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutineBreakfast == null) {
        break missingId;
      }

      id = R.id.view_routine_dinner;
      DailyRoutineItemView viewRoutineDinner = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutineDinner == null) {
        break missingId;
      }

      id = R.id.view_routine_lunch;
      DailyRoutineItemView viewRoutineLunch = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutineLunch == null) {
        break missingId;
      }

      id = R.id.view_routine_wake_up;
      DailyRoutineItemView viewRoutineWakeUp = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutineWakeUp == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      // Only the toolbar's presence is checked here, so it is found as a plain View.
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      AppBarToolbarBinding binding_viewToolbar = AppBarToolbarBinding.bind(viewToolbar);

      // Assumes the root passed in is a ConstraintLayout. Any other root type fails here with
      // ClassCastException, even though every child was found.
      return new DailyRoutineBinding((ConstraintLayout) rootView, buttonConfirm, imageBgHeader,
          layoutButtonContainer, scrollView, textExplanation, textMoreInfo, viewRoutineBed,
          viewRoutineBreakfast, viewRoutineDinner, viewRoutineLunch, viewRoutineWakeUp,
          binding_viewToolbar);
    }
    // Reached only through a break, so id is the first missing view's identifier. getResourceName
    // turns it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
