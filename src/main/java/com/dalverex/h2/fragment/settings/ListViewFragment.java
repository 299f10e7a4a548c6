/*
 * Shows a tap-to-choose list whose items depend on the "title" argument: gender options, diabetes
 * types, glucose meter brands, or the model names of one brand. onCreate reads the User from
 * getSavedBundle. onCreateView fills items and wraps them in a plain ArrayAdapter, and
 * ListItemClickListener receives taps. setupActionBar maps the same argument to a title string.
 */
package com.dalverex.h2.fragment.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.fragment.BaseFragment;
import com.dalverex.h2.model.GlucoseMeter;
import com.dalverex.h2.model.User;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.BleDongleManager;
import com.evvezo.android.h2syncapp.R;

import java.util.ArrayList;
import java.util.List;

public class ListViewFragment extends BaseFragment {
    private ListView listView;
    private ArrayAdapter<String> adapter;
    /**
     * Row i of the list shows items[i]; the array is filled only for the four known title values.
     */
    String[] items;
    User currentUser;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        currentUser = (User) getSavedBundle().getSerializable("key_current_user");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.list_view, null);
        listView = (ListView) layout.findViewById(R.id.list_item);
        String title = getArguments().getString("title");
        if (title != null && title.equals("TYPE_GENDER")) {
            // Gender rows are in the fixed order: not applicable, male, female.
            items = new String[]{getResources().getString(R.string.gender_NA), getResources().getString(R.string.gender_male), getResources().getString(R.string.gender_female)};
        } else if (title != null && title.equals("TYPE_DIABETES")) {
            items = getResources().getStringArray(R.array.diabetes_type);
        } else if (title != null && title.equals("TYPE_GLUCOSE_METER_BRAND")) {
            items = BleDongleManager.getInstance(getActivity()).getBrandNames();
        } else if (title != null && title.equals("TYPE_GLUCOSE_METER_MODEL")) {
            // The brand comes from the GLUCOSE_METER_BRAND argument, and only that brand's models
            // are listed, by name.
            String glucoseMeterBrand = getArguments().getString("GLUCOSE_METER_BRAND");
            // Get the models of the brand
            List<GlucoseMeter> supportedModelList = BleDongleManager.getInstance(getActivity()).getModels(glucoseMeterBrand);
            // Extract name to list
            List<String> supportedModelNameList = new ArrayList<String>();
            for (GlucoseMeter s : supportedModelList) {
                supportedModelNameList.add(s.getName());
            }
            // Convert to array
            items = new String[supportedModelNameList.size()];
            // toArray fills the array, which is already the right size, and returns it.
            items = supportedModelNameList.toArray(items);
        }

        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ListItemClickListener(this));
        AppUtils.setupUi(getActivity(), layout);
        return layout;
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        CustomActionBar actionBar = getActionBar2();
        actionBar.setMode(ActionBarMode.TITLE);
        String title = "";
        String type = getArguments().getString("title");
        // TYPE_GLUCOSE_METER_MODEL has no mapping here, so its title stays an empty string.
        if (type != null && type.equals("TYPE_GENDER")) {
            title = getResources().getString(R.string.title_gender);
        } else if (type != null && type.equals("TYPE_DIABETES")) {
            title = getResources().getString(R.string.title_diabetes_type);
        } else if (type != null && type.equals("TYPE_GLUCOSE_METER_BRAND")) {
            title = getResources().getString(R.string.title_glucose_meter);
        }
        actionBar.setTitle(title);
        actionBar.showBackButton(true);
        // The back label is whatever the caller passed as back_title.
        actionBar.setBackTitle(getArguments().getString("back_title"));
    }
}
