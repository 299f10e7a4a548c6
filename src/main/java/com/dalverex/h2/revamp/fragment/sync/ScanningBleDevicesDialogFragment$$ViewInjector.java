/*
 * Binds the scanning dialog's layout views to the fragment's fields and attaches its click
 * handlers, then clears those fields in reset. Each view is fetched with findRequiredView, which
 * reports the given description when the id is missing. castView then converts it to the field's
 * type. The refresh layout, the device list and the cancel text each get a listener object built
 * from this injector and the target.
 */
package com.dalverex.h2.revamp.fragment.sync;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evvezo.android.h2syncapp.R;

public class ScanningBleDevicesDialogFragment$$ViewInjector<T extends ScanningBleDevicesDialogFragment>
        implements Injector<T> {
    @Override
    public void inject(Finder finder, T target, Object source) {
        target.fakeActionBar = (RelativeLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.fake_action_bar, "field 'fakeActionBar'"), R.id.fake_action_bar, "field 'fakeActionBar'");
        // The view is kept in a local so the same object can be cast into the field and also get
        // its click listener. The description names both uses, so a missing view reports each of
        // them.
        View view = (View) finder.findRequiredView(source, R.id.layout_refresh, "field 'refreshLayout' and method 'onClick'");
        target.refreshLayout = (FrameLayout) finder.castView(view, R.id.layout_refresh, "field 'refreshLayout'");
        view.setOnClickListener(new RefreshClickListener(this, target));
        target.progressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progressBar,
                "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
        // The local is reused for the list. The item listener is set through an AdapterView cast
        // because setOnItemClickListener is declared there, not on View.
        view = (View) finder.findRequiredView(source, R.id.listview_devices,
                "field 'devicesListView' and method 'onItemClick'");
        target.devicesListView = (ListView) finder.castView(view, R.id.listview_devices, "field 'devicesListView'");
        ((AdapterView) view).setOnItemClickListener(new DeviceItemClickListener(this, target));
        target.notFoundLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.layout_not_found, "field 'notFoundLayout'"), R.id.layout_not_found, "field 'notFoundLayout'");
        target.scanningTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_scanning,
                "field 'scanningTextView'"), R.id.txt_scanning, "field 'scanningTextView'");
        target.notFoundTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_not_found,
                "field 'notFoundTextView'"), R.id.txt_not_found, "field 'notFoundTextView'");
        target.pairingNoticeTextView = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.txt_pairing_notice, "field 'pairingNoticeTextView'"), R.id.txt_pairing_notice,
                "field 'pairingNoticeTextView'");
        ((View) finder.findRequiredView(source, R.id.txt_cancel, "method 'onClick'")).setOnClickListener(
                new CancelClickListener(this, target));
    }

    /**
     * Only the eight view fields are nulled, and listeners already set on the views are not
     * touched. Any fragment code that reads these fields after reset will get null.
     */
    @Override
    public void reset(T target) {
        target.fakeActionBar = null;
        target.refreshLayout = null;
        target.progressBar = null;
        target.devicesListView = null;
        target.notFoundLayout = null;
        target.scanningTextView = null;
        target.notFoundTextView = null;
        target.pairingNoticeTextView = null;
    }
}
