/*
 * Drives a two-level expandable list of medical data categories. Each group row shows a category
 * name, an "all" and an "item by item" marker and an expand arrow, and each group has exactly one
 * child row with a select-all button and one month grid per year. Selection is kept in the model
 * objects: the group's all-select flag and each DataYearMonth check flag. The child's button, the
 * MonthCheckListener attached to every month grid, and refreshAllChecked all change those flags.
 * After a change the adapter recounts unchecked months into allChecked, tells a
 * DataProductionActivity2 host through updateActivityState, and calls notifyDataSetChanged so both
 * row kinds redraw from the model.
 */
package com.pelretia;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvazo.mhbsdk.R;
import com.calvazo.mhbsdk.domain.DataYearMonth;
import com.calvazo.mhbsdk.domain.MedicalDataHistory;
import com.calvazo.mhbsdk.domain.MedicalInfoData;

import java.util.List;

public final class MedicalInfoAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    /**
     * Indexed directly by group position in every callback and read from outside by
     * MonthCheckListener and refreshAllChecked; getGroupCount returns its size, so it must be
     * non-null once the list asks for groups.
     */
    public List<MedicalInfoData> items;
    /**
     * Maps a group position to the arrow image of the row most recently bound for it; each
     * getGroupView call overwrites the entry and reads it straight back.
     */
    private SparseArray<ImageView> arrowViews;
    /**
     * True when the last recount found no unchecked month in any group whose all-select flag is
     * off; written by updateActivityState, refreshAllChecked and the child button listener.
     */
    public boolean allChecked;

    private Activity activity;
    private TextView hintView;
    private boolean isFirst = true;

    public MedicalInfoAdapter(Activity activity, List<MedicalInfoData> items, TextView hintTxt) {
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
        this.activity = activity;
        this.arrowViews = new SparseArray<>();
        // Stays false until the first recount, so a host reading it before any click sees "not all
        // selected".
        this.allChecked = false;
        this.hintView = hintTxt;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain group positions, so they do not follow an item if the list is reordered.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable as rows; all interaction goes through the button and month
        // grids inside the child row.
        return false;
    }

    /**
     * 依選取狀態通知頁面，state 為 false 表示所有項目都已選取
     *
     * @param state 選取狀態
     */
    public void updateActivityState(boolean state) {
        // The argument is inverted: true means something is still unchecked and leads to
        // onSelectionIncomplete. With any other activity type only allChecked changes.
        if (!state) {
            if(activity instanceof DataProductionActivity2) {
                ((DataProductionActivity2) activity).onAllSelected();
            }
        } else {
            if(activity instanceof DataProductionActivity2) {
                ((DataProductionActivity2) activity).onSelectionIncomplete();
            }
        }
        // Set after the host callback, so a callback that reads allChecked still sees the previous
        // value.
        allChecked = !state;
    }

    /**
     * 重新計算是否所有項目都已選取，並通知頁面
     */
    static void refreshAllChecked(MedicalInfoAdapter adapter) {
        // Counting rule: groups with all-select on add nothing, whatever their month flags are. In
        // other groups each unchecked month adds one, and each history with a null or empty month
        // list also adds one. Example: group A is all-selected; group B has histories [checked,
        // unchecked] and [empty], so the count is 2, allChecked becomes false and the host gets
        // onSelectionIncomplete. A null or empty items list counts 0 and gives true.
        List<MedicalInfoData> items = adapter.items;
        int count = 0;
        if (items != null && items.size() > 0) {
            for (MedicalInfoData data : adapter.items) {
                if (!data.isAllSelect()) {
                    if (data.getoDataHistory() != null && data.getoDataHistory().size() > 0) {
                        for (MedicalDataHistory dataHistory : data.getoDataHistory()) {
                            if (dataHistory.getDataYearMonthList() != null && dataHistory.getDataYearMonthList().size() > 0) {
                                for (DataYearMonth dataYearMonth : dataHistory.getDataYearMonthList()) {
                                    if (!dataYearMonth.getCheck()) {
                                        count++;
                                    }
                                }
                            } else {
                                count++;
                            }
                        }
                    }
                }
            }
        }
        if (count == 0) {
            adapter.allChecked = true;
        } else {
            adapter.allChecked = false;
        }
        // Negated because updateActivityState takes "selection incomplete", not "all checked".
        adapter.updateActivityState(!adapter.allChecked);
    }

    /**
     * Used on the group's item-by-item marker. A marker already GONE (getGroupView does this for
     * an empty category name) is left as it is.
     */
    private static void updateHintVisibility(TextView hintTxt, List<MedicalDataHistory> currentList) {
        if (hintTxt.getVisibility() == View.GONE) {
            return;
        }

        // Counts histories with a null or empty year. Example: 3 histories with 2 blank years
        // gives 2, which is not 3, so the marker is shown. If all years are blank, or the list is
        // null or empty, it becomes INVISIBLE, which keeps its space.
        int count = 0;
        if (currentList != null && currentList.size() > 0) {
            for (MedicalDataHistory data : currentList) {
                if (data.getoYear() == null || data.getoYear().equals("")) {
                    count++;
                }
            }
            if (count != currentList.size()) {
                hintTxt.setVisibility(View.VISIBLE);
                return;
            }
        }
        hintTxt.setVisibility(View.INVISIBLE);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The single child shows data of the whole group, so the group's own MedicalInfoData is
        // returned for any child position.
        return items.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only one child exists per group, so the group position is enough as its id.
        return groupPosition;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        // Views found once per inflated row are cached in the tag; a recycled row reuses them.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.medical_data_list_child, parent, false);
            holder = new ChildViewHolder();
            holder.hintText = (TextView) convertView.findViewById(R.id.nhisdk_data_list_child_hint_txt);
            holder.dynamicLayout = (LinearLayout) convertView.findViewById(R.id.nhisdk_data_list_child_dynamic_layout);
            holder.allCheckButton = (TextView) convertView.findViewById(R.id.nhisdk_data_list_child_all_check_btn);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // 確認是否全選，若在external是全選則button也是
        if (items.get(groupPosition).isAllSelect()) {
            // Filled style while the group is all-selected, outlined style otherwise.
            holder.allCheckButton.setBackgroundResource(R.drawable.bg_bottom_btn_green_bgg);
            holder.allCheckButton.setTextColor(this.activity.getResources().getColor(android.R.color.white));
        } else {
            holder.allCheckButton.setBackgroundResource(R.drawable.bg_bottom_btn_green_bgw);
            holder.allCheckButton.setTextColor(this.activity.getResources().getColor(R.color.color_bottom_green));
        }
        // A new listener is attached on every bind so that it captures the group position this row
        // shows now, not the one it was inflated for.
        holder.allCheckButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old flag is read before it is flipped; every month in every non-null history
                // then gets the opposite of it. Example: a group that was all-selected becomes not
                // all-selected and all of its months become unchecked.
                boolean selected = items.get(groupPosition).isAllSelect();
                if (selected) {
                    items.get(groupPosition).setAllSelect(false);
                } else {
                    items.get(groupPosition).setAllSelect(true);
                }

                // set data true/false
                List<MedicalDataHistory> dataHistoryList = items.get(groupPosition).getoDataHistory();
                // The recount, host notification and redraw run only inside this block, so for a
                // group with a null or empty history list just the flag flips.
                if (dataHistoryList != null && dataHistoryList.size() > 0) {
                    for (MedicalDataHistory dataHistory : dataHistoryList) {
                        if (dataHistory != null) {
                            if (dataHistory.getDataYearMonthList() != null && dataHistory.getDataYearMonthList().size() > 0) {
                                for (DataYearMonth dataYearMonth : dataHistory.getDataYearMonthList()) {
                                    dataYearMonth.setCheck(!selected);
                                }
                            }
                        }
                    }
                    // Same counting rule as refreshAllChecked, applied to every group after this
                    // group's months changed.
                    int count = 0;
                    if (items != null && items.size() > 0) {
                        for (MedicalInfoData data : items) {
                            if (!data.isAllSelect()) {
                                if (data.getoDataHistory() != null && data.getoDataHistory().size() > 0) {
                                    for (MedicalDataHistory dataHistory : data.getoDataHistory()) {
                                        if (dataHistory.getDataYearMonthList() != null && dataHistory.getDataYearMonthList().size() > 0) {
                                            for (DataYearMonth dataYearMonth : dataHistory.getDataYearMonthList()) {
                                                if (!dataYearMonth.getCheck()) {
                                                    count++;
                                                }
                                            }
                                        } else {
                                            count++;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (count == 0) {
                        allChecked = true;
                    } else {
                        allChecked = false;
                    }
                    updateActivityState(!allChecked);

                    // Redraws the group colours and rebuilds each month grid from the changed
                    // flags.
                    notifyDataSetChanged();
                }
            }
        });
        // A recycled row still holds year blocks from its previous group, so they are removed
        // before rebuilding.
        holder.dynamicLayout.removeAllViews();
        int i = 0;
        List<MedicalDataHistory> currentList = items.get(groupPosition).getoDataHistory();

        // Only histories with a non-blank year get a block; i counts the blocks added.
        if (currentList != null && currentList.size() > 0) {
            for (MedicalDataHistory data : currentList) {
                if (data.getoYear() != null && !data.getoYear().equals("")) {
                    holder.dynamicLayout.addView(
                            getYearMonthView(
                                    data.getoYear(),
                                    data.getDataYearMonthList(),
                                    groupPosition
                            )
                    );
                    i++;
                }
            }
        }

        // The hint is shown only when at least one year block was added.
        if(i == 0) {
            holder.hintText.setVisibility(View.GONE);
        } else {
            holder.hintText.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // 下拉資料僅有動態呈現資料時間年份月份資訊
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.medical_data_list_group, parent, false);
            holder = new GroupViewHolder();
            holder.categoryName = (TextView) convertView.findViewById(R.id.nhisdk_data_production_category_name);
            holder.allChoiceButton = (TextView) convertView.findViewById(R.id.nhisdk_data_production_all_choice_btn);
            holder.itemByItemButton = (TextView) convertView.findViewById(R.id.nhisdk_data_production_item_by_item_btn);
            holder.arrowImage = (ImageView) convertView.findViewById(R.id.nhisdk_data_production_arrow_image);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.categoryName.setText(items.get(groupPosition).getoCtgyName());
        // An empty category name hides the item-by-item marker; both branches clear the all-choice
        // text.
        if (items.get(groupPosition).getoCtgyName().equals("")) {
            holder.allChoiceButton.setText("");
            holder.itemByItemButton.setVisibility(View.GONE);
        } else {
            holder.allChoiceButton.setText("");
            holder.itemByItemButton.setVisibility(View.VISIBLE);
        }
        // All-selected: "all" is green and "item by item" is grey. Otherwise "item by item" turns
        // green when at least one month anywhere in the group is checked, and both are grey when
        // none is. Example: a group with months [unchecked, checked] that is not all-selected
        // shows a green item-by-item marker.
        if (items.get(groupPosition).isAllSelect()) {
            holder.allChoiceButton.setTextColor(this.activity.getResources().getColor(R.color.color_bottom_green));
            holder.itemByItemButton.setTextColor(this.activity.getResources().getColor(R.color.color_c4c4c4));
            List<MedicalDataHistory> currentList = items.get(groupPosition).getoDataHistory();
            updateHintVisibility(holder.itemByItemButton, currentList);
        } else {
            List<MedicalDataHistory> currentList = items.get(groupPosition).getoDataHistory();
            updateHintVisibility(holder.itemByItemButton, currentList);

            boolean hasCheckedItem = false;

            if (currentList != null && currentList.size() > 0) {
                for (MedicalDataHistory data : currentList) {
                    if (data != null) {
                        if (data.getDataYearMonthList() != null && data.getDataYearMonthList().size() > 0) {
                            for (DataYearMonth dataYearMonth : data.getDataYearMonthList()) {
                                // Once one checked month is found the flag stays true; the loops
                                // keep running but change nothing more.
                                if (dataYearMonth.getCheck() && !hasCheckedItem) {
                                    hasCheckedItem = true;
                                }
                            }
                        }
                    }
                }
            }

            if (hasCheckedItem) {
                holder.allChoiceButton.setTextColor(this.activity.getResources().getColor(R.color.color_c4c4c4));
                holder.itemByItemButton.setTextColor(this.activity.getResources().getColor(R.color.color_bottom_green));
            } else {
                holder.allChoiceButton.setTextColor(this.activity.getResources().getColor(R.color.color_c4c4c4));
                holder.itemByItemButton.setTextColor(this.activity.getResources().getColor(R.color.color_c4c4c4));
            }
        }
        arrowViews.put(groupPosition, holder.arrowImage);

        // Up arrow for an expanded group, down arrow for a collapsed one.
        if (isExpanded) {
            this.arrowViews.get(groupPosition).setImageResource(R.drawable.number_arrow_up_icon_size);
        } else {
            this.arrowViews.get(groupPosition).setImageResource(R.drawable.number_arrow_down_icon_size);
        }
        return convertView;
    }

    /**
     * Builds one year block: the label is the year plus a string resource suffix. The grid adapter
     * and its MonthCheckListener get the same month list object, so a click flips flags in this
     * group's model in place.
     */
    private View getYearMonthView(String yearText, List<DataYearMonth> dataYearMonthList, int groupPosition) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Inflated without a parent, so the layout parameters are set on the inner layout by hand
        // below.
        View view = this.activity.getLayoutInflater().inflate(R.layout.medical_data_dynamin_item, null);
        LinearLayout dynamicLayout = (LinearLayout) view.findViewById(R.id.nhisdk_data_list_child_dynamic_item_layout);
        TextView yaerTxt = (TextView) view.findViewById(R.id.nhisdk_data_list_child_dynamic_item_year);
        GridView gridView = (GridView) view.findViewById(R.id.nhisdk_data_list_child_dynamic_item_grid_view);
        String displayText = yearText + this.activity.getString(R.string.nhisdk_data_production_year_txt);
        yaerTxt.setText(displayText);
        YearMonthGridAdapter adapter = new YearMonthGridAdapter(activity, dataYearMonthList);
        adapter.clickListener = new MonthCheckListener(this, dataYearMonthList, groupPosition);
        gridView.setAdapter(adapter);
        dynamicLayout.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * Views of a group row, found once when it is inflated and kept in its tag.
     */
    static final class GroupViewHolder {
        TextView categoryName;
        TextView allChoiceButton;
        TextView itemByItemButton;
        ImageView arrowImage;
    }

    /**
     * Views of the single child row, cached the same way.
     */
    static final class ChildViewHolder {
        TextView hintText;
        LinearLayout dynamicLayout;
        TextView allCheckButton;
    }
}
