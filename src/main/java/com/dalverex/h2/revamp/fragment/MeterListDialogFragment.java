/*
 * Shows a full-screen dialog listing every glucose meter model from all providers that
 * BleDongleManager reports. When the user picks a model, the choice is published as a
 * MeterListEvent on the default EventBus. The views are injected in onCreateView, and the list is
 * filled later in onActivityCreated. onItemClick uses the same row index in meterModels that the
 * adapter shows from modelNames. BLE meters are refused with a toast on devices without BLE
 * support, and every close or selection is sent to Analytics under the "Meter_Models" screen.
 */
package com.dalverex.h2.revamp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.event.MeterListEvent;
import com.dalverex.h2.model.GlucoseMeter;
import com.dalverex.h2.model.MeterSelection;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.BleDongleManager;
import com.dalverex.h2.util.UserSettings;
import com.evvezo.android.h2syncapp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeterListDialogFragment extends DialogFragment {

    @InjectView(R.id.fake_action_bar)
    RelativeLayout fakeActionBar;

    @InjectView(R.id.list_item)
    ListView listView;

    /**
     * Display names backing the adapter; the same list object is handed to ArrayAdapter, so its
     * order is the on-screen row order.
     */
    private List<String> modelNames = new ArrayList<String>();

    /**
     * Selections read by row position in onItemClick, so index i here must describe the row
     * showing modelNames.get(i).
     */
    private List<MeterSelection> meterModels = new ArrayList<MeterSelection>();

    private ArrayAdapter<String> adapter;

    /**
     * Filled once in onActivityCreated; until then it stays false.
     */
    private boolean bleSupported;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, so the window styling
        // and the screen tracking are skipped in that case.
        if (getDialog() != null) {
            getDialog().getWindow().setWindowAnimations(R.style.PopupBottom);
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // A null background removes the default dialog window frame, so only the inflated
            // layout is drawn.
            getDialog().getWindow().setBackgroundDrawable(null);
            Analytics.trackScreen(getActivity(), "Meter_Models");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature is requested before the layout is inflated and attached; window
        // features must be requested before the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.h2_meter_list_view, container, false);
        ButterKnife.inject(this, view);
        // Gives the fake action bar the height of the real action bar, so the header lines up with
        // other screens.
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                AppUtils.getActionBarHeight((Context) getActivity()));
        fakeActionBar.setLayoutParams(layout);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each provider and each of its models adds one entry to both lists. For example, two
        // providers with three models each give six rows.
        List<String> providerList = BleDongleManager.getInstance(getActivity()).getProviders();

        for (String providerName : providerList) {
            List<GlucoseMeter> modelList = BleDongleManager.getInstance(getActivity()).getModels(providerName);
            for (GlucoseMeter model : modelList) {
                MeterSelection meterModel = new MeterSelection(providerName, model.getModelName(),
                        model.getModelCode(),
                        BleDongleManager.getInstance(getActivity()).getModelConfig(providerName, model.getModelName()),
                        model.isBle());
                meterModels.add(meterModel);
                modelNames.add(meterModel.getDisplayName());
            }
        }
        bleSupported = AppUtils.isBleSupported();
        // The two lists are sorted on their own, so the row mapping holds only while
        // MeterSelection's ordering sorts in the same order as its display names.
        Collections.sort(meterModels);
        Collections.sort(modelNames);
        // Built after sorting, so the adapter shows the sorted names in their final order.
        adapter = new ArrayAdapter<String>(getActivity(), R.layout.item_one_textview, modelNames);
        listView.setAdapter(adapter);
    }

    @OnClick(R.id.txt_cancel)
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.txt_cancel:
            dismiss();

            // Passing null chooses the Analytics overload that takes no parameter map.
            trackEvent("close", null);
            break;
        }
    }

    @OnItemClick(R.id.list_item)
    public void onItemClick(int position) {
        // The position comes straight from the list row and indexes meterModels directly.
        MeterSelection meter = meterModels.get(position);
        boolean isBle = meter.isBle();
        // Only a BLE model on a device without BLE support is blocked. Every non-BLE model, and
        // every model on a BLE-capable device, goes on to the selection branch.
        if (!bleSupported && isBle) {
            Toast.makeText(getActivity(), getString(R.string.not_support_ble), Toast.LENGTH_SHORT).show();
        } else {
            // The static flag is set before the event is posted and before the dialog is
            // dismissed.
            UserSettings.meterSelected = true;
            MeterListEvent event = new MeterListEvent();
            event.setMeter(meter);
            de.greenrobot.event.EventBus.getDefault().post(event);
            dismiss();

            Map<Integer, String> eventParam = new HashMap<Integer, String>();
            // Key 1 of the parameter map carries the chosen model name.
            eventParam.put(1, meter.getModelName());
            trackEvent("model_name", eventParam);
        }
    }

    /**
     * A non-null map selects the Analytics overload that carries parameters; null selects the
     * shorter one.
     */
    private void trackEvent(String eventName, Map<Integer, String> eventParam) {
        if (eventParam != null) {
            Analytics.trackEvent(H2Application.getInstance().getApplicationContext(), "Meter_Models", Analytics.CATEGORY, Analytics.ACTION, eventName, null, eventParam);
        } else {
            Analytics.trackEvent(H2Application.getInstance().getApplicationContext(), "Meter_Models", Analytics.CATEGORY, Analytics.ACTION, eventName, null);
        }
    }
}
