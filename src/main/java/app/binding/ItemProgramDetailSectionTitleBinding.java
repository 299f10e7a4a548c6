/*
 * Binds a LinearLayout-rooted header with two text views and two plain views; inflate creates the
 * root and attaches it only on request, then bind resolves the four children in order, throwing
 * NullPointerException naming the first absent id, and casts the root last.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ItemProgramDetailSectionTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewDate;

  /**
   * Filled from the view with id text_view_title, so the field name does not match the id name.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Typed plain View, as is viewLineSeparator, so any view class with that id is accepted.
   */
  @NonNull
  public final View viewHeaderSpace;

  @NonNull
  public final View viewLineSeparator;

  private ItemProgramDetailSectionTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewDate, @NonNull TextView titleText, @NonNull View viewHeaderSpace,
      @NonNull View viewLineSeparator) {
    this.rootView = rootView;
    this.textViewDate = textViewDate;
    this.titleText = titleText;
    this.viewHeaderSpace = viewHeaderSpace;
    this.viewLineSeparator = viewLineSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgramDetailSectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root; attaching is left to the explicit addView
    // below.
    View root = inflater.inflate(R.layout.item_program_detail_section_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgramDetailSectionTitleBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.text_view_date;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      // The search uses text_view_title, so a missing title reports text_view_title in the
      // exception, not titleText.
      id = R.id.text_view_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_header_space;
      View viewHeaderSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewHeaderSpace == null) {
        break missingId;
      }

      id = R.id.view_line_separator;
      // If only view_line_separator is absent, the three views found before it are dropped and no
      // binding is returned.
      View viewLineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewLineSeparator == null) {
        break missingId;
      }

      // A root other than a LinearLayout throws ClassCastException here, after all four lookups.
      return new ItemProgramDetailSectionTitleBinding((LinearLayout) rootView, textViewDate,
          titleText, viewHeaderSpace, viewLineSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
