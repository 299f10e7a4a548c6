/*
 * Maps the item_lab_report_edit_date layout, a ConstraintLayout with a date text and its title
 * text, to two typed fields. inflate builds the layout, attaches it only when asked and calls
 * bind; bind checks both ids and either returns the binding or throws with the name of the missing
 * one.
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

import com.evvezo.android.h2syncapp.R;

public final class LabReportEditDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textDateTitle;

  private LabReportEditDateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textDate,
      @NonNull TextView textDateTitle) {
    this.rootView = rootView;
    this.textDate = textDate;
    this.textDateTitle = textDateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabReportEditDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind gets the layout's own root; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.item_lab_report_edit_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabReportEditDateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Only two lookups: text_date first, then text_date_title.
    missingId: {
      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_date_title;
      TextView textDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (textDateTitle == null) {
        break missingId;
      }

      // The root cast happens after both texts are found; a root that is not a ConstraintLayout
      // throws ClassCastException.
      return new LabReportEditDateBinding((ConstraintLayout) rootView, textDate, textDateTitle);
    }
    // If text_date is present but text_date_title is not, id holds R.id.text_date_title here and
    // the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
