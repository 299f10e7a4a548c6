/*
 * Wraps the routine list area: binds its RecyclerView, fills it with an adapter over the model's
 * routines and forwards taps on an item to the listener passed at creation. The fragment builds it
 * through create and calls refresh after changing a routine time.
 */
package com.h2.routine.viewcontroller;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h2.routine.adapter.DailyRoutineAdapter;
import com.h2.routine.adapter.decoration.DailyRoutineItemDecoration;
import com.h2.routine.data.item.DailyRoutine;
import com.h2.routine.model.DailyRoutineModel;
import com.evvezo.android.h2syncapp.R;

public class DailyRoutineViewController implements DailyRoutineAdapter.DailyRoutineSelectListener {
    @BindView(R.id.recycler_daily_routine)
    RecyclerView recyclerView;

    private DailyRoutineModel routineModel;
    private View rootView;
    private ItemSelectionListener listener;
    private DailyRoutineAdapter adapter;

    @Override
    public void onItemSelected(DailyRoutine routine) {
        // A null listener passed to create makes this throw on the first tap.
        listener.onItemSelected(routine);
    }

    public static DailyRoutineViewController create(View rootView,
                                                    DailyRoutineModel routineModel,
                                                    ItemSelectionListener listener) {
        // A null root fails fast with IllegalStateException instead of failing later during
        // binding.
        if (rootView != null) {
            return new DailyRoutineViewController(rootView, routineModel, listener);
        }

        throw new IllegalStateException("Must have root view to init DailyRoutineViewController.");
    }

    /**
     * Redraws every row; getRoutines is read only once, in createAdapter, and not again here.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    private DailyRoutineViewController(View rootView,
                                       DailyRoutineModel routineModel,
                                       ItemSelectionListener listener) {
        this.rootView = rootView;
        this.routineModel = routineModel;
        this.listener = listener;

        bindViews();
    }

    private void bindViews() {
        // Binding must run first because setupRecyclerView uses the recyclerView field, which is
        // null until bound, and the adapter must exist before it is attached.
        ButterKnife.bind(this, rootView);

        createAdapter();
        setupRecyclerView();
    }

    private void createAdapter() {
        adapter = new DailyRoutineAdapter(routineModel.getRoutines(), this);
    }

    private void setupRecyclerView() {
        // setup layout manager
        RecyclerView.LayoutManager layoutManager
                = new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.VERTICAL, false);

        // Vertical and not reversed, so routines appear top to bottom in list order.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // add decoration
        recyclerView.addItemDecoration(new DailyRoutineItemDecoration(rootView.getContext()));
    }

    public interface ItemSelectionListener {
        void onItemSelected(DailyRoutine routine);
    }
}
