/*
 * Binds the titration log history screen, a LinearLayout root holding an insufficient-data card, a
 * calendar RecyclerView, seven weekday header TextViews and an included toolbar. The one-argument
 * inflate forwards to the three-argument form with no parent, which inflates the layout and passes
 * the root to bind. bind looks up ten children in a fixed order and breaks out at the first
 * missing id. It either returns a binding with every field set or throws NullPointerException
 * naming that id. The toolbar subtree goes to ToolbarBinding.bind, and the resulting nested
 * binding is stored in place of the raw view.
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

import com.h2.titration.view.InsufficientDataCardView;
import com.evvezo.android.h2syncapp.R;

public final class TitrationLogHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A custom card view class; the view at this id must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final InsufficientDataCardView cardViewInsufficientData;

  @NonNull
  public final RecyclerView recyclerCalendar;

  @NonNull
  public final TextView textFriday;

  @NonNull
  public final TextView textMonday;

  @NonNull
  public final TextView textSaturday;

  @NonNull
  public final TextView textSunday;

  @NonNull
  public final TextView textThursday;

  @NonNull
  public final TextView textTuesday;

  @NonNull
  public final TextView textWednesday;

  /**
   * Holds a nested binding, not a View; the toolbar's own children are reached through its fields.
   */
  @NonNull
  public final ToolbarBinding viewToolbar;

  private TitrationLogHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull InsufficientDataCardView cardViewInsufficientData,
      @NonNull RecyclerView recyclerCalendar, @NonNull TextView textFriday,
      @NonNull TextView textMonday, @NonNull TextView textSaturday, @NonNull TextView textSunday,
      @NonNull TextView textThursday, @NonNull TextView textTuesday,
      @NonNull TextView textWednesday, @NonNull ToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.cardViewInsufficientData = cardViewInsufficientData;
    this.recyclerCalendar = recyclerCalendar;
    this.textFriday = textFriday;
    this.textMonday = textMonday;
    this.textSaturday = textSaturday;
    this.textSunday = textSunday;
    this.textThursday = textThursday;
    this.textTuesday = textTuesday;
    this.textWednesday = textWednesday;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitrationLogHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToParent false, the root gets no parent layout params and stays
    // unattached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitrationLogHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_titration_log_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitrationLogHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_view_insufficient_data;
      InsufficientDataCardView cardViewInsufficientData = ViewBindings.findChildViewById(rootView, id);
      if (cardViewInsufficientData == null) {
        break missingId;
      }

      id = R.id.recycler_calendar;
      RecyclerView recyclerCalendar = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCalendar == null) {
        break missingId;
      }

      // Weekday ids are checked in alphabetical order of field name, not calendar order: friday,
      // monday, saturday, sunday, thursday, tuesday, wednesday. A layout missing both Monday and
      // Friday therefore reports text_friday.
      id = R.id.text_friday;
      TextView textFriday = ViewBindings.findChildViewById(rootView, id);
      if (textFriday == null) {
        break missingId;
      }

      id = R.id.text_monday;
      TextView textMonday = ViewBindings.findChildViewById(rootView, id);
      if (textMonday == null) {
        break missingId;
      }

      id = R.id.text_saturday;
      TextView textSaturday = ViewBindings.findChildViewById(rootView, id);
      if (textSaturday == null) {
        break missingId;
      }

      id = R.id.text_sunday;
      TextView textSunday = ViewBindings.findChildViewById(rootView, id);
      if (textSunday == null) {
        break missingId;
      }

      id = R.id.text_thursday;
      TextView textThursday = ViewBindings.findChildViewById(rootView, id);
      if (textThursday == null) {
        break missingId;
      }

      id = R.id.text_tuesday;
      TextView textTuesday = ViewBindings.findChildViewById(rootView, id);
      if (textTuesday == null) {
        break missingId;
      }

      id = R.id.text_wednesday;
      TextView textWednesday = ViewBindings.findChildViewById(rootView, id);
      if (textWednesday == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      // Found as a plain View so that ToolbarBinding.bind can do its own lookups inside it.
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // Called only after the null check, so ToolbarBinding.bind never receives null from here.
      ToolbarBinding binding_viewToolbar = ToolbarBinding.bind(viewToolbar);

      return new TitrationLogHistoryBinding((LinearLayout) rootView, cardViewInsufficientData,
          recyclerCalendar, textFriday, textMonday, textSaturday, textSunday, textThursday,
          textTuesday, textWednesday, binding_viewToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
