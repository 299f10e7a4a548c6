/*
 * Binds one profile item row inflated from view_diary_entry_guide_profile_item: bind finds a
 * content frame, an editable text, a read-only text and a title beneath a LinearLayout root and
 * keeps them as final fields. inflate creates the tree, attaches it only when asked and then calls
 * bind, so both paths go through the same checks. The first absent child stops bind with a
 * NullPointerException carrying that id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ObraLixProfileItemBinding implements ViewBinding {

  @NonNull
  private final LinearLayout root;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final TextView textEditContent;

  @NonNull
  public final TextView textNotEditableContent;

  @NonNull
  public final TextView titleText;

  private ObraLixProfileItemBinding(@NonNull LinearLayout root,
      @NonNull FrameLayout contentLayout, @NonNull TextView textEditContent,
      @NonNull TextView textNotEditableContent, @NonNull TextView titleText) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.textEditContent = textEditContent;
    this.textNotEditableContent = textNotEditableContent;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ObraLixProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here for layout parameters only; the row is added by hand below when
    // attachToParent is true, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.view_diary_entry_guide_profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObraLixProfileItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.layout_content;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.text_edit_content;
      TextView textEditContent = ViewBindings.findChildViewById(rootView, id);
      if (textEditContent == null) {
        break missingId;
      }

      id = R.id.text_not_editable_content;
      TextView textNotEditableContent = ViewBindings.findChildViewById(rootView, id);
      if (textNotEditableContent == null) {
        break missingId;
      }

      // text_title is looked up only inside this row, so views with the same id elsewhere on the
      // screen do not interfere.
      id = R.id.text_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ObraLixProfileItemBinding((LinearLayout) rootView, contentLayout,
          textEditContent, textNotEditableContent, titleText);
    }
    // The four ids are checked in field order; a row with neither text view reports
    // text_edit_content, the earlier one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
