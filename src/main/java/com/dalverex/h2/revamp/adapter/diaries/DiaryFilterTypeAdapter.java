/*
 * Lists diary filter options by label. The one whose key equals selectedKey gets an h2_green
 * background and white text; every other row gets a white background and base_text_color text.
 * getView inflates a row only when no recycled view is passed and caches a ViewHolder in its tag.
 * The selected key is fixed at construction, and nothing here changes it.
 */
package com.dalverex.h2.revamp.adapter.diaries;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalverex.h2.revamp.model.FilterOption;
import com.evvezo.android.h2syncapp.R;

import java.util.List;

public class DiaryFilterTypeAdapter extends ArrayAdapter {
    private int layoutId;
    private List<FilterOption> items;
    private Context context;
    DiaryFilterTypeAdapter$ViewHolder viewHolder;
    /**
     * The constructor always overwrites this value. It is compared with equals against each
     * option's key, so a null value matches no row and leaves every row unhighlighted.
     */
    private String selectedKey = "";

    public DiaryFilterTypeAdapter(Context context, int layoutId, List<FilterOption> items, String selectedKey) {
        super(context, layoutId, items);
        this.layoutId = layoutId;
        this.context = context;
        this.items = items;
        this.selectedKey = selectedKey;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FilterOption filterOp = items.get(position);

        if (convertView == null) {
            // The cast requires context to be an Activity.
            LayoutInflater vi = ((Activity) context).getLayoutInflater();
            convertView = vi.inflate(layoutId, parent, false);
            viewHolder = new DiaryFilterTypeAdapter$ViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (DiaryFilterTypeAdapter$ViewHolder) convertView.getTag();
        }

        viewHolder.itemText.setText(filterOp.getLabel().toString());
        // getKey must not be null. Both outcomes set background and text colour, so recycled rows
        // are fully reset. For example, if selectedKey equals the second option's key, only the
        // row at position 1 is green.
        if (filterOp.getKey().equals(selectedKey)) {
            convertView.setBackgroundResource(R.color.h2_green);
            viewHolder.itemText.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            convertView.setBackgroundResource(R.color.white);
            viewHolder.itemText.setTextColor(context.getResources().getColor(R.color.base_text_color));
        }
        return convertView;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public final FilterOption getItemAt(int loc) {
        return items.get(loc);
    }
}
