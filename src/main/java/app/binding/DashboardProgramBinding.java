/*
 * Wraps one program card row inflated from item_dashboard_program and holds typed references to
 * its eight named child views, so callers do not have to search the tree themselves. inflate
 * creates the view tree and hands it to bind. bind looks up each child by id and builds the
 * instance through the private constructor. bind can also be called on its own to wrap a tree
 * inflated elsewhere. The instance keeps no state beyond these final references, all tied to one
 * root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.evvezo.android.h2syncapp.R;

/**
 * Every field is final and set once in the constructor, so a binding always points at the views of
 * the root it was built from.
 */
public final class DashboardProgramBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView buttonGotIt;

  @NonNull
  public final MaterialCardView cardViewProgram;

  @NonNull
  public final ImageView imageOpenDetail;

  @NonNull
  public final ConstraintLayout layoutProgramTitle;

  @NonNull
  public final RecyclerView recyclerViewMission;

  @NonNull
  public final TextView textViewOpenDetail;

  @NonNull
  public final TextView textViewProgramEndMessage;

  @NonNull
  public final TextView textViewProgramTitle;

  private DashboardProgramBinding(@NonNull FrameLayout rootView, @NonNull TextView buttonGotIt,
      @NonNull MaterialCardView cardViewProgram, @NonNull ImageView imageOpenDetail,
      @NonNull ConstraintLayout layoutProgramTitle, @NonNull RecyclerView recyclerViewMission,
      @NonNull TextView textViewOpenDetail, @NonNull TextView textViewProgramEndMessage,
      @NonNull TextView textViewProgramTitle) {
    this.rootView = rootView;
    this.buttonGotIt = buttonGotIt;
    this.cardViewProgram = cardViewProgram;
    this.imageOpenDetail = imageOpenDetail;
    this.layoutProgramTitle = layoutProgramTitle;
    this.recyclerViewMission = recyclerViewMission;
    this.textViewOpenDetail = textViewOpenDetail;
    this.textViewProgramEndMessage = textViewProgramEndMessage;
    this.textViewProgramTitle = textViewProgramTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout parameters for the root,
    // while the flag below decides whether to attach it; a null parent gives a root without
    // parent-derived layout parameters.
    View root = inflater.inflate(R.layout.item_dashboard_program, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardProgramBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this labeled block straight to the exception code after
    // it. The only normal exit is the return inside, so reaching the code after the block means
    // some view was missing.
    missingId: {
      id = R.id.button_got_it;
      TextView buttonGotIt = ViewBindings.findChildViewById(rootView, id);
      if (buttonGotIt == null) {
        break missingId;
      }

      id = R.id.card_view_program;
      MaterialCardView cardViewProgram = ViewBindings.findChildViewById(rootView, id);
      if (cardViewProgram == null) {
        break missingId;
      }

      id = R.id.image_open_detail;
      ImageView imageOpenDetail = ViewBindings.findChildViewById(rootView, id);
      if (imageOpenDetail == null) {
        break missingId;
      }

      id = R.id.layout_program_title;
      ConstraintLayout layoutProgramTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgramTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view_mission;
      RecyclerView recyclerViewMission = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMission == null) {
        break missingId;
      }

      id = R.id.text_view_open_detail;
      TextView textViewOpenDetail = ViewBindings.findChildViewById(rootView, id);
      if (textViewOpenDetail == null) {
        break missingId;
      }

      id = R.id.text_view_program_end_message;
      TextView textViewProgramEndMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewProgramEndMessage == null) {
        break missingId;
      }

      id = R.id.text_view_program_title;
      TextView textViewProgramTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewProgramTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose top-level view is another type fails
      // here with ClassCastException even when all eight children exist.
      return new DashboardProgramBinding((FrameLayout) rootView, buttonGotIt, cardViewProgram,
          imageOpenDetail, layoutProgramTitle, recyclerViewMission, textViewOpenDetail,
          textViewProgramEndMessage, textViewProgramTitle);
    }
    // Lookups run in field order and stop at the first miss, so only that id is reported. If
    // text_view_open_detail and text_view_program_title are both absent, the message reads like
    // "Missing required view with ID: <package>:id/text_view_open_detail".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
