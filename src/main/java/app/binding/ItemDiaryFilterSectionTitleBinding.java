/*
 * Binds the section title row of the diary filter list: a LinearLayout root with a top Space and a
 * title text. inflate creates the row and calls bind. bind finds both children by id and throws
 * with the first missing id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ItemDiaryFilterSectionTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A Space from androidx.legacy.widget. It must be that type under space_top for the typed lookup
   * to match the field.
   */
  @NonNull
  public final Space spaceTop;

  @NonNull
  public final TextView textSectionTitle;

  private ItemDiaryFilterSectionTitleBinding(@NonNull LinearLayout rootView,
      @NonNull Space spaceTop, @NonNull TextView textSectionTitle) {
    this.rootView = rootView;
    this.spaceTop = spaceTop;
    this.textSectionTitle = textSectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiaryFilterSectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the row root as the return value, which bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.item_diary_filter_section_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiaryFilterSectionTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.space_top;
      Space spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = R.id.text_section_title;
      TextView textSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSectionTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another type throws ClassCastException.
      return new ItemDiaryFilterSectionTitleBinding((LinearLayout) rootView, spaceTop,
          textSectionTitle);
    }
    // id holds whichever lookup failed; if space_top is missing, text_section_title is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
