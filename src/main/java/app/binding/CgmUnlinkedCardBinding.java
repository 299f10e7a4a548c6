/*
 * Binds the unlinked CGM card layout to typed fields. inflate builds the view tree and hands its
 * root to bind, which finds the button, image and status text by id and wraps them with the root
 * in one holder whose fields never change. The root is a MaterialCardView and is stored twice, as
 * rootView and as cardView. A missing child stops bind with a NullPointerException that names that
 * id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.evvezo.android.h2syncapp.R;

public final class CgmUnlinkedCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Button buttonConnectLibre;

  @NonNull
  public final ImageView imageUnlinked;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView textStatusInfo;

  /**
   * Only bind calls this constructor, so every instance holds views that were already checked for
   * null.
   */
  private CgmUnlinkedCardBinding(@NonNull MaterialCardView rootView,
      @NonNull Button buttonConnectLibre, @NonNull ImageView imageUnlinked,
      @NonNull MaterialCardView cardView, @NonNull TextView textStatusInfo) {
    this.rootView = rootView;
    this.buttonConnectLibre = buttonConnectLibre;
    this.imageUnlinked = imageUnlinked;
    this.cardView = cardView;
    this.textStatusInfo = textStatusInfo;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CgmUnlinkedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here. Passing false leaves attachment to the
    // caller's flag, so attachToParent true needs a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.item_cgm_unlinked_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CgmUnlinkedCardBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.button_connect_libre;
      Button buttonConnectLibre = ViewBindings.findChildViewById(rootView, id);
      if (buttonConnectLibre == null) {
        break missingId;
      }

      id = R.id.image_unlinked;
      ImageView imageUnlinked = ViewBindings.findChildViewById(rootView, id);
      if (imageUnlinked == null) {
        break missingId;
      }

      // The card is the root itself, not a child. A root of another type therefore fails here with
      // ClassCastException, before the status text is looked up.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.text_status_info;
      TextView textStatusInfo = ViewBindings.findChildViewById(rootView, id);
      if (textStatusInfo == null) {
        break missingId;
      }

      return new CgmUnlinkedCardBinding((MaterialCardView) rootView, buttonConnectLibre,
          imageUnlinked, cardView, textStatusInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
