/*
 * Expandable list adapter for choosing medical data: each MedicalInfoData is a group row, and its
 * single child row lists one year grid per history entry that has a year, each built with
 * MedicalDataDynamicYearGridAdapter. Selection lives in the model objects themselves, in each
 * DataYearMonth check flag and each group's allSelect flag, which the adapter keeps in step
 * whenever a month, a group's all button or the outer all-check button changes. isCheckAll mirrors
 * whether everything is selected and drives the look of the caller's allCheckBtnTxt. Each of these
 * changes ends in notifyDataSetChanged so group and child rows restyle from the updated flags.
 */
package com.calvazo.mhbsdk.adapter;

import android.app.Activity;
import android.graphics.Color;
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
import com.calvazo.mhbsdk.utils.CustomLogUtil;
import com.calvazo.mhbsdk.utils.StringUtil;

import java.util.List;

public class MedicalDataListAdapter extends BaseExpandableListAdapter {

    private Activity activity ;
    private List<MedicalInfoData> dataList ;
    private LayoutInflater layoutInflater ;
    /**
     * Arrow image of each group row, keyed by group position and refreshed on every getGroupView;
     * setIndicatorState reads from it, so a group must have been drawn before its indicator is
     * set.
     */
    private SparseArray<ImageView> mIndicators;
    /**
     * True when everything is selected; recomputed by checkAllCheck and also written by
     * doChangeAllCheckTxt and setCheckAll.
     */
    private boolean isCheckAll ;
    /**
     * Button outside the list, passed in by the caller, whose look this adapter updates to show
     * whether everything is selected.
     */
    private TextView allCheckBtnTxt ;


    public MedicalDataListAdapter(Activity activity, List<MedicalInfoData> dataList, TextView allCheckBtnTxt) {
        this.layoutInflater = LayoutInflater.from(activity) ;
        this.dataList = dataList ;
        this.activity = activity ;

        mIndicators = new SparseArray<>() ;
        this.isCheckAll = false ;
        this.allCheckBtnTxt = allCheckBtnTxt ;
    }

    /**
     * Returns the live list, whose check and allSelect flags hold the user's current selection.
     */
    public List<MedicalInfoData> getDataList() {
        return dataList;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getGroupCount() {
        return dataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child row, which holds all of that group's year grids.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataList.get(groupPosition) ;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child is the group's own data object, since the single child row is built from the
        // whole group.
        return dataList.get(groupPosition) ;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder  ;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.medical_data_list_group, parent, false) ;
            groupViewHolder = new GroupViewHolder() ;
            groupViewHolder.categoryName = (TextView) convertView.findViewById(R.id.nhisdk_data_production_category_name) ;
            groupViewHolder.allChoiceBtn = (TextView) convertView.findViewById(R.id.nhisdk_data_production_all_choice_btn) ;
            groupViewHolder.itemByItemBtn = (TextView) convertView.findViewById(R.id.nhisdk_data_production_item_by_item_btn) ;
            groupViewHolder.arrowImage = (ImageView) convertView.findViewById(R.id.nhisdk_data_production_arrow_image) ;

            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag() ;
        }
        groupViewHolder.categoryName.setText(dataList.get(groupPosition).getoCtgyName());

        // With the group's allSelect set, the all-choice label is highlighted blue and
        // item-by-item is gray.
        if (dataList.get(groupPosition).isAllSelect()) {
            groupViewHolder.allChoiceBtn.setTextColor(activity.getResources().getColor(R.color.color_bottom_blue));
            groupViewHolder.itemByItemBtn.setTextColor(Color.GRAY);
            List<MedicalDataHistory> tmpDataHis = dataList.get(groupPosition).getoDataHistory();
            checkItemByItemVisable(groupViewHolder.itemByItemBtn, tmpDataHis);
        } else {
            List<MedicalDataHistory> tmpDataHis = dataList.get(groupPosition).getoDataHistory();

            //檢查自己可不可見
            checkItemByItemVisable(groupViewHolder.itemByItemBtn, tmpDataHis);

            // Otherwise scan every month in every history entry; one checked month is enough to
            // mark a partial selection. Example: months {false, true, false} give tmpCheck true,
            // so item-by-item turns blue and all-choice gray; all false leaves both gray.
            boolean tmpCheck = false ;
            if (tmpDataHis != null && tmpDataHis.size() > 0) {
                for (MedicalDataHistory mmdYH : tmpDataHis) {
                    if (mmdYH != null && mmdYH.getDataYearMonthList() != null && mmdYH.getDataYearMonthList().size() > 0) {
                        for (DataYearMonth dmm : mmdYH.getDataYearMonthList()) {
                            if (dmm.getCheck()) {
                                if (!tmpCheck) {
                                    tmpCheck = true ;
                                }
                            }
                        }
                    }
                }
            }
            CustomLogUtil.i("mySubCkeck", tmpCheck + "") ;

            if (tmpCheck) {
                groupViewHolder.allChoiceBtn.setTextColor(Color.GRAY);
                groupViewHolder.itemByItemBtn.setTextColor(activity.getResources().getColor(R.color.color_bottom_blue));
            } else {
                groupViewHolder.allChoiceBtn.setTextColor(Color.GRAY);
                groupViewHolder.itemByItemBtn.setTextColor(Color.GRAY);
            }
        }

