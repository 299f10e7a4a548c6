/*
 * Gives typed access to the barcode scanner screen: a DecoratedBarcodeView and a nested toolbar
 * binding under a ConstraintLayout root. inflate inflates fragment_barcode_scanner and passes it
 * to bind. bind finds both children by ID and, if either is absent, fails with that ID's name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;
import com.evvezo.android.h2syncapp.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class BarcodeScannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DecoratedBarcodeView barcodeScanner;

  /**
   * Not a view but a binding built from the included view_toolbar view, so the toolbar's views are
   * reached through this object.
   */
  @NonNull
  public final AppBarToolbarBinding toolbar;

  private BarcodeScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull DecoratedBarcodeView barcodeScanner, @NonNull AppBarToolbarBinding toolbar) {
    this.rootView = rootView;
    this.barcodeScanner = barcodeScanner;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarcodeScannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.barcode_scanner;
      DecoratedBarcodeView barcodeScanner = (DecoratedBarcodeView) ViewBindings.findChildViewById(rootView, id);
      if (barcodeScanner == null) {
        break missingId;
      }

      // The toolbar view is checked for null before it is handed to AppBarToolbarBinding.bind, so
      // an absent view_toolbar is reported by its own resource name.
      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(viewToolbar);

      return new BarcodeScannerBinding((ConstraintLayout) rootView, barcodeScanner, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BarcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done after inflation, so bind always gets the inflated root; passing true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_barcode_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
