/*
 * Binds the QR scanner screen's layout and exposes the barcode scanner, the photo button and the
 * message text as non-null fields. inflate builds the layout and delegates to bind, which checks
 * each required id in turn and throws, naming the first one absent. A binding object therefore
 * exists only when all three views were found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class PartnersQrCodeScannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DecoratedBarcodeView barcodeScanner;

  @NonNull
  public final Button buttonSelectPhoto;

  @NonNull
  public final TextView textScanQrcodeMessage;

  private PartnersQrCodeScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull DecoratedBarcodeView barcodeScanner, @NonNull Button buttonSelectPhoto,
      @NonNull TextView textScanQrcodeMessage) {
    this.rootView = rootView;
    this.barcodeScanner = barcodeScanner;
    this.buttonSelectPhoto = buttonSelectPhoto;
    this.textScanQrcodeMessage = textScanQrcodeMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartnersQrCodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout root; when attachToParent is
    // true it is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_partners_qr_code_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartnersQrCodeScannerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the missing view's id for the
    // error message below.
    missingId: {
      id = R.id.barcode_scanner;
      DecoratedBarcodeView barcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (barcodeScanner == null) {
        break missingId;
      }

      id = R.id.button_select_photo;
      Button buttonSelectPhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectPhoto == null) {
        break missingId;
      }

      id = R.id.text_scan_qrcode_message;
      TextView textScanQrcodeMessage = ViewBindings.findChildViewById(rootView, id);
      if (textScanQrcodeMessage == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with ClassCastException, even after every child lookup has succeeded.
      return new PartnersQrCodeScannerBinding((ConstraintLayout) rootView, barcodeScanner,
          buttonSelectPhoto, textScanQrcodeMessage);
    }
    // getResourceName converts the numeric id into its entry name, so a missing
    // button_select_photo gives a message ending in id/button_select_photo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
