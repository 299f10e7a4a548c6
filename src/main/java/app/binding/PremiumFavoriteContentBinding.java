/*
 * Binds the premium favorites screen: a button, two text views, three titled items backed by
 * nested TitleTextBinding instances, a divider, two linear containers and a toolbar sub-layout.
 * bind looks up ten ids in order, wrapping the item and toolbar containers in their own bindings.
 * It throws naming the first id that resolves to null. inflate just creates the tree and hands its
 * root to bind. This class sets no visibility; layoutCollection and layoutEmpty are both required
 * and both bound.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class PremiumFavoriteContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button upgradePremiumButton;

  @NonNull
  public final TextView emptyTextView1;

  @NonNull
  public final TextView emptyTextView2;

  /**
   * Nested binding for a titled-item sub-layout; itemEducational and itemMonthlyReport use the
   * same binding class, each bound to its own container.
   */
  @NonNull
  public final TitleTextBinding itemAnalysis;

  @NonNull
  public final TitleTextBinding itemEducational;

  /**
   * Kept as a plain View because bind checks only that the divider exists, not its class.
   */
  @NonNull
  public final View itemEducationalDivider;

  @NonNull
  public final TitleTextBinding itemMonthlyReport;

  @NonNull
  public final LinearLayout layoutCollection;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final ToolbarBinding toolbar;

  private PremiumFavoriteContentBinding(@NonNull LinearLayout rootView,
      @NonNull Button upgradePremiumButton, @NonNull TextView emptyTextView1,
      @NonNull TextView emptyTextView2, @NonNull TitleTextBinding itemAnalysis,
      @NonNull TitleTextBinding itemEducational, @NonNull View itemEducationalDivider,
      @NonNull TitleTextBinding itemMonthlyReport, @NonNull LinearLayout layoutCollection,
      @NonNull LinearLayout layoutEmpty, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.upgradePremiumButton = upgradePremiumButton;
    this.emptyTextView1 = emptyTextView1;
    this.emptyTextView2 = emptyTextView2;
    this.itemAnalysis = itemAnalysis;
    this.itemEducational = itemEducational;
    this.itemEducationalDivider = itemEducationalDivider;
    this.itemMonthlyReport = itemMonthlyReport;
    this.layoutCollection = layoutCollection;
    this.layoutEmpty = layoutEmpty;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumFavoriteContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only supplies layout params; attachment happens through addView
    // when requested.
    View root = inflater.inflate(R.layout.fragment_premium_favorite_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumFavoriteContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_upgrade_premium;
      Button upgradePremiumButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradePremiumButton == null) {
        break missingId;
      }

      id = R.id.empty_text_view_1;
      TextView emptyTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView1 == null) {
        break missingId;
      }

      id = R.id.empty_text_view_2;
      TextView emptyTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView2 == null) {
        break missingId;
      }

      // Each of the three item containers is fetched as a plain View and passed to
      // TitleTextBinding.bind; a missing container is reported by its outer id here, before the
      // nested bind runs.
      id = R.id.item_analysis;
      View viewItemAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (viewItemAnalysis == null) {
        break missingId;
      }
      TitleTextBinding itemAnalysis = TitleTextBinding.bind(viewItemAnalysis);

      id = R.id.item_educational;
      View viewItemEducational = ViewBindings.findChildViewById(rootView, id);
      if (viewItemEducational == null) {
        break missingId;
      }
      TitleTextBinding itemEducational = TitleTextBinding.bind(viewItemEducational);

      id = R.id.item_educational_divider;
      View itemEducationalDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemEducationalDivider == null) {
        break missingId;
      }

      id = R.id.item_monthly_report;
      View viewItemMonthlyReport = ViewBindings.findChildViewById(rootView, id);
      if (viewItemMonthlyReport == null) {
        break missingId;
      }
      TitleTextBinding itemMonthlyReport = TitleTextBinding.bind(viewItemMonthlyReport);

      id = R.id.layout_collection;
      LinearLayout layoutCollection = ViewBindings.findChildViewById(rootView, id);
      if (layoutCollection == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      ToolbarBinding toolbar = ToolbarBinding.bind(viewToolbar);

      // Reached only once all ten lookups succeeded; the root cast assumes a LinearLayout root.
      return new PremiumFavoriteContentBinding((LinearLayout) rootView, upgradePremiumButton,
          emptyTextView1, emptyTextView2, itemAnalysis, itemEducational, itemEducationalDivider,
          itemMonthlyReport, layoutCollection, layoutEmpty, toolbar);
    }
    // For example, if layout_empty were absent while every earlier id resolved, id would still
    // hold R.id.layout_empty and the message would end with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
