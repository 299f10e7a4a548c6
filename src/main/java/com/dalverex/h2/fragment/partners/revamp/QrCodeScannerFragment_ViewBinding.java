/*
 * Butter Knife binding for QrCodeScannerFragment: the constructor assigns the barcode view and the
 * select-photo button and routes the button's clicks to the fragment's OnClick method. unbind
 * clears both fields and removes the click listener, and it may run only once; a second call
 * throws IllegalStateException.
 */
package com.dalverex.h2.fragment.partners.revamp;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class QrCodeScannerFragment_ViewBinding implements Unbinder {
  private QrCodeScannerFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View selectPhotoView;

  @UiThread
  public QrCodeScannerFragment_ViewBinding(final QrCodeScannerFragment target, View source) {
    this.target = target;

    View view;
    target.decoratedBarcodeView = Utils.findRequiredViewAsType(source, R.id.barcode_scanner, "field 'decoratedBarcodeView'", DecoratedBarcodeView.class);
    // One lookup serves both the field and the click handler, which is why the message names both.
    view = Utils.findRequiredView(source, R.id.btn_select_photo, "field 'selectPhotoButton' and method 'OnClick'");
    target.selectPhotoButton = Utils.castView(view, R.id.btn_select_photo, "field 'selectPhotoButton'", Button.class);
    selectPhotoView = view;
    // The debouncing listener drops a click that arrives before the previous click's handling is
    // released, so a quick double tap posts a single SelectPhotoEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QrCodeScannerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.decoratedBarcodeView = null;
    target.selectPhotoButton = null;

    // Clearing the listener stops the button from holding a reference to the fragment after
    // unbinding.
    selectPhotoView.setOnClickListener(null);
    selectPhotoView = null;
  }
}
