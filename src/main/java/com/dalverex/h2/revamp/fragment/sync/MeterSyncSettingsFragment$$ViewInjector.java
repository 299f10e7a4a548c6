/*
 * Binds the views of the meter sync settings layout to the fields of a MeterSyncSettingsFragment
 * and attaches their listeners. inject looks up each id in the source and casts the view into the
 * matching target field. Clickable views also get a listener built from this injector and the
 * target. reset later clears those fields so the fragment keeps no views after its layout is gone.
 */
package com.dalverex.h2.revamp.fragment.sync;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

public class MeterSyncSettingsFragment$$ViewInjector<T extends MeterSyncSettingsFragment> implements ButterKnife.Injector<T> {
    /**
     * Each findRequiredView call fails, using the given description, if the id is absent from the
     * layout, so every id below must exist in the inflated view. The single view variable is
     * reused for each lookup.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txt_model_title, "field 'modelTitleTextView'");
        target.modelTitleTextView = finder.castView(view, R.id.txt_model_title, "field 'modelTitleTextView'");
        view = finder.findRequiredView(source, R.id.txt_model_name, "field 'modelNameTextView'");
        target.modelNameTextView = finder.castView(view, R.id.txt_model_name, "field 'modelNameTextView'");
        // The description names both the field and the click handler, because this view is stored
        // in a field and also given a listener below.
        view = finder.findRequiredView(source, R.id.layout_sync_method, "field 'methodLayout' and method 'onClick'");
        target.methodLayout = finder.castView(view, R.id.layout_sync_method, "field 'methodLayout'");
        view.setOnClickListener(new MethodLayoutClickListener(this, target));
        view = finder.findRequiredView(source, R.id.txt_method_title, "field 'methodTitleTextView'");
        target.methodTitleTextView = finder.castView(view, R.id.txt_method_title, "field 'methodTitleTextView'");
        view = finder.findRequiredView(source, R.id.txt_method_name, "field 'methodNameTextView'");
        target.methodNameTextView = finder.castView(view, R.id.txt_method_name, "field 'methodNameTextView'");
        view = finder.findRequiredView(source, R.id.layout_bluetoon_section, "field 'bluetoohSectionLayout'");
        target.bluetoohSectionLayout = finder.castView(view, R.id.layout_bluetoon_section, "field 'bluetoohSectionLayout'");
        view = finder.findRequiredView(source, R.id.txt_scan_device, "field 'scanDeviceTextView' and method 'onClick'");
        target.scanDeviceTextView = finder.castView(view, R.id.txt_scan_device, "field 'scanDeviceTextView'");
        view.setOnClickListener(new ScanDeviceClickListener(this, target));
        view = finder.findRequiredView(source, R.id.listview_bluetooth_items, "field 'bluetoothItemsListView' and method 'onItemClick'");
        target.bluetoothItemsListView = finder.castView(view, R.id.listview_bluetooth_items, "field 'bluetoothItemsListView'");
        ((AdapterView<?>) view).setOnItemClickListener(new BluetoothItemClickListener(this, target));
        view = finder.findRequiredView(source, R.id.txt_bluetooth_type_name, "field 'bluetoothTypeNameTextView'");
        target.bluetoothTypeNameTextView = finder.castView(view, R.id.txt_bluetooth_type_name, "field 'bluetoothTypeNameTextView'");
        view = finder.findRequiredView(source, R.id.txt_other_pair_option, "field 'otherPairTextView' and method 'onClick'");
        target.otherPairTextView = finder.castView(view, R.id.txt_other_pair_option, "field 'otherPairTextView'");
        view.setOnClickListener(new OtherPairClickListener(this, target));
        view = finder.findRequiredView(source, R.id.btn_complete, "field 'completeButton' and method 'onClick'");
        target.completeButton = finder.castView(view, R.id.btn_complete, "field 'completeButton'");
        view.setOnClickListener(new CompleteButtonClickListener(this, target));
        // The model row gets only a listener and no field, which is why reset has no entry for it.
        view = finder.findRequiredView(source, R.id.layout_model, "method 'onClick'");
        view.setOnClickListener(new ModelLayoutClickListener(this, target));
    }

    /**
     * Clears each field that inject set, in the same order. Listeners attached to the views are
     * left in place.
     */
    @Override public void reset(T target) {
        target.modelTitleTextView = null;
        target.modelNameTextView = null;
        target.methodLayout = null;
        target.methodTitleTextView = null;
        target.methodNameTextView = null;
        target.bluetoohSectionLayout = null;
        target.scanDeviceTextView = null;
        target.bluetoothItemsListView = null;
        target.bluetoothTypeNameTextView = null;
        target.otherPairTextView = null;
        target.completeButton = null;
    }
}
