/*
 * Holds typed references to the views of the item_message_reply_quote layout: three ImageViews, a
 * LinearLayout, a Space and two TextViews under a ConstraintLayout root. inflate creates the view
 * tree and delegates to bind, and bind resolves the seven children by id in the same order as the
 * fields. If any is absent, bind stops at that one and throws a NullPointerException naming its
 * resource, so every field of a returned binding is set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ItemMessageReplyQuoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView imageIconQuote;

  @NonNull
  public final ImageView imageQuote;

  @NonNull
  public final ImageView imageStartLine;

  @NonNull
  public final LinearLayout layoutQuote;

  /**
   * Typed as the androidx.legacy Space, so the view found under space_bottom must be that class or
   * a subclass. The assignment in bind casts the generic lookup result and throws
   * ClassCastException otherwise.
   */
  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final TextView textQuote;

  @NonNull
  public final TextView textReply;

  private ItemMessageReplyQuoteBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView imageIconQuote, @NonNull ImageView imageQuote,
      @NonNull ImageView imageStartLine, @NonNull LinearLayout layoutQuote,
      @NonNull Space spaceBottom, @NonNull TextView textQuote, @NonNull TextView textReply) {
    this.root = root;
    this.imageIconQuote = imageIconQuote;
    this.imageQuote = imageQuote;
    this.imageStartLine = imageStartLine;
    this.layoutQuote = layoutQuote;
    this.spaceBottom = spaceBottom;
    this.textQuote = textQuote;
    this.textReply = textReply;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemMessageReplyQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without adding the view. With attachToParent true, parent must be non-null for the addView
    // call.
    View root = inflater.inflate(R.layout.item_message_reply_quote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageReplyQuoteBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required child view is missing.
    int id;
    // id is set before each search, so a break leaves it holding the child that was missing. For
    // example, if text_quote is absent, the error names text_quote and text_reply is never looked
    // up.
    missingId: {
      id = R.id.image_icon_quote;
      ImageView imageIconQuote = ViewBindings.findChildViewById(rootView, id);
      if (imageIconQuote == null) {
        break missingId;
      }

      id = R.id.image_quote;
      ImageView imageQuote = ViewBindings.findChildViewById(rootView, id);
      if (imageQuote == null) {
        break missingId;
      }

      id = R.id.image_start_line;
      ImageView imageStartLine = ViewBindings.findChildViewById(rootView, id);
      if (imageStartLine == null) {
        break missingId;
      }

      id = R.id.layout_quote;
      LinearLayout layoutQuote = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuote == null) {
        break missingId;
      }

      id = R.id.space_bottom;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.text_quote;
      TextView textQuote = ViewBindings.findChildViewById(rootView, id);
      if (textQuote == null) {
        break missingId;
      }

      id = R.id.text_reply;
      TextView textReply = ViewBindings.findChildViewById(rootView, id);
      if (textReply == null) {
        break missingId;
      }

      // The root cast comes after all seven lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException only once every child is found.
      return new ItemMessageReplyQuoteBinding((ConstraintLayout) rootView, imageIconQuote,
          imageQuote, imageStartLine, layoutQuote, spaceBottom, textQuote, textReply);
    }
    // getResourceName turns the numeric id into its full resource name so the error message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
