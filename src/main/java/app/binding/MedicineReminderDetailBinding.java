/*
 * Wraps the reminder-detail view tree and exposes its required child views as typed, non-null
 * fields. Callers either call inflate, which builds the layout and passes its root to bind, or
 * call bind on a root they already have. bind looks up each required id in turn, stops at the
 * first one not found and throws, so the private constructor runs only when every view was found.
 * The root also serves as the coordinator field, and the app bar is reached through a nested
 * AppBarBinding rather than as a raw view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.diary.view.DigitKeyboardView;
import com.evvezo.android.h2syncapp.R;

public final class MedicineReminderDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button buttonDone;

  /**
   * Same object that getRoot returns; bind takes it by casting the root, not by an id lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final FrameLayout layoutButtonDone;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerViewReminderDetail;

  @NonNull
  public final TextView textMedicineName;

  /**
   * Holds the included app bar's views through its own binding, built by AppBarBinding.bind from
   * the view with id view_appbar.
   */
  @NonNull
  public final AppBarBinding viewAppbar;

  @NonNull
  public final DigitKeyboardView viewKeyboard;

  private MedicineReminderDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button buttonDone, @NonNull CoordinatorLayout coordinator,
      @NonNull FrameLayout layoutButtonDone, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView recyclerViewReminderDetail, @NonNull TextView textMedicineName,
      @NonNull AppBarBinding viewAppbar, @NonNull DigitKeyboardView viewKeyboard) {
    this.rootView = rootView;
    this.buttonDone = buttonDone;
    this.coordinator = coordinator;
    this.layoutButtonDone = layoutButtonDone;
    this.nestedScrollView = nestedScrollView;
    this.recyclerViewReminderDetail = recyclerViewReminderDetail;
    this.textMedicineName = textMedicineName;
    this.viewAppbar = viewAppbar;
    this.viewKeyboard = viewKeyboard;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MedicineReminderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout root itself rather
    // than the parent; attaching is done by hand below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_medicine_reminder_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MedicineReminderDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores id before its lookup, so a break out of this labeled block leaves id naming
    // the view that was not found; lookups follow alphabetical order of the id names, which
    // decides which view is reported when several are missing.
    missingId: {
      id = R.id.button_done;
      Button buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      // findChildViewById searches below the root and never matches the root itself, so the root
      // is cast instead; a root of another type fails here with ClassCastException.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.layout_button_done;
      FrameLayout layoutButtonDone = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonDone == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recycler_view_reminder_detail;
      RecyclerView recyclerViewReminderDetail = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewReminderDetail == null) {
        break missingId;
      }

      id = R.id.text_medicine_name;
      TextView textMedicineName = ViewBindings.findChildViewById(rootView, id);
      if (textMedicineName == null) {
        break missingId;
      }

      id = R.id.view_appbar;
      View viewAppbar = ViewBindings.findChildViewById(rootView, id);
      if (viewAppbar == null) {
        break missingId;
      }
      // The include is first found as a plain View, so if it is absent this method reports
      // view_appbar before AppBarBinding.bind runs.
      AppBarBinding binding_viewAppbar = AppBarBinding.bind(viewAppbar);

      id = R.id.view_keyboard;
      DigitKeyboardView viewKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (viewKeyboard == null) {
        break missingId;
      }

      return new MedicineReminderDetailBinding((CoordinatorLayout) rootView, buttonDone,
          coordinator, layoutButtonDone, nestedScrollView, recyclerViewReminderDetail,
          textMedicineName, binding_viewAppbar, viewKeyboard);
    }
    // Reached only through a break; getResourceName turns the stored id into an entry name such as
    // package:id/view_keyboard, so the message names the missing view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
