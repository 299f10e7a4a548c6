/*
 * Grid adapter that renders each DataYearMonth as a text cell, styled as selected or not from its
 * check flag. A click on a cell passes the cell and its position to the optional
 * OnItemClickListener, where the caller can toggle the flag, and then the adapter redraws so the
 * new state shows. The list is held by reference, so changes the listener makes to those same
 * objects appear on the redraw.
 */
package com.calvazo.mhbsdk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvazo.mhbsdk.R;
import com.calvazo.mhbsdk.domain.DataYearMonth;

import java.util.List;

public class MedicalDataDynamicYearGridAdapter extends BaseAdapter {

    private Activity activity ;
    private LayoutInflater layoutInflater ;
    /**
     * Held by reference, not copied; edits made elsewhere to these objects show on the next
     * redraw.
     */
    private List<DataYearMonth> cateList ;
    private OnItemClickListener onItemClickListener ;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemContentClick(View v, int position) ;
    }

    public MedicalDataDynamicYearGridAdapter(Activity activity, List<DataYearMonth> cateList) {
        this.activity = activity ;
        this.cateList = cateList ;
    }

    @Override
    public int getCount() {
        // A null list yields zero cells, so getView is not asked for any position.
        return cateList == null ? 0 : cateList.size() ;
    }

    @Override
    public Object getItem(int i) {
        return cateList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        layoutInflater = LayoutInflater.from(activity) ;
        ViewHolder viewHolder ;
        // View-holder reuse: a recycled view already carries its ViewHolder in the tag, so child
        // lookups happen only on first inflation.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.medical_data_dynamic_grid_item, null) ;
            viewHolder = new ViewHolder() ;
            viewHolder.itemLayout = (RelativeLayout) view.findViewById(R.id.nhisdk_data_dynamic_grid_item_layout) ;
            viewHolder.gridItemTxt = (TextView) view.findViewById(R.id.nhisdk_data_dynamic_grid_item_txt) ;
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag() ;
        }

        if (cateList != null && cateList.size() > 0) {
            changeGridItemTxtState(viewHolder.gridItemTxt, cateList.get(i).getCheck());
            viewHolder.gridItemTxt.setText(cateList.get(i).getYearMonth());
            // The listener is reattached on every bind so it captures this call's position i and
            // holder, because a recycled view may now show a different item.
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemContentClick(viewHolder.itemLayout, i);
                    }
                    // Redraw after the callback so a flag changed by the listener is reflected in
                    // every cell's styling.
                    MedicalDataDynamicYearGridAdapter.this.notifyDataSetChanged() ;
                }
            });
        } else {
            viewHolder.gridItemTxt.setText("");
        }

        return view;
    }

    static class ViewHolder {
        private RelativeLayout itemLayout ;
        private TextView gridItemTxt ;
    }

    /**
     * Selected cells get the check background with white text, others the plain background with
     * dark gray text; MedicalDataListAdapter uses the same two looks for its all-select buttons.
     */
    private void changeGridItemTxtState(TextView txt, boolean isSelected) {
        if (isSelected) {
            txt.setBackgroundResource(R.drawable.nhisdk_medical_dynamin_grid_check_bg);
            txt.setTextColor(activity.getResources().getColor(android.R.color.white));
        } else {
            txt.setBackgroundResource(R.drawable.nhisdk_data_production_all_check_bg);
            txt.setTextColor(activity.getResources().getColor(android.R.color.darker_gray));
        }
    }
}
