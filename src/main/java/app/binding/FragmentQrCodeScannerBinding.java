/*
 * Binds the fragment_qr_code_scanner layout, giving typed access to its photo button, its
 * DecoratedBarcodeView scanner and a nested app-bar toolbar binding. bind looks up button_photo,
 * qrcode_scanner and view_toolbar in that order and throws a NullPointerException naming the first
 * missing id. inflate just builds the tree and hands it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class FragmentQrCodeScannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonPhoto;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final DecoratedBarcodeView qrcodeScanner;

  @NonNull
  public final AppBarToolbarBinding toolbar;

  private FragmentQrCodeScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonPhoto, @NonNull ConstraintLayout contentLayout,
      @NonNull DecoratedBarcodeView qrcodeScanner, @NonNull AppBarToolbarBinding toolbar) {
    this.rootView = rootView;
    this.buttonPhoto = buttonPhoto;
    this.contentLayout = contentLayout;
    this.qrcodeScanner = qrcodeScanner;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrCodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so parent only supplies layout params; a true attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_qr_code_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrCodeScannerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.button_photo;
      Button buttonPhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonPhoto == null) {
        break missingId;
      }

      // The root view itself is also exposed as the content layout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The content layout needed no lookup and so cannot fail as missing; a root that is not a
      // ConstraintLayout throws ClassCastException at that cast instead.
      id = R.id.qrcode_scanner;
      DecoratedBarcodeView qrcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeScanner == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      AppBarToolbarBinding binding_toolbar = AppBarToolbarBinding.bind(viewToolbar);

      // contentLayout and the first argument are one object, so getRoot() and contentLayout return
      // the same view.
      return new FragmentQrCodeScannerBinding((ConstraintLayout) rootView, buttonPhoto, contentLayout,
          qrcodeScanner, binding_toolbar);
    }
    // Example: if qrcode_scanner is absent, id was set to it before the lookup, so the message
    // names qrcode_scanner and view_toolbar is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
