/*
 * Shows the six food groups in a list and lets the user set a serving number for each one. When
 * the view is created, it binds the views, sets up the toolbar and reads a BreakdownGroup from the
 * arguments. It then builds the adapter from zeroed rows and copies any passed-in numbers onto the
 * matching rows before attaching the adapter. Tapping a row opens a serving picker, and the chosen
 * value is written straight onto that row's item.
 */
package com.h2.food.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h2.dialog.helper.ErrorDialog;
import com.h2.food.adapter.GroupContract;
import com.h2.food.data.enums.GroupMode;
import com.h2.food.data.model.BaseFood;
import com.h2.food.data.model.BreakdownGroup;
import com.h2.food.view.custom.FoodServingPickerDialog;
import com.evvezo.android.h2syncapp.R;

import h2.com.basemodule.toolbar.ToolbarHelper;
import h2.com.basemodule.fragment.AnimationHelper;
import base.BaseFragment;
import h2.com.basemodule.util.CollectionUtils;

public class GroupBreakdownFragment extends BaseFragment implements GroupContract.GroupItemListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recycler_view_group)
    RecyclerView recyclerView;

    /**
     * setupList creates this only when it is null, so a rebuilt view reuses the rows already
     * edited. loadGroupItems then overwrites matching rows with the argument values again.
     */
    private GroupContract adapter;

    private BreakdownGroup breakdownGroup;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_group_breakdown, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setupToolbar();
        // This must run before setupList, because loadGroupItems reads breakdownGroup.
        readArguments();
        setupList();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        super.onCreateAnimation(transit, enter, nextAnim);
        // The result of the super call is discarded, and the animation from AnimationHelper is
        // returned for both enter and exit.
        return AnimationHelper.Factory.getInstance().create(getContext(), 1, enter);
    }

    @Override
    public void onItemClick(int position) {
        // The cast assumes the adapter returns a GroupItem at this position.
        final GroupContract.GroupItem item = (GroupContract.GroupItem) adapter.getItem(position);
        ErrorDialog.ServingDialog.show(getContext(), item, new FoodServingPickerDialog.Listener() {
            @Override
            public void onServingSelected(BaseFood model, float servingSize) {
                // Updates the adapter's item in place and then refreshes the whole list. Cancel
                // and remove leave the row unchanged.
                item.setNumber(servingSize);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onRemove(BaseFood model) {

            }
        });
    }

    private void setupToolbar() {
        ToolbarHelper.with(toolbar)
                .setTitle(R.string.cust_food_breakdown_title)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationIcon(R.drawable.ic_arrow_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().onBackPressed();
                    }
                });
    }

    private void readArguments() {
        if (getArguments() == null) {
            return;
        }

        // Stays null if the key is absent, and loadGroupItems then leaves the rows as they were
        // created.
        breakdownGroup = (BreakdownGroup) getArguments().getSerializable("ARGUMENT_FOOD_GROUP");
    }

    private void setupList() {
        if (adapter == null) {
            adapter = new GroupContract(GroupMode.SELECT, BreakdownGroup.generateGroupItems(), this);
        }

        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(decoration);

        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(lm);

        // Values are copied before setAdapter, so the first layout already shows them.
        loadGroupItems();

        recyclerView.setAdapter(adapter);
    }

    private void loadGroupItems() {
        if (breakdownGroup == null || CollectionUtils.isEmpty(breakdownGroup.getItems())) {
            return;
        }

        for (GroupContract.GroupItem item : breakdownGroup.getItems()) {
            updateItem(item);
        }
    }

    /**
     * Copies the number onto every adapter row whose group type matches. An item whose type has no
     * row is ignored.
     */
    private void updateItem(GroupContract.GroupItem item) {
        for (GroupContract.GroupItem existingItem : adapter.getItems()) {
            if (existingItem.getGroupType() == item.getGroupType()) {
                existingItem.setNumber(item.getNumber());
            }
        }
    }

    @Override
    public String getScreenName() {
        return "Breakdown_food_group";
    }
}
