/*
 * Binds a FrameLayout-rooted layout with two image views; inflate creates the root, optionally
 * attaches it, and calls bind, which finds the images in order and exposes the root twice, as
 * getRoot() and as container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ItemMessageStickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageSticker;

  @NonNull
  public final ImageView imageStickerDefault;

  /**
   * The same object as the root, not a separate child view.
   */
  @NonNull
  public final FrameLayout container;

  private ItemMessageStickerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageSticker, @NonNull ImageView imageStickerDefault,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.imageSticker = imageSticker;
    this.imageStickerDefault = imageStickerDefault;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_sticker, parent, false);
    // With attachToParent true a null parent throws NullPointerException from addView; false
    // leaves attaching to the caller.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageStickerBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.image_sticker;
      // findChildViewById never matches the root itself, so an image_sticker id placed on the root
      // would not be found.
      ImageView imageSticker = ViewBindings.findChildViewById(rootView, id);
      if (imageSticker == null) {
        break missingId;
      }

      id = R.id.image_sticker_default;
      ImageView imageStickerDefault = ViewBindings.findChildViewById(rootView, id);
      // If only image_sticker_default is absent, the already found imageSticker is discarded and
      // the message names image_sticker_default.
      if (imageStickerDefault == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after both lookups
      // succeeded.
      FrameLayout container = (FrameLayout) rootView;

      return new ItemMessageStickerBinding((FrameLayout) rootView, imageSticker,
          imageStickerDefault, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
