/*
 * Shows Bluetooth devices as list rows with a name and a MAC address, and picks each row's
 * trailing marker by list mode. getView reuses rows through a ViewHolder kept in the view's tag
 * and fills the text from the device at that position. It then sets visibility by mode: PAIRED
 * shows a check only for selected devices, and SCAN always shows the pair label instead.
 */
package com.dalverex.h2.revamp.adapter.sync;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalverex.h2.model.BluetoothDeviceItem;
import com.evvezo.android.h2syncapp.R;

import java.util.ArrayList;
import java.util.List;

public class BluetoothItemAdapter extends ArrayAdapter {

    private BluetoothItemAdapter.ViewHolder viewHolder;
    /**
     * This is the same list reference passed to the superclass, so getView reads the items that
     * the ArrayAdapter counts.
     */
    private List<BluetoothDeviceItem> devices = new ArrayList<>();
    private BluetoothItemMode listType;


    public BluetoothItemAdapter(Context context, List<BluetoothDeviceItem> devices, BluetoothItemMode listType) {
        super(context, R.layout.layout_bluetooth_item, devices);
        this.devices = devices;
        this.listType = listType;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A non-null convertView was inflated earlier by this method, so its tag already holds a
        // bound ViewHolder. Only new rows pay for inflation and view lookup.
        View v = convertView;
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            v = inflater.inflate(R.layout.layout_bluetooth_item, parent, false);
            viewHolder = new BluetoothItemAdapter.ViewHolder(v);
            v.setTag(viewHolder);

        } else {
            viewHolder = (BluetoothItemAdapter.ViewHolder) v.getTag();
        }

        BluetoothDeviceItem item = devices.get(position);
        String displayName = item.getName();
        String macAddress = item.getMac_address();
        viewHolder.displayNameTextView.setText(displayName);
        viewHolder.displayMacAddressTextView.setText(macAddress);
        // Each handled mode sets both the check and the pair view, because a reused row keeps
        // whatever visibility its previous item left. For example, a row that showed a check for a
        // selected paired device is set back to GONE when it is reused for an unselected one.
        switch (listType) {
            case PAIRED:
                viewHolder.pairTextView.setVisibility(View.GONE);
                if (item.getIsSelect()) {
                    viewHolder.checkImageView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.checkImageView.setVisibility(View.GONE);
                }
                break;
            case SCAN:
                viewHolder.checkImageView.setVisibility(View.GONE);
                viewHolder.pairTextView.setVisibility(View.VISIBLE);
        }
        return v;
    }

    class ViewHolder {
        @InjectView(R.id.txt_bluetooth_item_name)
        TextView displayNameTextView;
        @InjectView(R.id.txt_bluetooth_item_mac_address)
        TextView displayMacAddressTextView;
        @InjectView(R.id.image_check)
        ImageView checkImageView;
        @InjectView(R.id.txt_pair)
        TextView pairTextView;


        /**
         * ButterKnife.inject fills the four annotated fields from v, and it must run before
         * getView touches them.
         */
        public ViewHolder(View v) {
            ButterKnife.inject(this, v);

        }
    }
}
