/*
 * Shows the open source license list. onCreateView inflates the layout and binds recyclerView.
 * onActivityCreated then attaches a vertical linear layout manager, the license adapter and a
 * divider decoration. setupActionBar sets up the custom action bar with a centred title, the logo
 * and a back button.
 */
package com.h2.view.license;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.fragment.BaseFragment;
import com.h2.data.license.OpenSourceLicenseStore;
import com.evvezo.android.h2syncapp.R;

public class OpenSourceLicenseListFragment extends BaseFragment {

    @InjectView(R.id.license_list_recycler_view)
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_open_source_license_list, container, false);
        // This must run before onActivityCreated uses recyclerView, which is null until bound.
        ButterKnife.inject(this, v);
        // Makes sure the license store exists before the adapter reads it.
        OpenSourceLicenseStore.getInstance();
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // Without an activity there is no context for the layout manager or the decoration. In
        // that case no adapter is set and the list stays empty.
        if (activity != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            // The new adapter reads the store's licenses in its constructor, so the list shows
            // what the store holds at this moment.
            recyclerView.setAdapter(new OpenSourceLicenseListAdapter());
            recyclerView.addItemDecoration(new ListDividerDecoration(activity));
        }
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        FragmentActivity activity = getActivity();
        // With no activity the bar is left as the base setup made it, and only a warning is
        // logged.
        if (activity == null) {
            Log.w("OpenSourceLicenseList", "activity == null");
        } else {
            CustomActionBar actionBar2 = getActionBar2();
            actionBar2.setMode(ActionBarMode.CENTER_WITH_LR);
            actionBar2.showLogo();
            actionBar2.hideFakeSpace();
            actionBar2.setTitle(getString(R.string.software_license));
            actionBar2.showBackButton(true);
        }
    }
}