        // Store this row's arrow before setting its state, because a recycled row view may now
        // belong to a different group position.
        mIndicators.put(groupPosition, groupViewHolder.arrowImage);
        setIndicatorState(groupPosition, isExpanded);
        return convertView;

    }

    static class GroupViewHolder {
        private TextView categoryName ;
        private TextView allChoiceBtn ;
        private TextView itemByItemBtn ;
        private ImageView arrowImage ;
    }


    /** Hides the item-by-item button when no history entry has a year. */
    private void checkItemByItemVisable(TextView txt, List<MedicalDataHistory> mmdYHList) {
        // INVISIBLE keeps the button's space so the row does not shift. Example: two history
        // entries, one with an empty year, give gone = 1 of 2 and the button stays visible; both
        // empty give 2 of 2 and it is hidden. A null or empty list hides it too.
        if (mmdYHList != null && mmdYHList.size() > 0) {
            int gone = 0 ;
            for (MedicalDataHistory mdYH : mmdYHList) {
                if (StringUtil.isEmpty(mdYH.getoYear())) {
                    gone += 1 ;
                }
            }
            if (gone == mmdYHList.size()) {
                txt.setVisibility(View.INVISIBLE);
            } else {
                txt.setVisibility(View.VISIBLE);
            }
        } else {
            txt.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder ;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.medical_data_list_child, parent, false) ;
            childViewHolder = new ChildViewHolder() ;

            childViewHolder.childHintTxt = (TextView) convertView.findViewById(R.id.nhisdk_data_list_child_hint_txt) ;
            childViewHolder.childDynamicLayout = (LinearLayout) convertView.findViewById(R.id.nhisdk_data_list_child_dynamic_layout) ;
            childViewHolder.allCheckBtn = (TextView) convertView.findViewById(R.id.nhisdk_data_list_child_all_check_btn) ;

            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag() ;
        }

        //check child layout all check txt status
        if (dataList.get(groupPosition).isAllSelect()) {
            childViewHolder.allCheckBtn.setBackgroundResource(R.drawable.nhisdk_medical_dynamin_grid_check_bg);
            childViewHolder.allCheckBtn.setTextColor(activity.getResources().getColor(android.R.color.white));
        } else {
            childViewHolder.allCheckBtn.setBackgroundResource(R.drawable.nhisdk_data_production_all_check_bg);
            childViewHolder.allCheckBtn.setTextColor(activity.getResources().getColor(android.R.color.darker_gray));
        }

        childViewHolder.allCheckBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the group's allSelect and sets every month of every history entry to the
                // new value, so this button acts as select-all and clear-all for the group.
                boolean tmpSmallAll = dataList.get(groupPosition).isAllSelect() ;
                //全選
                dataList.get(groupPosition).setAllSelect(!tmpSmallAll);
                List<MedicalDataHistory> mdhList = dataList.get(groupPosition).getoDataHistory() ;
                if (mdhList != null && mdhList.size() > 0) {
                    for (MedicalDataHistory m : mdhList) {
                        if (m != null && m.getDataYearMonthList() != null && m.getDataYearMonthList().size() > 0) {
                            for (DataYearMonth my : m.getDataYearMonthList()) {
                                my.setCheck(!tmpSmallAll);
                            }
                        }
                    }

                    // These run only when the group has history entries; for a group without any,
                    // only the allSelect flag changes.
                    checkAllCheckTxtState();
                    notifyDataSetChanged();
                }
            }
        });
        // Clear year blocks left from a previous bind before adding this group's, since the row
        // view may be recycled.
        childViewHolder.childDynamicLayout.removeAllViews();
        List<MedicalDataHistory> mhdDetailList = dataList.get(groupPosition).getoDataHistory();

        int shown = 0 ;
        if (mhdDetailList != null && mhdDetailList.size() > 0) {
            for (final MedicalDataHistory mdd:mhdDetailList) {
                // History entries with an empty year get no grid and are not counted in shown.
                if (!StringUtil.isEmpty(mdd.getoYear())) {
                    addExtraView(groupPosition, childViewHolder.childDynamicLayout, mdd.getoYear(), mdd.getDataYearMonthList());
                    shown += 1 ;
                }
            }

        }

        // The hint shows only when at least one year grid was added.
        if (shown == 0) {
            childViewHolder.childHintTxt.setVisibility(View.GONE);
        } else {
            childViewHolder.childHintTxt.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    static class ChildViewHolder {
        private TextView childHintTxt ;
        private LinearLayout childDynamicLayout ;
        private TextView allCheckBtn ;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public void setIndicatorState(int groupPosition, boolean isExpanded) {
        if (isExpanded) {
            // mIndicators.get returns null for a group that has not been drawn yet, so this call
            // must follow getGroupView for that position.
            mIndicators.get(groupPosition).setImageResource(
                    R.drawable.number_arrow_up_icon_size);
        } else {
            mIndicators.get(groupPosition).setImageResource(
                    R.drawable.number_arrow_down_icon_size);
        }
    }

    /**
     * Builds one year block: a heading of the year plus a localized suffix, and a grid over that
     * entry's months that shares the same DataYearMonth list, so toggles in the grid change the
     * model directly.
     */
    private void addExtraView(final int groupPosition, LinearLayout addLayout, String year, final List<DataYearMonth> dataYearList) {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        View extraView = activity.getLayoutInflater().inflate(R.layout.medical_data_dynamin_item, null);
        LinearLayout extraLayout = extraView.findViewById(R.id.nhisdk_data_list_child_dynamic_item_layout);
        TextView extraHintTxt = extraView.findViewById(R.id.nhisdk_data_list_child_dynamic_item_year);
        GridView gridView = extraView.findViewById(R.id.nhisdk_data_list_child_dynamic_item_grid_view) ;

        extraHintTxt.setText(year + activity.getString(R.string.nhisdk_data_production_year_txt));

        MedicalDataDynamicYearGridAdapter adapter = new MedicalDataDynamicYearGridAdapter(activity, dataYearList) ;
        adapter.setOnItemClickListener(new MedicalDataDynamicYearGridAdapter.OnItemClickListener() {
            @Override
            public void onItemContentClick(View v, int position) {
                // The loop only locates the clicked index; it toggles that month, recomputes the
                // group's allSelect, updates the outer all button and redraws the whole list.
                for (int i = 0; i < dataYearList.size(); i++) {
                    if (i == position) {
                        dataYearList.get(i).setCheck(!dataYearList.get(i).getCheck());
                        //檢查 小年度 全選
                        checkAllMonthCheck(groupPosition);
                        checkAllCheckTxtState();
                        notifyDataSetChanged();
                        break;
                    }
                }
            }
        });

        gridView.setAdapter(adapter);

        extraLayout.setLayoutParams(layoutParams);

        addLayout.addView(extraView);
    }

    /** 檢查小月份是否全選 */
    private void checkAllMonthCheck(int groupPosition) {
        // allSelect becomes true only when no month in the group is unchecked. Example: months
        // {true, true} and {true} give unCheck 0 and allSelect true; one false among them makes it
        // false. A group whose entries hold no months counts as all selected.
        if (dataList != null && dataList.size() > 0) {
            MedicalInfoData mhi = dataList.get(groupPosition) ;
            int unCheck = 0 ;
            List<MedicalDataHistory> mhdList = mhi.getoDataHistory() ;
            if (mhi.getoDataHistory() != null && mhi.getoDataHistory().size() > 0) {
                for (MedicalDataHistory mhd : mhdList) {
                    if (mhd.getDataYearMonthList() != null && mhd.getDataYearMonthList().size() > 0) {
                        for(DataYearMonth dym : mhd.getDataYearMonthList()) {
                            if (!dym.getCheck()) {
                                unCheck += 1 ;
                            }
                        }
                    }
                }
            }
            if (unCheck > 0) {
                dataList.get(groupPosition).setAllSelect(false);
            } else {
                dataList.get(groupPosition).setAllSelect(true);
            }
        }
    }

    /**
     * Recomputes isCheckAll, then passes its negation, because doChangeAllCheckTxt treats false as
     * fully selected; when everything is selected the outer button gets the checked look and
     * isCheckAll stays true.
     */
    private void checkAllCheckTxtState() {
        checkAllCheck() ;
        doChangeAllCheckTxt(!isCheckAll);
    }

    /**
     * isOpen false means fully selected and gives the check background with white text; true gives
     * the plain background with gray text. The flag always ends as the negation of the argument.
     */
    private void doChangeAllCheckTxt(boolean isOpen) {
        if (!isOpen) {
            allCheckBtnTxt.setBackgroundResource(R.drawable.nhisdk_medical_dynamin_grid_check_bg);
            allCheckBtnTxt.setTextColor(activity.getResources().getColor(android.R.color.white));
        } else {
            allCheckBtnTxt.setBackgroundResource(R.drawable.nhisdk_data_production_all_check_bg);
            allCheckBtnTxt.setTextColor(activity.getResources().getColor(android.R.color.darker_gray));
        }
        isCheckAll = !isOpen ;
    }

    /** check all check is checked */
    public void checkAllCheck() {
        //check isCheckAll
        int count = 0 ;
        // Counts unselected months only in groups whose allSelect is false, and a history entry
        // with no months counts as one unselected item there; groups with allSelect true or
        // without history add nothing. Example: one group with allSelect false and months {true,
        // false} gives count 1, so isCheckAll is false.
        if (dataList != null && dataList.size() > 0) {
            for (MedicalInfoData dli : dataList) {
                if(!dli.isAllSelect()) {
                    if (dli.getoDataHistory() != null && dli.getoDataHistory().size() > 0) {
                        List<MedicalDataHistory> mdhList = dli.getoDataHistory() ;
                        for (MedicalDataHistory mhm : mdhList) {
                            if (mhm.getDataYearMonthList() != null && mhm.getDataYearMonthList().size() > 0) {
                                List<DataYearMonth> dlmmmList = mhm.getDataYearMonthList();
                                for (DataYearMonth dylm : dlmmmList) {
                                    if (!dylm.getCheck()) {
                                        count += 1;
                                    }
                                }
                            } else {
                                count += 1 ;
                            }
                        }
                    }
                }
            }
        }
        if (count == 0) {
            isCheckAll = true ;
        } else {
            isCheckAll = false ;
        }
    }

    /** 設定全選及全不選 */
    public void setAllCheck() {
        checkAllCheck () ;
        // Works as a toggle: if everything was selected, every group and month is cleared,
        // otherwise every group and month is selected.
        if (dataList != null && dataList.size() > 0) {
            for (MedicalInfoData mi : dataList) {

                // isCheckAll still holds the state from before the toggle; after the loop
                // doChangeAllCheckTxt receives that old value, which styles the outer button for
                // the new state and flips isCheckAll to match it.
                if (isCheckAll) {
                    mi.setAllSelect(false);
                } else {
                    mi.setAllSelect(true);
                }

                if (mi.getoDataHistory() != null && mi.getoDataHistory().size() > 0) {
                    List<MedicalDataHistory> mhdList = mi.getoDataHistory() ;
                    for (MedicalDataHistory mdi : mhdList) {
                        if (mdi.getDataYearMonthList() != null && mdi.getDataYearMonthList().size() > 0) {
                            List<DataYearMonth> tmpDataList = mdi.getDataYearMonthList() ;
                            for (DataYearMonth dym : tmpDataList) {
                                if (isCheckAll) {
                                    dym.setCheck(false);
                                } else {
                                    dym.setCheck(true);
                                }
                            }
                        }
                    }
                }
            }
            //可展開的全選按鈕
            doChangeAllCheckTxt(isCheckAll);
        }
        // The redraw runs even for an empty list; the outer button is then left as it was.
        notifyDataSetChanged();
    }

    public boolean isCheckAll() {
        return isCheckAll;
    }

    /**
     * Sets the flag without restyling the outer button; the next checkAllCheck call overwrites it
     * from the data.
     */
    public void setCheckAll(boolean checkAll) {
        isCheckAll = checkAll;
    }
}
