/*
 * Binds the fragment_payment_success layout, a ConstraintLayout root with a next button, a success
 * image, a scroll view, an acknowledgement text and an included toolbar. inflate creates the tree
 * and hands its root to bind, which finds the five children by id in order. bind builds the
 * binding only if every lookup succeeds; otherwise it throws, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class PaymentSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final ImageView imageSuccess;

  /**
   * Bound from the id scrollview, which has no underscore, unlike the field name.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textAcknowledgement;

  @NonNull
  public final ToolbarBinding toolbar;

  private PaymentSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonNext,
      @NonNull ImageView imageSuccess, @NonNull ScrollView scrollView,
      @NonNull TextView textAcknowledgement, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.imageSuccess = imageSuccess;
    this.scrollView = scrollView;
    this.textAcknowledgement = textAcknowledgement;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, using parent only for layout parameters. With attachToParent true,
    // addView attaches the view and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_payment_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.image_success;
      ImageView imageSuccess = ViewBindings.findChildViewById(rootView, id);
      if (imageSuccess == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_acknowledgement;
      TextView textAcknowledgement = ViewBindings.findChildViewById(rootView, id);
      if (textAcknowledgement == null) {
        break missingId;
      }

      // Found as a plain View and then wrapped by ToolbarBinding.bind below, so the stored field
      // is that nested binding.
      id = R.id.view_toolbar;
      View view_toolbar = ViewBindings.findChildViewById(rootView, id);
      if (view_toolbar == null) {
        break missingId;
      }
      ToolbarBinding toolbar = ToolbarBinding.bind(view_toolbar);

      return new PaymentSuccessBinding((ConstraintLayout) rootView, buttonNext, imageSuccess,
          scrollView, textAcknowledgement, toolbar);
    }
    // Example: if image_success is absent, the break leaves id at R.id.image_success, and the
    // exception message ends with its full resource name. Views found earlier are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
