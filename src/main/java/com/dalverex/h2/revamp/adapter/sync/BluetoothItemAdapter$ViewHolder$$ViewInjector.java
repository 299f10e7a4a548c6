/*
 * Binds the four row views of a Bluetooth list item onto a BluetoothItemAdapter.ViewHolder, and
 * clears them again. ButterKnife calls inject with the row view as the source when a holder is
 * built, and reset nulls the same four fields.
 */
package com.dalverex.h2.revamp.adapter.sync;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evvezo.android.h2syncapp.R;

public class BluetoothItemAdapter$ViewHolder$$ViewInjector<T extends BluetoothItemAdapter.ViewHolder>
        implements Injector<T> {
    /**
     * Each findRequiredView call fails with the quoted field description if the row layout lacks
     * that id. castView then checks the found view against the field's declared type, so a layout
     * change that drops or retypes any of these views fails at binding time.
     */
    public void inject(Finder finder, T target, Object source) {
        target.displayNameTextView =
                finder.<TextView>castView((View) finder.findRequiredView(source,
                        R.id.txt_bluetooth_item_name, "field 'displayNameTextView'"),
                        R.id.txt_bluetooth_item_name, "field 'displayNameTextView'");
        target.displayMacAddressTextView =
                finder.<TextView>castView((View) finder.findRequiredView(source,
                        R.id.txt_bluetooth_item_mac_address, "field 'displayMacAddressTextView'"),
                        R.id.txt_bluetooth_item_mac_address, "field 'displayMacAddressTextView'");
        target.checkImageView =
                finder.<ImageView>castView((View) finder.findRequiredView(source,
                        R.id.image_check, "field 'checkImageView'"),
                        R.id.image_check, "field 'checkImageView'");
        target.pairTextView =
                finder.<TextView>castView((View) finder.findRequiredView(source,
                        R.id.txt_pair, "field 'pairTextView'"),
                        R.id.txt_pair, "field 'pairTextView'");
    }
    /**
     * Drops the view references so that the holder no longer keeps the row views alive.
     */
    public void reset(T target) {
        target.displayNameTextView = null;
        target.displayMacAddressTextView = null;
        target.checkImageView = null;
        target.pairTextView = null;
    }
}
